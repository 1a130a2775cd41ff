package com.pridelor.sync.http.entity;

/**
 * One item's download task: the item's sync info, the local zip file downloaded and the task status
 * (0 waiting, 2 running, 3 done, 4 failed). The sync accessors read and write the wrapped item.
 */
public class SyncDownLoadTaskInfo extends SyncInfo {

    public SyncInfo syncInfo;
    public String downloadFileZip;
    public int downloadStatus;

    public SyncDownLoadTaskInfo(SyncInfo syncInfo) {
        this.syncInfo = syncInfo;
    }

    public SyncInfo getSyncInfo() {
        return syncInfo;
    }

    public String getDownloadFileZip() {
        return downloadFileZip;
    }

    public void setDownloadFileZip(String downloadFileZip) {
        this.downloadFileZip = downloadFileZip;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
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
