package notes.pro.android.notepad.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's remote configuration (Firebase Remote Config is not available here):
 * values set through setValue, otherwise the remote-config defaults, 0 for numbers and "" for
 * strings.
 */
public final class RemoteConfig {

    private static final Map<String, String> values = new HashMap<>();

    private RemoteConfig() {
    }

    public static synchronized void setValue(String key, String value) {
        values.put(key, value);
    }

    public static synchronized long getLong(String key) {
        String value = values.get(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static synchronized String getConfig(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
