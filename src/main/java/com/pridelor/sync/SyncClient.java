package com.pridelor.sync;

/**
 * Names the sync callbacks a screen registers with a data kind's sync helper.
 */
public class SyncClient {

    /**
     * Told when a sync of the data kind starts and when it ends (on the main thread).
     */
    public interface Callback extends app.sync.SyncHelper.SyncListener {
    }
}
