package com.pridelor.sync.http.entity;

/**
 * One item's upload task: the item's sync info, the local zip file to be uploaded and the task status
 * (0 waiting, 2 running, 3 done, 4 failed). The sync accessors read and write the wrapped item.
 */
public class SyncUploadTaskInfo extends SyncInfo {

    public SyncInfo syncInfo;
    public String uploadFileZip;
    public int uploadStatus;

    public SyncUploadTaskInfo(SyncInfo syncInfo) {
        this.syncInfo = syncInfo;
    }

    public SyncInfo getSyncInfo() {
        return syncInfo;
    }

    public String getUploadFileZip() {
        return uploadFileZip;
    }

    public void setUploadFileZip(String uploadFileZip) {
        this.uploadFileZip = uploadFileZip;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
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
