package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.backup.BackupAccountManager;
import notes.pro.android.notepad.backup.drivesync.DriveSyncDirs;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Local backup: the notes are zipped to a file, and restoring that file brings them back. Drive: a signed-out user
 * signs in with Google from the backup row, and the row then offers the Drive backup.
 */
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
        Tap.on(DialogActionExtKt.getActionButton((MaterialDialog) dialog, WhichButton.POSITIVE));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    // waits for 35.2 (the home's backup card sits in the GONE proContainer)
    @Test
    public void signedOutBackupRowSignsInWithGoogleFirst() {
        BStart.returningUser();
        BStart.saveNote("Keys", "under the mat");
        BStart.saveNote("Trip", "passport");
        // The home's backup card (shown from two notes on) opens the backup screen.
        BackupAndRestoreActivity backup = BStart.tapOpens(BStart.home(), qnet.note.app.R.id.kj);
        Tap.on(backup.findViewById(qnet.note.app.R.id.eh));
        ShadowActivity.IntentForResult signIn = Shadows.shadowOf(backup).getNextStartedActivityForResult();
        assertEquals(BackupAccountManager.REQUEST_SIGN_IN, signIn.requestCode);

        // Google's sign-in screen answers as it does on a device: the account and a success status.
        Intent result = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account("ann@example.com", "com.google")))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        Shadows.shadowOf(backup).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ann@example.com", ((TextView) backup.findViewById(qnet.note.app.R.id.e8)).getText().toString());

        Tap.on(backup.findViewById(qnet.note.app.R.id.eh));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(BStart.showsText(offer.getView(), backup.getString(qnet.note.app.R.string.xz)));
    }

    @Test
    public void localBackupThenRestoreBringsTheNotesBack() throws Exception {
        Note note = new Note();
        note.setTitle("Keys");
        note.setContent("under the mat");
        note = DbHelper.getInstance().updateNote(note, true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        BackupAndRestoreActivity activity = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        Tap.on(activity.findViewById(qnet.note.app.R.id.a0m));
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
