package com.pridelor.libbase.utilcode.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device values the vendor stores (Honor, Huawei) want with a channel report.
 */
public final class MarketChannelUtils {
    private MarketChannelUtils() {
    }

    /** The device's Android id (what Honor's store matches installs on). */
    public static String getHonorDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The system build number shown in the device settings. */
    public static String getHuaweiBuildNumber() {
        return Build.DISPLAY;
    }
}
