/*
 * Fetches two remote configs, the ad config and the whitelist config, and lets callers wait for
 * either one through a listener queue. Each config has a volatile state that decides whether
 * whenAdConfigReady or whenAdWhiteConfigReady schedules the callback at once, queues it, or queues
 * it and starts a request. When a request ends, its callback stores the result and sets the state,
 * and then runNotifyAsync drains the matching queue and notifies through ThreadUtils' executor.
 * The ad config is also mirrored to AdConfigCache, which is the fallback when a fetch fails.
 * Device-type submission and a refresh that leaves the state alone are separate request paths.
 */
package com.pridelor.libbase.adlibrary.http;

import android.text.TextUtils;

import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.http.entity.AdConfig;
import com.pridelor.libbase.adlibrary.http.entity.AdWhiteEntity;
import com.pridelor.libbase.adlibrary.utils.NetworkCheckUtil;
import com.pridelor.libbase.utils.ThreadUtils;
import com.pridelor.libbase.adlibrary.adreview.ReviewRuleRegistry;
import com.pridelor.libbase.adlibrary.event.AdEventLogger;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.vendorcheck.push.PushManager;

import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;

import qcom.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qcom.common.QApiResult;
import qcom.common.data.EmptyData;
import qcom.zhouyou.http.exception.ApiException;

import qcom.common.util.DebugLog;

import qcom.zhouyou.http.EasyHttp;

public class QAdNet {

    /**
     * Current ad config. It is read from the cache on each loadAdConfig call, then replaced by the
     * fetched value, or reloaded from the cache when the fetch fails.
     */
    public static AdConfig adConfig;
    /**
     * Volatile because the request callbacks set it outside the class lock, while
     * whenAdConfigReady reads it under that lock on other threads.
     */
    public static volatile AdConfigState configState = AdConfigState.NOT_LOADED;
    /**
     * Filled by whenAdConfigReady and drained by runNotifyAsync, both while holding the class
     * lock.
     */
    public static final List<AdConfigListener> configListeners = new CopyOnWriteArrayList<>();
    /**
     * Last successful whitelist response; it keeps its earlier value when a whitelist request
     * fails.
     */
    public static AdWhiteEntity adWhiteEntity;
    public static volatile AdConfigState whiteConfigState = AdConfigState.NOT_LOADED;
    public static final List<AdConfigListener> whiteConfigListeners = new CopyOnWriteArrayList<>();
    /**
     * Single thread, so submitDeviceTypeAsync calls run one at a time in call order, and the
     * deviceTypeFirstSubmit check-and-set does not interleave between them.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Cleared by the first empty device-type submission, so later empty submissions are skipped.
     */
    public static boolean deviceTypeFirstSubmit = true;

    public interface AdConfigListener {
        void onAdConfigReady();
    }

    /**
     * LOADING and LOADED block a new ad config request, while the whitelist also treats FAILED as
     * final.
     */
    public enum AdConfigState {NOT_LOADED, LOADING, LOADED, FAILED}

    /**
     * Probes connectivity asynchronously and sends a DataSdk event if the probe reports a
     * connection; otherwise the result is only logged.
     */
    public static void retryOnNetworkRestored() {
        DebugLog.debug("checkUnknownHostException");
        NetworkCheckUtil.probeNetworkAsync(new NetworkCheckUtil.ResultCallback() {
            @Override
            public void onResult(boolean isConnected) {
                DebugLog.debug("checkUnknownHostException isConnected : " + isConnected);
                if (isConnected) {
                    DataSdk.reportEvent(QAdSdk.sContext, "");
                }
            }
        });
    }

