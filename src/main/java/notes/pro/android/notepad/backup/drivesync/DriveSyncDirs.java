package notes.pro.android.notepad.backup.drivesync;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import notes.pro.android.notepad.db.DbHelper;

/**
 * Google Drive sync of the notes backup, and the local zip backup and restore (mode 0).
 * Stand-in for the Drive part: Google Drive (a remote storage host) can't be reached here, so a
 * Drive sync, backup or restore ends at once with a network error; nothing is uploaded or
 * downloaded. The local backup (mode 0) is real: it zips the notes database into the backup
 * folder, and a local restore puts the database of a chosen zip back.
 */
public class DriveSyncDirs {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NETWORK_ERROR = 1;
    public static final int RESULT_IO_ERROR = 2;
    public static final int RESULT_PART_FAILED = 3;

    /** A sync is running. */
    public static volatile boolean isSyncing;
    /** A sync was started and its result not yet shown. */
    public static volatile boolean isSyncLocked;
    /** A sync should run at the next chance. */
    public static volatile boolean pendingSync;

    private static final DriveSyncDirs INSTANCE = new DriveSyncDirs();

    public static DriveSyncDirs getInstance() {
        return INSTANCE;
    }

    /** Syncs the notes with Drive (direction 0 restore from the uri, 1 both ways). */
    public void startSync(int direction, Uri uri, Activity activity, DriveSyncCallback callback) {
        isSyncing = true;
        if (callback != null) {
            callback.onSyncStateChanged(true, direction);
        }
        SyncResult result = new SyncResult(RESULT_NETWORK_ERROR, 0, 0);
        isSyncing = false;
        pendingSync = false;
        if (callback != null) {
            callback.onSyncStateChanged(false, direction);
            callback.onSyncError(direction);
            callback.onSyncComplete(result);
        }
    }

    /** Name of the database file inside a local backup zip. */
    static final String DB_ENTRY = "notes.db";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Time of the last Drive backup; the stand-in Drive can't be asked, so it is unknown (null). */
    public static Long fetchLastBackupTime() {
        return null;
    }

    /** The folder local backups are written to. */
    public static File getLocalBackupDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "backup");
    }

    /** Backs the notes up: mode 0 to a local zip, mode 1 to Drive. */
    public void startBackup(int mode, Activity activity, DriveSyncCallback callback) {
        if (mode != 0) {
            if (callback != null) {
                callback.onComplete(false, notes.pro.android.notepad.R.string.y7);
            }
            return;
        }
        final Context context = activity.getApplicationContext();
        new Thread(() -> {
            boolean success;
            try {
                writeLocalBackup(context);
                success = true;
            } catch (IOException e) {
                success = false;
            }
            final boolean result = success;
            MAIN.post(() -> {
                if (callback != null) {
                    callback.onUploadProgress(100);
                    callback.onComplete(result, result ? 0 : notes.pro.android.notepad.R.string.y6);
                }
            });
        }).start();
    }

    /** Restores the notes: mode 0 from the local zip at uri, mode 1 from Drive. */
    public void startRestore(int mode, Uri uri, Activity activity, DriveSyncCallback callback) {
        if (mode != 0 || uri == null) {
            if (callback != null) {
                callback.onResult(new SyncResult(RESULT_NETWORK_ERROR, 0, 0));
            }
            return;
        }
        final Context context = activity.getApplicationContext();
        new Thread(() -> {
            int code;
            try {
                code = readLocalBackup(context, uri) ? RESULT_SUCCESS : RESULT_IO_ERROR;
            } catch (IOException e) {
                code = RESULT_IO_ERROR;
            }
            final SyncResult result = new SyncResult(code, 1, code == RESULT_SUCCESS ? 0 : 1);
            MAIN.post(() -> {
                if (callback != null) {
                    callback.onDownloadProgress(100);
                    callback.onResult(result);
                }
            });
        }).start();
    }

    /** Zips the notes database into a new file of the backup folder and returns it. */
    static File writeLocalBackup(Context context) throws IOException {
        DbHelper.getInstance().close();
        File db = context.getDatabasePath(DB_ENTRY);
        File dir = getLocalBackupDir(context);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no backup folder " + dir);
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File zip = new File(dir, "notes_backup_" + stamp + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
             InputStream in = new FileInputStream(db)) {
            out.putNextEntry(new ZipEntry(DB_ENTRY));
            copy(in, out);
            out.closeEntry();
        }
        return zip;
    }

    /** Puts the database of the zip at uri in place of the current one; false when it holds none. */
    static boolean readLocalBackup(Context context, Uri uri) throws IOException {
        File db = context.getDatabasePath(DB_ENTRY);
        File tmp = new File(db.getParentFile(), DB_ENTRY + ".restore");
        boolean found = false;
        InputStream raw = context.getContentResolver().openInputStream(uri);
        if (raw == null) {
            return false;
        }
        try (ZipInputStream in = new ZipInputStream(raw)) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (DB_ENTRY.equals(entry.getName())) {
                    try (OutputStream out = new FileOutputStream(tmp)) {
                        copy(in, out);
                    }
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            return false;
        }
        synchronized (DbHelper.class) {
            DbHelper.getInstance().close();
            new File(db.getPath() + "-journal").delete();
            new File(db.getPath() + "-wal").delete();
            new File(db.getPath() + "-shm").delete();
            if (!tmp.renameTo(db)) {
                tmp.delete();
                return false;
            }
            DbHelper.getInstance(true);
        }
        return true;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /** Outcome of a run: its code and, for a partial failure, how many items failed of how many. */
    public static class SyncResult {
        private final int code;
        private final int totalCount;
        private final int failedCount;

        public SyncResult(int code, int totalCount, int failedCount) {
            this.code = code;
            this.totalCount = totalCount;
            this.failedCount = failedCount;
        }

        public boolean isSuccess() {
            return code == RESULT_SUCCESS;
        }

        public boolean isNetworkError() {
            return code == RESULT_NETWORK_ERROR;
        }

        public boolean isIoError() {
            return code == RESULT_IO_ERROR;
        }

        public boolean isPartFailed() {
            return code == RESULT_PART_FAILED;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getFailedCount() {
            return failedCount;
        }
    }
}
