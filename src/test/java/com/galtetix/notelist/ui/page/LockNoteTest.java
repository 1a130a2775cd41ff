package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import notelist.dialogs.DialogUtils;

import notepad.beiwang.jishi.testing.SavedNotes;

/**
 * Job A14: lock a note with a PIN. The lock action on a note with no password set asks for a PIN
 * (twice) and a security answer, then locks the note; tapping the locked note in the list asks for
 * the PIN: a wrong PIN keeps it shut, the right one opens the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class LockNoteTest {

    private static final int[] KEYS = {R.id.keyboard_0, R.id.keyboard_1, R.id.keyboard_2, R.id.keyboard_3,
            R.id.keyboard_4, R.id.keyboard_5, R.id.keyboard_6, R.id.keyboard_7, R.id.keyboard_8, R.id.keyboard_9};

    @Test
    public void aNoteLockedWithAPinOpensOnlyWithThatPin() throws Exception {
        HomeActivity home = AppStart.firstStartToHome();
        Note note = SavedNotes.add(1_700_000_000_000L, "Bank", "Card ends 4321");

        DialogUtils.openNoteWithLock(home, note, null);
        AppStart.idle();
        DialogLockFragment setup = (DialogLockFragment) home.getSupportFragmentManager().findFragmentByTag("322");
        assertNotNull("locking with no password set asks for one", setup);
        setup.setPatternPwdLayout.findViewById(R.id.change_to_pin_pwd_tv).performClick();
        assertEquals(View.VISIBLE, setup.setPinPwdLayout.getVisibility());
        type(setup.setPinPwdLayout, "1234");
        setup.setPinPwdLayout.findViewById(R.id.pin_pwd_confirm).performClick();
        type(setup.setPinPwdLayout, "1234");
        setup.setPinPwdLayout.findViewById(R.id.pin_pwd_confirm).performClick();
        ((EditText) setup.questionLayout.findViewById(R.id.question_edt)).setText("Paris");
        setup.questionLayout.findViewById(R.id.question_confirm).performClick();
        Note stored = SavedNotes.read(note.id);
        assertTrue("the note is locked", stored.locked);

        NoteListFragment list = findNoteList(home.getSupportFragmentManager());
        assertNotNull("the home screen lists notes", list);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.openNote(stored, 0);
        AppStart.idle();
        DialogLockFragment unlock = (DialogLockFragment) list.getChildFragmentManager().findFragmentByTag("322");
        assertNotNull("a locked note asks for the PIN", unlock);

        type(unlock.setPinPwdLayout, "1111");
        assertNull("a wrong PIN keeps it shut", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(unlock.getDialog().isShowing());

        type(unlock.setPinPwdLayout, "1234");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the right PIN opens it", opened);
        assertEquals("com.galtetix.notelist.ui.page.activity.EditNoteActivity", opened.getComponent().getClassName());
        assertEquals(note.id, opened.getLongExtra("noteId", 0));
    }

    private static void type(View pinLayout, String digits) {
        for (char c : digits.toCharArray()) {
            pinLayout.findViewById(KEYS[c - '0']).performClick();
        }
        AppStart.idle();
    }

    private static NoteListFragment findNoteList(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof NoteListFragment && f.isResumed()) {
                return (NoteListFragment) f;
            }
            NoteListFragment inner = findNoteList(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

}
