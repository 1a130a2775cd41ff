/*
 * Produces one UUID per install, holds it in a static field and persists it in a private
 * preferences file. The constructor fills the field once per process with double-checked locking.
 * A stored id wins; otherwise the UUID is derived by name from ANDROID_ID, then from the telephony
 * device id, and as a last resort is random. The result is written back for later runs.
 * getUuidString returns the string and, on a new thread, compares it with the value held by
 * ConfigStore, saving it and posting a crash report when the two differ.
 */
package com.pridelor.libbase.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.bean.UUIDBean;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 通过deviceid作为唯一标识符
 */
public class DeviceUuidFactory {
    public static final String PREFS_FILE_NAME = "device_id.xml";
    public static final String PREFS_KEY_DEVICE_ID = "device_id";
    /**
     * Shared by all instances; null until the first constructor finishes.
     */
    public static UUID uuid;
    /**
     * Reflects the derivation only in the process that derived the id; a process that loads the
     * stored id keeps this default.
     */
    public static String uuidSource = "android_id";
    public static final String SOURCE_ANDROID_ID = "android_id";
    public static final String DEVICE_ID_SOURCE = "device_id";
    public static final String SOURCE_RANDOM_ID = "random_id";

    public DeviceUuidFactory(Context context) {
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                // The second check inside the lock stops two threads from both deriving and
                // writing an id.
                if (uuid == null) {
                    // 本地存储
                    final SharedPreferences prefs = context.getSharedPreferences(
                            PREFS_FILE_NAME,
                            Context.MODE_PRIVATE
                    );
                    final String id = prefs.getString(PREFS_KEY_DEVICE_ID, null);
                    if (id != null) {
                        // A stored string that is not a valid UUID makes fromString throw
                        // IllegalArgumentException out of the constructor.
                        uuid = UUID.fromString(id);
                    } else {
                        final String androidId = Settings.Secure.getString(
                                context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        Log.d(PREFS_KEY_DEVICE_ID, "androidId=" + androidId);
                        try {
                            // A null ANDROID_ID or the one excluded literal falls through to the
                            // device-id route.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                // nameUUIDFromBytes is deterministic, so the same ANDROID_ID
                                // always yields the same UUID.
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8"));
                                uuidSource = SOURCE_ANDROID_ID;
                            } else {
                                @SuppressLint("MissingPermission")
                                String deviceId = null;
                                try {
                                    // A SecurityException leaves deviceId null, and getDeviceId
                                    // may itself return null; either way the random UUID is used.
                                    deviceId = ((TelephonyManager) context.getSystemService(
                                            Context.TELEPHONY_SERVICE)).getDeviceId();
                                } catch (SecurityException e) {
                                    // Refused from Android 10 (and without READ_PHONE_STATE before):
                                    // the random id below is used.
                                }
                                Log.d(PREFS_KEY_DEVICE_ID, "deviceId=" + deviceId);
                                CrashReporter.postException(
                                        new Exception("设备获取deviceId:" + deviceId + "，androidId:" + androidId));
                                //建造一个默认的 uuid
                                UUID uuidTemp = UUID.randomUUID();
                                // A non-empty deviceId gives a stable name-based UUID, and only an
                                // empty one keeps the random value.
                                uuid = !TextUtils.isEmpty(deviceId) ?
                                        UUID.nameUUIDFromBytes(deviceId.getBytes("UTF-8")) : uuidTemp;
                                if (TextUtils.isEmpty(deviceId)) {
                                    uuidSource = SOURCE_RANDOM_ID;
                                    CrashReporter.postException(
                                            new Exception("设备获取UUID.randomUUID:" + uuidTemp.toString()));
                                } else {
                                    uuidSource = DEVICE_ID_SOURCE;
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            CrashReporter.postException(new Exception("UnsupportedEncodingException" + e.getMessage()));
                            throw new RuntimeException(e);
                        }
                        // commit writes synchronously, so later constructions, even in a new
                        // process, take the stored-id branch.
                        prefs.edit().putString(PREFS_KEY_DEVICE_ID, uuid.toString()).commit();
                    }
                }
            }
        }
    }

    /**
     * With no saved bean it only saves; with a bean whose uuid differs it saves the new pair and
     * posts an exception carrying both; an equal uuid changes nothing.
     */
    public static void reportUuidChange(String uuidStr) {
        UUIDBean uuidBean = ConfigStore.getInstance().getUuidBean();
        if (uuidBean != null) {
            if (!uuidBean.uuid.equals(uuidStr)) {
                UUIDBean newUUID = new UUIDBean();
                newUUID.tag = uuidSource;
                newUUID.uuid = uuidStr;
                ConfigStore.getInstance().saveUuid(uuidSource, uuidStr);
                //这个地方报警
                CrashReporter.postException(
                        new Exception("同一个设备uuid不一样，上一个uuid:" + uuidBean.toString() +
                                      "现在这个个uuid" + newUUID.toString()));
            }
        } else {
            ConfigStore.getInstance().saveUuid(uuidSource, uuidStr);
        }
    }

    public String getUuidString() {
        String uuidStr = uuid.toString();
        // Every call starts a new reporting thread.
        reportUuidAsync(uuidStr);
        return uuidStr;
    }

    public final void reportUuidAsync(String uuidStr) {
        new Thread(() -> reportUuidChange(uuidStr)).start();
    }

    public UUID getUuid() {
        return uuid;
    }
}
