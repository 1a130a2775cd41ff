/*
 * Sends messages to the Android log under one shared tag at three levels: log writes a warning,
 * logError an error and logInfo an info line.
 */
package notes.pro.android.notepad.helpers;

import android.util.Log;

/** Writes the list screens' unexpected states to the log. */
public final class ErrorLogger {
    private static final String TAG = "Notes";

    private ErrorLogger() {
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }
}
