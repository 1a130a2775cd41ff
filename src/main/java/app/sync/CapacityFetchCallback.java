/*
 * Handles the user capacity response that SyncTaskManager.startSync requests, and decides which
 * path starts the sync. If a non-zero capacity is cached, the OSS token is initialized and the
 * sync runs at once on the cached numbers; the fresh usage lookup then only refreshes the cache.
 * With no cache, the sync waits for CapacityUseCallback to compute the numbers. A failed request
 * or an empty response ends the run through notifyFinish.
 */
package app.sync;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.sync.http.entity.UserCapacityBean;

import qcom.zhouyou.http.callback.SimpleCallBack;

import oss.OssSyncHelper;

import qcom.zhouyou.http.exception.ApiException;

public class CapacityFetchCallback extends SimpleCallBack<UserCapacityBean> {
    // Cleared when no capacity is cached, so the capacity calculation itself starts the sync
    public boolean isFirstFetch = true;
    public final SyncTaskManager taskManager;

    public CapacityFetchCallback(SyncTaskManager syncTaskManager) {
        this.taskManager = syncTaskManager;
    }

    @Override
    public void onError(ApiException apiException) {
        QLog.debugWithTag("SyncTaskManager", "updateCapacity onError : " + apiException.getMessage());
        CrashReporter.postException(apiException);
        SyncTaskManager.notifyFinish(this.taskManager);
    }

    @Override
    public void onSuccess(UserCapacityBean userCapacityBean) {
        QLog.debugWithTag("SyncTaskManager", "GET_USER_CAPACITY onSuccess");
        if (userCapacityBean != null) {
            UserCapacityBean cached = CapacityHelper.getInstance().loadCachedCapacity();
            // loadCachedCapacity fills missing keys with 0, so a capacity of 0 is how an empty
            // cache shows up.
            if (cached == null || cached.getCapacity() == 0) {
                QLog.debugWithTag("SyncTaskManager", "容量没有缓存 , 等待计算容量");
                this.isFirstFetch = false;
            } else {
                QLog.debugWithTag("SyncTaskManager", "容量有缓存 , 直接使用缓存进行同步");
                OssSyncHelper.getInstance().initOssToken(SyncTaskManager.getAppContext(), new CachedCapacitySyncCallback(this, cached));
            }
            OssSyncHelper.getInstance().fetchCapacity(new CapacityUseCallback(this, userCapacityBean));
            return;
        }
        QLog.debugWithTag("SyncTaskManager", "userCapacityBean = null");
        // Ends the run so that listeners which got onStart still get onFinish.
        SyncTaskManager.notifyFinish(this.taskManager);
    }
}
