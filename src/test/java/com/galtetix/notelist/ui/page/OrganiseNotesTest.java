package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.adapter.NoteAdapter;
import com.galtetix.notelist.ui.page.activity.NoteFavActivity;
import com.galtetix.notelist.ui.page.activity.NoteListCommonActivity;
import com.galtetix.notelist.ui.page.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Collections;

import app.repository.LocalDataSource;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;

/**
 * Job A12: organise notes. The long-press menu of a note in the home list pins it, copies it and
 * moves it to a category; the batch bar selects all notes and archives them, the archive list
 * takes one back out, and in the favourites list a note ticked in select mode is unfavourited.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganiseNotesTest {

    @Test
    public void longPressMenuPinsCopiesAndMovesANote() throws Exception {
        HomeActivity home = start();
        Note note = addNote(1_700_000_000_000L, "Groceries", false);
        NoteListFragment list = noteList(home);

        menuItem(list, note, R.id.pop_pin).performClick();
        assertTrue("pinned", stored(note.id).isPinned);

        menuItem(list, stored(note.id), R.id.pop_duplicate).performClick();
        List<Note> all = Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(
                () -> LocalDataSource.getInstance().getNoteDao().findActiveForUser(null)));
        int copies = 0;
        for (Note n : all) {
            if (n.id != note.id && n.title != null && n.title.endsWith("Groceries")) {
                copies++;
            }
        }
        assertEquals("one copy", 1, copies);

        // "move to": the category list, the third entry (a seeded category) picked and confirmed
        menuItem(list, stored(note.id), R.id.pop_category).performClick();
        AppStart.idle();
        CustomDialog picker = dialog(home);
        RecyclerView rows = picker.getDialog().findViewById(R.id.dialog_content);
        layout(rows);
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item).performClick();
        picker.getDialog().findViewById(R.id.dialog_ok).performClick();
        long target = App.getInstance2().getCategories().get(2).getId();
        assertEquals(target, stored(note.id).categoryId);
    }

    @Test
    public void selectAllArchivesAndTheArchiveListUnarchives() throws Exception {
        HomeActivity home = start();
        Note a = addNote(1_710_000_000_000L, "Trip", false);
        Note b = addNote(1_710_000_100_000L, "Books", false);
        MainFragment main = find(home.getSupportFragmentManager(), MainFragment.class);
        noteList(home);

        main.enterBatchMode();
        AppStart.idle();
        main.toolbarActions.onSelectAllClick(null);
        AppStart.idle();
        main.selectionBar.findViewById(R.id.tv_right).performClick();
        AppStart.idle();
        assertTrue(stored(a.id).isStar);
        assertTrue(stored(b.id).isStar);

        NoteListCommonActivity archive = Robolectric.buildActivity(NoteListCommonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteListCommonActivity.class)
                        .putExtra(NoteListCommonActivity.TYPE_KEY, Constants.NoteListType.ARCHIVE.getValue()))
                .setup().get();
        AppStart.idle();
        NoteListFragment archived = noteList(archive);
        menuItem(archived, stored(a.id), R.id.pop_unarchive).performClick();
        assertFalse(stored(a.id).isStar);
        assertTrue(stored(b.id).isStar);
    }

    @Test
    public void favouritesListUnfavouritesTheSelectedNotes() throws Exception {
        start();
        Note fav = addNote(1_720_000_000_000L, "Recipes", true);

        NoteFavActivity favourites = Robolectric.buildActivity(NoteFavActivity.class).setup().get();
        AppStart.idle();
        NoteListFragment list = noteList(favourites);
        assertTrue("the favourite is listed", adapter(list).notes.stream().anyMatch(n -> n.id == fav.id));
        MainFragment main = find(favourites.getSupportFragmentManager(), MainFragment.class);
        main.enterBatchMode();
        AppStart.idle();
        // in select mode a tap on the row ticks it (it does not open the note)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RecyclerView rows = list.getView().findViewById(R.id.recycle_list);
        layout(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.idle();
        assertTrue("the row is ticked", adapter(list).notes.get(0).isChecked);
        main.selectionBar.findViewById(R.id.tv_right).performClick();
        AppStart.idle();
        assertFalse(stored(fav.id).isFavorite);
    }

    // ---------------------------------------------------------------------------------------------

    /** Long-presses the note and returns one item of the menu that opens. */
    static View menuItem(NoteListFragment list, Note note, int id) {
        list.showLongClickMenu(list.getView(), note);
        AppStart.idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the long-press menu opens", menu);
        View item = menu.getContentView().findViewById(id);
        assertEquals(View.VISIBLE, item.getVisibility());
        return item;
    }

    /** The dialog shown over the activity (DialogUtils dialogs are tagged with its class name). */
    static CustomDialog dialog(FragmentActivity activity) {
        AppStart.idle();
        CustomDialog dialog = (CustomDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getClass().getName());
        assertNotNull("a dialog is shown", dialog);
        return dialog;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The resumed note list of the screen, once its first load has run. */
    static NoteListFragment noteList(Activity activity) throws Exception {
        AppStart.idle();
        NoteListFragment list = find(((FragmentActivity) activity).getSupportFragmentManager(), NoteListFragment.class);
        assertNotNull("the screen lists notes", list);
        Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(() -> { }));
        return list;
    }

    static NoteAdapter adapter(NoteListFragment list) {
        return (NoteAdapter) ((RecyclerView) list.getView().findViewById(R.id.recycle_list)).getAdapter();
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static Note stored(long id) throws Exception {
        Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(() -> { }));
        return SavedNotes.read(id);
    }

    /**
     * Program A started to its home screen. The privacy consent is asked on the first start of the
     * test run only (the MMKV stand-in keeps what was stored), so it is agreed to when asked.
     */
    public static HomeActivity start() {
        SplashActivity splash = AppStart.launch();
        if (AppStart.consentDialog(splash) != null) {
            AppStart.agree(splash);
        }
        return AppStart.openHome(AppStart.nextScreen(splash));
    }

    static Note addNote(long time, String title, boolean favourite) throws Exception {
        Note note = SavedNotes.add(time, title, title + " notes");
        if (favourite) {
            NoteDataRequest.getInstance().favoriteNotes(Collections.singletonList(time));
        }
        AppStart.idle();
        return note;
    }
}
