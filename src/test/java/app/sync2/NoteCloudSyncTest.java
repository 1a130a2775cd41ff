package app.sync2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.repository.LocalDataSource;
import app.sync.SyncTaskManager;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;

/**
 * Job "cloud sync of notes" (jobs_A 23): a signed-in user's note written on one device (one app
 * data directory) reaches a second device after a sync from each, and deleting it on the second
 * device removes it from the first after their next syncs. Runs the program's sync (the sync
 * button's NoteSyncHelper.startSync, its capacity request, OSS token, uploads and downloads)
 * against the local server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteCloudSyncTest {

    private static final String PHONE = "13900139000";

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    private int finishedSyncs;

    /** The sync button: one full run of every sync task, to its end. */
    private void syncNow() throws InterruptedException {
        // a sync started elsewhere (the sign-in, a saved note) may still finish: let it end first
        int seen;
        do {
            seen = finishedSyncs;
            Idle.until(() -> false, 1000);
        } while (seen != finishedSyncs);
        int before = finishedSyncs;
        NoteSyncHelper.startSync(RuntimeEnvironment.getApplication());
        Idle.until(() -> finishedSyncs > before);
        assertTrue("sync did not finish", finishedSyncs > before);
        // The tasks post their results to the database executor: let it drain.
        boolean[] drained = {false};
        NoteDataRequest.getInstance().getDbExecutor().execute(() -> drained[0] = true);
        Idle.until(() -> drained[0]);
    }

    /** Reads the note off the main thread, as Room requires. */
    private static Note findNote(long id) {
        Note[] found = {null};
        Thread reader = new Thread(() -> found[0] = LocalDataSource.getInstance().getNoteDao().findById(id));
        reader.start();
        try {
            reader.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return found[0];
    }

    @Test
    public void noteWrittenOnOneDeviceReachesTheOtherAndItsDeletionFollows() throws Exception {
        String uid = server.signIn(PHONE);
        SyncTaskManager.getInstance().addListener(new SyncTaskManager.SyncTaskListener() {
            @Override
            public void onFinish() {
                finishedSyncs++;
            }

            @Override
            public void onStart() {
            }
        });

        Context app = RuntimeEnvironment.getApplication();
        Device first = new Device(app, "first");
        Device second = new Device(app, "second");

        // First device: write a note and sync it up.
        first.use();
        long id = System.currentTimeMillis();
        Note note = new Note();
        note.id = id;
        note.createdTime = id;
        note.showDate = id;
        note.title = "Shopping list";
        note.content = "[{\"type\":\"text\",\"insert\":\"milk, bread\"}]";
        note.userId = uid;
        note.syncLastModification = id;
        boolean[] saved = {false};
        NoteDataRequest.getInstance().updateOrAddNoteAsync(note, false, (ok, n) -> saved[0] = ok);
        Idle.until(() -> saved[0]);
        assertTrue(saved[0]);
        syncNow();
        Idle.until(() -> !server.server().listObjects("qnet", "note/" + uid + "/").isEmpty());
        assertFalse("nothing uploaded", server.server().listObjects("qnet", "note/" + uid + "/").isEmpty());

        // Second device: a sync brings the note.
        second.use();
        assertNull(findNote(id));
        syncNow();
        Idle.until(() -> findNote(id) != null);
        Note arrived = findNote(id);
        assertNotNull("note did not reach the second device", arrived);
        assertEquals("Shopping list", arrived.title);
        assertTrue(arrived.content.contains("milk, bread"));

        // Second device deletes it for good (what the trash's "delete permanently" runs), syncs.
        NoteSyncHelper.getInstance().syncDelete(Collections.singletonList(String.valueOf(id)));
        NoteDataRequest.getInstance().deleteNotes(Collections.singletonList(id));
        Idle.until(() -> findNote(id) == null);
        syncNow();

        // First device: its next sync removes the note there too.
        first.use();
        assertNotNull(findNote(id));
        syncNow();
        Idle.until(() -> findNote(id) == null);
        assertNull("deletion did not follow", findNote(id));
    }
}
