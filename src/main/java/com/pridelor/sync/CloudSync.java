package com.pridelor.sync;

/**
 * Starts a cloud sync of everything registered with the sync manager.
 */
public class CloudSync {

    private static final CloudSync INSTANCE = new CloudSync();

    public static CloudSync getInstance() {
        return INSTANCE;
    }

    public void sync() {
        SyncManager.getInstance().startSync();
    }
}
