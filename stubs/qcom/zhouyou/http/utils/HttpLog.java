/*
 * Stand-in for the maker's repackaged RxEasyHttp (qcom.zhouyou.http, not served by any registry): request log.
 */
package qcom.zhouyou.http.utils;

import android.util.Log;

public final class HttpLog {
    public static String customTagPrefix = "RxEasyHttp";
    public static boolean allowD = false;
    public static boolean allowI = false;
    public static boolean allowE = false;

    private HttpLog() {
    }

    public static void i(String msg) {
        if (allowI) {
            Log.i(customTagPrefix, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (allowD) {
            Log.d(customTagPrefix, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (allowE) {
            Log.e(customTagPrefix, String.valueOf(msg));
        }
    }
}
