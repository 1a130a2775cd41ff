package com.pridelor.sync;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import app.sync.SyncTaskManager;

/**
 * Entry of the cloud sync for the earlier program: the signed-in user, starting a sync (run by
 * {@link SyncTaskManager} over its registered tasks) and the app's foreground state, which
 * {@link SyncIndicator}s follow.
 */
public class SyncManager {

    public interface SyncIndicator {
        void onForegroundChanged(boolean isForeground);
    }

    private static final SyncManager INSTANCE = new SyncManager();

    private final CopyOnWriteArrayList<SyncIndicator> indicators = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private int startedActivities;
    private boolean registered;

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the sync to the application: gives the task manager its context and follows the
     * activities to know the current one and the foreground state.
     */
    public synchronized void init(Application application) {
        SyncTaskManager.init(application);
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0) {
                    notifyForeground(true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedActivities > 0 && --startedActivities == 0) {
                    notifyForeground(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
            }
        });
    }

    private void notifyForeground(boolean isForeground) {
        for (SyncIndicator indicator : indicators) {
            indicator.onForegroundChanged(isForeground);
        }
    }

    public void addListener(SyncIndicator indicator) {
        if (indicator != null && !indicators.contains(indicator)) {
            indicators.add(indicator);
        }
    }

    public void unregister(SyncIndicator indicator) {
        if (indicator != null) {
            indicators.remove(indicator);
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * The signed-in user's id, or "" when signed out.
     */
    public String getUserId() {
        return SyncTaskManager.getInstance().getUserId();
    }

    public void startSync() {
        SyncTaskManager.getInstance().startSync();
    }
}
