package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.log2.AppContextHolder;

/**
 * When the home screen asks the user again (for the notification permission): once on the first
 * start, then again on returning home when the last ask lies at least two days back. The ask time
 * the home screen stores after such an ask decides when the next one is due.
 */
public class ReviewPrompt {

    public static final String PREFS_NAME = "review_prompt";
    public static final String KEY_ASKED_ON_START = "asked_on_start";
    public static final String KEY_ASK_TIME = "ask_time";
    /** Two days in milliseconds. */
    public static final long ASK_INTERVAL = 2L * 24 * 60 * 60 * 1000;

    private static final ReviewPrompt INSTANCE = new ReviewPrompt();

    public static ReviewPrompt getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean canAskOnStart() {
        return !prefs().getBoolean(KEY_ASKED_ON_START, false);
    }

    public void markAskedOnStart() {
        prefs().edit()
                .putBoolean(KEY_ASKED_ON_START, true)
                .putLong(KEY_ASK_TIME, System.currentTimeMillis())
                .apply();
    }

    /**
     * True only after the first-start ask, once ASK_INTERVAL has passed since the stored ask time.
     */
    public boolean canAskAfterEdit() {
        long askTime = prefs().getLong(KEY_ASK_TIME, 0L);
        return askTime > 0 && System.currentTimeMillis() - askTime >= ASK_INTERVAL;
    }

    public void setAskTime(long time) {
        prefs().edit().putLong(KEY_ASK_TIME, time).apply();
    }
}
