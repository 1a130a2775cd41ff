package com.pridelor.libbase.statistics;

import android.app.Application;

import com.pridelor.libbase.data.DataSdk;

/**
 * One-off statistics of the app.
 */
public final class StatisticsReporter {
    public static final String EVENT_INSTALL = "ct_install";

    private StatisticsReporter() {
    }

    /** Reports the first start after installation. */
    public static void reportInstall(Application application) {
        DataSdk.reportEvent(application, EVENT_INSTALL);
    }
}
