/*
 * Stand-in for the Pangle (CSJ / GroMore) ad SDK com.bytedance.sdk.openadsdk, which no registry here serves.
 * Only the members the project calls. Start-up completes locally; there is no ad network behind it, so
 * every ad request ends in the load listener's onError with the SDK's "no ad" code and no ad is shown.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    public static final String SDK_VERSION = "stand-in";
    /** The SDK's "no ad fill" error code. */
    public static final int ERROR_NO_AD = 20001;
    /** The SDK's "not initialised" error code. */
    public static final int ERROR_NOT_INIT = 40000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static TTAdConfig config;
    private static boolean started;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean isSdkReady() {
        return started;
    }

    public static void start(Callback callback) {
        final TTAdConfig current = config;
        MAIN.post(() -> {
            if (current == null) {
                callback.fail(ERROR_NOT_INIT, "TTAdSdk.init has not run");
            } else {
                started = true;
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager() {
            @Override
            public TTAdNative createAdNative(Context context) {
                return (adSlot, listener) -> MAIN.post(() -> {
                    if (!started) {
                        listener.onError(ERROR_NOT_INIT, "TTAdSdk has not started");
                    } else {
                        listener.onError(ERROR_NO_AD, "no ad for code id " + adSlot.getCodeId());
                    }
                });
            }

            @Override
            public String getSDKVersion() {
                return SDK_VERSION;
            }
        };
    }
}
