/*
 * Process-wide coordinator that runs every registered SyncHelper once the user's capacity is
 * known. startSync checks login, initialization and network, fires onStart, and requests the
 * capacity with CapacityFetchCallback. That callback chain ends in handleCapacity, or in
 * notifyFinish on failure. handleCapacity hands the usable capacity to each task, calls sync() on
 * it, and then posts onFinish to the IO executor. init must run before startSync, since
 * getAppContext throws without a context.
 */
package app.sync;

import android.content.Context;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.sync.http.entity.UserCapacityBean;

import qcom.zhouyou.http.callback.CallBackProxy;

import app.util2.ExecutorHolder;
import app.util2.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import qcom.common.QApiResult;

import qcom.zhouyou.http.EasyHttp;

public class SyncTaskManager {
    public static final String TAG = "SyncTaskManager";
    /**
     * Static, so it is shared by all instances; it is set by init and read by getAppContext and
     * isInitialized.
     */
    public static Context appContext;
    /**
     * Copy-on-write, so listeners can add or remove themselves while a dispatch loop is iterating.
     */
    public final CopyOnWriteArrayList<SyncTaskListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * addTask keeps this free of duplicates by equals, but setTasks and getTasks hand over the
     * list itself and bypass that check.
     */
    public ArrayList<SyncHelper> tasks = new ArrayList<>();

    public interface SyncTaskListener {
        void onFinish();

        void onStart();
    }

    public static class SyncTaskManagerHolder {
        public static final SyncTaskManager INSTANCE = new SyncTaskManager();

        public static SyncTaskManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Static bridges that the callback classes use to reach this instance's handlers.
     */
    public static void applyCapacity(SyncTaskManager syncTaskManager, UserCapacityBean userCapacityBean) {
        syncTaskManager.handleCapacity(userCapacityBean);
    }

    public static void notifyFinish(SyncTaskManager syncTaskManager) {
        syncTaskManager.dispatchFinish();
    }

    public final void dispatchFinish() {
        Iterator<SyncTaskListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            // Each listener's exception is swallowed, so one failing listener does not stop the
            // rest.
            try {
                it.next().onFinish();
            } catch (Throwable ignored) {
            }
        }
    }

    public final void dispatchStart() {
        Iterator<SyncTaskListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            try {
                it.next().onStart();
            } catch (Throwable ignored) {
            }
        }
    }

    public static SyncTaskManager getInstance() {
        return SyncTaskManagerHolder.getInstance();
    }

    public final void handleCapacity(UserCapacityBean userCapacityBean) {
        long usableCapacity = userCapacityBean.getUsableCapacity();
        QLog.debugWithTag(TAG, "userCapacity : " + userCapacityBean.getUsableCapacity());
        // Exhaustion only fires the callback; the tasks below still run and receive the zero or
        // negative value.
        if (usableCapacity <= 0) {
            CapacityHelper.CapacityExhaustedCallback callback = CapacityHelper.getInstance().getCallback();
            if (callback != null) {
                callback.onCapacityExhausted();
            }
        }
        Iterator<SyncHelper> it = this.tasks.iterator();
        while (it.hasNext()) {
            SyncHelper next = it.next();
            next.setUsableCapacity(usableCapacity);
            next.sync();
        }
        // onFinish runs on the IO executor after every task's sync() call has returned.
        ExecutorHolder.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SyncTaskManager.notifyFinish(SyncTaskManager.this);
            }
        });
    }

    public static void init(Context context) {
        appContext = context;
    }

    public void addListener(SyncTaskListener syncTaskListener) {
        if (syncTaskListener != null) {
            this.listeners.add(syncTaskListener);
        }
    }

    public void addTask(SyncHelper syncHelper) {
        if (!this.tasks.contains(syncHelper)) {
            this.tasks.add(syncHelper);
        }
    }

    public static Context getAppContext() {
        Context context = appContext;
        if (context != null) {
            return context;
        }
        // Fails fast when init has not stored a context.
        throw new NullPointerException("请先调用SyncTaskManager.init()方法");
    }

    public ArrayList<SyncHelper> getTasks() {
        return this.tasks;
    }

    public String getUserId() {
        if (!UserInfoManager.getInstance().isLogin()) {
            // Returns an empty string, not null, for a logged-out user.
            return "";
        }
        return UserInfoManager.getInstance().getOpenId();
    }

    public boolean isInitialized() {
        return appContext != null;
    }

    public void removeListener(SyncTaskListener syncTaskListener) {
        this.listeners.remove(syncTaskListener);
    }

    public void setTasks(ArrayList<SyncHelper> arrayList) {
        this.tasks = arrayList;
    }

    public void startSync() {
        if (!UserInfoManager.getInstance().isLogin()) {
            return;
        }
        // When the manager is not initialized or the device is offline, neither onStart nor
        // onFinish is sent.
        if (!isInitialized()) {
            QLog.debugWithTag(TAG, "sdk 未初始化");
        } else if (!FileUtils.isNetworkConnected(getAppContext())) {
            CrashReporter.postException(new Exception("isNetworkAvailable : 网络异常"));
        } else {
            dispatchStart();
            EasyHttp.request("/api/v1/userCapacity").execute(new CallBackProxy<QApiResult<UserCapacityBean>, UserCapacityBean>(new CapacityFetchCallback(this)) {
            });
        }
    }
}
