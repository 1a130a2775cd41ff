/*
 * Keeps a registry of activities and derives whether the app is in the foreground from a count of
 * started activities. Each activity is held through a weak reference together with its last
 * reported state. updateActivityState is the single writer: it adds a record the first time it
 * sees an activity and drops it on DESTROYED. On STARTED and STOPPED it moves the count and
 * notifies listeners when the count steps between 0 and 1. get, peek and size skip records whose
 * activity was already garbage-collected.
 */
package qcom.common.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import qcom.common.activitymonitor.ActivityState;

/**
 * Tracks the live activities in creation order, with their last lifecycle state, and whether the app is in the
 * foreground (at least one activity started). Fed by the application's lifecycle callbacks.
 */
public class ActivityProvider {

    public interface ForegroundListener {
        void onForegroundChanged(boolean isForeground);
    }

    public static class ActivityClass {
        public final WeakReference<Activity> activityReference;
        public ActivityState state;

        public ActivityClass(Activity activity, ActivityState state) {
            this.activityReference = new WeakReference<>(activity);
            this.state = state;
        }
    }

    private static final ActivityProvider INSTANCE = new ActivityProvider();

    /**
     * Copy-on-write lists let readers and listener loops iterate while another call adds or
     * removes entries, without a ConcurrentModificationException.
     */
    private final List<ActivityClass> activities = new CopyOnWriteArrayList<>();
    private final List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Guarded by this object's monitor; only updateActivityState and isAppForeground touch it.
     */
    private int startedCount;

    public static ActivityProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Records the state; CREATED adds the activity, DESTROYED removes it, STARTED/STOPPED move the started count
     * and report a foreground change when it crosses zero.
     */
    public void updateActivityState(Activity activity, ActivityState state) {
        ActivityClass record = find(activity);
        if (state == ActivityState.DESTROYED) {
            if (record != null) {
                activities.remove(record);
            }
            return;
        }
        // Any state other than DESTROYED creates a record for an activity not seen before, so a
        // missed CREATED report still registers it.
        if (record == null) {
            record = new ActivityClass(activity, state);
            activities.add(record);
        }
        record.state = state;
        boolean changed = false;
        boolean foreground = false;
        synchronized (this) {
            if (state == ActivityState.STARTED) {
                startedCount++;
                // Only the step from 0 to 1 counts as a change. With one activity already started,
                // starting a second moves the count to 2 and notifies no one.
                changed = startedCount == 1;
                foreground = true;
            } else if (state == ActivityState.STOPPED && startedCount > 0) {
                startedCount--;
                changed = startedCount == 0;
                foreground = false;
            }
        }
        // Listeners are called after the lock is released.
        if (changed) {
            for (ForegroundListener l : listeners) {
                l.onForegroundChanged(foreground);
            }
        }
    }

    private ActivityClass find(Activity activity) {
        for (ActivityClass c : activities) {
            if (c.activityReference.get() == activity) {
                return c;
            }
        }
        return null;
    }

    public synchronized boolean isAppForeground() {
        return startedCount > 0;
    }

    public void addForegroundListener(ForegroundListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeForegroundListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    /** The live activities, oldest first. */
    public List<ActivityClass> get() {
        List<ActivityClass> live = new ArrayList<>();
        for (ActivityClass c : activities) {
            if (c.activityReference.get() != null) {
                live.add(c);
            }
        }
        return live;
    }

    /** The most recently created live activity, or null. */
    public Activity peek() {
        List<ActivityClass> live = get();
        return live.isEmpty() ? null : live.get(live.size() - 1).activityReference.get();
    }

    public Activity getTopActivity() {
        return peek();
    }

    public int size() {
        return get().size();
    }
}
