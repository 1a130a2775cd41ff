package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pridelor.libbase.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import qnet.note.app.R;

/** Account and cloud sync: the sync row asks a signed-out user to sign in; for a signed-in user it uploads the notes to the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BCloudSyncTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    // waits for 35.2 (the home's backup card sits in the GONE proContainer)
    @Test
    public void signedOutUserIsAskedToSignIn() {
        BStart.returningUser();
        BackupAndRestoreActivity backup = BStart.tapOpens(BStart.home(), qnet.note.app.R.id.kj);
        Tap.on(backup.findViewById(R.id.aig));
        Intent login = Shadows.shadowOf(backup).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    // waits for 35.2 (the home's backup card sits in the GONE proContainer)
    @Test
    public void signedInUsersNotesReachTheCloud() {
        String uid = server.signIn("13900139001");
        BStart.returningUser();
        Note note = BStart.saveNote("Trip", "passport, tickets");

        BackupAndRestoreActivity backup = BStart.tapOpens(BStart.home(), qnet.note.app.R.id.kj);
        Tap.on(backup.findViewById(R.id.aig));
        Idle.until(() -> !server.server().listObjects("qnet", "note/" + uid + "/").isEmpty());
        assertFalse("nothing uploaded", server.server().listObjects("qnet", "note/" + uid + "/").isEmpty());
        Idle.until(() -> DbHelper.getInstance().getNote(note.getCreation()).getSyncLastSync() > 0);
        assertTrue(DbHelper.getInstance().getNote(note.getCreation()).getSyncLastSync() > 0);
    }
}
