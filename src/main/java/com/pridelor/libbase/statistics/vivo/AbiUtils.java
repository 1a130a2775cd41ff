/*
 * Describes the device's supported ABIs as one string led by a bitness tag. is64BitAbi sets "64"
 * when any entry that passes isInvalidAbi contains "64". getAbiInfo then lists every entry after
 * the tag, without filtering.
 */
package com.pridelor.libbase.statistics.vivo;

import android.os.Build;
import android.text.TextUtils;

public class AbiUtils {
    public static final String BIT_32 = "32";
    public static final char ABI_SEPARATOR = ',';

    public static boolean is64BitAbi() {
        boolean is64Bit = false;
        for (String abi : Build.SUPPORTED_ABIS) {
            if (!isInvalidAbi(abi) && abi.contains("64")) {
                is64Bit = true;
            }
        }
        return is64Bit;
    }

    public static String getAbiInfo() {
        String[] abis = Build.SUPPORTED_ABIS;
        StringBuilder builder = new StringBuilder();
        // Example: arm64-v8a and armeabi-v7a give "64_arm64-v8a,armeabi-v7a". With no ABIs, the
        // final cut removes the underscore and leaves "32".
        builder.append(is64BitAbi() ? "64" : BIT_32);
        builder.append("_");
        for (String abi : abis) {
            builder.append(abi);
            builder.append(ABI_SEPARATOR);
        }
        // Drop the trailing separator
        return builder.toString().substring(0, builder.length() - 1);
    }

    public static boolean isInvalidAbi(String abi) {
        if (TextUtils.isEmpty(abi) || "null".equals(abi)) {
            return true;
        }
        return false;
    }
}
