/*
 * Exercises the hidden file manager end to end. It seeds a note whose attachment file exceeds the
 * size limit, reveals the drawer entry with a timed hold, opens ActivityFileManager, and drives
 * its select mode, confirmation dialog and deletion. The manager loads and deletes off the main
 * thread, so await polls a condition while advancing the main looper, and each step waits for its
 * effect before the next tap. Intents the home screen starts on its own are drained from the
 * shadow's queue, so the next getNextStartedActivity returns the file manager's intent.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.fragments.NavigationDrawerFragment;
import qnet.note.app.R;
import notepad.beiwang.jishi.testing.Tap;

/** The hidden file manager: holding the drawer's settings row ten seconds reveals it; it lists large attachment files and deletes the chosen one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class FileManagerTest {

    /**
     * Polls for up to ten seconds of wall-clock time and advances the main looper 100 ms each
     * round, so posted results are delivered while real background threads get time to finish. The
     * final assertion fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the first NavigationDrawerFragment held by the home's fragment manager, or fails the
     * test if there is none.
     */
    private static Fragment drawerOf(MainActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NavigationDrawerFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no drawer");
    }

    @Test
    public void longHoldRevealsItAndItDeletesTheChosenFile() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Called before the home opens, as in the other home tests.
        BStart.returningUser();
        File picture = new File(app.getExternalFilesDir(null), "kept.jpg");
        // The manager lists the attachment files over 20 MB.
        try (RandomAccessFile out = new RandomAccessFile(picture, "rw")) {
            // 21 × 1024 × 1024 = 22,020,096 bytes, above the 20 MB line; setLength sizes the file
            // without writing any content.
            out.setLength(21L * 1024 * 1024);
        }
        Note note = new Note();
        note.setTitle("Photo");
        note.addAttachment(new Attachment(Uri.fromFile(picture), "image/jpeg"));
        // Saved so the attachment is in the database before the home and the manager open.
        DbHelper.getInstance().updateNote(note, true);

        MainActivity home = BStart.openHome(new Intent(app, MainActivity.class));
        // getNextStartedActivity removes each intent it returns, so this empty loop empties the
        // queue.
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
            // Drops what the home screen opened on its own.
        }
        // the rows are in the drawer, opened first
        BStart.openDrawer(home);
        View settings = home.findViewById(R.id.ads);
        View fileManager = home.findViewById(R.id.q9);
        // The entry starts hidden, so the visibility change below comes from the hold alone.
        assertEquals(View.GONE, fileManager.getVisibility());
        long down = SystemClock.uptimeMillis();
        // The down and up events share one down time, and the up event's time is ten seconds
        // later, which matches the field set below.
        settings.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The drawer times the hold with the wall clock: the finger went down ten seconds ago.
        Fragment drawer = drawerOf(home);
        ReflectionHelpers.setField(drawer, "messageDownTime", System.currentTimeMillis() - 10_000L);
        settings.dispatchTouchEvent(MotionEvent.obtain(down, down + 10_000L, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.VISIBLE, fileManager.getVisibility());
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
            // The same gesture is also a tap on settings.
        }

        // With the queue drained, the next started intent is the one this tap sends.
        Tap.on(fileManager);
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityFileManager.class.getName(), open.getComponent().getClassName());
        // Built from the captured intent, as the system would start it.
        ActivityFileManager manager = Robolectric.buildActivity(ActivityFileManager.class, open).setup().get();
        RecyclerView files = manager.findViewById(R.id.recyclerView);
        // The list fills off the main thread; exactly one row means only the one large file was
        // found.
        await(() -> files.getAdapter() != null && files.getChildCount() == 1);
        // The row names the file.
        assertTrue(BStart.showsText(files.getChildAt(0), "kept.jpg"));

        // The toggle reads Select; Delete shows only in select mode.
        assertTrue(BStart.showsText(manager.findViewById(R.id.selectToggle), "Select"));
        // Delete stays hidden until select mode is on.
        assertEquals(View.GONE, manager.findViewById(R.id.deleteIcon).getVisibility());
        Tap.on(manager.findViewById(R.id.selectToggle));
        // Lets the mode switch rebind the rows before one is tapped.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Tap.on(files.getChildAt(0));
        // The row bound again (scrolled back, the list refreshed) still shows the file ticked.
        files.getAdapter().notifyDataSetChanged();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The tick box is the row's first child.
        assertTrue(((CheckBox) ((ViewGroup) files.getChildAt(0)).getChildAt(0)).isChecked());
        Tap.on(manager.findViewById(R.id.deleteIcon));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Confirms in the dialog that the delete icon raised.
        Tap.on(DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE));
        // The deletion runs off the main thread, so the test waits for the file to disappear.
        await(() -> !picture.exists());
        assertFalse(picture.exists());
    }

    @Test
    public void aFileSelectedBeforeLeavingSelectModeIsNotDeletedLater() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        BStart.returningUser();
        File first = new File(app.getExternalFilesDir(null), "first.jpg");
        File second = new File(app.getExternalFilesDir(null), "second.jpg");
        Note note = new Note();
        note.setTitle("Photos");
        // Distinct ids 1 and 2 keep the two attachments apart.
        long id = 1;
        for (File picture : new File[]{first, second}) {
            try (RandomAccessFile out = new RandomAccessFile(picture, "rw")) {
                out.setLength(21L * 1024 * 1024);
            }
            // Attachments made one by one, each with its own time id.
            note.addAttachment(new Attachment(id++, Uri.fromFile(picture), null, 0, 0, "image/jpeg"));
        }
        DbHelper.getInstance().updateNote(note, true);

        // Opened directly, without going through the drawer.
        ActivityFileManager manager = Robolectric.buildActivity(ActivityFileManager.class).setup().get();
        RecyclerView files = manager.findViewById(R.id.recyclerView);
        // Both 21 MB files are listed, one row each.
        await(() -> files.getAdapter() != null && files.getChildCount() == 2);
        View toggle = manager.findViewById(R.id.selectToggle);
        // One file is ticked, then select mode is left without deleting.
        Tap.on(toggle);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Tap.on(files.getChildAt(0));
        // The second tap on the toggle leaves select mode; nothing is deleted in this round.
        Tap.on(toggle);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Later only the other file is ticked and deleted.
        Tap.on(toggle);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Only row 1 is ticked this time.
        Tap.on(files.getChildAt(1));
        Tap.on(manager.findViewById(R.id.deleteIcon));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Tap.on(DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE));
        // The delete icon hiding again is taken as the signal that the delete has finished.
        await(() -> manager.findViewById(R.id.deleteIcon).getVisibility() == View.GONE);
        // True only when exactly one of the two files is gone; a tick carried over from the first
        // round would take both. The check does not say which file survives, because the rows'
        // order is not set here.
        assertTrue(first.exists() != second.exists());
    }
}
