/*
 * Runs the sync on capacity numbers read from the cache once the OSS token request settles. A
 * failed token request is handled exactly like a successful one, so a cached capacity always
 * reaches applyCapacity.
 */
package app.sync;

import com.pridelor.sync.http.entity.OssTokenBean;
import com.pridelor.sync.http.entity.UserCapacityBean;

import oss.OssSyncHelper;

public class CachedCapacitySyncCallback implements OssSyncHelper.TokenCallback {
    public final UserCapacityBean capacity;
    public final CapacityFetchCallback fetchCallback;

    public CachedCapacitySyncCallback(CapacityFetchCallback capacityFetchCallback, UserCapacityBean userCapacityBean) {
        this.fetchCallback = capacityFetchCallback;
        this.capacity = userCapacityBean;
    }

    @Override
    public void onError(Exception exc) {
        SyncTaskManager.applyCapacity(this.fetchCallback.taskManager, this.capacity);
    }

    @Override
    public void onSuccess(OssTokenBean ossTokenBean) {
        SyncTaskManager.applyCapacity(this.fetchCallback.taskManager, this.capacity);
    }
}
