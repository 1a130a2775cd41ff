package com.galtetix.notelist.ui.page;

import static notepad.beiwang.jishi.testing.ATest.addNote;
import static notepad.beiwang.jishi.testing.ATest.dialog;
import static notepad.beiwang.jishi.testing.ATest.find;
import static notepad.beiwang.jishi.testing.ATest.menuItem;
import static notepad.beiwang.jishi.testing.ATest.noteList;
import static notepad.beiwang.jishi.testing.ATest.start;
import static notepad.beiwang.jishi.testing.ATest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.NoteListCommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A13: trash. A note moved to the trash from its long-press menu (after the confirmation)
 * is listed in the trash, opened from the folder tab's trash entry; restored from there it is an
 * ordinary note again; trashed once more, it is deleted for good from the trash's batch bar.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteTrashTest {

    @Test
    public void trashedNoteIsRestoredThenDeletedForGood() throws Exception {
        HomeActivity home = start();
        Note note = addNote(1_730_000_000_000L, "Old plans", false);

        trashFromHome(home, note);
        assertEquals(1, stored(note.id).isDeleted);

        NoteListCommonActivity trash = openTrash(home);
        NoteListFragment trashed = noteList(trash);
        Tap.on(menuItem(trashed, stored(note.id), R.id.pop_untrash));
        assertEquals("restored", 0, stored(note.id).isDeleted);
        trash.finish();

        trashFromHome(home, stored(note.id));
        trash = openTrash(home);
        noteList(trash);
        MainFragment main = find(trash.getSupportFragmentManager(), MainFragment.class);
        ATest.selectAll(main);
        Tap.on(main.selectionBar.findViewById(R.id.tv_left));
        Tap.on(dialog(trash).getDialog().findViewById(R.id.dialog_ok));
        AppStart.idle();
        assertNull("deleted for good", stored(note.id));
    }

    /** The folder tab's trash entry, which shows how many notes the trash holds, opens the trash list. */
    private static NoteListCommonActivity openTrash(HomeActivity home) {
        FolderFragment folders = ATest.folderTab(home);
        assertEquals("1", folders.trashCountView.getText().toString());
        View entry = folders.requireView().findViewById(R.id.ll_trash);
        assertTrue("the trash entry shows", entry.isShown() && entry.getHeight() > 0);
        shadowOf(home).clearNextStartedActivities();
        Tap.on(entry);
        Intent open = shadowOf(home).getNextStartedActivity();
        Tap.on(home.findViewById(R.id.mainFragment));
        AppStart.idle();
        return Robolectric.buildActivity(NoteListCommonActivity.class, open).setup().get();
    }

    private static void trashFromHome(HomeActivity home, Note note) throws Exception {
        Tap.on(menuItem(noteList(home), note, R.id.pop_trash));
        Tap.on(dialog(home).getDialog().findViewById(R.id.dialog_ok));
        AppStart.idle();
    }
}
