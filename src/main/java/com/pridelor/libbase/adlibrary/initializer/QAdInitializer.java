/*
 * Starts the TTAdSdk and lets callers learn the outcome through InitCallback. init moves initState
 * from NOT_STARTED or FAILED to IN_PROGRESS. The SDK callback then sets SUCCESS or FAILED, and on
 * failure it stores the code and message for later callers. addInitCallback answers at once from a
 * settled state, fails callers that arrive before init, and queues callers during init with a
 * 6-second timeout check. All deliveries are handed to ThreadUtils.runOnExecutor instead of being
 * invoked inline, and buildTtConfig assembles the SDK config on its own.
 */
package com.pridelor.libbase.adlibrary.initializer;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.R;
import com.pridelor.libbase.adlibrary.bytedance.QAdCustomController;
import com.pridelor.libbase.adlibrary.event.AdEventLogger;
import com.pridelor.libbase.adlibrary.utils.AssetReader;
import com.pridelor.libbase.utils.ThreadUtils;
import com.pridelor.libbase.data.DataSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import qcom.common.util.AppUtils;
import qcom.common.util.DebugLog;

public class QAdInitializer {
    public static final String EMPTY_MESSAGE = "";

    public enum InitState {NOT_STARTED, IN_PROGRESS, SUCCESS, FAILED}

    public interface InitCallback {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    /**
     * Sent to queued callbacks by checkInitTimeout when the 6-second wait ends before init has
     * succeeded.
     */
    public static final int CODE_INIT_TIMEOUT = 1000; // 初始化超时
    /**
     * Given by addInitCallback to callers that arrive before init has been called.
     */
    public static final int CODE_NOT_STARTED = 1001; // 初始化未开始
    public static InitState initState = InitState.NOT_STARTED;
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Callbacks waiting during IN_PROGRESS. The queue is drained by success, failure or the
     * timeout check, whichever comes first.
     */
    public static final List<InitCallback> initCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Holds the last SDK failure, so callers added after FAILED receive the same code and message.
     */
    public static int errorCode = 0;
    public static String errorMessage = EMPTY_MESSAGE;

    /**
     * Debug mode follows QAdSdk.isDebug, the direct-download network types depend on a boolean
     * resource, and a bundled JSON asset becomes the mediation local config when it parses.
     */
    public static TTAdConfig buildTtConfig(Context context, String appId) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .customController(new QAdCustomController());

        if (QAdSdk.isDebug) {
            builder.debug(true);
        }

        boolean isDirectDownload = context.getResources().getBoolean(R.bool.csj_ad_direct_download);
        if (isDirectDownload) {
            builder.directDownloadNetworkType(4, 3, 5, 6);
        } else {
            builder.directDownloadNetworkType();
        }

        String configJson = AssetReader.readAssetFile(context, "gromore_default_config.json");
        // If parsing throws, the error is only logged and the config is built without a custom
        // mediation config.
        JSONObject configJsonObj = null;
        try {
            configJsonObj = new JSONObject(configJson);
        } catch (Throwable throwable) {
            DebugLog.debug("configJsonObj error " + throwable.getMessage());
        }
        if (configJsonObj != null) {
            // The mediation local config is attached only when appId is not the empty string; a
            // null appId also passes this check.
            if (!"".equals(appId)) {
                builder.setMediationConfig(new MediationConfig.Builder()
                        .setCustomLocalConfig(configJsonObj)
                        .build());
            }
        }

        DebugLog.debug("");

        // Mediation is enabled whether or not a local mediation config was attached.
        builder.appId(appId)
                .appName(AppUtils.getAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .useMediation(true);
        return builder.build();
    }


