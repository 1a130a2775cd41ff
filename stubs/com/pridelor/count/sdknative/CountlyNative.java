/*
 * Stand-in for the maker's Countly native crash module (com.pridelor.count.sdknative; Countly's sdk-native is not
 * served). Native crashes are not collected here.
 */
package com.pridelor.count.sdknative;

import android.content.Context;

public final class CountlyNative {
    private static boolean initialized;

    private CountlyNative() {
    }

    public static void initNative(Context context) {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
