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

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.NoteTrashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job A13: trash. A note moved to the trash from its long-press menu (after the confirmation)
 * is listed in the trash screen; restored from there it is an ordinary note again; trashed once
 * more, it is deleted for good from the trash's batch bar.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteTrashTest {

    @Test
    public void trashedNoteIsRestoredThenDeletedForGood() throws Exception {
        HomeActivity home = start();
        Note note = addNote(1_730_000_000_000L, "Old plans", false);

        trashFromHome(home, note);
        assertEquals(1, stored(note.id).isDeleted);

        NoteTrashActivity trash = Robolectric.buildActivity(NoteTrashActivity.class).setup().get();
        NoteListFragment trashed = noteList(trash);
        menuItem(trashed, stored(note.id), R.id.pop_untrash).performClick();
        assertEquals("restored", 0, stored(note.id).isDeleted);
        trash.finish();

        trashFromHome(home, stored(note.id));
        trash = Robolectric.buildActivity(NoteTrashActivity.class).setup().get();
        noteList(trash);
        MainFragment main = find(trash.getSupportFragmentManager(), MainFragment.class);
        main.enterBatchMode();
        AppStart.idle();
        main.toolbarActions.onSelectAllClick(null);
        AppStart.idle();
        main.selectionBar.findViewById(R.id.tv_left).performClick();
        dialog(trash).getDialog().findViewById(R.id.dialog_ok).performClick();
        AppStart.idle();
        assertNull("deleted for good", stored(note.id));
    }

    private static void trashFromHome(HomeActivity home, Note note) throws Exception {
        menuItem(noteList(home), note, R.id.pop_trash).performClick();
        dialog(home).getDialog().findViewById(R.id.dialog_ok).performClick();
        AppStart.idle();
    }
}
