package notes.pro.android.notepad.backup.drivesync;

/** Progress and outcome of a Google Drive sync, backup or restore. */
public interface DriveSyncCallback {

    default void onSyncStateChanged(boolean isSyncing, int direction) {
    }

    default void onSyncProgress(int percentage) {
    }

    default void onSyncError(int direction) {
    }

    /** The run finished with this result. */
    default void onSyncComplete(DriveSyncDirs.SyncResult syncResult) {
        onResult(syncResult);
    }

    default void onResult(DriveSyncDirs.SyncResult syncResult) {
    }

    /** Percentage of a restore's download. */
    default void onDownloadProgress(int progress) {
    }

    /** Percentage of a backup's upload or write. */
    default void onUploadProgress(int progress) {
    }

    /** A backup ended: success, or the string resource of its error (0 for none). */
    default void onComplete(boolean success, int errorRes) {
    }
}
