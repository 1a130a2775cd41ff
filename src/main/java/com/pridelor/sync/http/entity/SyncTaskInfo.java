/*
 * Wraps a SyncInfo so that a task can be passed wherever a SyncInfo is expected, while every id,
 * time, version and deleted read or write lands on the wrapped item. The upload and download task
 * classes build on it.
 */
package com.pridelor.sync.http.entity;

/**
 * A sync task on one item: the item's sync info, which every sync field reads and writes through.
 */
public class SyncTaskInfo extends SyncInfo {
    /**
     * The accessors below do not use the fields inherited from SyncInfo, so reading task.syncId
     * directly gives this object's own field, not the item's. A null syncInfo makes every
     * overridden accessor throw NullPointerException.
     */
    public SyncInfo syncInfo;

    public SyncTaskInfo(SyncInfo syncInfo) {
        this.syncInfo = syncInfo;
    }

    public SyncInfo getSyncInfo() {
        return syncInfo;
    }

    @Override
    public String getSyncId() {
        return syncInfo.getSyncId();
    }

    @Override
    public void setSyncId(String syncId) {
        syncInfo.setSyncId(syncId);
    }

    @Override
    public long getSyncLastSync() {
        return syncInfo.getSyncLastSync();
    }

    @Override
    public void setSyncLastSync(long syncLastSync) {
        syncInfo.setSyncLastSync(syncLastSync);
    }

    @Override
    public long getSyncLastModification() {
        return syncInfo.getSyncLastModification();
    }

    @Override
    public void setSyncLastModification(long syncLastModification) {
        syncInfo.setSyncLastModification(syncLastModification);
    }

    @Override
    public int getDataVersion() {
        return syncInfo.getDataVersion();
    }

    @Override
    public void setDataVersion(int dataVersion) {
        syncInfo.setDataVersion(dataVersion);
    }

    @Override
    public boolean isDeleted() {
        return syncInfo.isDeleted();
    }

    @Override
    public void setDeleted(boolean deleted) {
        syncInfo.setDeleted(deleted);
    }
}
