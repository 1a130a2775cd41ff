/*
 * Stores a value together with an absolute expiry time in milliseconds in the default MMKV
 * instance. Reads return null once that time has passed. The access token and the ticket use
 * separate key pairs, so they expire independently.
 */
package com.pridelor.libbase.login.cache;

import com.tencent.mmkv.MMKV;

/**
 * 微信 access_token 与 jsapi ticket 的本地缓存，按服务端给出的有效期（秒）过期。
 */
public class WXTokenCache {
    public static final String KEY_ACCESS_TOKEN = "wx_access_token";
    public static final String KEY_ACCESS_TOKEN_EXPIRE = "wx_access_token_expire";
    public static final String KEY_TICKET = "wx_ticket";
    public static final String KEY_TICKET_EXPIRE = "wx_ticket_expire";

    public static String getAccessToken() {
        return read(KEY_ACCESS_TOKEN, KEY_ACCESS_TOKEN_EXPIRE);
    }

    public static void saveAccessToken(String token, int expiresIn) {
        save(KEY_ACCESS_TOKEN, KEY_ACCESS_TOKEN_EXPIRE, token, expiresIn);
    }

    public static String getTicket() {
        return read(KEY_TICKET, KEY_TICKET_EXPIRE);
    }

    public static void saveTicket(String ticket, int expiresIn) {
        save(KEY_TICKET, KEY_TICKET_EXPIRE, ticket, expiresIn);
    }

    private static String read(String key, String expireKey) {
        MMKV mmkv = MMKV.defaultMMKV();
        // A missing expiry decodes as 0, which is always in the past, so a value saved without
        // expiry reads as null. Expired entries stay stored until the next save overwrites them.
        if (System.currentTimeMillis() >= mmkv.decodeLong(expireKey, 0)) {
            return null;
        }
        return mmkv.decodeString(key, null);
    }

    private static void save(String key, String expireKey, String value, int expiresIn) {
        MMKV mmkv = MMKV.defaultMMKV();
        // Saving null removes both keys, so a later read finds nothing.
        if (value == null) {
            mmkv.removeValueForKey(key);
            mmkv.removeValueForKey(expireKey);
            return;
        }
        mmkv.encode(key, value);
        // The 1000L keeps the product a long, so a large expiresIn cannot overflow int. Example:
        // expiresIn 7200 stores now + 7,200,000 ms, which is two hours.
        mmkv.encode(expireKey, System.currentTimeMillis() + expiresIn * 1000L);
    }
}
