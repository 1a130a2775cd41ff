package com.safedk.android.u523bu69d2u5531u9567u8a74;

/**
 * Stand-in for the SafeDK SDK's call logger (an outside SDK that instruments startActivity
 * calls). It only writes the call to the log.
 */
public final class u808cu7ded_2 {

    private u808cu7ded_2() {
    }

    public static void 肌緭(String message) {
        android.util.Log.d("SafeDK", message);
    }
}
