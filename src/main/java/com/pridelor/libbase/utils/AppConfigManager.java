/*
 * Decides whether the app runs in ad mode or trial mode, and keeps that decision in MMKV together
 * with the trial's start time and length in seconds, its strategy and a channel code. loadMode
 * uses the cached mode when one exists, and otherwise fetches it from the server and caches it. On
 * both paths, trial mode rewrites the request channel in the signing interceptor and in the common
 * headers, and an unfinished trial disables ads. The callback then runs through ThreadUtils.post,
 * after which markReady flushes tasks queued by runWhenReady. Getters read MMKV on each call, so
 * they see whatever the latest save wrote.
 */
package com.pridelor.libbase.utils;

import android.text.TextUtils;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.http.entity.OperationModelEntity;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

import com.pridelor.libbase.cache.PrivacyAgreeCache;

import java.util.ArrayList;
import java.util.List;

import qcom.common.network.ApiClient;
import qcom.common.network.ConfigRegistry;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;

/**
 * 运营模式管理器
 */

public class AppConfigManager {
    /**
     * MMKV flag sent as newIns: read with default false and set to false after each successful
     * fetch.
     */
    public static String NEW_INSTALL_KEY = "operation_new_install";


    //运营模式
    public static final String OPERATION_MODEL_KEY = "operation_model";
    //体验开始时间
    public static final String EXPERIENCE_START_TIME_KEY = "experience_start_time";
    //体验周期
    public static final String EXPERIENCE_TIME_KEY = "experience_time";
    //渠道分发策略
    public static final String TRIAL_STRATEGY_KEY = "trial_strategy";
    public static final String CHANNEL_CODE_KEY = "channel_code";

    public static final String LOG_TAG = "OperationModelManagerTAG";

    //广告
    public static final String ADS = "ads";
    //试用
    public static final String TRIAL_MODE = "trial";

    //渠道分发策略
    public static final String STRATEGY_STANDARD = "STANDARD";          // 标准模式
    public static final String STRATEGY_REINSTALL = "REINSTALL";         // 卸载重装策略
    public static final String STRATEGY_AB_TEST = "AB_TEST";           // 渠道名带上试用天数
    public static final String STRATEGY_AB_TEST_REINSTALL = "AB_TEST_REINSTALL";// 使用服务器下发的渠道
    public static final String STRATEGY_PROMO = "PROMO";


    /**
     * Last load failure, either the exception message or "operatingModel isEmpty"; a later success
     * does not clear it.
     */
    public String errorMessage = "";


    /**
     * 查询通道
     */
    public String getTrialChannel() {
        // Base channel of the build; every branch below builds on it except a non-empty server
        // code.
        final String baseTag = ChannelUtils.getChannel(BaseApplication.getAppContext());
        String trialChannel;
        final String trialStrategy = getTrialStrategy();
        // AB_TEST with a known period appends the period in whole days: base B with 172800 s gives
        // "B_trialmode_2".
        if (STRATEGY_AB_TEST.equals(trialStrategy) && getExperienceTime() != 0) {
            trialChannel = baseTag + "_trialmode_" + toDays(getExperienceTime());
        } else {
            // AB_TEST_REINSTALL prefers the server-sent code and falls back to the plain suffix
            // when it is empty; every other strategy, including the STANDARD default, gets the
            // plain suffix.
            if (STRATEGY_AB_TEST_REINSTALL.equals(trialStrategy)) {
                trialChannel = getChannelCode();
                if (!TextUtils.isEmpty(trialChannel)) {
                    QLog.debugWithTag(LOG_TAG, "以服务端下发渠道为准");
                } else {
                    QLog.debugWithTag(LOG_TAG, "服务器下发渠道异常");
                    trialChannel = baseTag + "_trialmode";
                }
            } else {
                trialChannel = baseTag + "_trialmode";
            }
        }
        QLog.debugWithTag(LOG_TAG, "getTrialChannel : " + trialChannel);
        return trialChannel;
    }


    /**
     * Rounds seconds up to whole days: 1 gives 1, 86400 gives 1, 86401 gives 2, 0 gives 0.
     */
    public static long toDays(long seconds) {
        final long oneDaySeconds = 24 * 3600;
        return (seconds + oneDaySeconds - 1) / oneDaySeconds;
    }

