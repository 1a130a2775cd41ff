package com.pridelor.sync.http.entity;

/**
 * One item's download task: the item's sync info, the local zip file downloaded and the task status
 * (0 waiting, 2 running, 3 done, 4 failed). The sync accessors read and write the wrapped item.
 */
public class SyncDownLoadTaskInfo extends SyncTaskInfo {

    public String downloadFileZip;
    public int downloadStatus;

    public SyncDownLoadTaskInfo(SyncInfo syncInfo) {
        super(syncInfo);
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
}
