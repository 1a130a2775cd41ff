package com.pridelor.sync.http.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud sync config of one data kind: every item that was synced, stored (gzipped JSON) next
 * to the items' packed files.
 */
public class SyncConfig {

    public List<SyncInfo> syncInfoList = new ArrayList<>();

    public List<SyncInfo> getSyncInfoList() {
        return syncInfoList;
    }

    public void setSyncInfoList(List<SyncInfo> syncInfoList) {
        this.syncInfoList = syncInfoList;
    }
}
