/*
 * Stand-in for the Countly analytics SDK as the maker shaded it (com.pridelor.libbase.count.sdk; the Countly SDK is
 * not among the served libraries). It keeps sessions, user data and recorded events in memory, and sends each recorded
 * event to the configured server as the SDK does: a form POST to <server>/i with app_key, device_id and events (a
 * JSON array of {key, count, segmentation, timestamp}).
 */
package com.pridelor.libbase.count.sdk;

import android.app.Activity;
import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps sessions as a count of started activities, user data in a map and recorded events in two
 * parallel lists, and posts each recorded event at once as its own request on a single background
 * thread; the Countly SDK instead queues events, sends them in batches and also reports sessions
 * to the server.
 */
public class Countly {
    /** Server switch: report events at all. */
    public static boolean reportEnabled = true;
    /** Server switch: report page views. */
    public static boolean reportPageEnabled = true;

    private static final Countly INSTANCE = new Countly();
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "countly-send");
        t.setDaemon(true);
        return t;
    });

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

    /**
     * The flag is only stored here; every request this stub makes is a POST, whatever the flag
     * holds.
     */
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
            CountlyConfig config = INSTANCE.getConfig();
            SENDER.execute(() -> send(config, key, segmentation));
        }

        private static void send(CountlyConfig config, String key, Map<String, ?> segmentation) {
            // A failed send is swallowed and never retried, unlike the SDK, which keeps unsent
            // requests in a stored queue.
            try {
                JSONObject event = new JSONObject().put("key", key).put("count", 1)
                        .put("timestamp", System.currentTimeMillis());
                if (segmentation != null) {
                    event.put("segmentation", new JSONObject(segmentation));
                }
                String form = "app_key=" + URLEncoder.encode(String.valueOf(config.appKey), "UTF-8")
                        + "&device_id=" + URLEncoder.encode(String.valueOf(config.deviceID), "UTF-8")
                        + "&events=" + URLEncoder.encode(new JSONArray().put(event).toString(), "UTF-8");
                String server = config.serverURL.endsWith("/")
                        ? config.serverURL.substring(0, config.serverURL.length() - 1) : config.serverURL;
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/i").openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception unsent) {
                // No server reached: the event stays recorded here only.
            }
        }

        public synchronized List<String> getRecordedKeys() {
            return new ArrayList<>(keys);
        }

        public synchronized Map<String, Object> getSegmentation(int index) {
            return segmentations.get(index);
        }
    }
}
