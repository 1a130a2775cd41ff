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
}
