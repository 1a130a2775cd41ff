/*
 * Stand-in for the OAID library's device-id entry (Android_CN_OAID, jitpack only, not served). It reads what the
 * platform gives an app without vendor services: ANDROID_ID from Settings.Secure, the serial where the platform
 * allows it, the OAID through OaidFetcher. IMEI and the vendor ids (VAID, AAID, UDID) have no source here and come
 * back null.
 */
package oaid;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class DeviceIdFetcher {
    private static volatile Application application;
    private static volatile String oaid;

    private DeviceIdFetcher() {
    }

    /** Keeps the application and asks for the OAID once; the listener gets the id, or "" and the cause. */
    public static void setup(Application app, boolean customFlag, OaidListener listener) {
        application = app;
        OaidFetcher.fetchOaid(app, new IdCallback() {
            @Override
            public void onSuccess(String id) {
                oaid = id;
                if (listener != null) {
                    listener.onResult(id, null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (listener != null) {
                    listener.onResult("", e);
                }
            }
        });
    }

    public static String fetchImei(Context context) {
        return null;
    }

    public static String fetchAndroidId() {
        Application app = application;
        return app == null ? null : Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The OAID the setup call received, null before that or when none came. */
    public static String fetchOaid() {
        return oaid;
    }

    public static String fetchAlternativeOaid() {
        return null;
    }

    public static String fetchLegacyOaid() {
        return null;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String fetchSerial(Context context) {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String fetchVaid(Context context) {
        return null;
    }

    public static String fetchAaid() {
        return null;
    }

    public static String fetchUdid() {
        return null;
    }

    public static void requestUdid(Context context, IdCallback callback) {
        if (callback != null) {
            callback.onFailure(new UnsupportedOperationException("no UDID provider on this device"));
        }
    }
}
