/*
 * Persists one MMKV flag behind a lazily created singleton; isFirstUpload reads true until
 * setFirstUpload stores false.
 */
package com.pridelor.libbase.cache;

import com.tencent.mmkv.MMKV;

public class FirstUploadCache {
    private static String KEY_FIRST_UPLOAD = "frist_upload";
    private static final class SingletonHolder {
        private static final FirstUploadCache INSTANCE = new FirstUploadCache();

        public static FirstUploadCache getInstance() {
            return FirstUploadCache.SingletonHolder.INSTANCE;
        }
    }

    public static FirstUploadCache getInstance() {
        return FirstUploadCache.SingletonHolder.getInstance();
    }

    public boolean isFirstUpload() {
        // The default true applies whenever the key has never been written.
        return MMKV.defaultMMKV().decodeBool(KEY_FIRST_UPLOAD, true);
    }

    public void setFirstUpload(boolean isFirst) {
        MMKV.defaultMMKV().encode(KEY_FIRST_UPLOAD, isFirst);
    }
}
