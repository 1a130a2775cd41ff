package com.pridelor.sync;

import com.pridelor.sync.http.entity.UserCapacityBean;

import app.sync.CapacityHelper;

/**
 * The user's cloud storage as the screens show it: the last known capacity, a refresh from the
 * server and the object storage, and listeners told of each update (see {@link CapacityHelper}).
 */
public class SyncHelper {

    public interface CapacityListener extends CapacityHelper.CapacityListener {
    }

    private static final SyncHelper INSTANCE = new SyncHelper();

    public static SyncHelper getInstance() {
        return INSTANCE;
    }

    public void addListener(CapacityListener listener) {
        CapacityHelper.getInstance().addListener(listener);
    }

    public void removeListener(CapacityListener listener) {
        CapacityHelper.getInstance().removeListener(listener);
    }

    public void refresh() {
        CapacityHelper.getInstance().refreshCapacity();
    }

    public UserCapacityBean getCapacity() {
        return CapacityHelper.getInstance().loadCachedCapacity();
    }
}
