/*
 * Keeps one timestamp in MMKV's default store under KEY_LAST_AD_TIME through a single shared
 * instance. Every read and write goes straight to MMKV with no cached copy, and reads return 0
 * until the first write.
 */
package com.pridelor.libbase;

import com.tencent.mmkv.MMKV;

/** When the last interstitial was requested (milliseconds), kept across starts. */
public class AdTimeStore {

    private static final String KEY_LAST_AD_TIME = "last_ad_time";
    private static final AdTimeStore INSTANCE = new AdTimeStore();

    public static AdTimeStore getInstance() {
        return INSTANCE;
    }

    public long getLastAdTime() {
        return MMKV.defaultMMKV().decodeLong(KEY_LAST_AD_TIME, 0L);
    }

    public void setLastAdTime(long time) {
        MMKV.defaultMMKV().encode(KEY_LAST_AD_TIME, time);
    }
}
