/*
 * Fits the notes table into the sync library's SyncHelper contract. getAllDataList reports each
 * note as a SyncInfo keyed by its creation time, and getUpLoadTaskInfoList turns the chosen notes
 * into password-locked zips of note.json. The download, clash and delete callbacks write what
 * comes back into the database through DbHelper. Files are staged in per-task folders under the
 * app's files folder, and zips are locked and unlocked with the user id read from SyncTaskManager.
 */
package notes.pro.android.notepad;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.SyncClient;
import com.pridelor.sync.http.entity.SyncDownLoadTaskInfo;
import com.pridelor.sync.http.entity.SyncInfo;
import com.pridelor.sync.http.entity.SyncUploadTaskInfo;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import app.sync.SyncHelper;
import app.sync.SyncTaskManager;
import app.util2.FileUtils;
import app.util2.ZipUtils;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

/**
 * Cloud sync of the notes database's notes for the signed-in user (run by the sync manager's
 * task list): each note is packed as note.json (Note.toJSON) in a zip locked with the user id, its
 * sync id being its creation time. Deletions recorded in the sync queue (sync_deleting) reach the
 * cloud; notes deleted in the cloud leave this device.
 */
public class NoteSyncHelper extends SyncHelper<SyncInfo> {

    /**
     * Serves both as the data tag reported to the sync library and as the folder name under which
     * temporary files are staged.
     */
    private static final String TAG = "qnet_note";

    private static final NoteSyncHelper INSTANCE = new NoteSyncHelper();

    private SyncClient.Callback callback;

    public static NoteSyncHelper getInstance() {
        return INSTANCE;
    }

    /** The screen told when a sync starts and ends; replaces the one set before. */
    public void setCallback(SyncClient.Callback callback) {
        // Removing the old listener first keeps only one screen's callback registered at a time.
        removeSyncListener(this.callback);
        this.callback = callback;
        addOnSyncListener(callback);
    }

    @Override
    public String getSyncDataTag() {
        return TAG;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return DbHelper.getInstance().getDatabase(true);
    }

    @Override
    public List<SyncInfo> getAllDataList() {
        List<SyncInfo> list = new ArrayList<>();
        for (Object o : DbHelper.getInstance().getNotes("", false)) {
            Note note = (Note) o;
            Long modification = note.getLastModification();
            // The sync id is the creation time as a string, which getUpLoadTaskInfoList parses
            // back and onDelete matches against that column; a null last modification is reported
            // as 0.
            list.add(new SyncInfo(String.valueOf(note.getCreation()), note.getSyncLastSync(),
                    modification == null ? 0 : modification));
        }
        return list;
    }