    public static void loadAdConfig() {

        // Reloads adConfig from the cache before the state check, so even a call that returns
        // early leaves the cached value in adConfig.
        adConfig = AdConfigCache.getInstance().getConfig();


        // FAILED is not in this guard, so a failed load can be retried; LOADING or LOADED returns
        // without sending a second request.
        if (configState == AdConfigState.LOADING || configState == AdConfigState.LOADED) {
            return;
        }
        // Set before the request is sent, so callers of whenAdConfigReady who arrive during the
        // request queue their callback instead of starting another request.
        configState = AdConfigState.LOADING;
        final long startTime = System.currentTimeMillis();
        GetRequest getRequest = EasyHttp.get(AdApiPaths.GORMORE_CONFIG_PATH);
        // One retry is allowed. All four requests in this class use the same 1800 value for the
        // connect, read and write timeouts.
        getRequest.retryCount(1)
                .connectTimeout(1800)
                .readTimeout(1800)
                .writeTimeout(1800)
                .execute(new CallBackProxy<QApiResult<AdConfig>, AdConfig>(new SimpleCallBack<AdConfig>() {
                    @Override
                    public void onSuccess(AdConfig adConfig) {
                        // The fresh config is stored and persisted, and LOADED is set before the
                        // listeners are drained. A caller arriving after the drain therefore sees
                        // LOADED and is run directly, instead of being queued into a list that was
                        // already emptied.
                        applyAdConfig(adConfig);
                        setConfigState(AdConfigState.LOADED);
                        DebugLog.debug("initAdConfig adConfig : " + adConfig.toString() + " time : " + (System.currentTimeMillis() - startTime));
                        dispatchListeners(getConfigListeners());
                    }

                    @Override
                    public void onError(ApiException e) {
                        DebugLog.error(" initAdConfig onError  code :" + e.getCode() + " msg :" + e.getMessage() + " time : " + (System.currentTimeMillis() - startTime));
                        AdEventLogger.reportError("", e.getCode(), e.getMessage());
                        // Code 1009 also starts the connectivity probe in retryOnNetworkRestored.
                        if (e.getCode() == 1009) {
                            onUnknownHost();
                        }
                        // Passing null falls back to what AdConfigCache holds, so adConfig has the
                        // last persisted config, or a blank one.
                        applyAdConfig(null);
                        // Waiting callbacks are still notified on failure, and at that point
                        // adConfig holds the cached fallback.
                        setConfigState(AdConfigState.FAILED);
                        dispatchListeners(getConfigListeners());
                    }
                }) {
                });
    }

    public static void loadAdWhiteConfig() {
        // Unlike loadAdConfig, this guard also returns on FAILED, so no further whitelist request
        // is sent while the state stays FAILED.
        if (whiteConfigState == AdConfigState.LOADING || whiteConfigState == AdConfigState.LOADED || whiteConfigState == AdConfigState.FAILED) {
            return;
        }
        whiteConfigState = AdConfigState.LOADING;
        final long startTime = System.currentTimeMillis();
        GetRequest getRequest = EasyHttp.get(AdApiPaths.WHITE_CONFIG_PATH);
        getRequest.retryCount(1)
                .connectTimeout(1800)
                .readTimeout(1800)
                .writeTimeout(1800)
                .execute(new CallBackProxy<QApiResult<AdWhiteEntity>, AdWhiteEntity>(new SimpleCallBack<AdWhiteEntity>() {
                    @Override
                    public void onSuccess(AdWhiteEntity adWhiteEntity) {
                        QAdNet.adWhiteEntity = adWhiteEntity;
                        setWhiteConfigState(AdConfigState.LOADED);
                        DebugLog.debug("initAdWhiteConfig adWhiteEntity : " + adWhiteEntity.toString() + " time : " + (System.currentTimeMillis() - startTime));
                        // A response without review rules still resets the registry, using an
                        // empty map instead of null.
                        HashMap<String, String> adReviewRules = adWhiteEntity.getAdReviewRules();
                        if (adReviewRules == null) {
                            adReviewRules = new HashMap<>();
                        }
                        ReviewRuleRegistry.getInstance().resetActiveRules(adReviewRules);
                        // Push tags are registered on ThreadUtils' background runner and empty
                        // tags are skipped. Listeners are dispatched right after this, without
                        // waiting for registration to finish.
                        final List<String> pushList = adWhiteEntity.getPushList();
                        if (pushList != null) {
                            ThreadUtils.runInBackground(() -> {
                                for (String pushTag : pushList) {
                                    if (!TextUtils.isEmpty(pushTag)) {
                                        PushManager.getInstance().registerPushTag(QAdSdk.sContext, pushTag);
                                    }
                                }
                            });
                        }
                        dispatchListeners(getWhiteConfigListeners());
                    }

                    @Override
                    public void onError(ApiException e) {
                        DebugLog.error(" initAdWhiteConfig onError  code :" + e.getCode() + " msg :" + e.getMessage() + " time : " + (System.currentTimeMillis() - startTime));
                        setWhiteConfigState(AdConfigState.FAILED);
                        // On failure the registry is reset with null. adWhiteEntity keeps its
                        // earlier value, which is null if no whitelist request has succeeded.
                        ReviewRuleRegistry.getInstance().resetActiveRules(null);
                        dispatchListeners(getWhiteConfigListeners());
                    }
                }) {
                });
    }

