package app.state;

import android.content.Context;
import android.content.SharedPreferences;

import app.log2.AppContextHolder;

/**
 * Per user: whether the first sync after logging in is still running. It is set at login and
 * cleared when a sync run finishes; pages show a loading overlay while it is set.
 */
public class FirstSyncFlag {

    public static final String PREFS_NAME = "first_sync";
    public static final String KEY_PREFIX = "first_sync_";

    private static final FirstSyncFlag INSTANCE = new FirstSyncFlag();

    public static FirstSyncFlag getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setFirstSync(String openId, boolean firstSync) {
        prefs().edit().putBoolean(KEY_PREFIX + openId, firstSync).apply();
    }

    public boolean isFirstSync(String openId) {
        return prefs().getBoolean(KEY_PREFIX + openId, false);
    }
}
