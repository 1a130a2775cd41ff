package com.pridelor.libbase.appbase.utils;

import android.app.Application;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.utils.PackageUtils;

/**
 * Compares the running app's version code with the version threshold the app sets in
 * R.integer.about_threshold_version_code (0 when it sets none).
 */
public final class ThresholdUtils {

    private ThresholdUtils() {
    }

    public static int getCurrentValue(Application application) {
        return PackageUtils.getOwnVersionCode(application);
    }

    public static int getThreshold(Application application) {
        return application.getResources().getInteger(R.integer.about_threshold_version_code);
    }
}
