/*
 * Samples device and environment state for later reads. collectDeviceInfo refreshes proxy, network
 * type, connectivity, battery, plug, charging, ringer and ADB state into fields the getters
 * return, and on first run saves MAC and IMEI to MMKV. Until it runs, getters return false, 0 or
 * an empty string. reportInstallInfo sends the installer package as a DataSdk event once per MMKV
 * store. Most fields are static, while batteryLevel lives on the singleton.
 */
package com.pridelor.libbase.cache;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.InputDevice;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class PrivacyDeviceInfoCache {
    /**
     * Starts absent, so isFirstInit reads true until collectDeviceInfo writes false.
     */
    private static String KEY_FIRST_INIT = "frist_init";
    private static String KEY_MAC = "info_mac";
    private static String KEY_IMEI = "info_imei";
    private static String KEY_NETWORK_TYPE = "info_network_type";

    static String KEY_ROM_VERSION = "rom_version";
    private int batteryLevel;
    private static String networkInfo;
    /**
     * EXTRA_PLUGGED value, or -1 when no battery broadcast is available.
     */
    private static int plugState;
    private static boolean isCharging;
    private static boolean isSilent;
    private static boolean adbEnabled;
    private static boolean networkAvailable;
    private static boolean usingProxy;
    private static final String LOG_TAG = "PrivacyDeviceInfoCache";

    private static final class SingletonHolder {
        private static final PrivacyDeviceInfoCache INSTANCE = new PrivacyDeviceInfoCache();

        public static PrivacyDeviceInfoCache getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public void logInputDevices() {
        int[] deviceIds = InputDevice.getDeviceIds();
        // A device can vanish between getDeviceIds and getDevice, which then returns null and is
        // skipped.
        for (int deviceId : deviceIds) {
            InputDevice device = InputDevice.getDevice(deviceId);
            if (device != null) {
                String message = "Device ID: " + device.getId() +
                        ", Name: " + device.getName() +
                        ", Descriptor: " + device.getDescriptor() +
                        ", VendorId: " + device.getVendorId() +  // 设备供应商ID
                        ", ProductId: " + device.getProductId(); // 产品ID
                QLog.debugWithTag("InputDeviceInfo", message);
            }
        }
    }

    public void reportInstallInfo() {
        MMKV mmkv = MMKV.defaultMMKV();
        // The flag is written only after the event call returns, so a throw there leaves it unset
        // and the next call reports again.
        boolean isReported = mmkv.getBoolean("install_info_reported", false);
        if (isReported) {
            return;
        }
        String installer = getInstallerPackage(BaseApplication.getAppContext());
        // Empty becomes UNKNOWN and null becomes the text null, so the event always carries a
        // string; lookup failures already arrive as UNKNOWN.
        if ("".equals(installer)) {
            installer = "UNKNOWN";
        } else if (installer == null) {
            installer = "null";
        }
        QLog.debugWithTag(LOG_TAG, "install : " + installer);
        Map<String, Object> params = new HashMap<>();
        params.put("i", installer);
        DataSdk.reportEventWithParams(BaseApplication.getAppContext(), "pa_insti", params);
        mmkv.putBoolean("install_info_reported", true);
    }

    private void saveImei(String imei) {
        if (!TextUtils.isEmpty(imei)) {
            MMKV.defaultMMKV().encode(KEY_IMEI, imei);
        }
    }

    private void saveMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            MMKV.defaultMMKV().encode(KEY_MAC, mac);
        }
    }

    private boolean hasProxy() {
        // A proxy counts only with a host and a nonzero port: host with port 8080 gives true, host
        // with no port gives false. A non-numeric port throws NumberFormatException.
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        int portNum = !TextUtils.isEmpty(port) ? Integer.parseInt(port) : 0;
        return !TextUtils.isEmpty(host) && portNum != 0;
    }


    public String getInstallerPackage(Context context) {
        try {
            final PackageManager packageManager = context.getPackageManager();
            final String packageName = context.getPackageName();

            // API 30 and above use InstallSourceInfo; older releases use getInstallerPackageName.
            // Either can return null when no installer is recorded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo installSourceInfo = packageManager.getInstallSourceInfo(context.getPackageName());
                return installSourceInfo.getInstallingPackageName();
            }
            // 针对Android 11以下版本的实现
            return packageManager.getInstallerPackageName(packageName);
        } catch (Exception e) {
            // Any lookup failure, such as an unknown package name, yields UNKNOWN instead of
            // throwing.
            return "UNKNOWN";
        }
    }

    public void collectDeviceInfo() {
        // Any Throwable silently ends the remaining updates, so fields after the failing step keep
        // their previous values.
        try {
            usingProxy = hasProxy();
            if (isFirstInit()) {
                // The flag is cleared before MAC and IMEI are read, so a failure in those reads is
                // not retried later.
                MMKV.defaultMMKV().encode(KEY_FIRST_INIT, false);
                saveMac(DeviceUtils.getMacAddress());
                saveImei(PhoneUtils.getIMEI());
                onFirstLaunch();
            }
            updateNetworkInfo();
            updateBatteryLevel();
            updateSilentMode();
            updateCharging();
            updateAdbEnabled();
            updatePlugState();
            updateNetworkAvailable();
        } catch (Throwable ignore) {
        }
    }

    private void updateBatteryLevel() {
        // A null receiver returns the sticky ACTION_BATTERY_CHANGED intent without registering
        // anything; a null result throws here and collectDeviceInfo catches it.
        Intent batteryStatus = BaseApplication.getAppContext().getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer percent, truncated: level 45 of scale 50 gives 90, and a missing scale counts as
        // 100.
        batteryLevel = level * 100 / scale;
    }

    private void updatePlugState() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = BaseApplication.getAppContext().registerReceiver(null, ifilter);

        // Unlike the other battery reads, a missing broadcast is handled here and stored as -1.
        if (batteryStatus != null) {
            plugState = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        } else {
            plugState = -1;
        }
    }

    private void updateCharging() {
        Intent batteryStatus = BaseApplication.getAppContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int plugState = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // The local plugState shadows the field. 0 means unplugged; any other value, including -1
        // for an absent extra, counts as charging.
        isCharging = plugState != 0;
    }

    private void updateSilentMode() {
        AudioManager audioManager = (AudioManager) BaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        // Vibrate mode counts as silent, as does fully silent mode.
        isSilent = ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE;
    }

    private void updateAdbEnabled() {
        try {
            // Any positive ADB_ENABLED value means enabled; a read failure is logged and stored as
            // false.
            adbEnabled = Settings.Secure.getInt(BaseApplication.getAppContext().getContentResolver(), Settings.Secure.ADB_ENABLED, 0) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            adbEnabled = false;
        }
    }

    private void onFirstLaunch() {
    }

    /**
     * Returns the same field as isCharging.
     */
    public boolean isChargingCached() {
        return isCharging;
    }

    public boolean isSilentCached() {
        return isSilent;
    }

    private boolean isFirstInit() {
        return MMKV.defaultMMKV().decodeBool(KEY_FIRST_INIT, true);
    }

    public static PrivacyDeviceInfoCache getInstance() {
        return SingletonHolder.getInstance();
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getPlugState() {
        return plugState;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public boolean isSilent() {
        return isSilent;
    }

    public String getImei() {
        return MMKV.defaultMMKV().decodeString(KEY_IMEI, "");
    }

    public String getMac() {
        return MMKV.defaultMMKV().decodeString(KEY_MAC, "");
    }

    public String getNetworkInfo() {
        // Empty until updateNetworkInfo has run.
        return networkInfo == null ? "" : networkInfo;
    }


    public boolean isUsingProxy() {
        return usingProxy;
    }

    public boolean isAdbEnabled() {
        return adbEnabled;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public String getRomVersion() {
        return MMKV.defaultMMKV().decodeString(KEY_ROM_VERSION, "");
    }

    private void updateNetworkInfo() {
        // Stores the name of the network type enum from NetworkUtils.
        networkInfo = NetworkUtils.getNetworkType().toString();
    }

    private void updateNetworkAvailable() {
        networkAvailable = NetworkUtils.isConnected();
    }

}
