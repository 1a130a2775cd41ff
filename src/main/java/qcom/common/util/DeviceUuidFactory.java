/*
 * Derives a UUID for the device once per process and stores it in a private preferences file, so
 * later runs read back the same value. The constructor does all the work. It uses double-checked
 * locking on the class, so the shared static field is set once even when several threads construct
 * at the same time. getUuid and getUuidString then return that shared value.
 */
package qcom.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/*
 *Android设备唯一码
 */
public class DeviceUuidFactory {
    public static final String prefKey = "device_id";
    public static final String prefsFileName = "device_id.xml";
    /**
     * Shared by all instances and null until the first constructor call finishes, so getUuidString
     * throws a NullPointerException before then.
     */
    public static UUID deviceUuid;

    public DeviceUuidFactory(Context context) {
        if (deviceUuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (deviceUuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
                    final String existingUuidId = prefs.getString(prefKey, null);
                    // A stored value always wins, so the UUID stays the same even if the Android
                    // ID or device ID later changes.
                    if (existingUuidId != null) {
                        deviceUuid = UUID.fromString(existingUuidId);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        Log.d(prefKey, "androidId=" + androidId);
                        try {
                            // A null ID and one fixed value count as unusable and fall through to
                            // the telephony device ID. nameUUIDFromBytes gives the same UUID for
                            // the same string every time.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8"));
                            } else {
                                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                String deviceId = tm.getDeviceId();
                                Log.d(prefKey, "deviceId=" + deviceId);
                                // With no device ID either, a random UUID is used, and it only
                                // lasts across runs because it is saved below.
                                deviceUuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("UTF-8")) : UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            // Every Java platform must support UTF-8, so this only keeps the
                            // checked exception out of the constructor's signature.
                            throw new RuntimeException(e);
                        }
                        // commit writes synchronously, so the value is on disk before the
                        // constructor returns.
                        prefs.edit().putString(prefKey, deviceUuid.toString()).commit();
                    }
                }
            }
        }
    }

    public UUID getUuid() {
        return deviceUuid;
    }

    public String getUuidString() {
        return deviceUuid.toString();
    }
}
