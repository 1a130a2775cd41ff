/*
 * Keeps device values in the default MMKV store and reads them back through the single instance
 * that getInstance returns. init does its lookups only on first init, the save methods skip null
 * or empty strings, and the getters return an empty string for a key never saved.
 */
package com.pridelor.libbase.data.cache;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.utilcode.util.MarketChannelUtils;
import com.tencent.mmkv.MMKV;

public class MarketCache {

    public static String KEY_FIRST_INIT = "third_market_search_first_init";
    public static String KEY_HONOR_DEVICE_ID = "honor_market_device_id";
    public static String KEY_HUAWEI_BUILD_NUMBER = "huawei_market_build_number";

    public void init(Context pContext) {
        // A key never written reads as true, so the first call on a fresh store takes this branch.
        boolean isFirstInit = isFirstInit();
        if (isFirstInit) {
            // Cleared before the lookups, so if either lookup throws, the Throwable is caught
            // below, that value stays unsaved and later calls do not retry it.
            MMKV.defaultMMKV().encode(KEY_FIRST_INIT, false);
            try {
                String honorDeviceId = MarketChannelUtils.getHonorDeviceId(pContext);
                saveHonorDeviceId(honorDeviceId);
                String huaweiBuild = MarketChannelUtils.getHuaweiBuildNumber();
                saveHuaweiBuildNumber(huaweiBuild);
            } catch (Throwable e) {

            }
        }
    }

    public final void saveHonorDeviceId(String pHonorDeviceId) {
        if (!TextUtils.isEmpty(pHonorDeviceId)) {
            MMKV.defaultMMKV().encode(KEY_HONOR_DEVICE_ID, pHonorDeviceId);
        }
    }

    public final void saveHuaweiBuildNumber(String pBuildNumber) {
        if (!TextUtils.isEmpty(pBuildNumber)) {
            MMKV.defaultMMKV().encode(KEY_HUAWEI_BUILD_NUMBER, pBuildNumber);
        }
    }

    public String getHonorDeviceId() {
        return MMKV.defaultMMKV().decodeString(KEY_HONOR_DEVICE_ID, "");
    }

    public String getHuaweiBuildNumber() {
        return MMKV.defaultMMKV().decodeString(KEY_HUAWEI_BUILD_NUMBER, "");
    }

    public final boolean isFirstInit() {
        return MMKV.defaultMMKV().decodeBool(KEY_FIRST_INIT, true);
    }

    public static MarketCache getInstance() {
        return MarketCache.InstanceHolder.getInstance();
    }

    public static class InstanceHolder {

        public static final MarketCache INSTANCE = new MarketCache();

        public static MarketCache getInstance() {
            return INSTANCE;
        }
    }

}
