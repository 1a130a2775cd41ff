package com.pridelor.libbase.adlibrary.utils;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ServerHosts;
import com.pridelor.libbase.utils.ThreadUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkCheckUtil {

    public static final String NETWORK_CHECK_TAG = "NetworkCheckUtilTAG";

    // 百度的HTTPS地址
    public static final String PROBE_URL = "https://www.baidu.com";

    /**
     * The cached pool makes threads on demand and reuses idle ones.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 是否有外网
     */
    public interface ResultCallback {
        void onResult(boolean isNetworkAvailable);
    }

    /**
     * Blocks the calling thread for up to 1.8 s to connect plus 1.8 s to read, then reports on
     * that same thread; use probeNetworkAsync to keep it off the main thread.
     */
    public static void probeNetwork(ResultCallback callback) {
        boolean isAvailable = false;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(ServerHosts.resolve(PROBE_URL));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(1800);
            conn.setReadTimeout(1800);
            // Redirects are not followed, so a 3xx answer counts as reachable without a second
            // request.
            conn.setInstanceFollowRedirects(false);

            int code = conn.getResponseCode();
            QLog.debugWithTag(NETWORK_CHECK_TAG, "responseCode : " + code);

            // 响应码在200到399之间认为网络可用
            if (code >= 200 && code < 400) {
                isAvailable = true;
            }

        } catch (IOException e) {
            QLog.debugWithTag(NETWORK_CHECK_TAG, "msg : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
        }

        if (callback != null) {
            callback.onResult(isAvailable);
        }
    }

    /**
     * 同步获取网络时间（百度服务器）
     */
    public interface TimeCallback {
        void onServerTime(long unixTime); // unixTime 是毫秒级时间戳
    }
    /**
     * Reports 0 when the request fails or the response has no Date header; the callback always
     * runs on the main thread.
     */
    public static void fetchServerTime(TimeCallback callback) {
        long serverTime = 0;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(ServerHosts.resolve("https://www.baidu.com"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("HEAD"); // 只要头部 Date，不用下载全文
            conn.setConnectTimeout(1000);
            conn.setReadTimeout(1000);
            conn.setUseCaches(false);
            conn.connect();

            // The Date header has whole-second resolution, so the value is a millisecond count
            // ending in 000.
            serverTime = conn.getDate(); // 获取响应头中的 Date
            QLog.debugWithTag(NETWORK_CHECK_TAG, "serverTime : " + serverTime);

        } catch (Exception e) {
            QLog.debugWithTag(NETWORK_CHECK_TAG, "getWebsiteTime error : " + e.getMessage());
        } finally {
            if (conn != null) conn.disconnect();
        }

        if (callback != null) {
            long finalTime = serverTime;
            ThreadUtils.runOnMainThread(() -> notifyServerTime(callback, finalTime));
        }
    }

    /**
     * The probe runs on the shared pool, so the callback fires on a pool thread, not the main
     * thread.
     */
    public static void probeNetworkAsync(ResultCallback callback) {
        executor.execute(() -> probeNetwork(callback));
    }

    public static void fetchServerTimeAsync(TimeCallback callback) {
        ThreadUtils.runOnBackgroundThread(() -> fetchServerTime(callback));
    }

    public static void notifyServerTime(TimeCallback cb, long unixTime) {
        cb.onServerTime(unixTime);
    }
}
