/*
 * Builds the login signature: random nonce, sorted key=value string, lowercase SHA-1 hex. Also
 * stores the last login type in the default MMKV store. Both saveLoginParamsType and
 * saveLastLoginType write KEY_LAST_LOGIN_TYPE, and getLastLoginType reads it back with "" as the
 * default.
 */
package com.pridelor.libbase.login.utils;

import android.text.TextUtils;

import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.tencent.mmkv.MMKV;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * 登录安全工具类
 */
public class LoginSecurityUtils {

    /**
     * There are 62 symbols, so each generated character is picked uniformly from 62 options by the
     * shared SecureRandom.
     */
    public static final String ALPHANUMERIC_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    public static final SecureRandom RANDOM = new SecureRandom();


    /**
     * 生成指定长度的数字+字母随机字符串
     *
     * @param length 字符串长度
     * @return 随机字符串
     */
    public static String randomString(int length) {
        // A length of 0 yields "". A negative length makes the StringBuilder constructor throw.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHANUMERIC_CHARS.charAt(RANDOM.nextInt(ALPHANUMERIC_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 构建签名
     *
     * @param appId        应用ID
     * @param appKey       应用密钥（不参与签名）
     * @param noncestr     随机字符串
     * @param sdkTicket    SDK ticket
     * @param timestampStr 时间戳字符串
     * @return 签名字符串
     */
    public static String buildSignature(String appId, String appKey, String noncestr,
                                        String sdkTicket, String timestampStr) {
        // 使用TreeMap确保参数按key的自然顺序排序
        Map<String, String> params = new TreeMap<>();
        params.put("appid", appId);
        params.put("noncestr", noncestr);
        params.put("sdk_ticket", sdkTicket);
        params.put("timestamp", timestampStr);

        // 构建签名字符串
        StringBuilder signStr = new StringBuilder();
        // The TreeMap iterates keys alphabetically, giving
        // "appid=A&noncestr=N&sdk_ticket=T&timestamp=1" for those values. A null value would be
        // appended as the text "null".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (signStr.length() > 0) {
                signStr.append("&");
            }
            signStr.append(entry.getKey()).append("=").append(entry.getValue());
        }

        // SHA-1 摘要后返回
        return sha1(signStr.toString());
    }

    public static final String KEY_LAST_LOGIN_TYPE = "last_login_type";

    /**
     * 缓存登录类型
     *
     * @param loginParams 登录参数
     */
    public static void saveLoginParamsType(LoginParams loginParams) {
        if (loginParams == null || loginParams.getType() == null)
            return;

        // 第三方登录时保存具体平台
        String type = loginParams.getType().name();
        // For third-party logins the stored value is the platform name instead of the enum name,
        // so readers of this key see either a LoginType name or a platform string.
        if (TextUtils.equals(type, LoginParams.LoginType.THIRD_PARTY_LOGIN.name()))
            type = loginParams.getThirdPlatform();

        MMKV.defaultMMKV().encode(KEY_LAST_LOGIN_TYPE, type);
    }


    public static String sha1(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // The digest is 20 bytes, so the result is 40 lowercase hex characters. The mask with
            // 0xFF keeps negative bytes from formatting as sign-extended values.
            byte[] digest = md.digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null input, returns null, which buildSignature then passes
            // straight through.
            return null;
        }
    }

    public static String getLastLoginType() {
        return MMKV.defaultMMKV().decodeString(KEY_LAST_LOGIN_TYPE, "");
    }

    public static void saveLastLoginType(String lastLoginType) {
        // Null is ignored, so the previously stored type is kept.
        if (lastLoginType == null)
            return;

        MMKV.defaultMMKV().encode(KEY_LAST_LOGIN_TYPE, lastLoginType);
    }

}