    /**
     * True for any non-trial mode, including no cached mode at all, and for trial data missing a
     * start or a length; otherwise the trial still counts as running up to and including the
     * second start+length.
     */
    public boolean isTrialFinished() {
        final String operationModel = getOperationModel();
        final boolean trialMode = TRIAL_MODE.equals(operationModel);
        if (!trialMode) {
            //不是试用模式，说明广告是全开放的
            return true;
        }
        final long experienceStartTime = getExperienceStartTime();
        final long experienceTime = getExperienceTime();
        if (experienceStartTime == 0 || experienceTime == 0) {
            QLog.debugWithTag(LOG_TAG, "isTrialFinish 试用开始时间和试用周期为空");
            return true;
        }
        // Stored start and length are compared in seconds, hence the division of the millisecond
        // clock.
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime > (experienceStartTime + experienceTime)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是试用模式
     */
    public boolean isTrialMode() {
        final String operationModel = getOperationModel();
        return TRIAL_MODE.equals(operationModel);
    }


    /**
     * Each of the cached, success and error paths ends in runCallbackAsync, so the callback and
     * markReady run whether or not the mode could be found.
     */
    public void loadMode(LoadCallback callback) {
        QLog.debugWithTag(LOG_TAG, "loadOperationMode");
        final boolean newInstall = isNewInstall();
        QLog.debugWithTag(LOG_TAG, "newInstall : " + newInstall);
        String operationModel = getOperationModel();
        // A non-empty cached mode skips the network, so once a success has stored a mode this
        // method never asks the server again.
        if (!TextUtils.isEmpty(operationModel)) {//有本地缓存
            QLog.debugWithTag(LOG_TAG, "本地已经缓存了运营模式 : " + operationModel);
            QLog.debugWithTag(LOG_TAG, "trialStrategy : " + getTrialStrategy());
            QLog.debugWithTag(LOG_TAG, "channelCode : " + getChannelCode());
            QLog.debugWithTag(LOG_TAG, "getExperienceStartTime : " + getExperienceStartTime());
            QLog.debugWithTag(LOG_TAG, "getExperienceTime : " + getExperienceTime());
            QLog.debugWithTag(LOG_TAG, "currentTimeMillis : " + System.currentTimeMillis());
            if (isTrialMode()) {
                //设置试用渠道
                final ApiClient apiClient = ConfigRegistry.getInstance().getApiClient();
                if (apiClient != null) {
                    ApiClient.SignInterceptor signInterceptor = apiClient.getInterceptor();
                    if (signInterceptor != null) {
                        signInterceptor.setChannel(getTrialChannel());
                        applyTrialChannelHeader();
                    }
                }
            }
            boolean trialFinished = isTrialFinished();
            // Ads are only ever disabled here; when the trial is finished the ad setting is left
            // as it was.
            if (!trialFinished) {
                QLog.debugWithTag(LOG_TAG, "试用未结束");
                QAdSdk.getInstance().setAdEnable(false);
            }
            runCallbackAsync(callback);
        } else {//没有缓存，向服务器请求
            QLog.debugWithTag(LOG_TAG, "loadOperationModel");

            // A timeout or other failure ends in onError, which still completes the callback.
            EasyHttp.get("/ad/operation/model")
                    .readTimeOut(500)
                    .writeTimeOut(500)
                    .connectTimeout(500)
                    .params("newIns", String.valueOf(newInstall))
                    .execute(new CallBackProxy<QApiResult<OperationModelEntity>, OperationModelEntity>(new SimpleCallBack<OperationModelEntity>() {
                        @Override
                        public void onSuccess(OperationModelEntity operationModelEntity) {
                            QLog.debugWithTag(LOG_TAG, "loadOperationModel onSuccess : " + operationModelEntity.toString());
                            //置为false，非初始化
                            saveNewInstall(false);
                            final String operatingModel = operationModelEntity.getOperatingModel();
                            //先缓存起来
                            saveExperienceStartTime(operationModelEntity.getExperienceStartTime());
                            saveExperienceTime(operationModelEntity.getExperienceTime());
                            //渠道分发策略
                            if (!TextUtils.isEmpty(operationModelEntity.getTrialStrategy()))
                                saveTrialStrategy(operationModelEntity.getTrialStrategy());
                            if (!TextUtils.isEmpty(operationModelEntity.getChannelCode()))
                                saveChannelCode(operationModelEntity.getChannelCode());
                            //查询到的运营模式
                            if (!TextUtils.isEmpty(operatingModel)) {
                                // Must be saved before isTrialMode and getTrialChannel, which read
                                // the mode back from MMKV.
                                saveOperationModel(operatingModel);
                                if (isTrialMode()) {
                                    //设置试用渠道
                                    final ApiClient apiClient = ConfigRegistry.getInstance().getApiClient();
                                    if (apiClient != null) {
                                        ApiClient.SignInterceptor signInterceptor = apiClient.getInterceptor();
                                        if (signInterceptor != null) {
                                            signInterceptor.setChannel(getTrialChannel());
                                            applyTrialChannelHeader();
                                        }
                                    }
                                }
                                boolean trialFinished = isTrialFinished();
                                if (!trialFinished) {
                                    QAdSdk.getInstance().setAdEnable(false);
                                }
                            } else {
                                // The mode stays uncached here, so the next loadMode fetches
                                // again.
                                setErrorMessage("operatingModel isEmpty");
                            }
                            runCallbackAsync(callback);
                        }

                        @Override
                        public void onError(ApiException e) {
                            QLog.debugWithTag(LOG_TAG, "loadOperationModel error : " + e.getMessage());
                            // The callback is posted here, and the error message is recorded after
                            // that post.
                            runCallbackAsync(callback);
                            setErrorMessage(e.getMessage());
                        }
                    }) {
                    });


        }

    }

    /**
     * Adds the trial channel as a common header for later EasyHttp requests; outside trial mode it
     * does nothing.
     */
    public final void applyTrialChannelHeader() {
        if (isTrialMode()) {
            QLog.debugWithTag(LOG_TAG, "试用模式 , 修改请求头的渠道");
            //修改请求头
            final HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.put("channel", getTrialChannel());
            EasyHttp.getInstance().addCommonHeaders(httpHeaders);
        }
    }

    public void runCallbackAsync(LoadCallback callback) {
        // The loader's callback runs before markReady, so tasks queued through runWhenReady follow
        // it; a callback that throws skips markReady.
        ThreadUtils.post(() -> {
            invokeCallback(callback);
            markReady();
        });
    }

    /**
     * Becomes true after the first completed load and is never reset.
     */
    private boolean ready;
    /**
     * Tasks that arrive before the first load completes; also serves as the lock for ready.
     */
    private final List<Runnable> pendingWhenReady = new ArrayList<>();

    /**
     * Runs the task once the operation mode has loaded (at once on the main thread when it already has).
     */
    public void runWhenReady(Runnable task) {
        // Reading ready under the same lock that markReady holds while copying means a task cannot
        // be added after the copy and then be lost.
        synchronized (pendingWhenReady) {
            if (!ready) {
                pendingWhenReady.add(task);
                return;
            }
        }
        // Runs outside the lock, once the load is already complete.
        ThreadUtils.runOnMainThread(task);
    }

    /**
     * Copies and clears the queue under the lock, then runs the tasks outside it, so a task may
     * itself call runWhenReady; a second load finds the list empty.
     */
    private void markReady() {
        List<Runnable> tasks;
        synchronized (pendingWhenReady) {
            ready = true;
            tasks = new ArrayList<>(pendingWhenReady);
            pendingWhenReady.clear();
        }
        for (Runnable r : tasks) {
            r.run();
        }
    }

    /** Trial mode whose trial has been started (the server set its start time). */
    public boolean isTrialClaimed() {
        // A start time of 0 means the server never set one.
        return isTrialMode() && getExperienceStartTime() != 0;
    }

    /** The VIP entry of the account screen shows for non-members in trial mode. */
    public boolean isVipEntryEnabled() {
        // Depends only on the cached mode, not on whether the trial has ended.
        return isTrialMode();
    }

    /** Trial mode whose period has not run out. */
    public boolean isTrialValid() {
        return isTrialMode() && !isTrialFinished();
    }

    /** Records the privacy consent (its time) when agreed. */
    public void setPrivacyAgreed(boolean agreed) {
        // A false argument leaves any stored consent time untouched.
        if (agreed) {
            PrivacyAgreeCache.getInstance().saveAgreedTime();
        }
    }

    public static void invokeCallback(LoadCallback callback) {
        if (callback != null) callback.onComplete();
    }

    public String getChannelCode() {
        // Empty when the server never sent a code.
        return MMKV.defaultMMKV().decodeString(CHANNEL_CODE_KEY, "");
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getExperienceStartTime() {
        return MMKV.defaultMMKV().decodeLong(EXPERIENCE_START_TIME_KEY, 0);
    }

    public long getExperienceTime() {
        return MMKV.defaultMMKV().decodeLong(EXPERIENCE_TIME_KEY, 0);
    }

    public String getOperationModel() {
        return MMKV.defaultMMKV().decodeString(OPERATION_MODEL_KEY, "");
    }

    public String getTrialStrategy() {
        // Defaults to STANDARD, which getTrialChannel treats like any other unmatched strategy.
        return MMKV.defaultMMKV().decodeString(TRIAL_STRATEGY_KEY, STRATEGY_STANDARD);
    }

    public boolean isNewInstall() {
        // Defaults to false until something stores true.
        return MMKV.defaultMMKV().decodeBool(AppConfigManager.NEW_INSTALL_KEY, false);
    }


    public void saveChannelCode(String channelCode) {
        MMKV.defaultMMKV().encode(CHANNEL_CODE_KEY, channelCode);
    }


    public void saveExperienceStartTime(long startTime) {
        MMKV.defaultMMKV().encode(EXPERIENCE_START_TIME_KEY, startTime);
    }

    public void saveExperienceTime(long time) {
        MMKV.defaultMMKV().encode(EXPERIENCE_TIME_KEY, time);
    }

    public void saveOperationModel(String operationModel) {
        MMKV.defaultMMKV().encode(OPERATION_MODEL_KEY, operationModel);
    }

    public void saveTrialStrategy(String operationModel) {
        MMKV.defaultMMKV().encode(TRIAL_STRATEGY_KEY, operationModel);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void saveNewInstall(boolean value) {
        MMKV.defaultMMKV().encode(AppConfigManager.NEW_INSTALL_KEY, value);
    }


    /**
     * The JVM creates INSTANCE once, when Holder is first used.
     */
    public static class Holder {
        public final static AppConfigManager INSTANCE = new AppConfigManager();

        public static AppConfigManager getInstance() {
            return INSTANCE;
        }
    }


    //获取单例
    public static AppConfigManager getInstance() {
        return Holder.getInstance();
    }


    public interface LoadCallback {
        void onComplete();
    }
}
