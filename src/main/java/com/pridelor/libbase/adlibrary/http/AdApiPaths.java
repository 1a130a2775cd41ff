/*
 * Relative request paths for the ad config, whitelist config and device-type push requests made by
 * QAdNet.
 */
package com.pridelor.libbase.adlibrary.http;

public class AdApiPaths {
    public static final String GORMORE_CONFIG_PATH = "ad/gormore/config";

    // 广告相关白名单配置
    public static final String WHITE_CONFIG_PATH = "ad/white/app/config";

    public static final String DEVICE_PUSH_PATH = "ad/client/review/device/push";
}