    public static void onUnknownHost() {
        retryOnNetworkRestored();
    }

    public static void applyAdConfig(AdConfig adConfig) {
        saveAdConfig(adConfig);
    }

    public static AdConfigState setConfigState(AdConfigState adConfigState) {
        return configState = adConfigState;
    }

    public static List getConfigListeners() {
        return configListeners;
    }

    public static void dispatchListeners(List adConfigListeners) {
        runNotifyAsync(adConfigListeners);
    }

    public static AdConfigState setWhiteConfigState(AdConfigState adConfigState) {
        return whiteConfigState = adConfigState;
    }

    public static List getWhiteConfigListeners() {
        return whiteConfigListeners;
    }

    /**
     * Runs on the executor with the private snapshot made by runNotifyAsync, so clearing the list
     * here does not touch the shared queues; the raw list is cast back to AdConfigListener.
     */
    public static void notifyListeners(List listeners) {
        DebugLog.debug("notifyListeners");
        if (listeners != null) {
            DebugLog.debug("notifyListeners size : " + listeners.size());
            for (AdConfigListener adConfigListener : (List<AdConfigListener>) listeners) {
                adConfigListener.onAdConfigReady();
            }
            listeners.clear();
        }
    }

    /**
     * An empty deviceType is submitted only the first time; later empty calls return early. A
     * non-empty value is sent on every call, with a deviceType parameter. Example: calls with an
     * empty value, an empty value, then a non-empty value send two requests, and the first has no
     * deviceType parameter.
     */
    public static void submitDeviceType(String deviceType) {
        if (TextUtils.isEmpty(deviceType)) {
            if (!deviceTypeFirstSubmit) {
                return;
            }
            deviceTypeFirstSubmit = false;
        }
        DebugLog.debug("submitDeviceType : " + deviceType);
        // Signed request. Its result is only logged, with no retry and no state change.
        GetRequest getRequest = EasyHttp.get(AdApiPaths.DEVICE_PUSH_PATH)
                .connectTimeout(1800)
                .readTimeout(1800)
                .writeTimeout(1800)
                .sign(true);
        if (!TextUtils.isEmpty(deviceType)) {
            getRequest.params("deviceType", deviceType);
        }
        getRequest.execute(new CallBackProxy<QApiResult<EmptyData>, EmptyData>(new SimpleCallBack<EmptyData>() {
            @Override
            public void onSuccess(EmptyData data) {
                DebugLog.debug("submitDeviceType onSuccess");
            }

            @Override
            public void onError(ApiException e) {
                DebugLog.error(" submitDeviceType onError  code :" + e.getCode() + " msg :" + e.getMessage());
            }
        }) {
        });

    }

    /**
     * Synchronized with the two when-ready methods, so taking the snapshot and clearing the queue
     * cannot interleave with a callback being queued. Each drained callback is notified once, on
     * ThreadUtils' executor, after the lock is released.
     */
    synchronized public static void runNotifyAsync(List<AdConfigListener> adConfigListeners) {
        List<AdConfigListener> listeners = new ArrayList<>(adConfigListeners);
        adConfigListeners.clear();
        ThreadUtils.runOnExecutor(() -> notifyListeners(listeners));
    }

