package com.pridelor.sync.http.entity;

import androidx.room.Ignore;

/**
 * One entry of a cloud sync config: the item id, when it was last synced and last modified, the
 * version of its packed file and whether it was deleted in the cloud. Room entities (Note,
 * RemindTodo, Category) extend it: only syncLastSync and syncLastModification are table columns.
 */
public class SyncInfo {

    @Ignore
    public String syncId;
    public long syncLastSync;
    public long syncLastModification;
    @Ignore
    public int dataVersion;
    @Ignore
    public boolean deleted;

    public SyncInfo() {
        this.dataVersion = initDataVersion();
    }

    public SyncInfo(String syncId, long syncLastSync, long syncLastModification) {
        this.syncId = syncId;
        this.syncLastSync = syncLastSync;
        this.syncLastModification = syncLastModification;
        this.dataVersion = initDataVersion();
    }

    public SyncInfo(String syncId, long syncLastSync, long syncLastModification, int dataVersion) {
        this.syncId = syncId;
        this.syncLastSync = syncLastSync;
        this.syncLastModification = syncLastModification;
        this.dataVersion = dataVersion;
    }

    /**
     * The version a new item starts with; subclasses whose packed format changed return theirs.
     */
    public int initDataVersion() {
        return 0;
    }

    public String getSyncId() {
        return syncId;
    }

    public void setSyncId(String syncId) {
        this.syncId = syncId;
    }

    public long getSyncLastSync() {
        return syncLastSync;
    }

    public void setSyncLastSync(long syncLastSync) {
        this.syncLastSync = syncLastSync;
    }

    public long getSyncLastModification() {
        return syncLastModification;
    }

    public void setSyncLastModification(long syncLastModification) {
        this.syncLastModification = syncLastModification;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public String toString() {
        return "SyncInfo{" +
                "syncId='" + getSyncId() + '\'' +
                ", syncLastSync=" + getSyncLastSync() +
                ", syncLastModification=" + getSyncLastModification() +
                ", dataVersion=" + getDataVersion() +
                ", deleted=" + isDeleted() +
                '}';
    }
}
