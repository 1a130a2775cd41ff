package com.pridelor.libbase.statistics.vivo;

import android.os.Build;
import android.text.TextUtils;

public class AbiUtils {
    public static final String BIT_32 = "32";
    public static final char ABI_SEPARATOR = ',';

    /**
     * True if any ABI that is neither empty nor "null" contains "64".
     */
    public static boolean is64BitAbi() {
        boolean z = false;
        for (String str : Build.SUPPORTED_ABIS) {
            if (!isInvalidAbi(str) && str.contains("64")) {
                z = true;
            }
        }
        return z;
    }

    /**
     * For example, {"arm64-v8a","armeabi-v7a"} gives "64_arm64-v8a,armeabi-v7a". An empty ABI list
     * gives "32".
     */
    public static String getAbiInfo() {
        String[] strArr = Build.SUPPORTED_ABIS;
        StringBuilder builder = new StringBuilder();
        builder.append(is64BitAbi() ? "64" : BIT_32);
        builder.append("_");
        for (String str : strArr) {
            builder.append(str);
            builder.append(ABI_SEPARATOR);
        }
        // Drop the trailing separator
        return builder.toString().substring(0, builder.length() - 1);
    }

    public static boolean isInvalidAbi(String str) {
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            return true;
        }
        return false;
    }
}
