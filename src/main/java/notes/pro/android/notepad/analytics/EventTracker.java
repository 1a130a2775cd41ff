/*
 * Turns analytics events into debug log lines under one tag. The ad-slot helpers all go through
 * the three-argument form, so logBannerLoaded("home") logs "home banner=loaded".
 */
package notes.pro.android.notepad.analytics;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the app's analytics (Firebase Analytics is not available here): events are written
 * to the log only.
 */
public final class EventTracker {

    private static final String TAG = "EventTracker";
    /**
     * The singleton is built eagerly, and the private constructor keeps it the only instance.
     */
    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void logEvent(String event) {
        Log.d(TAG, event);
    }

    public void logEvent(String event, String value) {
        Log.d(TAG, event + " " + value);
    }

    public void logEvent(String event, String key, String value) {
        Log.d(TAG, event + " " + key + "=" + value);
    }

    /**
     * The Bundle is written through its toString, so the line shows whatever text the platform
     * gives for it.
     */
    public void logEvent(String event, Bundle params) {
        Log.d(TAG, event + " " + params);
    }

    public void logShow(String slot) {
        logEvent(slot, "action", "show");
    }

    public void logClick(String slot) {
        logEvent(slot, "action", "click");
    }

    public void logBannerRequest(String slot) {
        logEvent(slot, "banner", "request");
    }

    public void logBannerLoaded(String slot) {
        logEvent(slot, "banner", "loaded");
    }

    public void logBannerShown(String slot) {
        logEvent(slot, "banner", "shown");
    }

    public void logBannerHidden(String slot) {
        logEvent(slot, "banner", "hidden");
    }

    public void logBannerFailed(String slot) {
        logEvent(slot, "banner", "failed");
    }
}