    /**
     * IN_PROGRESS and SUCCESS return early, so only NOT_STARTED or FAILED start the SDK, and a
     * FAILED state allows a retry.
     */
    public static void init() {
        if (initState == InitState.IN_PROGRESS) {
            DebugLog.debug("穿山甲广告SDK正在初始化中");
            return;
        } else if (initState == InitState.SUCCESS) {
            DebugLog.debug("穿山甲广告SDK已经初始化过了");
            return;
        }
        initState = InitState.IN_PROGRESS;
        DebugLog.debug("adinit: 开始初始化穿山甲");
        // Applied before TTAdSdk.start, so the SDK starts with install-status collection off and
        // both listed privacy entries set to false.
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        Map<String, Boolean> map = new HashMap<>();
        map.put("oaid", false);
        map.put("taid", false);
        GlobalSetting.setAgreeReadPrivacyInfo(map);

        final long startTime = System.currentTimeMillis();
        DebugLog.debug("穿山甲版本号：" + TTAdSdk.getAdManager().getSDKVersion());
        DataSdk.reportEvent(QAdSdk.sContext, "ad_init");

        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void fail(int code, String msg) {
                // The code and message are stored before FAILED is set, so a caller that sees
                // FAILED in addInitCallback gets these values instead of the defaults.
                setErrorCode(code);
                setErrorMessage(msg);
                initState = InitState.FAILED;
                DebugLog.debug("" + code + ":" + msg + ":" + Thread.currentThread().getName());
                onInitFailed(code, msg);
                AdEventLogger.reportError("", code, msg);
            }

            @Override
            public void success() {
                // SUCCESS is set before postSuccess, so later addInitCallback calls answer
                // directly instead of joining a queue that is about to be drained.
                initState = InitState.SUCCESS;
                DebugLog.debug("adinit:穿山甲初始化成功:" + (System.currentTimeMillis() - startTime));
                DataSdk.reportEvent(QAdSdk.sContext, "ad_init_succ");
                onInitSuccess();
            }
        });

    }

    /**
     * Each queued callback arms one check. The first check that fires while init has not succeeded
     * fails every queued callback. Example: with A queued at 0 s and B at 4 s and init still
     * running at 6 s, both fail at 6 s, and B's own check at 10 s finds the list empty and does
     * nothing.
     */
    public static void checkInitTimeout() {
        if (initState != InitState.SUCCESS && initCallbacks.size() > 0) {
            DebugLog.debug("");
            AdEventLogger.reportError("", CODE_INIT_TIMEOUT, EMPTY_MESSAGE);
            postFailure(CODE_INIT_TIMEOUT, EMPTY_MESSAGE);
        }
    }

    /**
     * Synchronized so that testing the state and queueing the callback happen together; the answer
     * depends only on initState at the time of the call.
     */
    public static synchronized void addInitCallback(InitCallback callback) {
        if (initState == InitState.SUCCESS) {
            DebugLog.debug("");
            callbackSuccess(callback);
        } else if (initState == InitState.FAILED) {
            DebugLog.debug("");
            callbackFailure(callback, errorCode, errorMessage);
        } else if (initState == InitState.NOT_STARTED) {
            DebugLog.debug("没有调用初始化方法 , 立即回调");
            callbackFailure(callback, CODE_NOT_STARTED, "没有调用初始化方法");
        } else {
            DebugLog.debug("SDK 初始化中，启动等待逻辑");
            // Init is still running, so the callback joins the queue and a timeout check is armed.
            scheduleInitCallback(callback);
        }
    }

    public static void scheduleInitCallback(InitCallback callback) {
        initCallbacks.add(callback);
        // The check runs on this class's own single-thread scheduler, 6 seconds after the callback
        // was queued.
        scheduler.schedule(() -> checkInitTimeout(), 6, TimeUnit.SECONDS);
    }

    public static void onInitSuccess() {
        postSuccess();
    }

    public static int setErrorCode(int code) {
        return errorCode = code;
    }

    public static String setErrorMessage(String message) {
        return errorMessage = message;
    }

    public static void onInitFailed(int code, String message) {
        postFailure(code, message);
    }

    public static void invokeFailure(InitCallback callback, int code, String msg) {
        callback.onFailure(code, msg);
    }

    public static void invokeSuccess(InitCallback callback) {
        callback.onSuccess();
    }

    public static void notifyInitFailed(int code, String msg) {
        // Iterates a CopyOnWriteArrayList snapshot, so removing entries inside the loop is
        // allowed; each callback is removed before it is invoked.
        for (InitCallback callback : initCallbacks) {
            initCallbacks.remove(callback);
            callback.onFailure(code, msg);
        }
    }

    /**
     * Synchronized with addInitCallback; every queued callback is told of success, and then the
     * queue is emptied.
     */
    public static synchronized void notifyInitSuccess() {
        for (InitCallback callback : initCallbacks) {
            callback.onSuccess();
        }
        initCallbacks.clear();
    }

    public static void postFailure(int code, String msg) {
        ThreadUtils.runOnExecutor(() -> notifyInitFailed(code,msg));
    }

    /**
     * A null callback is dropped silently; otherwise this single callback gets the failure through
     * ThreadUtils' executor.
     */
    public static void callbackFailure(InitCallback callback, int code, String msg) {
        if (callback == null) {
            return;
        }
        ThreadUtils.runOnExecutor(() -> invokeFailure(callback, code, msg));
    }

    public static void postSuccess() {
        ThreadUtils.runOnExecutor(() -> notifyInitSuccess());
    }

    /**
     * A null callback is dropped silently; otherwise this single callback gets the success through
     * ThreadUtils' executor.
     */
    public static void callbackSuccess(InitCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadUtils.runOnExecutor(() -> invokeSuccess(callback));
    }
}
