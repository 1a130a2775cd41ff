/*
 * Forwards ad errors and plain events to DataSdk, using the shared QAdSdk.sContext for both.
 */
package com.pridelor.libbase.adlibrary.event;

import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;

public class AdEventLogger {

    /**
     * Packs the error code and message into one parameter map and sends it under the given event
     * flag.
     */
    public static void reportError(String flag, int code, String msg) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("", code);
        values.put("msg", msg);
        DataSdk.reportEventWithParams(QAdSdk.sContext, flag, values);
    }

    public static void reportEvent(String value) {
        DataSdk.reportEvent(QAdSdk.sContext, value);
    }
}
