package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.lock.LockPatternView;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import qnet.note.app.R;

/**
 * A pattern set in the lock settings (drawn twice, then a security question) locks a note;
 * the note opens only after the pattern is drawn again (a pattern-only lock was taken for no lock: a new
 * PIN opened the note), also after the home reloads its list while the lock settings are still open (their
 * screen cleared every note lock on any list load). "Forgot pattern?" with the right answer shows
 * the saved pattern and a "Got it" button (it stayed hidden) that closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class, qualifiers = "w360dp-h740dp-xxhdpi")
public class BPatternLockTest {

    private static final int[] L_SHAPE = {0, 3, 6, 7};

    @Test
    public void patternLockedNoteOpensOnlyWithThePattern() {
        BStart.returningUserInEditor();
        // The test's own purchase (the note lock is a paid feature) and the dark style, whose lock set-up
        // starts with the pattern.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserConfig.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("hasYSubscribe", true).putInt("themeState", 1).commit();
        BStart.saveNote("Diary", "secret");
        MainActivity home = BStart.start();
        LockActivity lock = BStart.tapOpens(BStart.settings(home), R.id.a12);

        Tap.on(lock.findViewById(R.id.switch_note_lock));
        Idle.now();
        Dialog setUp = ShadowDialog.getLatestDialog();
        draw(setUp.findViewById(R.id.a87), L_SHAPE);
        Tap.on(setUp.findViewById(R.id.a7z));
        draw(setUp.findViewById(R.id.a88), L_SHAPE);
        Tap.on(setUp.findViewById(R.id.a7z));
        ((Spinner) setUp.findViewById(R.id.a_m)).setSelection(1);
        ((EditText) setUp.findViewById(R.id.a_f)).setText("Paris");
        Tap.on(setUp.findViewById(R.id.a_e));
        Idle.now();
        assertTrue(ThemeUtils.LockUtils.isPatternSet());
        assertEquals(1, App.userConfig.getPwdQuestionPosition());

        BStart.noteMenu(home, 0, R.id.a9_);
        assertEquals(1, DbHelper.getInstance().getNotesLockedSize());

        // The app opened again while the lock settings are still open: its list load keeps the lock.
        MainActivity again = BStart.start();
        Tap.on(BStart.list(again).findViewHolderForAdapterPosition(0).itemView);
        Idle.now();
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        draw(unlock.findViewById(R.id.a87), new int[]{0, 1, 2, 5});
        assertNull("a wrong pattern opened the note", BStart.nextScreen(again));
        draw(unlock.findViewById(R.id.a87), L_SHAPE);
        assertEquals(EditActivity.class.getName(), BStart.nextScreen(again).getComponent().getClassName());
        assertEquals(1, DbHelper.getInstance().getNotesLockedSize());

        // Forgot pattern?, the question answered rightly: the saved pattern shows with Got it, which closes the dialog.
        Tap.on(BStart.list(again).findViewHolderForAdapterPosition(0).itemView);
        Dialog forgot = ShadowDialog.getLatestDialog();
        Tap.on(forgot.findViewById(R.id.hx));
        ((EditText) forgot.findViewById(R.id.a_f)).setText("Paris");
        Tap.on(forgot.findViewById(R.id.a_e));
        assertEquals("Got it", ((TextView) forgot.findViewById(R.id.a7z)).getText().toString());
        Tap.on(forgot.findViewById(R.id.a7z));
        assertFalse(forgot.isShowing());
    }

    /** The second pad asks for four dots when fewer are drawn, and names a pattern unlike the first wrong. */
    @Test
    public void theSecondPadTellsAShortPatternFromAWrongOne() {
        BStart.returningUserInEditor();
        RuntimeEnvironment.getApplication().getSharedPreferences(UserConfig.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("hasYSubscribe", true).putInt("themeState", 1).commit();
        LockActivity lock = BStart.tapOpens(BStart.settings(BStart.start()), R.id.a12);
        Tap.on(lock.findViewById(R.id.switch_note_lock));
        Idle.now();
        Dialog setUp = ShadowDialog.getLatestDialog();
        draw(setUp.findViewById(R.id.a87), L_SHAPE);
        Tap.on(setUp.findViewById(R.id.a7z));
        TextView error = setUp.findViewById(R.id.a80);
        draw(setUp.findViewById(R.id.a88), new int[]{0, 3});
        assertEquals("Connect at least 4 dots", error.getText().toString());
        draw(setUp.findViewById(R.id.a88), new int[]{0, 1, 2, 5});
        assertEquals("Wrong pattern, try again", error.getText().toString());
    }

    /** A finger through the dots of the 3x3 pattern, in order. */
    private static void draw(LockPatternView pattern, int[] dots) {
        int side = pattern.getWidth();
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now, action, side * (1 + 2 * (dot % 3)) / 6f,
                    side * (1 + 2 * (dot / 3)) / 6f, 0);
            pattern.dispatchTouchEvent(event);
            event.recycle();
        }
        Idle.now();
    }
}
