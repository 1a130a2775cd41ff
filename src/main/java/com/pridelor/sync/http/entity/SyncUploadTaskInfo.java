package com.pridelor.sync.http.entity;

/**
 * One item's upload task: the item's sync info, the local zip file to be uploaded and the task status
 * (0 waiting, 2 running, 3 done, 4 failed). The sync accessors read and write the wrapped item.
 */
public class SyncUploadTaskInfo extends SyncTaskInfo {

    public String uploadFileZip;
    public int uploadStatus;

    public SyncUploadTaskInfo(SyncInfo syncInfo) {
        super(syncInfo);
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
}
