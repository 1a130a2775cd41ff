package com.galtetix.notelist.ui.page;

import static notepad.beiwang.jishi.testing.ATest.titles;
import static notepad.beiwang.jishi.testing.ATest.addNote;
import static notepad.beiwang.jishi.testing.ATest.adapter;
import static notepad.beiwang.jishi.testing.ATest.dialog;
import static notepad.beiwang.jishi.testing.ATest.find;
import static notepad.beiwang.jishi.testing.ATest.layout;
import static notepad.beiwang.jishi.testing.ATest.noteList;
import static notepad.beiwang.jishi.testing.ATest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.List;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.Tap;

/**
 * The home toolbar (its buttons draw, the login banner stands under the folder tabs); its
 * more menu (on the screen, readable over the list) switches the note list to the grid view, sorts it by title, and in the
 * "Titles only" view select mode shows each row's tick; in the list view a note with a picture
 * shows its date inside its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class NoteListViewSortTest {

    /** Taps the row of the select dialog opened by the more menu entry, then its ok button. */
    private static void pick(HomeActivity home, MainFragment main, int entry, int row) {
        Tap.on(ATest.morePopup(main).findViewById(entry));
        CustomDialog picker = dialog(home);
        RecyclerView rows = picker.getDialog().findViewById(R.id.dialog_content);
        layout(rows);
        Tap.on(rows.findViewHolderForAdapterPosition(row).itemView);
        Tap.on(picker.getDialog().findViewById(R.id.dialog_ok));
        AppStart.idle();
    }

    @Test
    public void moreMenuShowsGridAndSortsByTitle() throws Exception {
        HomeActivity home = start();
        addNote(1_710_000_000_000L, "Banana", false);
        addNote(1_710_000_100_000L, "Cherry", false);
        addNote(1_710_000_200_000L, "Apple", false);
        MainFragment main = find(home.getSupportFragmentManager(), MainFragment.class);
        NoteListFragment list = noteList(home);
        RecyclerView rows = list.getView().findViewById(R.id.recycle_list);

        // the toolbar's search button draws; the login banner (from 3 notes) stands under the folder tabs
        assertNotNull(main.binding.searchAction.getDrawable());
        assertTrue(Idle.until(() -> main.loginTipsView != null && main.loginTipsView.isShown()
                && main.loginTipsView.getTop() > 0, Idle.TIMEOUT_MS, Duration.ofMillis(20)));
        assertTrue("banner under the tabs", main.loginTipsView.getTop() >= main.binding.cateRecycler.getBottom());
        // the more popup's view row is labelled and reads over the list behind it
        TextView viewRow = ATest.morePopup(main).findViewById(R.id.tv_view_select);
        assertTrue(viewRow.getText().length() > 0);
        ATest.readable(viewRow);
        int[] at = new int[2];
        viewRow.getRootView().getLocationOnScreen(at);
        assertTrue("the popup stands on the screen", at[0] + viewRow.getRootView().getWidth() <= home.getResources().getDisplayMetrics().widthPixels);
        main.morePopWindow.dissmiss();

        // view style: list, grid, title; the second row is the grid
        pick(home, main, R.id.pop_view_select, 1);
        assertEquals(1, (int) SettingsHelper.INSTANCE.getConfig().getListShowType());
        assertTrue(rows.getLayoutManager() instanceof GridLayoutManager);

        // sort entries follow Constants.SortType; the fifth is title A to Z
        pick(home, main, R.id.pop_sort, 4);
        assertEquals(Constants.SortType.SORT_TYPE_NAME_ASC, SettingsHelper.INSTANCE.getConfig().getListSortType());
        assertTrue(Idle.until(() -> titles(list).indexOf("Apple") == 0));
        assertEquals(List.of("Apple", "Banana", "Cherry"), titles(list).subList(0, 3));

        // "Titles only", the third style: in select mode each row shows its tick
        pick(home, main, R.id.pop_view_select, 2);
        ATest.selectMode(main);
        layout(rows);
        ImageView tick = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selected_bg);
        assertTrue("the tick shows", tick.isShown() && tick.getDrawable() != null);
    }

    @Test
    public void listViewShowsTheDateOfANoteWithAPicture() throws Exception {
        HomeActivity home = start();
        File picture = ATest.picture("beach.png", Color.BLUE);
        Note note = SavedNotes.addBlocks(1_710_000_300_000L, "Trip", "{\"type\":\"text\",\"insert\":\"Sunday\\n\"},"
                + "{\"type\":\"image\",\"insert\":\"" + picture.getAbsolutePath() + "\"}");
        pick(home, find(home.getSupportFragmentManager(), MainFragment.class), R.id.pop_view_select, 0);
        assertEquals(2, (int) SettingsHelper.INSTANCE.getConfig().getListShowType());
        ViewGroup row = (ViewGroup) ATest.row(noteList(home), note.id);
        View date = row.findViewById(R.id.note_date);
        Rect at = new Rect(0, 0, date.getWidth(), date.getHeight());
        row.offsetDescendantRectToMyCoords(date, at);
        assertTrue("the date is " + at.height() + " px high", at.height() > 0);
        assertTrue("the date " + at + " lies in the row of " + row.getHeight() + " px", at.top >= 0 && at.bottom <= row.getHeight());
    }
}
