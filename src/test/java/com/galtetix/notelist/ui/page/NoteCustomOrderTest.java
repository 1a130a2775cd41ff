package com.galtetix.notelist.ui.page;

import static notepad.beiwang.jishi.testing.ATest.titles;
import static notepad.beiwang.jishi.testing.ATest.addNote;
import static notepad.beiwang.jishi.testing.ATest.adapter;
import static notepad.beiwang.jishi.testing.ATest.layout;
import static notepad.beiwang.jishi.testing.ATest.noteList;
import static notepad.beiwang.jishi.testing.ATest.start;
import static notepad.beiwang.jishi.testing.ATest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.ItemTouchHelper;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.util3.NotePreloadManager;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;

/**
 * Job 2 (custom order): with the custom sort, a note dragged from the top of the list to the
 * bottom takes the lowest stored custom sort value and keeps its place on a fresh home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class NoteCustomOrderTest {

    @Test
    public void draggedNoteKeepsItsPlace() throws Exception {
        // the app start's background note preload reads the sort setting lazily (null check, then
        // store): set it only once that read is done, or the read can land after it and undo it
        assertTrue(Idle.until(() -> NotePreloadManager.getInstance().isLoaded()));
        SettingsHelper.INSTANCE.getConfig().setListSortType(Constants.SortType.SORT_TYPE_CUSTOM);
        HomeActivity home = start();
        addNote(1_710_000_000_000L, "Banana", false);
        addNote(1_710_000_100_000L, "Cherry", false);
        addNote(1_710_000_200_000L, "Apple", false);
        NoteListFragment list = noteList(home);
        assertTrue(Idle.until(() -> titles(list).size() >= 3));
        List<String> before = titles(list);

        // the drag the adapter's long-press starts, through the list's own touch callback
        RecyclerView rows = list.getView().findViewById(R.id.recycle_list);
        layout(rows);
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(adapter(list).itemTouchHelper);
        RecyclerView.ViewHolder top = rows.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder third = rows.findViewHolderForAdapterPosition(2);
        drag.onSelectedChanged(top, ItemTouchHelper.ACTION_STATE_DRAG);
        // picking the note up selects it (batch mode): the rows are bound again
        AppStart.idle();
        layout(rows);
        top = rows.findViewHolderForAdapterPosition(0);
        third = rows.findViewHolderForAdapterPosition(2);
        drag.onMove(rows, top, third);
        assertEquals("moved while dragged", before.get(0), titles(list).get(2));
        drag.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        drag.clearView(rows, top);
        AppStart.idle();
        assertEquals("after drop " + before, before.get(0), titles(list).get(2));

        // stored: the dragged note now sorts below the two notes it passed
        List<Note> shown = adapter(list).notes;
        long moved = stored(shown.get(2).id).defaultSort;
        assertTrue(stored(shown.get(0).id).defaultSort > moved);
        assertTrue(stored(shown.get(1).id).defaultSort > moved);

        // a fresh home screen lists them in the dragged order
        List<String> after = titles(list);
        NoteListFragment fresh = noteList(start());
        assertTrue(Idle.until(() -> titles(fresh).size() >= 3));
        Idle.settle();
        assertEquals("fresh home screen", after, titles(fresh));
    }
}
