package com.pridelor.libbase.antidebug;

import android.os.Debug;

/**
 * Holds the callback told about an attached debugger; check() reports one when found.
 */
public final class AntiDebug {
    private static IAntiDebugCallback callback;

    private AntiDebug() {
    }

    public static void setAntiDebugCallback(IAntiDebugCallback antiDebugCallback) {
        callback = antiDebugCallback;
        check();
    }

    /** Tells the callback and returns true when a debugger is connected. */
    public static boolean check() {
        IAntiDebugCallback c = callback;
        if (c != null && Debug.isDebuggerConnected()) {
            c.beInjectedDebug();
            return true;
        }
        return false;
    }
}
