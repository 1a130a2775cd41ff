/*
 * Tracks, in private shared preferences, whether the trial-finished screen was shown. canShow is
 * true until markShown stores the flag.
 */
package trial;

import android.content.Context;
import android.content.SharedPreferences;

import app.log2.AppContextHolder;

/**
 * Whether the trial-finished screen may still be shown: it is shown once.
 */
public class TrialCheck {

    public static final String PREFS_NAME = "trial_check";
    public static final String KEY_SHOWN = "trial_finish_shown";

    /**
     * The preferences are fetched on each call, so the app context must be set before either
     * method runs.
     */
    private SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean canShow() {
        // A missing key counts as not shown, so a fresh install may show the screen.
        return !prefs().getBoolean(KEY_SHOWN, false);
    }

    public void markShown() {
        prefs().edit().putBoolean(KEY_SHOWN, true).apply();
    }
}
