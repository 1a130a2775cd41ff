/*
 * Tells listeners, at most once, that SDK initialisation has finished. No method here takes a
 * lock. The first notifyUpdate wins the compareAndSet on notified and passes notifyListeners to
 * ThreadUtils.execute. That task copies the list and calls each entry's onUpdate. addListener
 * calls a newly added listener on its own once notified is already true. Later notifyUpdate calls
 * only log.
 */
package com.pridelor.libbase.callback;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkInitCallBackManager {

    public static final String TAG = "SdkInitCallBackManager";

    public interface SdkInitListener {
        void onUpdate();
    }

    public static class SingletonHolder {
        public static final SdkInitCallBackManager instance = new SdkInitCallBackManager();

        public static SdkInitCallBackManager getInstance() {
            return instance;
        }
    }

    public final List<SdkInitListener> listeners = new CopyOnWriteArrayList<>();
    public final AtomicBoolean notified = new AtomicBoolean(false);

    public static SdkInitCallBackManager getInstance() {
        return SdkInitCallBackManager.SingletonHolder.getInstance();
    }

    public void addListener(SdkInitListener listener) {
        QLog.debugWithTag(TAG, "addSdkInitListener hasNotified : " + notified.get());
        // A null listener or one already in the list is skipped, so it is never stored twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            // 如果已经通知过了，立即回调
            if (notified.get()) {
                ThreadUtils.execute(listener::onUpdate);
            }
        }
    }

    public void removeListener(SdkInitListener listener) {
        listeners.remove(listener);
    }

    public void notifyUpdate() {
        QLog.debugWithTag(TAG, "notifySdkInitComplete hasNotified : " + notified.get());
        QLog.debugWithTag(TAG, "notifySdkInitComplete listeners : " + listeners.size());
        // Only one caller can move the flag from false to true, so the list is walked at most
        // once, however often notifyUpdate runs.
        if (notified.compareAndSet(false, true)) {
            ThreadUtils.execute(this::notifyListeners);
        }
    }

    private void notifyListeners() {
        // The copy is taken when the queued task runs, not when notifyUpdate was called.
        List<SdkInitListener> safeListeners = new ArrayList<>(listeners);
        for (SdkInitListener listener : safeListeners) {
            listener.onUpdate();
        }
    }
}
