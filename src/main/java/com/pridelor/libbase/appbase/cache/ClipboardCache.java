/*
 * Keeps two boolean clipboard flags, fetched and hit, in the default MMKV store so they persist
 * across launches. The class holds no fields of its own: every getter reads storage on each call
 * and every setter writes straight through.
 */
package com.pridelor.libbase.appbase.cache;

import com.tencent.mmkv.MMKV;

public class ClipboardCache {
    public static final String KEY_CLIPBOARD_HIT = "clipboard_hit";
    public static final String KEY_CLIPBOARD_FETCHED = "clipboard_fetched";

    public static ClipboardCache getInstance() {
        return ClipboardCacheHolder.getInstance();
    }

    /**
     * INSTANCE is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static class ClipboardCacheHolder {
        public static final ClipboardCache INSTANCE = new ClipboardCache();

        public static ClipboardCache getInstance() {
            return ClipboardCacheHolder.INSTANCE;
        }
    }

    public boolean isFetched() {
        // Returns false until setFetched has stored a value.
        return MMKV.defaultMMKV().decodeBool(KEY_CLIPBOARD_FETCHED, false);
    }

    public boolean isHit() {
        // Returns false until setHit has stored a value.
        return MMKV.defaultMMKV().decodeBool(KEY_CLIPBOARD_HIT, false);
    }

    public void setFetched(boolean fetched) {
        MMKV.defaultMMKV().encode(KEY_CLIPBOARD_FETCHED, fetched);
    }

    public void setHit(boolean hit) {
        MMKV.defaultMMKV().encode(KEY_CLIPBOARD_HIT, hit);
    }
}
