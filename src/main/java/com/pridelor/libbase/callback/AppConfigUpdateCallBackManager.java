/*
 * Tells registered listeners, at most once, that the app config has been updated. The first
 * notifyUpdate sets notified and passes notifyListeners to ThreadUtils.execute. That task copies
 * the list and sets dispatched under the instance lock, which addListener also holds. A listener
 * added before the copy is called from it, and one added after sees dispatched and is called on
 * its own, so each listener gets one onUpdate. Later notifyUpdate calls only log.
 */
package com.pridelor.libbase.callback;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppConfigUpdateCallBackManager {

    public static final String TAG = "AppConfigUpdateCallBackManager";

    public interface AppConfigUpdateListener {
        void onUpdate();
    }

    public static class SingletonHolder {
        public static final AppConfigUpdateCallBackManager instance = new AppConfigUpdateCallBackManager();

        public static AppConfigUpdateCallBackManager getInstance() {
            return instance;
        }
    }

    public final List<AppConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Only the first compareAndSet in notifyUpdate succeeds. It flips before the copy exists, so
     * addListener checks dispatched instead.
     */
    public final AtomicBoolean notified = new AtomicBoolean(false);
    // Set once the dispatch snapshot has been taken; guarded by this.
    private boolean dispatched = false;

    public static AppConfigUpdateCallBackManager getInstance() {
        return AppConfigUpdateCallBackManager.SingletonHolder.getInstance();
    }

    public synchronized void addListener(AppConfigUpdateListener listener) {
        QLog.debugWithTag(TAG, "addAppConfigUpdateListener hasNotified : " + notified.get());
        // Null and already present listeners are ignored, so a repeat add never queues a second
        // callback.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            // 如果已经通知过了，立即回调
            if (dispatched) {
                ThreadUtils.execute(listener::onUpdate);
            }
        }
    }

    /**
     * This method takes no lock, so removing a listener after the copy is taken does not cancel
     * its pending call.
     */
    public void removeListener(AppConfigUpdateListener listener) {
        listeners.remove(listener);
    }

    public void notifyUpdate() {
        QLog.debugWithTag(TAG, "notifyAppConfigUpdate hasNotified : " + notified.get());
        QLog.debugWithTag(TAG, "notifyAppConfigUpdate listeners : " + listeners.size());
        if (notified.compareAndSet(false, true)) {
            ThreadUtils.execute(this::notifyListeners);
        }
    }

    private void notifyListeners() {
        List<AppConfigUpdateListener> safeListeners;
        synchronized (this) {
            safeListeners = new ArrayList<>(listeners);
            dispatched = true;
        }
        for (AppConfigUpdateListener listener : safeListeners) {
            listener.onUpdate();
        }
    }
}
