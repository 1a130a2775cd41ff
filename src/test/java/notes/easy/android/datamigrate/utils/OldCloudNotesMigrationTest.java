package notes.easy.android.datamigrate.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galtetix.notelist.data.bean.Note;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.sync.SyncTaskManager;
import app.util2.FileUtils;
import app.util2.GzipUtils;
import app.util2.ZipUtils;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notes.easy.android.datamigrate.db.DbHelper;
import notes.easy.android.datamigrate.entity.MabuNote;
import oss.OssSyncHelper;

/**
 * Job "migrate data from the earlier version" (jobs_A 30), its cloud part: the earlier version kept a signed-in
 * user's notes in the cloud (data version 0: a note.json per note, zipped with the user id, listed in the
 * Note_sync_config.json). When the migration of that user's earlier database finishes, the sync it starts fetches
 * those notes from the local server replacement and they land in the Room database.
 */
@RunWith(RobolectricTestRunner.class)
public class OldCloudNotesMigrationTest {

    @Rule
    public final SmsSignIn signIn = new SmsSignIn();

    private int finishedSyncs;

    @Test
    public void theEarlierVersionsCloudNotesLandInTheRoomDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SyncTaskManager.getInstance().addListener(new SyncTaskManager.SyncTaskListener() {
            @Override
            public void onFinish() {
                finishedSyncs++;
            }

            @Override
            public void onStart() {
            }
        });
        String uid = signIn.signIn("13900139002");
        // Signing in starts a sync of its own: let it end first.
        assertTrue(Idle.until(() -> finishedSyncs > 0));

        // The earlier version's cloud notes, stored as it stored them (under note/<user id>/).
        long creation = 1600000000000L;
        File dir = new File(context.getCacheDir(), "earlier-version");
        File json = new File(dir, "note.json");
        assertTrue(FileUtils.writeStringToFile("{\"title\":\"Old trip\",\"content\":\"passport and tickets\",\"creation\":"
                + creation + ",\"lastModification\":" + creation + ",\"userId\":\"" + uid + "\",\"attachmentsList\":[]}",
                json.getAbsolutePath()));
        File zip = new File(dir, creation + ".zip");
        ZipUtils.zipFileWithPassword(json, zip.getAbsolutePath(), uid);
        File config = new File(dir, "Note_sync_config.json");
        assertTrue(FileUtils.writeStringToFile(GzipUtils.gzipCompress("{\"syncInfoList\":[{\"syncId\":\"" + creation
                + "\",\"syncLastSync\":" + creation + ",\"syncLastModification\":" + creation + ",\"dataVersion\":0}]}"),
                config.getAbsolutePath()));
        OssSyncHelper.getInstance().uploadFile(zip.getAbsolutePath(), zip.getName());
        OssSyncHelper.getInstance().uploadFile(config.getAbsolutePath(), config.getName());

        // The earlier version's database is on the device (its notes all in the cloud).
        DbHelper.getInstance(context).getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS categories ("
                + "category_id INTEGER PRIMARY KEY, name TEXT NOT NULL, description TEXT, color TEXT,"
                + " cate_lock INTEGER DEFAULT 0, last_modification INTEGER DEFAULT 0, last_sync INTEGER DEFAULT 0,"
                + " user_id TEXT DEFAULT '')");
        assertNull(SavedNotes.read(creation));

        MigrationHelper.getInstance().startMigration(context);

        assertTrue("migration did not finish", Idle.until(() -> MigrationHelper.getInstance().isMigrationFinish()));
        Note note = Idle.until(() -> SavedNotes.read(creation), n -> n != null);
        assertNotNull("the earlier version's cloud note did not arrive", note);
        assertTrue(note.title.contains("Old trip"));
        assertTrue(note.content.contains("passport and tickets"));
    }

    /** A locked note that the earlier version's cloud sync brings down is written back to its database locked. */
    @Test
    public void aLockedNoteFromTheEarlierVersionsCloudIsStoredLocked() {
        MabuNote note = new Gson().fromJson("{\"noteId\":\"n1\",\"type\":1,\"title\":\"Bank\",\"locked\":true}", MabuNote.class);

        assertEquals(Integer.valueOf(1), note.getAllContentValues().getAsInteger("_locked"));
    }
}
