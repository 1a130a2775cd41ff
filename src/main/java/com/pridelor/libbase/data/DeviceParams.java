/*
 * Holds device parameters in one string map under the keys "channel", "imei" and "oaId". Setters
 * write into it and return this, so calls can chain. getParams hands out the live map, so changes
 * made by callers such as DataSdk.configureCountly show through the getters.
 */
package com.pridelor.libbase.data;

import java.util.HashMap;

/**
 * 设备参数类
 * Device parameters class
 */
public class DeviceParams {
    /**
     * Null values are stored as given, so a getter returns null both for a missing key and for a
     * stored null.
     */
    public HashMap<String, String> params = new HashMap<>();

    public DeviceParams setChannel(String channel) {
        params.put("channel", channel);
        return this;
    }

    public DeviceParams setImei(String imei) {
        params.put("imei", imei);
        return this;
    }

    public DeviceParams setOaId(String oaId) {
        params.put("oaId", oaId);
        return this;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getChannel() {
        return params.get("channel");
    }

    public String getImei() {
        return params.get("imei");
    }

    public String getOaId() {
        return params.get("oaId");
    }
}
