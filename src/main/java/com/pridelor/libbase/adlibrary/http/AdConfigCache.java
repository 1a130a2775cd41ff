/*
 * Persists the ad config as Gson JSON in a multi-process MMKV store and reads it back, through a
 * singleton created on first getInstance. initStorage must run before getConfig or saveConfig,
 * because MMKV has to be initialized before any instance is opened.
 */
package com.pridelor.libbase.adlibrary.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pridelor.libbase.adlibrary.http.entity.AdConfig;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public class AdConfigCache {
    public static final String KEY_AD_CONFIG = "ad_config";

    private AdConfigCache() {
    }

    public static AdConfigCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public AdConfig getConfig() {
        String adConfigTxt = getStorage().decodeString(KEY_AD_CONFIG);
        AdConfig config;
        // A missing or empty entry yields a blank AdConfig with an empty slot map, so callers get
        // a usable object instead of null when nothing has been saved yet.
        if (TextUtils.isEmpty(adConfigTxt)) {
            config = new AdConfig();
            config.setAdSlotInfoHashMap(new HashMap<>());
        } else {
            config = new Gson().fromJson(adConfigTxt, AdConfig.class);
        }
        return config;
    }

    public void saveConfig(AdConfig config) {
        // A null config is ignored, which leaves the previously saved JSON in place.
        if (config != null) {
            String json = new Gson().toJson(config);
            getStorage().encode(KEY_AD_CONFIG, json);
        }
    }

    public final MMKV getStorage() {
        return MMKV.mmkvWithID("DefaultAdConfigMMKV", MMKV.MULTI_PROCESS_MODE);
    }

    public void initStorage(Context context) {
        MMKV.initialize(context);
    }

    public static class InstanceHolder {
        public static final AdConfigCache INSTANCE = new AdConfigCache();

        public static AdConfigCache getInstance() {
            return INSTANCE;
        }
    }
}
