/*
 * Sets up Bugly crash reporting from the app's manifest meta-data and offers static wrappers
 * around CrashReport. All three init methods end in initCrashReport, which reads the
 * QLOG_ENABLE_DEBUG flag and passes it to QLog.setEnabled and to Bugly as its debug mode. It
 * builds a UserStrategy with the QNET_CHANNEL channel, the device model and crash callbacks, which
 * forward to an optional CrashCallbackConfig and from there to its CrashCallback. The app ID comes
 * from the caller or, when that is empty, from the BUGLY_APPID meta-data.
 */
package com.pridelor.libbase.qlog.crashreport;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pridelor.libbase.qlog.QLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class CrashReporter {

    public static final String EMPTY_STRING = "";

    public static void initWithConfig(Context context, CrashCallbackConfig callback) {
        // Passes an empty app ID so the manifest's BUGLY_APPID is used.
        initCrashReport(context, EMPTY_STRING, callback);
    }

    public static void init(Context context) {
        initWithAppId(context, EMPTY_STRING);
    }

    public static void initWithAppId(Context context, String appId) {
        initCrashReport(context, appId, null);
    }

    public static void initCrashReport(Context context, String appId, CrashCallbackConfig config) {
        // One flag drives both QLog's level methods and Bugly's debug mode, so this path cannot
        // set them apart.
        boolean isDebug = isDebugEnabledFromManifest(context);
        Log.d(EMPTY_STRING, "enableDebug:" + isDebug);
        QLog.setEnabled(isDebug);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // The channel may be null when the key is missing, or empty when the lookup fails.
        strategy.setAppChannel(getChannel(context));
        strategy.setDeviceModel(android.os.Build.MODEL);
        // The callback holds a reference to config, so a callback set on that object after init is
        // still used at crash time.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            // 如果bugly自带的CrashReport满足不了您的需求， 您可以让你app的Crash信息回调给您
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                if (null != config) {
                    return config.dispatchCrashStart(crashType, errorType, errorMessage, errorStack);
                }
                // With no config, fall back to CrashHandleCallback's own implementation.
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }

            // 如果bugly自带的CrashReport满足不了您的需求， 您可以让你app的Crash信息回调给您
            @Override
            public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                if (null != config) {
                    return config.dispatchCrashExtraData(crashType, errorType, errorMessage, errorStack);
                }
                return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
            }
        });
        // TextUtils.isEmpty treats null and empty alike, so both fall back to the manifest app ID.
        if (!TextUtils.isEmpty(appId)) {
            CrashReport.initCrashReport(context, appId, isDebug, strategy);
        } else {
            CrashReport.initCrashReport(context, getAppId(context), isDebug, strategy);
        }

    }

    public static void setAppChannel(Context context, String channel) {
        CrashReport.setAppChannel(context, channel);
    }

    public static void setDeviceModel(Context context, String model) {
        CrashReport.setDeviceModel(context, model);
    }

    public static void postException(Throwable t) {
        CrashReport.postCatchedException(t);
        QLog.logThrowableOnly(t);
    }

    public static void postExceptionOnThread(Throwable t, Thread thread) {
        CrashReport.postCatchedException(t, thread);
        QLog.logThrowableOnly(t);
    }

    public static void postExceptionOnThreadWithFlag(Throwable t, Thread thread, boolean flag) {
        CrashReport.postCatchedException(t, thread, flag);
        QLog.logThrowableOnly(t);
    }

    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }

    public static void setDeviceId(Context context, String deviceId) {
        CrashReport.setDeviceId(context, deviceId);
    }


    /**
     * Requires getApplicationContext to return an Application; otherwise the cast throws before
     * any lookup.
     */
    public static String getChannel(Context context) {
        Application app = (Application) context.getApplicationContext();
        String appChannel = getStringMetaData(app, "QNET_CHANNEL");
        return appChannel;
    }

    public static String getAppId(Context context) {
        Application app = (Application) context.getApplicationContext();
        String appId = getStringMetaData(app, "BUGLY_APPID");
        return appId;
    }

    /**
     * Defaults to true both when the key is absent and when the lookup fails. A null metaData
     * bundle throws, is caught here and also gives true.
     */
    public static boolean isDebugEnabledFromManifest(Context context) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return bundle.getBoolean("QLOG_ENABLE_DEBUG", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Unlike the debug check, this falls back to false on a missing key or any failure.
     */
    public static boolean getBooleanMetaData(Application app, String key) {
        try {
            Bundle bundle = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return bundle.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null for a missing key, as Bundle.getString does, but EMPTY_STRING when the lookup
     * throws.
     */
    public static String getStringMetaData(Application app, String key) {
        try {
            Bundle bundle = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return bundle.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return EMPTY_STRING;
    }


    /**
     * Holder passed to initWithConfig. Both dispatch methods return null when no callback is set.
     */
    public static class CrashCallbackConfig {
        public String channel;
        public CrashCallback callback;

        public synchronized Map<String, String> dispatchCrashStart(int crashType, String errorType, String errorMessage, String errorStack) {
            Map<String, String> resultMap = null;
            if (null != callback) {
                resultMap = callback.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }
            return resultMap;
        }

        public synchronized byte[] dispatchCrashExtraData(int crashType, String errorType, String errorMessage, String errorStack) {
            byte[] resultData = null;
            if (null != callback) {
                resultData = callback.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
            }
            return resultData;
        }


        /**
         * Returns this so calls can be chained.
         */
        public synchronized CrashCallbackConfig setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public String getChannel() {
            return channel;
        }

        public synchronized void setCallback(CrashCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Base class whose hooks do nothing and return null. Subclasses override the hooks they need.
     */
    public static class CrashCallback {

        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }


}
