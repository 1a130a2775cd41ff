package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * PackageManager look-ups for this app and others; each answers null/0/"" when the package or value is missing.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static String getOwnPackageName(Context context) {
        return context.getPackageName();
    }

    /** The label of the given package, or null when it is not installed. */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName(Context context) {
        return getAppName(context, context.getPackageName());
    }

    /** A string (or other value as text) from the application's meta-data, or null. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null || !meta.containsKey(key)) {
                return null;
            }
            Object value = meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static PackageInfo ownInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static int getOwnVersionCode(Context context) {
        PackageInfo info = ownInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getOwnVersionName(Context context) {
        PackageInfo info = ownInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName(Context context) {
        return getOwnVersionName(context);
    }

    /** The package that installed this app, or null (e.g. installed with adb). */
    @SuppressWarnings("deprecation")
    public static String getInstallerPackageName(Context context) {
        try {
            return context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** True when no store is recorded as the installer. */
    public static boolean isSideloaded(Context context) {
        return TextUtils.isEmpty(getInstallerPackageName(context));
    }
}
