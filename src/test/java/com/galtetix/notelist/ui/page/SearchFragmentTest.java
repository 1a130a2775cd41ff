package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;

/**
 * Job A16: search. From the home screen's search entry, typing a word of a saved note's text
 * lists that note and not the others.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Test
    public void typingAWordOfANotesTextListsThatNoteOnly() throws Exception {
        HomeActivity home = AppStart.firstStartToHome();
        SavedNotes.add(1_700_000_000_000L, "Shopping list", "Milk, eggs and bread");
        SavedNotes.add(1_700_000_100_000L, "Meeting notes", "Project review on Friday at ten");

        NavHostFragment noteTab = (NavHostFragment) home.getSupportFragmentManager()
                .findFragmentByTag(HomeActivity.TAB_TAG_PREFIX + 0);
        MainFragment main = (MainFragment) noteTab.getChildFragmentManager().getPrimaryNavigationFragment();
        main.navigateToSearch();
        AppStart.idle();
        Fragment shown = noteTab.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof SearchFragment);
        SearchFragment search = (SearchFragment) shown;

        search.binding.searchEdit.setText("review");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SearchFragment.SEARCH_DEBOUNCE_MS));
        Idle.settle();

        List<String> titles = new ArrayList<>();
        for (Note note : search.noteAdapter.notes) {
            titles.add(note.title);
        }
        assertEquals(List.of("Meeting notes"), titles);
        assertEquals(View.VISIBLE, search.binding.refreshLayout.getVisibility());
    }
}