    /**
     * A non-null config replaces adConfig and is persisted. A null config makes adConfig reload
     * from the cache instead, which gives a blank config when nothing was saved.
     */
    public static void saveAdConfig(AdConfig adConfig) {
        if (adConfig == null) {
            QAdNet.adConfig = AdConfigCache.getInstance().getConfig();
            if (QAdNet.adConfig != null) {
                DebugLog.debug("使用上次缓存的adConfig : " + QAdNet.adConfig.toString());
            }
        } else {
            QAdNet.adConfig = adConfig;
            AdConfigCache.getInstance().saveConfig(adConfig);
        }
    }

    /**
     * Refetches the ad config without touching configState or the listener queues. On success it
     * overwrites and persists adConfig. On failure it keeps the current value, reports the error
     * and, for code 1009, probes connectivity.
     */
    public static void updateAdConfig() {
        DebugLog.debug("updateAdConfig");
        final long startTime = System.currentTimeMillis();
        GetRequest getRequest = EasyHttp.get(AdApiPaths.GORMORE_CONFIG_PATH);
        getRequest.retryCount(1)
                .connectTimeout(1800)
                .readTimeout(1800)
                .writeTimeout(1800)
                .execute(new CallBackProxy<QApiResult<AdConfig>, AdConfig>(new SimpleCallBack<AdConfig>() {
                    @Override
                    public void onSuccess(AdConfig adConfig) {
                        applyAdConfig(adConfig);
                        DebugLog.debug("updateAdConfig adConfig : " + adConfig.toString() + " time : " + (System.currentTimeMillis() - startTime));
                    }

                    @Override
                    public void onError(ApiException e) {
                        DebugLog.error(" updateAdConfig onError  code :" + e.getCode() + " msg :" + e.getMessage() + " time : " + (System.currentTimeMillis() - startTime));
                        AdEventLogger.reportError("", e.getCode(), e.getMessage());
                        if (e.getCode() == 1009) {
                            onUnknownHost();
                        }
                    }
                }) {
                });
    }


    /**
     * LOADED and FAILED both schedule the callback at once, NOT_LOADED queues it and starts the
     * request, and LOADING only queues it, so this method does not refetch a failed whitelist.
     */
    synchronized public static void whenAdWhiteConfigReady(AdConfigListener callback) {
        switch (whiteConfigState) {
            case LOADED:
            case FAILED:
                ThreadUtils.runOnExecutor(() -> {
                    callback.onAdConfigReady();
                });
                break;
            case NOT_LOADED:
                DebugLog.debug("");
                whiteConfigListeners.add(callback);
                loadAdWhiteConfig();
                break;
            default:
                DebugLog.debug("");
                whiteConfigListeners.add(callback);
                break;
        }
    }

    /**
     * Differs from the whitelist variant on FAILED: the callback is queued and loadAdConfig is
     * retried, because that method lets FAILED through its guard. Example: after a failed load,
     * two calls here queue two callbacks but start only one request, because the first call moves
     * the state to LOADING.
     */
    synchronized public static void whenAdConfigReady(AdConfigListener callback) {
        switch (configState) {
            case LOADED:
                ThreadUtils.runOnExecutor(() -> {
                    callback.onAdConfigReady();
                });
                break;
            case FAILED:
                DebugLog.debug("上一次广告配置加载失败 , 重新加载");
                configListeners.add(callback);
                loadAdConfig();
                break;
            case NOT_LOADED:
                DebugLog.debug("");
                configListeners.add(callback);
                loadAdConfig();
                break;
            default:
                DebugLog.debug("");
                configListeners.add(callback);
                break;
        }
    }

    /**
     * Runs submitDeviceType on the single-thread executor, so submissions happen one at a time in
     * call order.
     */
    public static void submitDeviceTypeAsync(String deviceType) {
        // 使用线程池执行提交操作
        executor.execute(() -> {
            submitDeviceType(deviceType);
        });
    }
}
