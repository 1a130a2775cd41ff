package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.backup.drivesync.DriveSyncDirs;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

/** Local backup: the notes are zipped to a file, and restoring that file brings them back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BackupAndRestoreTest {

    @Before
    public void freshDatabase() {
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        DialogActionExtKt.getActionButton((MaterialDialog) dialog, WhichButton.POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void localBackupThenRestoreBringsTheNotesBack() throws Exception {
        Note note = new Note();
        note.setTitle("Keys");
        note.setContent("under the mat");
        note = DbHelper.getInstance().updateNote(note, true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        BackupAndRestoreActivity activity = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        activity.findViewById(qnet.note.app.R.id.a0m).performClick();
        confirm();
        await(() -> App.userConfig.getBackupLocaled());
        File[] backups = DriveSyncDirs.getLocalBackupDir(activity).listFiles();
        assertEquals(1, backups.length);
        assertTrue(backups[0].getName().endsWith(".zip"));

        // The note is lost...
        DbHelper.getInstance().deleteNote(note);
        assertTrue(DbHelper.getInstance().getNotesActive().isEmpty());

        // ...and the zip picked in the file chooser puts it back.
        activity.onActivityResult(11, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backups[0])));
        confirm();
        Dialog progress = activity.getProgressDialog();
        await(() -> !progress.isShowing());
        List<Note> notes = DbHelper.getInstance().getNotesActive();
        assertEquals(1, notes.size());
        assertEquals("Keys", notes.get(0).getTitle());
        assertEquals("under the mat", notes.get(0).getContent());
    }

    @Test
    public void aFileWithoutNotesRestoresNothing() throws Exception {
        Note note = new Note();
        note.setTitle("Stays");
        DbHelper.getInstance().updateNote(note, true);
        File notAZip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other.zip");
        java.nio.file.Files.write(notAZip.toPath(), new byte[]{1, 2, 3});

        BackupAndRestoreActivity activity = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        activity.onActivityResult(11, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAZip)));
        confirm();
        Dialog progress = activity.getProgressDialog();
        await(() -> !progress.isShowing());
        List<Note> notes = DbHelper.getInstance().getNotesActive();
        assertEquals(1, notes.size());
        assertEquals("Stays", notes.get(0).getTitle());
        assertFalse(App.userConfig.getBackupLocaled());
    }
}
