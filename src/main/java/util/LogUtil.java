/*
 * Writes debug and error messages under a single fixed tag.
 */
package util;

import android.util.Log;

/**
 * Debug and error log under one tag.
 */
public final class LogUtil {
    public static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into "null", so Log.d never receives null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
