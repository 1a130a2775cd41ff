package com.pridelor.libbase.utils;

import android.Manifest;
import android.app.Activity;

import com.pridelor.libbase.cache.PrivacyDeviceInfoCache;
import com.tencent.mmkv.MMKV;

/**
 * Follows the answer to a phone-state permission request: the answer is kept, and a grant refreshes the device
 * information that needs it.
 */
public final class PhoneStatePermission {
    public static final String KEY_GRANTED = "phone_state_permission_granted";

    private PhoneStatePermission() {
    }

    public static void onPermissionResult(String[] permissions, boolean allGranted, Activity activity) {
        if (permissions == null) {
            return;
        }
        for (String p : permissions) {
            if (Manifest.permission.READ_PHONE_STATE.equals(p)) {
                MMKV.defaultMMKV().encode(KEY_GRANTED, allGranted);
                if (allGranted) {
                    PrivacyDeviceInfoCache.getInstance().collectDeviceInfo();
                }
                return;
            }
        }
    }

    public static boolean isGranted() {
        return MMKV.defaultMMKV().decodeBool(KEY_GRANTED, false);
    }
}
