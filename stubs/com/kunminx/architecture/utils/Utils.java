package com.kunminx.architecture.utils;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * Stand-in for KunMinX architecture's Utils (not served): hands out the running Application.
 * The Application is taken from the framework's current-application hook the first time it is
 * asked for, unless init set it before.
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        if (app != null) {
            sApp = app;
        }
    }

    public static Application getApp() {
        if (sApp == null) {
            sApp = currentApplication();
        }
        return sApp;
    }

    @SuppressLint("PrivateApi")
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Application yet: call Utils.init first", e);
        }
    }
}
