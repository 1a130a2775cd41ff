/*
 * Tests to-do search from start to finish. Three plain to-dos are saved, and the to-do tab's more
 * menu opens the search fragment in the activity's own fragment manager. Typing "pay" must list
 * the two titles that begin with "Pay", so the match ignores case, and must record "pay" in the
 * to-do search history. Clearing the box shows that word in the history, and a second search for
 * "rent" must again list one to-do and show the result count.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.ui.page.activity.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.repository.SearchHistoryStore;
import app.util3.TodoReminderHelper.RepeatRule;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A18: searching to-dos from the to-do tab's menu lists the to-dos whose title holds the
 * keyword, and keeps the keyword in the search history, which the cleared search box offers again.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoSearchFragmentTest {

    @Test
    public void aKeywordListsTheMatchingTodos() throws Exception {
        // Remind time 0, no repeat and end 0 keep these as plain to-dos; only their titles matter
        // to the search.
        TodoTab.save(1_700_000_400_001L, "Pay the electricity bill", 0, RepeatRule.NONE, 0);
        TodoTab.save(1_700_000_400_002L, "Pay rent", 0, RepeatRule.NONE, 0);
        TodoTab.save(1_700_000_400_003L, "Call grandma", 0, RepeatRule.NONE, 0);

        HomeActivity home = AppStart.firstStartToHome();
        RemindTodoListFragment list = TodoTab.show(home);
        Tap.on(list.getView().findViewById(R.id.more_action));
        Idle.now();
        // The more menu is a PopupWindow, not a fragment, so it is reached through the shadow
        // application's latest shown popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Tap.on(menu.getContentView().findViewById(R.id.layout_search));
        Idle.now();
        TodoSearchFragment search = null;
        // The search fragment is added to the activity's top-level manager, not the tab's child
        // manager. If several matched, the last one found is kept.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TodoSearchFragment) {
                search = (TodoSearchFragment) f;
            }
        }
        assertNotNull("the menu opens the to-do search", search);

        search.binding.searchEdit.setText("pay");
        // Copied into a final local because search was reassigned in the loop, so the polling
        // lambdas cannot capture it directly.
        TodoSearchFragment shown = search;
        // The filtered list arrives after a delay, so this polls every 100 ms up to the 10_000
        // limit until exactly the two "Pay" to-dos are listed.
        assertTrue(Idle.until(() -> shown.adapter.getCurrentList().size() == 2, 10_000, Duration.ofMillis(100)));
        Set<String> found = new HashSet<>();
        for (RemindTodo t : search.adapter.getCurrentList()) {
            found.add(t.getTitle());
        }
        assertEquals(Set.of("Pay the electricity bill", "Pay rent"), found);
        // Typing alone, without the keyboard's search key, stores the keyword, and it is stored
        // only once.
        assertEquals(List.of("pay"), SearchHistoryStore.getInstance().getTodoSearchHistory());

        // Clearing the box brings back the history panel, and its first child shows the stored
        // keyword as text.
        Tap.on(search.binding.searchDelete);
        Idle.now();
        assertEquals(View.VISIBLE, search.binding.clSearchHistoryContainer.getVisibility());
        assertEquals("pay", ((TextView) search.binding.searchHistoryLayout.getChildAt(0)).getText().toString());

        // a search after the clear shows its count again
        search.binding.searchEdit.setText("rent");
        // A single match for "rent" is awaited before the count label is checked, so the label is
        // read only after results have arrived.
        assertTrue(Idle.until(() -> shown.adapter.getCurrentList().size() == 1, 10_000, Duration.ofMillis(100)));
        assertEquals(View.VISIBLE, search.binding.tvSearchSize.getVisibility());
    }
}
