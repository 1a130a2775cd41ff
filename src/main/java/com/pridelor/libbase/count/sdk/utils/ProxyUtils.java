/*
 * Reports a proxy only when the http.proxyHost system property is non-empty and http.proxyPort
 * parses to a non-zero number.
 */
package com.pridelor.libbase.count.sdk.utils;

import android.text.TextUtils;

/**
 * 代理工具类
 * Proxy utilities
 */
public class ProxyUtils {
    
    /**
     * 检查是否设置了代理
     */
    public static boolean isProxySet() {
        final String proxyHost = System.getProperty("http.proxyHost");
        final String proxyPort = System.getProperty("http.proxyPort");
        
        int port = 0;
        if (!TextUtils.isEmpty(proxyPort)) {
            // A port that is not an integer makes parseInt throw NumberFormatException out of this
            // method.
            port = Integer.parseInt(proxyPort);
        }

        return !TextUtils.isEmpty(proxyHost) && port != 0;
    }
}
