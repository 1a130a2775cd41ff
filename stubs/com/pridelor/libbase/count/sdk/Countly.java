/*
 * Stand-in for the Countly analytics SDK as the maker shaded it (com.pridelor.libbase.count.sdk; the Countly SDK is
 * not among the served libraries). It keeps sessions, user data and recorded events in memory and sends nothing.
 */
package com.pridelor.libbase.count.sdk;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Countly {
    /** Server switch: report events at all. */
    public static boolean reportEnabled = true;
    /** Server switch: report page views. */
    public static boolean reportPageEnabled = true;

    private static final Countly INSTANCE = new Countly();

    private Application application;
    private CountlyConfig config;
    private boolean httpPostForced;
    private boolean loggingEnabled;
    private int activityCount;
    private final Map<String, String> userData = Collections.synchronizedMap(new HashMap<>());
    private final Events events = new Events();

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public synchronized Countly init(CountlyConfig config) {
        this.config = config;
        return this;
    }

    public synchronized boolean isInitialized() {
        return config != null;
    }

    public synchronized CountlyConfig getConfig() {
        return config;
    }

    public Countly setHttpPostForced(boolean forced) {
        httpPostForced = forced;
        return this;
    }

    public Countly setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
        return this;
    }

    /** A session runs while at least one activity is started. */
    public synchronized void onStart(Activity activity) {
        activityCount++;
    }

    public synchronized void onStop() {
        if (activityCount > 0) {
            activityCount--;
        }
    }

    public synchronized boolean isSessionRunning() {
        return activityCount > 0;
    }

    public void setUserData(String key, String value) {
        userData.put(key, value);
    }

    public void removeUserData(String key) {
        userData.remove(key);
    }

    public String getUserData(String key) {
        return userData.get(key);
    }

    public Events events() {
        return events;
    }

    /** Recorded events, in order, with their segmentation. */
    public static class Events {
        private final List<String> keys = new ArrayList<>();
        private final List<Map<String, Object>> segmentations = new ArrayList<>();

        public void recordEvent(String key) {
            recordEvent(key, null);
        }

        @SuppressWarnings("unchecked")
        public synchronized void recordEvent(String key, Map<String, ?> segmentation) {
            if (!INSTANCE.isInitialized() || !reportEnabled) {
                return;
            }
            keys.add(key);
            segmentations.add(segmentation == null ? null : new HashMap<>((Map<String, Object>) segmentation));
        }

        public synchronized List<String> getRecordedKeys() {
            return new ArrayList<>(keys);
        }

        public synchronized Map<String, Object> getSegmentation(int index) {
            return segmentations.get(index);
        }
    }
}
