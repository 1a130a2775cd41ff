package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import java.time.Duration;

import com.pridelor.libbase.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;
import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import oss.OssSyncHelper;
import qnet.note.app.R;

/**
 * Account and cloud sync: the sync row asks a signed-out user to sign in; for a signed-in user it uploads the notes to the
 * cloud. The backup screen opens from the drawer's backup row and from the home's backup card. Drive sync: a VIP user
 * signed in with Google turns auto sync on, and each start of the home screen syncs the notes with Drive both ways (this
 * machine's Drive, stubs/localserver).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BCloudSyncTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Before
    public void setUp() {
        // Each test has a local server of its own: an OSS token kept by an earlier test points at that one's port.
        OssSyncHelper.getInstance().tokenFetchTime = 0;
    }

    @Test
    public void signedOutUserIsAskedToSignIn() {
        BStart.returningUser();
        BStart.saveNote("Trip", "passport, tickets");
        BackupAndRestoreActivity backup = BStart.drawerOpens(BStart.start(), R.id.eq);
        Tap.on(backup.findViewById(R.id.aig));
        Intent login = Shadows.shadowOf(backup).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** Waits (moving the clock on, as the home shows a quick sync's result a little later) for the sync-done toast. */
    private static void awaitSyncDone(MainActivity home) {
        assertTrue(Idle.until(() -> home.getString(R.string.a2y).equals(ShadowToast.getTextOfLatestToast()), 30_000L, Duration.ofMillis(500)));
    }

    @Test
    public void autoSyncBringsDriveNotesInAndUploadsTheNotes() {
        BStart.returningUser();
        App.userConfig.setHasMSubscribe(true);
        Note trip = BStart.saveNote("Trip", "passport, tickets");
        MainActivity home = BStart.start();
        BackupAndRestoreActivity backup = BStart.drawerOpens(home, R.id.eq);
        Switch autoSync = backup.findViewById(R.id.ai8);
        Tap.on(autoSync);
        BackupAndRestoreTest.signInWithGoogle(backup, "ann@example.com");
        Tap.on(autoSync);
        assertTrue(autoSync.isChecked());
        // Leaving the screen opens the home, which syncs: Drive had nothing, and gets the notes.
        backup.finish();
        MainActivity synced = BStart.follow(backup, MainActivity.class);
        awaitSyncDone(synced);

        // The note is gone here and another is written; the next start brings the Drive copy back beside it.
        DbHelper.getInstance().deleteNote(trip);
        BStart.saveNote("Keys", "under the mat");
        MainActivity again = BStart.start();
        awaitSyncDone(again);
        assertTrue(Idle.until(() -> BStart.list(again).getAdapter().getItemCount() == 2));
        assertEquals(2, DbHelper.getInstance().getNotesActive().size());
        assertEquals("passport, tickets", DbHelper.getInstance().getNote(trip.getCreation()).getContent());
    }

    @Test
    public void drawerBackupRowOpensTheBackupScreenWhoseSyncEntryUploads() {
        String uid = server.signIn("13900139011");
        BStart.returningUser();
        Note note = BStart.saveNote("Trip", "passport, tickets");

        BackupAndRestoreActivity backup = BStart.drawerOpens(BStart.start(), R.id.eq);
        Tap.on(backup.findViewById(R.id.aig));
        assertTrue("nothing uploaded", Idle.until(() -> !server.server().listObjects("qnet", "note/" + uid + "/").isEmpty()));
        assertTrue(Idle.until(() -> DbHelper.getInstance().getNote(note.getCreation()).getSyncLastSync() > 0));
    }

    @Test
    public void homeBackupCardOpensTheBackupScreen() {
        BStart.returningUser();
        BStart.saveNote("Trip", "passport, tickets");
        BStart.saveNote("Shopping", "milk");
        MainActivity home = BStart.start();

        BackupAndRestoreActivity backup = BStart.tapOpens(home, home.findViewById(R.id.kj));
        assertFalse(backup.isFinishing());
        // Tapped once, the card stays away.
        assertEquals(View.GONE, home.findViewById(R.id.a9y).getVisibility());
        assertTrue(App.userConfig.getAutoClick());
    }
}
