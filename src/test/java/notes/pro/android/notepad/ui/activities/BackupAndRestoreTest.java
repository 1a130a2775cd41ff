/*
 * Runs the backup screen end to end under Robolectric. Notes are saved through the database helper
 * or the home screen, a row on the backup screen is tapped, the confirming dialog is answered, and
 * the test then waits on the main looper until the work reports it is done. Local restores feed
 * the backup zip back through onActivityResult, as if the file chooser had returned it. Drive
 * tests answer Google's sign-in with a prepared account and run against a local server. Each test
 * starts with the database helper singleton cleared, and the helpers await, confirm,
 * signInWithGoogle and answer hold the polling and dialog handling that the tests share.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import localserver.LocalServer;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.backup.BackupAccountManager;
import notes.pro.android.notepad.backup.drivesync.DriveSyncDirs;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.utils.FileUtils;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Local backup: the notes are zipped to a file, and restoring that file brings them back. Drive: a signed-out user
 * signs in with Google from the backup row, and the row then offers the Drive backup; a Drive backup (to this machine's
 * Drive, stubs/localserver) is restored into the notes; a restore while Drive can't be reached ends in a network error.
 * A picture the editor's Photo tool picked is copied into the app (the note kept the picker's address) and
 * the backup zips it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BackupAndRestoreTest {

    @Before
    public void freshDatabase() {
        // Clearing the static singleton makes the next DbHelper.getInstance() build a helper for
        // this test's application instead of reusing one cached by an earlier test.
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
    }

    /**
     * Polls the condition up to 500 times, idling the main looper and sleeping 10 ms between
     * checks, so about 5 s of sleep at most. A last idle and check follow, and the assertion fails
     * if the condition is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static void confirm() {
        // The newest dialog must exist. It is cast to MaterialDialog, so any other dialog type
        // fails here with a cast error.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Taps the positive button, then idles the looper so the work started by the tap gets
        // posted.
        Tap.on(DialogActionExtKt.getActionButton((MaterialDialog) dialog, WhichButton.POSITIVE));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedOutBackupRowSignsInWithGoogleFirst() {
        BStart.returningUser();
        BStart.saveNote("Keys", "under the mat");
        BStart.saveNote("Trip", "passport");
        // The home's backup card (shown from two notes on) opens the backup screen.
        BackupAndRestoreActivity backup = BStart.tapOpens(BStart.home(), qnet.note.app.R.id.kj);
        Tap.on(backup.findViewById(qnet.note.app.R.id.eh));
        // The first backup-row tap, made while signed out, must start Google sign-in for a result
        // with the account manager's request code.
        ShadowActivity.IntentForResult signIn = Shadows.shadowOf(backup).getNextStartedActivityForResult();
        assertEquals(BackupAccountManager.REQUEST_SIGN_IN, signIn.requestCode);

        // Google's sign-in screen answers as it does on a device: the account and a success status.
        Intent result = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account("ann@example.com", "com.google")))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // Delivering the result through the shadow calls the screen's onActivityResult as the real
        // sign-in screen's return would; the idle lets the UI update.
        Shadows.shadowOf(backup).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // After sign-in the account row shows the signed-in email.
        assertEquals("ann@example.com", ((TextView) backup.findViewById(qnet.note.app.R.id.e8)).getText().toString());

        // The same row, tapped again now that the user is signed in, opens the dialog offering the
        // Drive backup.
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
        // updateNote returns the stored note, which is kept so that the later delete targets the
        // saved row.
        note = DbHelper.getInstance().updateNote(note, true);
        // The read permission is granted before the screen is built, so the local-backup tap runs
        // with it already held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        BackupAndRestoreActivity activity = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        Tap.on(activity.findViewById(qnet.note.app.R.id.a0m));
        confirm();
        // The backup runs off the tap, so the test waits for the user config flag that marks a
        // finished local backup.
        await(() -> App.userConfig.getBackupLocaled());
        // Exactly one file must be in the local backup directory, and it must be a zip.
        File[] backups = DriveSyncDirs.getLocalBackupDir(activity).listFiles();
        assertEquals(1, backups.length);
        assertTrue(backups[0].getName().endsWith(".zip"));

        // The note is lost...
        DbHelper.getInstance().deleteNote(note);
        assertTrue(DbHelper.getInstance().getNotesActive().isEmpty());

        // ...and the zip picked in the file chooser puts it back.
        activity.onActivityResult(11, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backups[0])));
        confirm();
        // The progress dialog is read after confirming, because the restore shows it; its closing
        // marks the end of the restore.
        Dialog progress = activity.getProgressDialog();
        await(() -> !progress.isShowing());
        List<Note> notes = DbHelper.getInstance().getNotesActive();
        assertEquals(1, notes.size());
        assertEquals("Keys", notes.get(0).getTitle());
        assertEquals("under the mat", notes.get(0).getContent());
    }

    @Test
    public void localBackupKeepsANotesPictureAndTheRestorePutsItBack() throws Exception {
        BStart.returningUser();
        Note note = new Note();
        note.setTitle("Garden");
        note.addAttachment(FileUtils.createAttachment(RuntimeEnvironment.getApplication(), Uri.fromFile(ATest.picture("garden.png", Color.GREEN))));
        DbHelper.getInstance().updateNote(note, true);
        // The attachment's Uri path is where the app keeps the picture. Its bytes are saved now so
        // the restored file can be compared byte for byte.
        File picture = new File(note.getAttachmentsList().get(0).getUri().getPath());
        byte[] bytes = Files.readAllBytes(picture.toPath());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        BackupAndRestoreActivity backup = BStart.drawerOpens(BStart.start(), qnet.note.app.R.id.eq);
        // "Keep original picture quality", then the local backup
        Tap.on(backup.findViewById(qnet.note.app.R.id.a0x));
        Tap.on(backup.findViewById(qnet.note.app.R.id.a0m));
        confirm();
        await(() -> App.userConfig.getBackupLocaled());
        File zip = DriveSyncDirs.getLocalBackupDir(backup).listFiles()[0];

        // The app emptied, as on another device: no notes, no pictures; the zip picked in the file chooser.
        DbHelper.getInstance().close();
        RuntimeEnvironment.getApplication().deleteDatabase("notes.db");
        assertTrue(picture.delete());
        backup.onActivityResult(11, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        confirm();
        Dialog progress = backup.getProgressDialog();
        await(() -> !progress.isShowing());
        // The list is not typed as Note here, so the first element is cast.
        Note restored = (Note) DbHelper.getInstance().getNotesActive().get(0);
        // The restored attachment must point to the same path as before, and the file there must
        // hold the original bytes.
        assertEquals(picture, new File(restored.getAttachmentsList().get(0).getUri().getPath()));
        assertTrue(picture.isFile());
        assertArrayEquals(bytes, Files.readAllBytes(picture.toPath()));
    }

    @Test
    public void aPictureFromThePhotoToolIsCopiedIntoTheAppAndBackedUp() throws Exception {
        BStart.returningUserInEditor();
        BStart.saveNote("Keys", "under the mat");
        byte[] bytes = Files.readAllBytes(ATest.picture("garden.png", Color.GREEN).toPath());
        // Registering a stream for this content Uri makes the shadow resolver return the picture's
        // bytes when the app opens the picked document.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes));
        MainActivity home = BStart.start();
        EditActivity edit = BStart.newNote(home);
        // Tapping the editor's Photo tool starts a picker for a result; peeking leaves that entry
        // in place while its intent is read to answer it.
        Tap.on(edit.findViewById(qnet.note.app.R.id.id_if));
        Intent pick = Shadows.shadowOf(edit).peekNextStartedActivityForResult().intent;
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Leaving the editor with Back saves the note, which is what makes the attachment appear
        // in the database below.
        edit.onBackPressed();
        Idle.now();

        File copy = new File(((Attachment) DbHelper.getInstance().getAllAttachments().get(0)).getUri().getPath());
        // The copy must sit directly in App.storageDir and hold exactly the picked bytes.
        assertEquals(App.storageDir, copy.getParentFile());
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        BackupAndRestoreActivity backup = BStart.drawerOpens(home, qnet.note.app.R.id.eq);
        // "Keep original picture quality", then the local backup
        Tap.on(backup.findViewById(qnet.note.app.R.id.a0x));
        Tap.on(backup.findViewById(qnet.note.app.R.id.a0m));
        confirm();
        await(() -> App.userConfig.getBackupLocaled());
        try (ZipFile zip = new ZipFile(DriveSyncDirs.getLocalBackupDir(backup).listFiles()[0])) {
            // The zip stores the copy under attachments/ with the copy's file name;
            // try-with-resources closes the archive even when the assertion fails.
            assertArrayEquals(bytes, zip.getInputStream(zip.getEntry("attachments/" + copy.getName())).readAllBytes());
        }
    }

    /** In the dark theme the rows and the toolbar's Back work as in the light one (they did nothing). */
    @Test
    public void inTheDarkThemeTheLocalBackupRowOpensItsDialogAndBackEndsTheScreen() {
        BStart.returningUser();
        // commit writes the theme preference synchronously, so the screens opened next already
        // read the dark theme (themeState 1).
        RuntimeEnvironment.getApplication().getSharedPreferences(UserConfig.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putInt("themeState", 1).commit();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        BStart.saveNote("Keys", "under the mat");
        BackupAndRestoreActivity backup = BStart.drawerOpens(BStart.start(), qnet.note.app.R.id.eq);
        Tap.on(backup.findViewById(qnet.note.app.R.id.a0m));
        // The local-backup row must open its dialog; answering it with the neutral button closes
        // it.
        assertFalse(answer(backup, qnet.note.app.R.string.o8, WhichButton.NEUTRAL).isShowing());
        // The toolbar's Back control must finish the backup screen.
        Tap.on(backup.findViewById(qnet.note.app.R.id.akv));
        assertTrue(backup.isFinishing());
    }

    @Test
    public void aFileWithoutNotesRestoresNothing() throws Exception {
        Note note = new Note();
        note.setTitle("Stays");
        DbHelper.getInstance().updateNote(note, true);
        File notAZip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other.zip");
        // Three arbitrary bytes under a .zip name give the restore a file that has no notes to
        // read.
        java.nio.file.Files.write(notAZip.toPath(), new byte[]{1, 2, 3});

        BackupAndRestoreActivity activity = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        activity.onActivityResult(11, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAZip)));
        confirm();
        Dialog progress = activity.getProgressDialog();
        // The restore still ends by closing its progress dialog; the stored note stays alone and
        // unchanged.
        await(() -> !progress.isShowing());
        List<Note> notes = DbHelper.getInstance().getNotesActive();
        assertEquals(1, notes.size());
        assertEquals("Stays", notes.get(0).getTitle());
        // The local-backup flag stays false, since no backup was made in this test.
        assertFalse(App.userConfig.getBackupLocaled());
    }

    /**
     * Google's sign-in screen, started for a result by the screen, answers as on a device: it keeps the account it
     * signed in (with the Drive scopes granted) where the sign-in library reads it (zbn, as its screen does) and hands
     * it back.
     */
    static void signInWithGoogle(Activity screen, String email) {
        // Shadow entries started without a result are skipped, along with any for-result entry
        // whose request code differs. The loop ends either on the sign-in entry or on null once
        // the list is used up.
        ShadowActivity.IntentForResult signIn;
        do {
            // Screens started without a result are in the same list; the sign-in screen is the one started for one.
            signIn = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        } while (signIn != null && signIn.requestCode != BackupAccountManager.REQUEST_SIGN_IN);
        assertNotNull("no sign-in screen", signIn);
        // GoogleSignInAccount.fromAccount, with the scopes the user granted
        GoogleSignInAccount account = ReflectionHelpers.callStaticMethod(GoogleSignInAccount.class, "zae",
                ReflectionHelpers.ClassParameter.from(Account.class, new Account(email, "com.google")),
                ReflectionHelpers.ClassParameter.from(java.util.Set.class, new java.util.HashSet<>(java.util.Arrays.asList(
                        new Scope("https://www.googleapis.com/auth/drive.appdata"), new Scope("https://www.googleapis.com/auth/drive.file")))));
        // Saving the account with the default sign-in options is what a later read of the
        // signed-in account returns.
        zbn.zbc(screen).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        // The result carries the same account and a success status under the extras that the
        // sign-in result is read from.
        Shadows.shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        Idle.now();
    }

    /** Taps the button of the dialog shown last once it reads the text; returns the dialog. */
    static MaterialDialog answer(Activity screen, int text, WhichButton button) {
        // Waits until the newest dialog is a showing MaterialDialog whose view contains the given
        // string; this fails if that never happens within Idle.until's limit.
        assertTrue(Idle.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && BStart.showsText(((MaterialDialog) ShadowDialog.getLatestDialog()).getView(), screen.getString(text))));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        Tap.on(DialogActionExtKt.getActionButton(dialog, button));
        // The dialog is returned so the caller can check whether the tap closed it.
        return dialog;
    }

    /** Confirming the logout signs the Google account out; no sign-in screen opens (one did, and kept the account). */
    @Test
    public void confirmedLogoutSignsOut() {
        BStart.returningUser();
        BackupAndRestoreActivity backup = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        Tap.on(backup.findViewById(qnet.note.app.R.id.eh));
        signInWithGoogle(backup, "ann@example.com");
        Tap.on(backup.findViewById(qnet.note.app.R.id.e6));
        answer(backup, qnet.note.app.R.string.xx, WhichButton.POSITIVE);
        // After the logout is confirmed, no further activity may have been started for a result.
        assertNull(Shadows.shadowOf(backup).getNextStartedActivityForResult());
        // The account manager must report no signed-in account after the logout.
        assertNull(BackupAccountManager.getSignedInAccount(backup));
    }

    @Test
    public void driveBackupIsRestoredIntoTheNotes() throws Exception {
        // The local server is stopped in finally, so a failing assertion does not leave it running
        // for later tests.
        LocalServer drive = LocalServer.start(0).pointHostsHere();
        try {
            BStart.returningUser();
            BStart.saveNote("Keys", "under the mat");
            Note trip = BStart.saveNote("Trip", "passport");
            BackupAndRestoreActivity backup = BStart.tapOpens(BStart.start(), qnet.note.app.R.id.kj);
            Tap.on(backup.findViewById(qnet.note.app.R.id.eh));
            signInWithGoogle(backup, "ann@example.com");
            // Signed in, the screen finds no backup on Drive yet and offers one.
            answer(backup, qnet.note.app.R.string.xz, WhichButton.POSITIVE);
            // Waits for the toast with string xt once the offered backup has been accepted.
            assertTrue(Idle.until(() -> backup.getString(qnet.note.app.R.string.xt).equals(ShadowToast.getTextOfLatestToast())));
            TextView last = backup.findViewById(qnet.note.app.R.id.ej);
            // Formatting xu with an empty argument yields its fixed prefix. The last-backup label
            // must start with that prefix once the backup time is filled in.
            assertTrue(Idle.until(() -> last.getText().toString().startsWith(backup.getString(qnet.note.app.R.string.xu, ""))));

            // Deleting one note leaves one active note, so a correct restore has to bring the
            // count back to two.
            DbHelper.getInstance().deleteNote(trip);
            assertEquals(1, DbHelper.getInstance().getNotesActive().size());
            // The restore row leads to two confirmations, y1 and then y_, each answered with the
            // positive button.
            Tap.on(backup.findViewById(qnet.note.app.R.id.es));
            answer(backup, qnet.note.app.R.string.y1, WhichButton.POSITIVE);
            answer(backup, qnet.note.app.R.string.y_, WhichButton.POSITIVE);
            List<Note> notes = DbHelper.getInstance().getNotesActive();
            assertEquals(2, notes.size());
            // The deleted note must come back with both its title and its content.
            assertTrue(notes.stream().anyMatch(n -> "Trip".equals(n.getTitle()) && "passport".equals(n.getContent())));
        } finally {
            drive.stop();
        }
    }

    @Test
    public void driveRestoreWithoutDriveEndsInANetworkError() throws Exception {
        // A server is started and stopped at once, so its URL points at a host and port where
        // nothing listens; Drive calls routed there fail.
        LocalServer gone = LocalServer.start(0);
        gone.stop();
        System.setProperty(LocalServer.HOST_PROPERTY, gone.getUrl());
        try {
            BStart.returningUser();
            BStart.saveNote("Keys", "under the mat");
            BStart.saveNote("Trip", "passport");
            BackupAndRestoreActivity backup = BStart.tapOpens(BStart.start(), qnet.note.app.R.id.kj);
            // The first restore-row tap, while signed out, starts sign-in; the second tap runs the
            // restore.
            Tap.on(backup.findViewById(qnet.note.app.R.id.es));
            signInWithGoogle(backup, "ann@example.com");
            Tap.on(backup.findViewById(qnet.note.app.R.id.es));
            answer(backup, qnet.note.app.R.string.y1, WhichButton.POSITIVE);
            // The error dialog with string y7 is dismissed with its neutral button, and both saved
            // notes are left untouched.
            MaterialDialog error = answer(backup, qnet.note.app.R.string.y7, WhichButton.NEUTRAL);
            assertFalse(error.isShowing());
            assertEquals(2, DbHelper.getInstance().getNotesActive().size());
        } finally {
            // The host property is cleared in finally so later tests do not inherit the
            // unreachable address.
            System.clearProperty(LocalServer.HOST_PROPERTY);
        }
    }
}
