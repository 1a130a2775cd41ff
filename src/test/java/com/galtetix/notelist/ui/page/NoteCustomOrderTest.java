package com.galtetix.notelist.ui.page;

import static notepad.beiwang.jishi.testing.ATest.titles;
import static notepad.beiwang.jishi.testing.ATest.addNote;
import static notepad.beiwang.jishi.testing.ATest.adapter;
import static notepad.beiwang.jishi.testing.ATest.noteList;
import static notepad.beiwang.jishi.testing.ATest.start;
import static notepad.beiwang.jishi.testing.ATest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.NoteFavActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.util3.NotePreloadManager;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Custom order: with the custom sort, a note held and dragged by touch from the top of the
 * list past the second note is stored between the notes around it and keeps its place on a fresh
 * home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class, qualifiers = "h1000dp")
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

        // a finger held on the top note picks it up; moved past the second note (below it in the
        // list, beside it in the grid, as the start picked at random), it is dropped there. The
        // screen is tall enough that the card stays inside the list, login banner or not: at the
        // list's edge the list would scroll at a speed that follows the wall clock
        RecyclerView rows = list.getView().findViewById(R.id.recycle_list);
        View top = rows.findViewHolderForAdapterPosition(0).itemView;
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        float x = top.getLeft() + top.getWidth() / 2f;
        float y = top.getTop() + top.getHeight() / 2f;
        float toX = x + (second.getLeft() - top.getLeft()) * 1.1f;
        float toY = y + (second.getTop() - top.getTop()) * 1.1f;
        long t = SystemClock.uptimeMillis();
        touch(rows, t, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        for (int i = 1; i <= 20; i++) {
            touch(rows, t, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 20, y + (toY - y) * i / 20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals("moved while dragged", before.get(0), titles(list).get(1));
        touch(rows, t, MotionEvent.ACTION_UP, toX, toY);
        AppStart.idle();
        assertEquals("after drop " + before, before.get(0), titles(list).get(1));
        // the drop ends the select mode the drag began: the top bar's title is back, the
        // Delete/Archive bar is gone
        MainFragment main = ATest.find(home.getSupportFragmentManager(), MainFragment.class);
        assertTrue(main.binding.toolbarTitle.isShown());
        assertFalse("the select bar is gone", main.selectionBar != null && main.selectionBar.isShown());

        // stored: the dragged note now sorts between the note it passed and the one below
        List<Note> shown = adapter(list).notes;
        long moved = stored(shown.get(1).id).defaultSort;
        assertTrue(stored(shown.get(0).id).defaultSort > moved);
        assertTrue(moved > stored(shown.get(2).id).defaultSort);

        // a fresh home screen lists them in the dragged order
        List<String> after = titles(list);
        NoteListFragment fresh = noteList(start());
        assertTrue(Idle.until(() -> titles(fresh).size() >= 3));
        Idle.settle();
        assertEquals("fresh home screen", after, titles(fresh));
    }

    @Test
    public void favouritesListFollowsItsOwnOrder() throws Exception {
        assertTrue(Idle.until(() -> NotePreloadManager.getInstance().isLoaded()));
        SettingsHelper.INSTANCE.getConfig().setListSortType(Constants.SortType.SORT_TYPE_CUSTOM);
        HomeActivity home = start();
        addNote(1_710_000_000_000L, "Apple", false);
        addNote(1_710_000_100_000L, "Banana", false);
        // each note made a favourite goes to the top of the favourites' order: Banana above Apple
        NoteDataRequest.getInstance().favoriteAndSortNotes(Collections.singletonList(1_710_000_000_000L));
        NoteDataRequest.getInstance().favoriteAndSortNotes(Collections.singletonList(1_710_000_100_000L));
        assertTrue(stored(1_710_000_100_000L).favoriteDefaultSort > stored(1_710_000_000_000L).favoriteDefaultSort);

        Tap.on(ATest.folderTab(home).requireView().findViewById(R.id.ll_collection));
        NoteListFragment favourites = noteList(ATest.next(home, NoteFavActivity.class));
        assertTrue(Idle.until(() -> titles(favourites).size() >= 2));
        assertEquals(Arrays.asList("Banana", "Apple"), titles(favourites));
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
