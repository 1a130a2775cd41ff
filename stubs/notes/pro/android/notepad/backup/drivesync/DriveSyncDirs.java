package notes.pro.android.notepad.backup.drivesync;

import android.app.Activity;
import android.net.Uri;

/**
 * Google Drive sync of the notes backup.
 * Stand-in: Google Drive (a remote storage host) can't be reached here, so a sync ends at once
 * with a network error; nothing is uploaded or downloaded.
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
