package com.safedk.android.utils;

/** Stand-in for the SafeDK SDK's logger: writes to the log only. */
public final class Logger {

    private Logger() {
    }

    public static void d(String message) {
        android.util.Log.d("SafeDK", message);
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
