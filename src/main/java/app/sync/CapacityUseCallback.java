/*
 * Receives the used capacity from OssSyncHelper, derives the usable amount and caches all three
 * numbers. It starts the sync itself only when CapacityFetchCallback found no cache and cleared
 * isFirstFetch.
 */
package app.sync;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.sync.http.entity.UserCapacityBean;

import oss.OssSyncHelper;

public class CapacityUseCallback implements OssSyncHelper.CapacityCallback {
    public final CapacityFetchCallback fetchCallback;
    public final UserCapacityBean userCapacity;

    public CapacityUseCallback(CapacityFetchCallback capacityFetchCallback, UserCapacityBean userCapacityBean) {
        this.fetchCallback = capacityFetchCallback;
        this.userCapacity = userCapacityBean;
    }

    @Override
    public void onCapacity(long usedCapacity) {
        long capacity = this.userCapacity.getCapacity();
        // Example: total 500 and used 120 give usable 380 for the bean that is cached and applied.
        long usableCapacity = capacity - usedCapacity;
        QLog.debugWithTag("SyncTaskManager", "getUseCapacity onSuccess usableCapacity : " + usableCapacity);
        UserCapacityBean userCapacityBean = new UserCapacityBean(capacity, usedCapacity, usableCapacity);
        CapacityHelper.getInstance().cacheCapacity(userCapacityBean);
        // When a cache existed, the sync already ran on the cached numbers, so this result only
        // refreshes the cache for the next run.
        if (!this.fetchCallback.isFirstFetch) {
            QLog.debugWithTag("SyncTaskManager", "第一次获取容量 , 执行task");
            SyncTaskManager.applyCapacity(this.fetchCallback.taskManager, userCapacityBean);
        }
    }

    @Override
    public void onError(Exception exc) {
        QLog.debugWithTag("SyncTaskManager", "getUseCapacity onError : " + exc.getMessage());
        CrashReporter.postException(exc);
        if (!this.fetchCallback.isFirstFetch) {
            QLog.debugWithTag("SyncTaskManager", "第一次获取容量失败 , 执行task");
            // With no cache, a failed lookup still runs the tasks. It uses 1, 1, 1, so usable
            // capacity 1 is above zero and the exhausted callback is not fired.
            SyncTaskManager.applyCapacity(this.fetchCallback.taskManager, new UserCapacityBean(1L, 1L, 1L));
        }
    }
}
