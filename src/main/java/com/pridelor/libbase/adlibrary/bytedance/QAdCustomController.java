/*
 * Subclasses the ad SDK's TTCustomController to decide which device data the SDK may read. Every
 * permission check here returns false and no location provider is given. The only identifier
 * handed over is an IMEI taken from PrivacyDeviceInfoCache and held in a static field.
 * userPrivacyConfig builds a fresh map of "0" flags on each call. The first call also records once
 * whether the app is sideloaded. A static helper reads a long number from an asset file.
 */
package com.pridelor.libbase.adlibrary.bytedance;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.cache.PrivacyDeviceInfoCache;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.PackageUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class QAdCustomController extends TTCustomController {

    public static final String TAG="MyTTCustomController";
    /**
     * -1 means not yet checked, 1 sideloaded, 0 not sideloaded; it is set only inside
     * userPrivacyConfig.
     */
    public int deviceCheckState=-1;
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, two hours.
     */
    public static final long DEVICE_CHECK_INTERVAL_MS = 2 * 60 * 60 * 1000;
    public long lastCheckTime = 0;
    /**
     * Static, so the value is shared by every instance. A null result from the cache is not
     * stored, so the lookup is repeated on each later call.
     */
    public static String cachedImei = null;

    @Override
    public String getDevImei() {

        if (cachedImei == null) {
            cachedImei = PrivacyDeviceInfoCache.getInstance().getImei();
        }
        return cachedImei;
    }

    @Override
    public boolean isCanUseWifiState() {
        return false;
    }
    @Override
    public boolean isCanUsePhoneState() {

        return false;
    }


    @Override
    public boolean isCanUseWriteExternal() {
        return false;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return false;
    }

    @Override
    public boolean isCanUseLocation() {
        return false;
    }

    @Override
    @Nullable
    public LocationProvider getTTLocation() {
        return null;
    }
    @Override
    public boolean alist() {
        return false;
    }

    @Override
    public Map<String,Object> userPrivacyConfig(){
        Map<String, Object> map = new HashMap<>();
        map.put("netop","0");
        map.put("wipaddr","0");
        map.put("mipaddr","0");
        map.put("mcod","0");
        map.put("installUninstallListen","0");
        // The uip flag is added only when QAdSdk reports that IP use is not allowed; otherwise the
        // key is absent.
        if(!QAdSdk.getInstance().isCanUseIp()){
            map.put("uip","0");
        }


        // 仅首次调用时检测设备并缓存结果
        if(deviceCheckState==-1){
            // Needs QAdSdk.sContext to be set before the first call.
            if (PackageUtils.isSideloaded(QAdSdk.sContext)) {
                deviceCheckState = 1;
            }else{
                deviceCheckState = 0;
            }
            QLog.debugWithTag(TAG, "checkDevice : " + deviceCheckState);
        }
        return map;
    }
    /**
     * Reads only the first line, trims it and parses it, so " 42 " gives 42. A missing file, an
     * empty file or text that is not a number all return -1, which looks the same as a file that
     * contains -1.
     */
    public static long readLongFromAsset(Context context, String fileName) {
        try (InputStream inputStream = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line = reader.readLine();
            if (line != null) {
                return Long.parseLong(line.trim());
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }

}
