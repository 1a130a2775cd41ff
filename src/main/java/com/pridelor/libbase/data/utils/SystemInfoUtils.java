/*
 * Reads the display size and platform system properties, and returns a fallback value instead of
 * throwing when a lookup fails.
 */
package com.pridelor.libbase.data.utils;

import android.content.Context;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class SystemInfoUtils {

    /**
     * Returns an empty string when the context or the window service is null, and otherwise
     * returns the width and height in pixels joined as in 1080x2340.
     */
    public static String getScreenResolution(Context pContext) {
        if (pContext == null) {
            return "";
        }
        String resolution;
        WindowManager wm = (WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            resolution = wm.getDefaultDisplay().getWidth() + "x" + wm.getDefaultDisplay().getHeight();
        } else {
            resolution = "";
        }
        return resolution;
    }


    public static String getMagicVersion() {
        String magicur = getSystemProperty("ro.build.version.magic", "");
        if (magicur.contains("_")) {
            String[] parts = magicur.split("_", -1);
            if (parts.length > 1) {
                magicur = parts[1];
            }
        }
        String[] vparts = magicur.split("\\.", -1);
        if (vparts.length <= 1) {
            magicur = magicur + ".0.0";
        } else if (vparts.length == 2) {
            magicur = magicur + ".0";
        } else {
            magicur = vparts[0] + "." + vparts[1] + "." + vparts[2];
        }
        return magicur;
    }

    /**
     * Calls the platform's hidden SystemProperties.get through reflection, and returns
     * pDefaultValue on any Throwable or on a null result.
     */
    public static String getSystemProperty(String pKey, String pDefaultValue) {
        String value = pDefaultValue;
        try {

            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getMethod("get", String.class, String.class);
            Object invokeResult = method.invoke(null, pKey, pDefaultValue);
            if (invokeResult != null) {
                value = (String) invokeResult;
            }

        } catch (Throwable th) {
        }
        return value;
    }


    /**
     * True on HarmonyOS, whose BuildEx reports the OS brand "harmony"; false elsewhere or when the class is absent.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return brand != null && "harmony".equalsIgnoreCase(brand.toString());
        } catch (Throwable e) {
            return false;
        }
    }
}
