/*
 * Gets the version code of this app that is currently on the vivo store through the vivo developer
 * API. fetchOnlineVersion builds a JSON business parameter holding the package name and a sign
 * string from the account, timestamp and that JSON. It signs the string with HMAC-SHA256 using the
 * access secret and posts the signed body. The response's data object becomes a VersionInfo.
 * getVersionCodeFromMarket wraps this and turns any failure into -1.
 */
package com.pridelor.libbase.appupdate.checker;

import android.util.Log;

import com.pridelor.libbase.appupdate.entity.CredentialConfig;
import com.pridelor.libbase.appupdate.utils.HttpUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class VivoVersionChecker {

    public static final String TAG = "VivoUpdateCheckerHttp";
    public static final String API_URL =
            "https://developer-api.vivo.com.cn/gateway/developer/app/publish/v1/get-online-version";

    /**
     * Holds the version name and code from the response, plus the raw data object for callers that
     * need other fields.
     */
    public static final class VersionInfo {
        public final String versionName;
        public final int versionCode;
        public final JSONObject data;

        public VersionInfo(String versionName, int versionCode, JSONObject data) {
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.data = data;
        }

        @Override
        public String toString() {
            return "VersionInfo{name=" + versionName + ", code=" + versionCode + "}";
        }
    }

    public static int getVersionCodeFromMarket(String packageName, CredentialConfig credentialConfig) {
        try {
            // The account and access secret come from the credential; a null credential throws and
            // ends up as -1 below.
            VersionInfo vi = fetchOnlineVersion(packageName, credentialConfig.getAccount(), credentialConfig.getAccess_secret());
            return vi.versionCode;
        } catch (Throwable e) {
            Log.d(TAG, "getVersionCodeFromMarket error : " + e.getMessage());
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 拉取 vivo 在架最新版本信息
     */
    public static VersionInfo fetchOnlineVersion(
            String packageName,
            String account,
            String accessSecret) throws Exception {

        // The same timestamp goes into both the sign string and the body, so the signature matches
        // the sent fields.
        long startTime = System.currentTimeMillis();

        Map<String, String> bizParamMap = new HashMap<>();
        bizParamMap.put("packageName", packageName);
        String bizParamJson = buildBizParam(bizParamMap);

        // The TreeMap orders keys alphabetically, so the sign string is always account, bizParam,
        // timestamp. For example: account=a&bizParam={"packageName":"p"}&timestamp=123.
        Map<String, Object> signFields = new TreeMap<>();
        signFields.put("account", account);
        signFields.put("timestamp", startTime);
        signFields.put("bizParam", bizParamJson);

        String signStr = buildSignString(signFields);

        // HMAC-SHA256 签名
        String sign = hmacSha256Sign(signStr, accessSecret);

        // 组装最终 body
        Map<String, Object> body = new HashMap<>();
        body.put("account", account);
        body.put("timestamp", startTime);
        // bizParam is sent as an object built from the same sorted map as the signed string, so
        // its keys appear in the same order as in the signed JSON text.
        body.put("bizParam", new JSONObject(new TreeMap<>(bizParamMap)));
        body.put("sign", sign);

        Map<String, String> headers = Collections.singletonMap(
                "Content-Type", "application/json;charset=UTF-8");


        // ---- 调用通用 HTTP 工具 ----
        String resp = HttpUtils.post(API_URL, body, headers);

        // An empty or missing response, a non-zero code, or a missing data object all throw.
        // getVersionCodeFromMarket turns each of these into -1.
        if (resp == null || resp.isEmpty()) {
            throw new RuntimeException("Empty response from server");
        }

        JSONObject root = new JSONObject(resp);
        int code = root.optInt("code", -1);
        if (code != 0) {
            String msg = root.optString("msg");
            throw new RuntimeException("API error: code=" + code + ", msg=" + msg);
        }

        JSONObject data = root.getJSONObject("data");
        String versionName = data.optString("versionName", "");
        // A data object without versionCode gives -1, the same value callers treat as a failed
        // fetch.
        int versionCode = data.optInt("versionCode", -1);

        return new VersionInfo(versionName, versionCode, data);
    }

    /**
     * HMAC-SHA256 签名工具
     */
    public static String hmacSha256Sign(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            mac.init(secretKey);
            byte[] rawHmac = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));

            // Each byte becomes two lowercase hex digits, so a 32-byte SHA-256 MAC gives a
            // 64-character signature.
            StringBuilder sb = new StringBuilder(rawHmac.length * 2);
            for (byte b : rawHmac) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Throwable e) {
            throw new RuntimeException("HMAC-SHA256 sign error", e);
        }
    }

    /**
     * 按 map 的遍历顺序，将参数以 key=value 用 & 拼接，跳过 sign 和空值
     */
    public static String buildSignString(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            String k = e.getKey();
            // Entries named sign or with null values are left out of the signed text. Keys follow
            // the map's iteration order, which is why callers pass a TreeMap.
            if ("sign".equals(k) || e.getValue() == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(k).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /**
     * 构建 JSON String
     */
    public static String buildBizParam(Map<String, String> params) {
        // Sorting keys keeps the JSON text stable, which matters because this exact string is
        // signed.
        JSONObject json = new JSONObject(new TreeMap<>(params)); // 确保有序
        return json.toString();
    }

}
