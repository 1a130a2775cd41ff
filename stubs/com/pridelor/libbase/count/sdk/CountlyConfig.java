/*
 * Stand-in for the Countly analytics SDK as the maker shaded it (com.pridelor.libbase.count.sdk; the Countly SDK is
 * not among the served libraries): configuration. Settings are only kept; nothing is sent anywhere.
 */
package com.pridelor.libbase.count.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds each setting only as a field; the shown Countly stub reads just appKey, serverURL and
 * deviceID from it, so eventQueueSizeToSend causes no batching there.
 */
public class CountlyConfig {
    public final Context context;
    public final String appKey;
    public final String serverURL;
    public boolean loggingEnabled;
    public Map<String, String> metricOverride = new HashMap<>();
    public int eventQueueSizeToSend = 10;
    public boolean crashReporting;
    public boolean recordAllThreadsWithCrash;
    public boolean automaticViewTracking;
    public int sessionUpdateTimerDelay;
    public boolean recordAppStartTime;
    public boolean trackOrientationChanges;
    public boolean requiresConsent;
    public String[] enabledFeatureNames;
    public String deviceID;

    public CountlyConfig(Context context, String appKey, String serverURL) {
        this.context = context;
        this.appKey = appKey;
        this.serverURL = serverURL;
    }

    public CountlyConfig setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
        return this;
    }

    /** Replaces the device metrics sent with each session (e.g. "_store"). */
    public CountlyConfig setMetricOverride(Map<String, String> overrides) {
        metricOverride = overrides != null ? new HashMap<>(overrides) : new HashMap<>();
        return this;
    }

    public Map<String, String> getMetricOverride() {
        return metricOverride;
    }

    public CountlyConfig setEventQueueSizeToSend(int size) {
        eventQueueSizeToSend = size;
        return this;
    }

    public CountlyConfig enableCrashReporting() {
        crashReporting = true;
        return this;
    }

    public CountlyConfig setRecordAllThreadsWithCrash(boolean record) {
        recordAllThreadsWithCrash = record;
        return this;
    }

    public CountlyConfig enableAutomaticViewTracking() {
        automaticViewTracking = true;
        return this;
    }

    public CountlyConfig setUpdateSessionTimerDelay(int seconds) {
        sessionUpdateTimerDelay = seconds;
        return this;
    }

    public CountlyConfig setRecordAppStartTime(boolean record) {
        recordAppStartTime = record;
        return this;
    }

    public CountlyConfig setTrackOrientationChanges(boolean track) {
        trackOrientationChanges = track;
        return this;
    }

    public CountlyConfig setRequiresConsent(boolean requires) {
        requiresConsent = requires;
        return this;
    }

    public CountlyConfig setConsentEnabled(String[] featureNames) {
        enabledFeatureNames = featureNames;
        return this;
    }

    public CountlyConfig setDeviceId(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }
}
