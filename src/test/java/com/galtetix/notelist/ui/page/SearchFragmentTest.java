package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.repository.SearchHistoryStore;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A16: search. From the home screen's search entry, typing a word of a saved note's text
 * lists that note and not the others.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Test
    public void typingAWordOfANotesTextListsThatNoteOnly() throws Exception {
        HomeActivity home = ATest.start();
        SavedNotes.add(1_700_000_000_000L, "Shopping list", "Milk, eggs and bread");
        SavedNotes.add(1_700_000_100_000L, "Meeting notes", "Project review on Friday at ten");

        SearchFragment search = openSearch(home);
        search.binding.searchEdit.setText("review");
        assertEquals(List.of("Meeting notes"), results(search));
        assertEquals(View.VISIBLE, search.binding.refreshLayout.getVisibility());
    }

    /**
     * Job A16: search history. A word searched from the keyboard's search key is listed in the
     * history when the search screen is opened again; tapping it searches again; the clear button
     * empties the history after its confirmation.
     */
    @Test
    public void aSearchedWordIsKeptInTheHistoryAndSearchesAgain() throws Exception {
        HomeActivity home = ATest.start();
        SavedNotes.add(1_700_000_100_000L, "Meeting notes", "Project review on Friday at ten");

        SearchFragment first = openSearch(home);
        first.binding.searchEdit.setText("review");
        first.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the user sees the results before leaving
        assertEquals(List.of("Meeting notes"), results(first));
        Tap.on(first.binding.cancelSearch);
        AppStart.idle();

        SearchFragment again = openSearch(home);
        assertEquals(View.VISIBLE, again.binding.clSearchHistoryContainer.getVisibility());
        assertEquals(List.of("review"), again.historyList);
        Tap.on(again.binding.searchHistoryLayout.getChildAt(0));
        assertEquals("review", again.binding.searchEdit.getText().toString());
        assertEquals(List.of("Meeting notes"), results(again));

        // the search box's clear button (it draws) brings the history back
        assertTrue("the clear button draws", again.binding.searchDelete.getDrawable() != null);
        Tap.on(again.binding.searchDelete);
        assertEquals(List.of(), results(again));
        Tap.on(again.binding.ivClearSearchHistory);
        Tap.on(ATest.dialog(home).requireView().findViewById(R.id.dialog_ok));
        assertEquals(View.GONE, again.binding.clSearchHistoryContainer.getVisibility());
        assertTrue(SearchHistoryStore.getInstance().getSearchHistory().isEmpty());
    }

    /**
     * Job A16: back from search. Cancel on the search screen shows the home list with its notes
     * again, and the top bar's drawer button; so does back from the folder bar's "+" page.
     */
    @Test
    public void theHomeListShowsItsNotesAgainAfterSearchAndTheFolderPage() throws Exception {
        HomeActivity home = ATest.start();
        SavedNotes.add(1_700_000_000_000L, "Shopping list", "Milk, eggs and bread");

        Tap.on(main(home).binding.searchAction);
        Tap.on(((SearchFragment) shown(home)).binding.cancelSearch);
        assertHomeListShows(home, "Shopping list");

        Tap.on(main(home).binding.tagAddImg);
        assertTrue(shown(home) instanceof AddCategoryFragment);
        home.onBackPressed();
        assertHomeListShows(home, "Shopping list");
    }

    private static void assertHomeListShows(HomeActivity home, String title) throws Exception {
        Idle.settle();
        MainFragment main = main(home);
        assertEquals(View.VISIBLE, main.binding.exitEdit.getVisibility());
        NoteListFragment list = ATest.noteList(home);
        assertTrue(Idle.until(() -> ATest.titles(list).contains(title)));
        Tap.tappable(ATest.row(list, ATest.adapter(list).notes.get(0).id));
    }

    private static MainFragment main(HomeActivity home) {
        Fragment shown = shown(home);
        assertTrue(shown instanceof MainFragment);
        return (MainFragment) shown;
    }

    private static Fragment shown(HomeActivity home) {
        NavHostFragment noteTab = (NavHostFragment) home.getSupportFragmentManager()
                .findFragmentByTag(HomeActivity.TAB_TAG_PREFIX + 0);
        return noteTab.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens the search screen with the search button of the home screen's note tab. */
    private static SearchFragment openSearch(HomeActivity home) {
        NavHostFragment noteTab = (NavHostFragment) home.getSupportFragmentManager()
                .findFragmentByTag(HomeActivity.TAB_TAG_PREFIX + 0);
        MainFragment main = (MainFragment) noteTab.getChildFragmentManager().getPrimaryNavigationFragment();
        Tap.on(main.binding.searchAction);
        AppStart.idle();
        Fragment shown = noteTab.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof SearchFragment);
        return (SearchFragment) shown;
    }

    /** The titles the search lists once the typed text has waited out its debounce. */
    private static List<String> results(SearchFragment search) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SearchFragment.SEARCH_DEBOUNCE_MS));
        Idle.settle();
        List<String> titles = new ArrayList<>();
        for (Note note : search.noteAdapter.notes) {
            titles.add(note.title);
        }
        return titles;
    }
}
