package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.log2.AppContextHolder;

/**
 * The stored count and time of the full-screen ads shown after saving a note; the home screen reads
 * them to keep within its daily limit.
 */
public class AdDailyLimit {

    public static final String PREFS_NAME = "ad_daily_limit";
    public static final String KEY_LAST_SHOW_TIME = "last_show_time";
    public static final String KEY_SHOW_COUNT = "show_count";

    private static final AdDailyLimit INSTANCE = new AdDailyLimit();

    public static AdDailyLimit getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 0 when no ad was closed yet. */
    public long getLastShowTime() {
        return prefs().getLong(KEY_LAST_SHOW_TIME, 0L);
    }

    public void setLastShowTime(long time) {
        prefs().edit().putLong(KEY_LAST_SHOW_TIME, time).apply();
    }

    public int getShowCount() {
        return prefs().getInt(KEY_SHOW_COUNT, 0);
    }

    public void setShowCount(int count) {
        prefs().edit().putInt(KEY_SHOW_COUNT, count).apply();
    }
}