    private static File tempDir(String name) {
        // For example tempDir("upload/123") resolves to note/qnet_note/upload/123 under the app's
        // internal files folder, created if missing.
        File dir = new File(SyncTaskManager.getAppContext().getFilesDir(), "note" + File.separator + TAG + File.separator + name);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public List<SyncUploadTaskInfo> getUpLoadTaskInfoList(List<? extends SyncInfo> syncInfoList) {
        List<SyncUploadTaskInfo> tasks = new ArrayList<>();
        String userId = SyncTaskManager.getInstance().getUserId();
        try {
            for (SyncInfo info : syncInfoList) {
                // Notes removed from the database since the list was built are skipped rather than
                // failing the batch.
                Note note = DbHelper.getInstance().getNote(Long.parseLong(info.getSyncId()));
                if (note == null) {
                    continue;
                }
                File dir = tempDir("upload" + File.separator + info.getSyncId());
                File json = new File(dir, "note.json");
                // A failed write aborts the whole batch through the catch below, which logs, posts
                // the error and returns null instead of a partial list.
                if (!FileUtils.writeStringToFile(note.toJSON(), json.getAbsolutePath())) {
                    throw new IllegalStateException("note.json not written : " + info.getSyncId());
                }
                // The zip name carries the sync id and the last modification, e.g.
                // sync_123_456.zip; an older file with that name is deleted first, so zipping
                // starts from nothing.
                File zip = new File(dir, "sync_" + info.getSyncId() + "_" + info.getSyncLastModification() + ".zip");
                if (zip.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    zip.delete();
                }
                ZipUtils.zipFileWithPassword(json, zip.getAbsolutePath(), userId);
                SyncUploadTaskInfo task = new SyncUploadTaskInfo(info);
                task.setUploadFileZip(zip.getAbsolutePath());
                tasks.add(task);
            }
        } catch (Exception e) {
            QLog.debugWithTag(TAG, "getUpLoadTaskInfoList : " + e.getMessage());
            postError(e);
            return null;
        }
        return tasks;
    }

    @Override
    public void onUploadSuccess(List<SyncInfo> successUploadList) {
        for (SyncInfo info : successUploadList) {
            DbHelper.getInstance().updateLastSync(info);
        }
    }

    private List<Note> unzip(List<SyncDownLoadTaskInfo> downloadList) {
        List<Note> notes = new ArrayList<>();
        String userId = SyncTaskManager.getInstance().getUserId();
        for (SyncDownLoadTaskInfo task : downloadList) {
            try {
                File zip = new File(task.getDownloadFileZip());
                // Each zip gets its own extraction folder, named after the zip file plus _temp, so
                // different downloads don't overwrite one another's note.json.
                File dest = tempDir("unzip" + File.separator + zip.getName() + "_temp");
                ZipUtils.extractAllWithPassword(zip.getAbsolutePath(), dest.getAbsolutePath(), userId);
                String json;
                try (FileInputStream in = new FileInputStream(new File(dest, "note.json"))) {
                    json = FileUtils.readStream(in);
                }
                Note note = new Note();
                note.buildFromJson(json);
                // The note takes the last-sync value the download task carries, not the one held
                // in the JSON.
                note.setSyncLastSync(task.getSyncInfo().getSyncLastSync());
                notes.add(note);
            } catch (Exception e) {
                QLog.debugWithTag(TAG, "unzip : " + e.getMessage());
                postError(e);
            }
        }
        return notes;
    }

    @Override
    public void onDownLoadSuccess(List<SyncDownLoadTaskInfo> downloadInfoList) {
        for (Note note : unzip(downloadInfoList)) {
            DbHelper.getInstance().updateNote(note, false);
        }
    }

    /** Both kept: the local copy goes under a new id with " (1)" after its title, unsynced. */
    @Override
    public void onClash(List<SyncDownLoadTaskInfo> clashList) {
        // New ids for the displaced local copies start at the current time and rise by one per
        // clash, so two clashes in one call never share an id.
        long id = System.currentTimeMillis();
        for (Note cloud : unzip(clashList)) {
            Note local = DbHelper.getInstance().getNote(cloud.getCreation());
            // The cloud version is written under the original creation id; the local copy read
            // just before is then saved as a separate note.
            DbHelper.getInstance().updateNote(cloud, false);
            if (local != null) {
                // An empty or null title stays as it is; "Shopping" becomes "Shopping (1)".
                local.setTitle(TextUtils.isEmpty(local.getTitle()) ? local.getTitle() : local.getTitle() + " (1)");
                local.setCreation(id++);
                // Last sync 0 leaves the copy without the cloud note's sync point.
                local.setSyncLastSync(0);
                DbHelper.getInstance().updateNote(local, false);
            }
        }
    }

    @Override
    public void onDelete(List<SyncInfo> localDeleteList) {
        SQLiteDatabase db = getWritableDatabase();
        for (SyncInfo info : localDeleteList) {
            // Removes the note row whose creation time equals the sync id, then every attachment
            // pointing at that id, matching through the bound string argument.
            db.delete(DbHelper.TABLE_NOTES, DbHelper.KEY_CREATION + " = ?", new String[]{info.getSyncId()});
            db.delete(DbHelper.TABLE_ATTACHMENTS, DbHelper.KEY_ATTACHMENT_NOTE_ID + " = ?", new String[]{info.getSyncId()});
        }
    }
}
