/*
 * Fetches the device OAID for one pending callback, preferring a value cached in MMKV. On a cache
 * miss it starts an OaidFetcher request plus a thread that delivers DEFAULT_OAID after 500 ms if
 * nothing has answered yet. The static callback is the shared state: deliverOaid and deliverError
 * are synchronized and clear it. Whichever of fetch result, failure or timeout comes first is the
 * only outcome the caller sees.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.exception.GetOaidException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import oaid.IdCallback;
import oaid.OaidFetcher;

public class OaidUtils {
    public static final String OAID_KEY = "QNET_OAID";
    /**
     * Sentinel for a missing OAID. It is the cache default and also the value delivered on failure
     * or timeout.
     */
    public static final String DEFAULT_OAID = "111111111111";
    public static final String LOG_TAG = "OaidUtilTAG";

    /**
     * Holds the pending caller. A new requestOaid replaces it, so an earlier callback that was not
     * yet answered is dropped.
     */
    public static OaidCallback callback;

    public interface OaidCallback {
        void onSuccess(String oaid);

        void onError(Throwable error);
    }

    /**
     * 根据存储有效性，确定直接返回存储值或者尝试重新获取
     *
     * @param context
     * @param oaidCallback 结果回调
     */
    public static void requestOaid(Context context, OaidCallback oaidCallback) {
        callback = oaidCallback;
        String localOaid = readOaidCache();
        // Any cached value other than the sentinel is delivered at once, with no fetch and no
        // timeout thread.
        if (!DEFAULT_OAID.equals(localOaid)) {
            deliverOaid(localOaid);
            return;
        }

        //判断获取超时
        new Thread(() -> checkOaidTimeout(context)).start();
        //重新获取oaid
        OaidFetcher.fetchOaid(context, new IdCallback() {
            @Override
            public void onSuccess(String s) {
                QLog.debugWithTag(LOG_TAG, "onOAIDGetComplete : " + s);
                // An empty result counts as failure. reportOaid delivers the sentinel and clears
                // callback, so the following reportError finds null and onError is not called on
                // this path.
                if (TextUtils.isEmpty(s)) {
                    reportOaid(DEFAULT_OAID);
                    reportError(new GetOaidException("\u83b7\u53d6oaid\u5931\u8d25 : " + s));
                } else {
                    storeOaid(s);
                    reportOaid(s);
                }
            }

            @Override
            public void onFailure(Exception e) {
                QLog.debugWithTag(LOG_TAG, "onOAIDGetError : " + e.getMessage());
                // As with an empty result, the sentinel reaches onSuccess first and the error
                // delivery then finds no callback.
                reportOaid(DEFAULT_OAID);
                reportError(new GetOaidException("\u83b7\u53d6oaid\u5931\u8d25 : " + e.getMessage()));
            }
        });
    }

    /**
     * 判断获取超时(500ms)
     *
     * @param context 上下文
     */
    public static void checkOaidTimeout(Context context) {
        try {
            // An interrupted sleep only ends the wait early, and the timeout check still runs.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // deliverOaid returns true only if no fetch outcome arrived within the wait. Only then is
        // a second fetch started and the timeout reported.
        if (deliverOaid(DEFAULT_OAID)) {
            //超时后再重试一次
            retryGetOaid(context);
            QLog.debugWithTag(LOG_TAG, "getOaid \u8d85\u65f6");
            CrashReporter.postException(new GetOaidException("\u83b7\u53d6oaid\u8d85\u65f6"));
        }
    }

    public static synchronized boolean deliverOaid(String oaid) {
        // Read and clear happen under the class lock, so each callback fires at most once. The
        // callback itself also runs while the lock is held.
        OaidCallback current = callback;
        if (current != null) {
            callback = null;
            current.onSuccess(oaid);
            return true;
        }
        return false;
    }

    public static synchronized boolean deliverError(Throwable error) {
        OaidCallback current = callback;
        if (current != null) {
            callback = null;
            current.onError(error);
            return true;
        }
        return false;
    }

    /**
     * 再次尝试获取OAID，上报成功/失败情况
     *
     * @param context
     */
    public static void retryGetOaid(Context context) {
        QLog.debugWithTag(LOG_TAG, "retryGetOaid");
        // A non-empty retry result only refreshes the cache and reports the elapsed time, without
        // calling any callback. For example, a start at 1000 and an answer at 1350 reports time
        // "350".
        long startTime = System.currentTimeMillis();
        OaidFetcher.fetchOaid(context, new IdCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d(LOG_TAG, "retryGetOaid onOAIDGetComplete : " + s);
                if (!TextUtils.isEmpty(s)) {
                    storeOaid(s);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("time", String.valueOf(System.currentTimeMillis() - startTime));
                    //上报重试成功事件
                    DataSdk.reportEventWithParams(context, "exception_retry_get_oaid_success", map);
                }
            }

            @Override
            public void onFailure(Exception e) {
                QLog.debugWithTag(LOG_TAG, "onOAIDGetError : " + e.getMessage());
                reportError(new GetOaidException("\u83b7\u53d6oaid\u5931\u8d25 : " + e.getMessage()));
            }
        });
    }

    public static boolean reportOaid(String oaid) {
        return deliverOaid(oaid);
    }

    public static boolean reportError(Throwable error) {
        return deliverError(error);
    }

    public static void storeOaid(String oaid) {
        writeOaidCache(oaid);
    }

    public static String readOaidCache() {
        // Returns DEFAULT_OAID when the key is absent, which requestOaid treats as a cache miss.
        return MMKV.defaultMMKV().decodeString(OAID_KEY, DEFAULT_OAID);
    }

    public static void writeOaidCache(String oaid) {
        MMKV.defaultMMKV().encode(OAID_KEY, oaid);
    }
}
