package com.galtetix.notelist.ui.page;

import static notepad.beiwang.jishi.testing.ATest.adapter;
import static notepad.beiwang.jishi.testing.ATest.addNote;
import static notepad.beiwang.jishi.testing.ATest.dialog;
import static notepad.beiwang.jishi.testing.ATest.find;
import static notepad.beiwang.jishi.testing.ATest.layout;
import static notepad.beiwang.jishi.testing.ATest.menuItem;
import static notepad.beiwang.jishi.testing.ATest.noteList;
import static notepad.beiwang.jishi.testing.ATest.start;
import static notepad.beiwang.jishi.testing.ATest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.NoteFavActivity;
import com.galtetix.notelist.ui.page.activity.NoteListCommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.repository.LocalDataSource;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A12: organise notes. The long-press menu of a note in the home list (on a card of its own, 204dp wide and on a dense
 * screen too) pins it, copies it and moves it to a category; the batch bar selects all notes and archives them (and the
 * list leaves select mode: a tap opens a note again), the archive list
 * (Me tab) takes one back out, and in the favourites list (Me tab) a note ticked in select mode (its tick shows) is
 * unfavourited.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganiseNotesTest {

    @Test
    public void longPressMenuPinsCopiesAndMovesANote() throws Exception {
        HomeActivity home = start();
        Note note = addNote(1_700_000_000_000L, "Groceries", false);
        NoteListFragment list = noteList(home);

        View pin = menuItem(list, note, R.id.pop_pin);
        // the menu is a card of its own: its entries read over the notes behind it
        ATest.readable((TextView) pin);
        Tap.on(pin);
        assertTrue("pinned", stored(note.id).isPinned);

        Tap.on(menuItem(list, stored(note.id), R.id.pop_duplicate));
        List<Note> all = Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(
                () -> LocalDataSource.getInstance().getNoteDao().findActiveForUser(null)));
        int copies = 0;
        for (Note n : all) {
            if (n.id != note.id && n.title != null && n.title.endsWith("Groceries")) {
                copies++;
            }
        }
        assertEquals("one copy", 1, copies);

        // "move to": the folder list (with its colours) on a card of its own over the list, a tap on the
        // third folder (a seeded one) moves the note
        Tap.on(menuItem(list, stored(note.id), R.id.pop_category));
        AppStart.idle();
        CustomDialog picker = dialog(home);
        ATest.readable(picker.getDialog().findViewById(R.id.dialog_title));
        RecyclerView rows = picker.getDialog().findViewById(R.id.dialog_content);
        layout(rows);
        Tap.on(rows.findViewHolderForAdapterPosition(2).itemView);
        long target = App.getInstance().getCategories().get(2).getId();
        assertEquals(target, stored(note.id).categoryId);
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    public void longPressMenuStandsOnADenseScreen() throws Exception {
        HomeActivity home = start();
        Note note = addNote(1_705_000_000_000L, "Letters", false);

        View share = menuItem(noteList(home), note, R.id.pop_share);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // 204dp and its 12dp margin, at 3 px a dp
        assertEquals(648, menu.getWidth());
        View card = share.getRootView();
        int[] at = new int[2];
        card.getLocationOnScreen(at);
        assertTrue("the menu stands on the screen", at[0] >= 0
                && at[0] + card.getWidth() <= home.getResources().getDisplayMetrics().widthPixels);
    }

    @Test
    public void theBarsArchiveLeavesSelectMode() throws Exception {
        HomeActivity home = start();
        Note a = addNote(1_715_000_000_000L, "Bills", false);
        Note b = addNote(1_715_000_100_000L, "Plants", false);
        Note kept = addNote(1_715_000_200_000L, "Films", false);
        MainFragment main = find(home.getSupportFragmentManager(), MainFragment.class);
        NoteListFragment list = noteList(home);

        ATest.selectMode(main);
        Tap.on(ATest.row(list, a.id));
        Tap.on(ATest.row(list, b.id));
        Tap.on(main.selectionBar.findViewById(R.id.tv_right));
        AppStart.idle();
        assertTrue(Idle.until(() -> adapter(list).notes.stream().noneMatch(n -> n.id == a.id || n.id == b.id)));

        // out of select mode, a tap on the note left opens it
        View row = ATest.row(list, kept.id);
        shadowOf(home).clearNextStartedActivities();
        Tap.on(row);
        assertNotNull("a tap on the note opens it", shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void selectAllArchivesAndTheArchiveListUnarchives() throws Exception {
        HomeActivity home = start();
        Note a = addNote(1_710_000_000_000L, "Trip", false);
        Note b = addNote(1_710_000_100_000L, "Books", false);
        MainFragment main = find(home.getSupportFragmentManager(), MainFragment.class);
        noteList(home);

        ATest.selectAll(main);
        Tap.on(main.selectionBar.findViewById(R.id.tv_right));
        AppStart.idle();
        assertTrue(stored(a.id).isStar);
        assertTrue(stored(b.id).isStar);

        // signed out, the Me tab hides its note counts: the folder tab's quick entries open the lists
        Tap.on(ATest.folderTab(home).requireView().findViewById(R.id.ll_archive));
        NoteListCommonActivity archive = ATest.next(home, NoteListCommonActivity.class);
        NoteListFragment archived = noteList(archive);
        Tap.on(menuItem(archived, stored(a.id), R.id.pop_unarchive));
        assertFalse(stored(a.id).isStar);
        assertTrue(stored(b.id).isStar);
    }

    @Test
    public void favouritesListUnfavouritesTheSelectedNotes() throws Exception {
        HomeActivity home = start();
        Note fav = addNote(1_720_000_000_000L, "Recipes", true);

        Tap.on(ATest.folderTab(home).requireView().findViewById(R.id.ll_collection));
        NoteFavActivity favourites = ATest.next(home, NoteFavActivity.class);
        NoteListFragment list = noteList(favourites);
        assertTrue("the favourite is listed", Idle.until(() -> adapter(list).notes.stream().anyMatch(n -> n.id == fav.id)));
        MainFragment main = find(favourites.getSupportFragmentManager(), MainFragment.class);
        ATest.selectMode(main);
        // in select mode a tap on the row ticks it (it does not open the note)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RecyclerView rows = list.getView().findViewById(R.id.recycle_list);
        layout(rows);
        int unticked = tickColour(rows);
        Tap.on(rows.findViewHolderForAdapterPosition(0).itemView);
        AppStart.idle();
        assertTrue("the row is ticked", adapter(list).notes.get(0).isChecked);
        layout(rows);
        assertNotEquals("the tick shows", unticked, tickColour(rows));
        Tap.on(main.selectionBar.findViewById(R.id.tv_right));
        AppStart.idle();
        assertFalse(stored(fav.id).isFavorite);
    }

    /** The colour the first row's select-mode tick is drawn in (it shows in select mode only). */
    private static int tickColour(RecyclerView rows) {
        ImageView tick = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selected_bg);
        assertEquals(View.VISIBLE, tick.getVisibility());
        return ((GradientDrawable) tick.getDrawable().getCurrent()).getColor().getDefaultColor();
    }
}
