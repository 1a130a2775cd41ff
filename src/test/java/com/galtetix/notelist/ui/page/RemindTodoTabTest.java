/*
 * Checks that the to-do tab reads storage again each time it is shown, and that a row opens its
 * to-do for editing. A to-do saved before start is listed first. With the first tab shown, a
 * second to-do is written straight into the repository, the way a synced one arrives. Showing the
 * to-do tab again must list it. Tapping its card opens the create dialog filled with its title,
 * and confirming an edited title updates both storage and the list.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.ui.dialog.todoremind.TodoRemindCreateDialog;
import com.galtetix.notelist.ui.page.activity.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.todo.TodoRepository;
import app.util3.RankKeys;
import app.util3.TodoReminderHelper.RepeatRule;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A17: a to-do that arrives while another tab is shown (as cloud sync stores it) is listed when
 * the to-do tab is shown again; tapping its row edits it.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindTodoTabTest {

    @Test
    public void theTabReloadsWhenShownAgainAndEditsFromTheRow() throws Exception {
        TodoTab.save(1_700_000_100_001L, "Call the plumber", 0, RepeatRule.NONE, 0);
        HomeActivity home = AppStart.firstStartToHome();
        RemindTodoListFragment list = TodoTab.show(home);
        assertEquals(List.of("Call the plumber"), TodoTab.titles(list.adapter.runningTodos));

        Tap.on(home.findViewById(home.tabTypes[0].menuItemId));
        Idle.settle();
        RemindTodo synced = new RemindTodo();
        synced.setId(1_700_000_100_002L);
        synced.setTitle("Renew passport");
        synced.setSortKey(RankKeys.generateKeyFirst(String.valueOf(synced.getId())));
        TodoRepository.getInstance().insertOrReplaceAll(List.of(synced));
        // Awaiting an empty task queued on the repository's executor behind the insert, so the
        // write has run before the tab is shown.
        Idle.await(TodoRepository.getInstance().executor.submit(() -> { }));

        // The returned fragment is not kept; the assertion reads the same list instance taken
        // earlier, which must have reloaded.
        TodoTab.show(home);
        assertTrue("shown again, the tab lists what arrived meanwhile",
                TodoTab.titles(list.adapter.runningTodos).contains("Renew passport"));

        Tap.on(TodoTab.row(list, synced.getId()).findViewById(R.id.todo_card));
        // Runs the posted work so the dialog fragment is added before it is looked up by tag in
        // the list's child manager.
        Idle.now();
        TodoRemindCreateDialog edit = (TodoRemindCreateDialog) list.getChildFragmentManager()
                .findFragmentByTag("TodoRemindCreateDialog");
        assertNotNull("tapping a to-do opens it for editing", edit);
        assertEquals("Renew passport", edit.titleEdit.getText().toString());
        edit.titleEdit.setText("Renew passport and ID card");
        Tap.on(edit.sureButton);
        Idle.settle();

        // The edit replaces the stored row under the same id rather than adding a new one.
        assertEquals("Renew passport and ID card", TodoTab.stored(synced.getId()).getTitle());
        assertTrue(TodoTab.titles(list.adapter.runningTodos).contains("Renew passport and ID card"));
    }
}
