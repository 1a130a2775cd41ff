/*
 * Tells registered listeners, at most once, that the privacy state has been updated. notifyUpdate
 * and addListener share the instance lock. The first notifyUpdate sets notified and copies the
 * list in one locked step, then passes notifyListeners over that copy to ThreadUtils.execute. A
 * listener added before that step is in the copy, and one added after sees notified already true
 * and is called on its own, so each listener gets one onUpdate. Repeat notifyUpdate calls only
 * log.
 */
package com.pridelor.libbase.callback;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class PrivacyUpdateCallBackManager {

    public static final String TAG = "PrivacyUpdateCallBackManager";

    public interface PrivacyUpdateListener {
        void onUpdate();
    }

    public static class SingletonHolder {
        public static final PrivacyUpdateCallBackManager instance = new PrivacyUpdateCallBackManager();

        public static PrivacyUpdateCallBackManager getInstance() {
            return instance;
        }
    }

    public final List<PrivacyUpdateListener> listeners = new CopyOnWriteArrayList<>();
    public final AtomicBoolean notified = new AtomicBoolean(false);

    public static PrivacyUpdateCallBackManager getInstance() {
        return PrivacyUpdateCallBackManager.SingletonHolder.getInstance();
    }

    public synchronized void addListener(PrivacyUpdateListener listener) {
        QLog.debugWithTag(TAG, "addPrivacyUpdateListener hasNotified : " + notified.get());
        // Null and already present listeners are ignored, so registering twice never yields two
        // callbacks.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            // 如果已经通知过了，立即回调
            if (notified.get()) {
                ThreadUtils.execute(listener::onUpdate);
            }
        }
    }

    public void removeListener(PrivacyUpdateListener listener) {
        listeners.remove(listener);
    }

    public synchronized void notifyUpdate() {
        QLog.debugWithTag(TAG, "notifyPrivacyUpdated hasNotified : " + notified.get());
        QLog.debugWithTag(TAG, "notifyPrivacyUpdated listeners : " + listeners.size());
        if (notified.compareAndSet(false, true)) {
            // Copying while the lock is held fixes the set of recipients before any later
            // addListener can run.
            List<PrivacyUpdateListener> safeListeners = new ArrayList<>(listeners);
            ThreadUtils.execute(() -> notifyListeners(safeListeners));
        }
    }

    private void notifyListeners(List<PrivacyUpdateListener> safeListeners) {
        // The copy is taken when the flag is set. Removals during the loop do not stop listeners
        // already in the copy.
        for (PrivacyUpdateListener listener : safeListeners) {
            listener.onUpdate();
        }
    }
}
