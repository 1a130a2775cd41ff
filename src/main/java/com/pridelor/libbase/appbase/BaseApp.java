/*
 * Sets up an Application that wires crash reporting, login, VIP state, payment, ads and analytics,
 * and reacts when the app moves to the background or foreground. attachBaseContext allows the ad
 * SDK's file provider, and onCreate builds the shared view model and applies the current VIP state
 * to it. onBeforeInit adds common HTTP headers, registers the login, logout, account-reset and VIP
 * listeners, and sets up the login and data SDKs and the pay-activity lifecycle hooks. It then
 * starts a thread that brings up the ad and pay SDKs and signals completion through the view
 * model. Each pay screen gets an order processor that stores its finish callback in
 * pendingPayCallback and runs it at once only when login is not required. Subclasses change
 * behaviour through the empty or constant hook methods.
 */
package com.pridelor.libbase.appbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.kwad.sdk.api.proxy.app.AdSdkFileProvider;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.http.QAdNet;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.SplashAdManager;
import com.pridelor.libbase.appbase.bean.FragmentEntryBean;
import com.pridelor.libbase.appbase.event.EventReporter;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.appbase.utils.AppUtils;
import com.pridelor.libbase.cache.PrivacyDeviceInfoCache;
import com.pridelor.libbase.cache.UserSystemMigrationCache;
import com.pridelor.libbase.callback.SdkInitCallBackManager;
import com.pridelor.libbase.count.sdk.Countly;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.data.DeviceParams;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.AuthConfig;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.NoOpLoginResultListener;
import com.pridelor.libbase.paylibrary.PayDataLoader;
import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.callback.ResetPayCallback;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.pushlog.OssLogPushHelper;
import com.blankj.utilcode.util.PhoneUtils;
import com.pridelor.libbase.utils.AppConfigManager;
import com.pridelor.libbase.adlibrary.utils.AudioRecordCheckUtil;
import com.pridelor.libbase.utils.ChannelUtils;
import com.pridelor.libbase.utils.DeviceUuidFactory;
import com.pridelor.libbase.utils.LogMapUtils;
import com.pridelor.libbase.utils.OaidUtils;
import com.pridelor.libbase.utils.ProviderInstaller;
import com.pridelor.libbase.utils.ToastUtils2;

import qcom.zhouyou.http.callback.SimpleCallBack;

import androidx.annotation.NonNull;

import qcom.common.activity.ActivityProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcom.common.network.BroadcastBus;

import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;

import qcom.zhouyou.http.EasyHttp;

/**
 * 注意: 扩展功能是由子类实现
 */
public class BaseApp extends BaseApplication {

    public static final String TAG = BaseApp.class.getSimpleName();
    /**
     * Null until onCreate creates it, which is why refreshShareVip returns early on null.
     */
    public ShareAppViewModel shareViewModel;
    /**
     * Despite its name, onBackground sets this to the moment the app went to the background, and
     * onForeground subtracts it to get the time spent away; it is 0 until the first onBackground.
     */
    public long lastForegroundTime;
    /**
     * Single slot written by every order processor call, so a later call replaces an earlier,
     * unfinished callback.
     */
    public PayExecuteActivity.FinishCallback pendingPayCallback;
    /**
     * Returned as the same list by getBeanList, so callers that change it change this field.
     */
    public ArrayList<FragmentEntryBean> beanList = new ArrayList<>();

    @Override
    public void onPreInitSdk() {
        // The callbacks below run when CrashReporter handles a Java crash; they must be set on the
        // config before initWithConfig.
        CrashReporter.CrashCallbackConfig builder = new CrashReporter.CrashCallbackConfig();

        builder.setCallback(new CrashReporter.CrashCallback() {
            /**
             * 开始处理java崩溃
             */
            @Override
            public Map<String, String> onCrashHandleStart(int index, String errType, String errMsg, String crashLog) {
                // Shows a toast, then returns the LogMapUtils cache as the key-value map handed
                // back to CrashReporter.
                ToastUtils2.showShortText(BaseApplication.getAppContext(), "程序异常，即将推出");
                Log.d(TAG, "崩溃 :" + errMsg);
                return LogMapUtils.getCache();
            }

            /**
             * java崩溃获取附加信息
             */
            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int index, String errType, String errMsg, String crashLog) {
                Log.d(TAG, "崩溃 :" + errMsg);

                try {
                    // The charset lookup cannot fail for UTF-8 on Java, so the null branch is not
                    // reached in practice.
                    return "Extra data1".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }

        });
        CrashReporter.initWithConfig(getApplicationContext(), builder);
        CrashReporter.setAppChannel(this, getChannel());
        // Crashes are keyed by the device UUID, not by the login openId, so they are grouped per
        // device even when no one is logged in.
        CrashReporter.setUserId(new DeviceUuidFactory(this).getUuidString());
    }

    @Override
    public void attachBaseContext(Context base) {
        // The ad SDK's provider class is added to ProviderInstaller's allowed list before the
        // superclass attach runs.
        List<String> list = new ArrayList<>();
        //KsAdSdk
        list.add(AdSdkFileProvider.class.getName());
        ProviderInstaller.addAllowedProviders(list);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before refreshShareVip, which does nothing while shareViewModel is null.
        shareViewModel = createViewModelProvider().get(ShareAppViewModel.class);
        refreshShareVip();
        initUmengSdk();
    }

    public final void initUmengSdk() {
        // The channel here comes from a string resource, unlike getChannel, which asks
        // ChannelUtils.
        String appChannel = getResources().getString(R.string.app_channel);
        String appKey = getResources().getString(R.string.um_app_key);
        LoginManager.configure(this, appKey, appChannel);
    }

    public final void launchLoginIfNeeded(Activity current) {
        QLog.debugWithTag(TAG, "toLogin");
        // Only opens the login screen when no user is logged in, so calling this on every resume
        // does nothing once logged in.
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginActivity.startLogin(current, "login");
        }
    }

    /**
     * Calls ensureOrderPay only when the bypass-VIP flag is set and the cached VIP info says VIP;
     * in every other case it leaves the view model unchanged.
     */
    public final void refreshShareVip() {
        if (shareViewModel == null) {
            return;
        }
        boolean bypassVip = AppUtils.isBypassVip();
        if (bypassVip && VipInfoManager.getInstance().getVipInfo().isVip) {
            shareViewModel.ensureOrderPay();
        }
    }

    /**
     * Marks the user as VIP locally, turns off splash ads, re-fetches VIP info, updates the ad
     * config and reloads pay data; the pay listener reaches it through triggerVipPurchased on both
     * a result and a cancel.
     */
    public final void onVipPurchased() {
        QLog.debugWithTag(TAG, "购买vip成功");
        UserInfoManager.getInstance().setVip(true);
        SplashAdManager.getInstance().setAdEnabled(false);
        VipInfoManager.getInstance().setVip(true);
        VipInfoManager.getInstance().refreshVipInfo();
        AdManager.getInstance().updateAdConfig();
        new PayDataLoader().loadGoPayQuietly();
    }

    /**
     * 退出登录后刷新 VIP 信息并清除统计中的 uid
     */
    public static void resetUserSession() {
        VipInfoManager.getInstance().refreshVipInfo();
        Countly.sharedInstance().removeUserData("uid");
    }

    /**
     * 注册登录、注销、重置账号及 VIP 变化的回调
     */
    public final void initLoginCallbacks() {
        // The listeners registered here stay registered for the life of the process; nothing in
        // this class removes them.
        QLog.debugWithTag(TAG, "initLoginCallback");
        LoginManager.getInstance().addLoginStateListener(new NoOpLoginResultListener() {
            @Override
            public void onSuccess(String traceId) {
                // VIP info is re-fetched before the subclass hook runs, and the uid is set in
                // Countly only if the login state reads logged in.
                VipInfoManager.getInstance().refreshVipInfo();
                BaseApp.this.onLoginSuccess(traceId);
                if (UserInfoManager.getInstance().isLogin()) {
                    Countly.sharedInstance().setUserData("uid", UserInfoManager.getInstance().getOpenId());
                }
            }
        });
        // On logout, resetUserSession re-fetches VIP info and removes the uid from Countly.
        LogoutManager.getInstance().addLogoutListener(() -> resetUserSession());
        AuthConfig.getInstance().addActionListener(new AuthConfig.ActionListener() {
            @Override
            public void onAction() {
                // After an account reset, the order-pay state is cleared; restartResult is posted
                // only when the reset_account_restart_app resource is false.
                getShareViewModel(BaseApp.this).clearOrderPay();
                if (!getResources().getBoolean(com.pridelor.libbase.login.R.bool.reset_account_restart_app)) {
                    getViewModel().restartResult.postValue(true);
                }
                new PayDataLoader().loadGoPayQuietly();
                Countly.sharedInstance().removeUserData("uid");
            }
        });
        // observeForever has no lifecycle owner, which fits an Application-wide observer; null
        // values are skipped, and the ad flag is read from VipInfoManager instead of the passed
        // entity.
        VipInfoManager.getInstance().getVipLiveData().observeForever(new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfoEntity) {
                if (vipInfoEntity != null) {
                    SplashAdManager.getInstance().setAdEnabled(!VipInfoManager.getInstance().getVipInfo().isVip);
                    refreshShareVip();
                }
            }
        });
    }

    public void onBeforeSdkInit() {
    }

    /**
     * When true, initLoginSdk takes the initSdk path and skips the separate initQq and initWechat
     * calls.
     */
    public boolean isLegacyLoginEnabled() {
        return false;
    }

    public boolean isLocalLoginEnabled() {
        return false;
    }

    /**
     * Called from the login listener after VIP info has been re-fetched.
     */
    public void onLoginSuccess(String traceId) {
        // 子类扩展
    }

    /**
     * Called last in the pay listener, after ensureOrderPay and onVipPurchased.
     */
    public void onPayResult(String traceId, PayExecuteActivity.VipInfo orderResult) {
        //子类扩展
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        QLog.debugWithTag(TAG, "initCommonSdk");
        BroadcastBus.getInstance().register(this);

        // Starts as true, so if isSimCardReady throws, the header reports "true" and the exception
        // is sent to CrashReporter.
        boolean canGet = true;
        try {
            canGet = PhoneUtils.isSimCardReady();
        } catch (Exception e) {
            CrashReporter.postException(e);
        }

        HttpHeaders httpHeaders = new HttpHeaders();
        // Sent with the logged-in openId, or with null when no user is logged in.
        httpHeaders.put("userId", UserInfoManager.getInstance().isLogin() ? UserInfoManager.getInstance().getOpenId() : null);
        httpHeaders.put("simCardReady", String.valueOf(canGet));

        if (UserInfoManager.getInstance().isLogin()) {
            Countly.sharedInstance().setUserData("uid", UserInfoManager.getInstance().getOpenId());
        }

        // Added as common headers, so the values are fixed now and are not updated when login
        // state changes later.
        EasyHttp.getInstance().addCommonHeaders(httpHeaders);

        // The subclass hook runs before the login listeners and SDKs are set up, so it can prepare
        // state they read.
        onBeforeSdkInit();
        initLoginCallbacks();
        initLoginSdk();
        initQData();
        //初始化log推送机制
        OssLogPushHelper.getInstance().requestLogConfig();
        registerPayActivityCallbacks();
        // Ad and pay SDK setup runs on its own thread, so the pay listener below can be set before
        // PaySdk.initSdk has run.
        new Thread(this::initSdksInBackground).start();
        PaySdk.getInstance().setPayListener(new PaySdk.PayResultListener() {
            @Override
            public void onPayResult(String userId, PayExecuteActivity.VipInfo orderResult) {
                // A successful payment refreshes the order-pay state, applies the VIP-purchased
                // steps, then calls the subclass hook.
                getShareViewModel(BaseApp.this).ensureOrderPay();
                triggerVipPurchased(BaseApp.this);
                BaseApp.this.onPayResult(userId, orderResult);
            }

            @Override
            public void onCancel() {
                // A cancel also runs the VIP-purchased steps and then calls onAppReady.
                triggerVipPurchased(BaseApp.this);
                onAppReady();
            }
        });
        // The VIP and trial stats are reported once at startup and again on every foreground.
        reportVipTrialStatus();
    }

    public void onAppReady() {

    }

    public final void initLoginSdk() {
        QLog.debugWithTag(TAG, "initLoginSdk");
        // The legacy path calls LoginManager.initSdk only; the other path calls init and then sets
        // up the two providers on the shared LoginManager instance.
        if (isLegacyLoginEnabled()) {
            LoginManager.initSdk(this);
        } else {
            LoginManager.init(this);
            LoginManager.getInstance().initQq(BaseApp.this);
            LoginManager.getInstance().initWechat(BaseApp.this);
        }
    }

    public final void initQData() {
        QLog.debugWithTag(TAG, "initQData");
        //初始化补齐渠道信息
        String channel = getChannel();
        DeviceParams deviceParams = new DeviceParams();
        String imei = PrivacyDeviceInfoCache.getInstance().getImei();
        // The IMEI is set only when the cached value is non-empty; the OAID is always set from its
        // cache.
        if (!TextUtils.isEmpty(imei)) {
            deviceParams.setImei(imei);
        }
        deviceParams.setOaId(OaidUtils.readOaidCache());

        if (!TextUtils.isEmpty(AppConfigManager.getInstance().getChannelCode())) {
            deviceParams.setChannel(AppConfigManager.getInstance().getChannelCode());
        } else {
            deviceParams.setChannel(channel);
        }

        DataSdk.init(this, deviceParams);
        String errMsg = "";
        // errMsg is assigned inside the condition, so one event carrying that message is reported
        // whenever the config holds a non-empty error.
        if (!TextUtils.isEmpty(errMsg = AppConfigManager.getInstance().getErrorMessage())) {
            Map<String, Object> params = new HashMap<>();
            params.put("msg", errMsg);
            DataSdk.reportEventWithParams(this, "exception_load_operation_model_error", params);
        }
    }

    /**
     * Runs on a background thread in a fixed order: ad pre-init, third-party SDKs, VIP fetch,
     * splash flag, pay SDK, ad start, then completion signals.
     */
    private void initSdksInBackground() {
        String appChannel = getChannel();

        QAdSdk.getInstance().preInit(getApplicationContext(), appChannel);
        QLog.debugWithTag(TAG, "QAdSdk.getInstance().preInit end");
        initThirdSdk();
        QLog.debugWithTag(TAG, "initThirdSdk");
        refreshVipInfo();
        QLog.debugWithTag(TAG, "initVipInfo");
        // The fetch started by refreshVipInfo is asynchronous, so this uses the cached VIP info;
        // the fetch callback sets the flag again when it finishes.
        SplashAdManager.getInstance().setAdEnabled(!VipInfoManager.getInstance().getVipInfo().isVip);
        PaySdk.getInstance().initSdk(getApplicationContext(), appChannel);
        QLog.debugWithTag(TAG, "QPaySdk.getInstance().init");
        QAdSdk.getInstance().start();
        QLog.debugWithTag(TAG, "sdkIsInit complete");
        // The flag is set before postValue, so an observer reacting to the posted value and
        // reading the flag sees true; postValue is used because this is not the main thread.
        getViewModel().sdkInitialized = true;
        getViewModel().sdkInitResult.postValue(Boolean.TRUE);
        SdkInitCallBackManager.getInstance().notifyUpdate();
    }

    // 刷新VIP 信息
    public final void refreshVipInfo() {
        // While a user-system migration is pending, no fetch is made and the splash flag keeps its
        // current value.
        if (UserSystemMigrationCache.getInstance().shouldMigrate()) {
            QLog.debugWithTag(TAG, "用户迁移, 先不刷新vip");
            return;
        }
        VipInfoManager.getInstance().fetchVipInfo(new SimpleCallBack<VipInfoEntity>() {
            @Override
            public void onSuccess(VipInfoEntity VipInfoEntity) {
                // VIP 看广告的标识产生变化
                SplashAdManager.getInstance().setAdEnabled(!VipInfoManager.getInstance().getVipInfo().isVip);
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * the way to trigger vip purchased
     */
    public static void triggerVipPurchased(BaseApp baseApp) {
        // Static entry point that calls onVipPurchased on the given instance.
        baseApp.onVipPurchased();
    }

    /**
     * the way to get share view mode
     */
    public static ShareAppViewModel getShareViewModel(BaseApp baseApp) {
        return baseApp.shareViewModel;
    }

    public static void refreshVipFromApp(BaseApp baseApp) {
        baseApp.refreshShareVip();
    }

    /**
     * the way to launch login.
     */
    public static void launchLoginFromResume(BaseApp baseApp, Activity current) {
        baseApp.launchLoginIfNeeded(current);
    }

    public static PayExecuteActivity.FinishCallback getPendingPayCallback(BaseApp baseApp) {
        return baseApp.pendingPayCallback;
    }

    /**
     * Returns the same callback it stores, so a caller can assign and use it in one expression.
     */
    public static PayExecuteActivity.FinishCallback setPendingPayCallback(BaseApp baseApp, PayExecuteActivity.FinishCallback callback) {
        baseApp.pendingPayCallback = callback;
        return callback;
    }

    /**
     * 注册生命周期回调
     */
    private void registerPayActivityCallbacks() {
        // Only the created and resumed callbacks do anything; the rest are empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Login is forced on resume only for pay screens, and only when both bypass flags
                // are on; launchLoginIfNeeded then skips it if the user is logged in.
                if (AppUtils.isBypassLogin() && AppUtils.isBypassVip()
                        && activity instanceof PayExecuteActivity) {
                    QLog.debugWithTag(TAG, "onActivityResumed");
                    launchLoginFromResume(BaseApp.this, activity);
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
                onActivityCreatedForPay(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }
        });

    }

    /**
     * With the bypass-VIP flag on, the pay screen gets login-aware order, reset, login and result
     * handling; otherwise it gets only bindPayCallback, which always requires login.
     */
    public void onActivityCreatedForPay(Activity activity) {
        if (activity instanceof PayExecuteActivity) {
            PayExecuteActivity payActivity = (PayExecuteActivity) activity;

            boolean bypassVip = AppUtils.isBypassVip();

            if (bypassVip) {
                bindPayCallbackWithLogin(payActivity);
                payActivity.setResetPayListener(new ResetPayCallback() {
                    @Override
                    public void onResetPay() {
                        // When logged out, the reset action reports a click and opens login; when
                        // logged in, it shows the logout dialog, and after a logout it updates the
                        // login text and reloads the web view.
                        if (!UserInfoManager.getInstance().isLogin()) {
                            EventReporter.reportPayLoginClick(activity);
                            LoginActivity.startLogin(payActivity, "login");
                        } else {
                            LogoutManager.getInstance().showLogoutDialog(activity, new LogoutManager.LogoutListener() {
                                @Override
                                public void onLogout() {
                                    payActivity.setWebLoginText(getShareViewModel(BaseApp.this).getDisplayName());
                                    payActivity.resetWebView();
                                }
                            });
                        }
                    }

                    @Override
                    public void onResetPayDismissed() {
                        // When the reset dialog is dismissed, the login text is updated, and the
                        // page is refreshed only if the shared view model reports a logged-in
                        // user.
                        payActivity.setWebLoginText(getShareViewModel(BaseApp.this).getDisplayName());
                        if (getShareViewModel(BaseApp.this).isLoggedIn()) {
                            payActivity.refreshPayPage();
                        }
                    }
                });

                // Each created pay activity adds its own listener, which updates that activity's
                // login text and refreshes its page after a login succeeds.
                LoginManager.getInstance().addLoginStateListener(new LoginManager.LoginStateListener() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onTokenReceived(String accessToken) {
                    }

                    @Override
                    public void onSuccess(String openId) {
                        payActivity.setWebLoginText(getShareViewModel(BaseApp.this).getDisplayName());
                        payActivity.refreshPayPage();
                    }
                });
                payActivity.setPayResultListener(new PaySdk.PayResultListener() {
                    @Override
                    public void onPayResult(String traceId, PayExecuteActivity.VipInfo vipInfo) {
                        // A result while logged out sends the user to login; when logged in,
                        // success is checked later by the activity.
                        if (!UserInfoManager.getInstance().isLogin()) {
                            LoginActivity.startLogin(activity, "login");
                        } else {
                            payActivity.checkPaySuccessLater();
                        }
                    }
                });
            } else {
                bindPayCallback(payActivity);
            }
        }
    }

    /**
     * Stores the finish callback first so it can be finished later; it is finished at once unless
     * the bypass-login flag is on and no user is logged in. For example, with the flag off, a
     * logged-out user's order still finishes.
     */
    public final void bindPayCallbackWithLogin(PayExecuteActivity payActivity) {
        if (payActivity != null) {
            payActivity.setOrderProcessor(new PayExecuteActivity.OrderProcessor() {
                @Override
                public void process(PayExecuteActivity.FinishCallback finishCallback, String code) {
                    setPendingPayCallback(BaseApp.this, finishCallback);
                    boolean bypassLogin = AppUtils.isBypassLogin();
                    if (bypassLogin) {
                        if (!UserInfoManager.getInstance().isLogin()) {
                            LoginActivity.startLogin(payActivity, "login");
                            return;
                        }
                    }
                    // Reads back the callback just stored, which is the finishCallback passed to
                    // process.
                    getPendingPayCallback(BaseApp.this).finish();
                }
            });
        }
    }

    /**
     * Unlike bindPayCallbackWithLogin, login is required regardless of the bypass-login flag; when
     * logged out, the stored callback is left unfinished and login opens.
     */
    public final void bindPayCallback(PayExecuteActivity payActivity) {
        if (payActivity != null) {
            payActivity.setOrderProcessor(new PayExecuteActivity.OrderProcessor() {
                @Override
                public void process(PayExecuteActivity.FinishCallback finishCallback, String code) {
                    setPendingPayCallback(BaseApp.this, finishCallback);
                    if (!UserInfoManager.getInstance().isLogin()) {
                        LoginActivity.startLogin(payActivity, "login");
                        return;
                    }
                    getPendingPayCallback(BaseApp.this).finish();
                }
            });
        }
    }

    @Override
    public void reportStartupStats() {
        super.reportStartupStats();
        // Device type is submitted asynchronously, and the audio-recording check's return value is
        // not used here.
        QAdNet.submitDeviceTypeAsync(null);
        AudioRecordCheckUtil.hasActiveAudioRecording(this);
        Map<String, Object> params = new HashMap<>();
        // The system font scale is sent as a string; for example, 1.15f is sent as "1.15" under
        // "scale".
        params.put("scale", String.valueOf(getResources().getConfiguration().fontScale));
        DataSdk.reportEventWithParams(this, "ct_fscale", params);
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Marks when the app left the foreground; onForeground measures the time away from this
        // value.
        lastForegroundTime = System.currentTimeMillis();
    }

    /**
     * 切换到前台时，调用
     */
    @Override
    public void onForeground() {
        QLog.debugWithTag(TAG, "onForeground");
        // For example, with the default 1200 ms threshold, coming back after 800 ms counts as a
        // quick switch and reports ct_min_background_duration; the first foreground, while the
        // field is still 0, never does.
        long backgroundInterval = System.currentTimeMillis() - lastForegroundTime;
        if (backgroundInterval < getBackgroundThresholdMs()) {
            QLog.debugWithTag(TAG, "前后台切换间隔 : " + backgroundInterval);
            try {
                DataSdk.reportEvent(this, "ct_min_background_duration");
            } catch (Throwable t) {
            }
            // A subclass can end handling here after a quick switch, which skips the splash ad,
            // VIP stats and ct_ent_hs.
            if (shouldSkipBackgroundCheck()) {
                QLog.debugWithTag(TAG, "checkBackgroundDuration true");
                return;
            }
        }
        // A splash ad is considered only when the privacy prompt is not showing, splash is not
        // disabled, and the top activity is the main screen.
        if (!ConfigStore.getInstance().isShowPrivacy() && !isSplashDisabled()) {
            Activity topActivity = ActivityProvider.getInstance().getTopActivity();
            if (isMainActivity(topActivity)) {
                long currentTime = System.currentTimeMillis();
                QLog.debugWithTag(TAG, "onForeground currentTimeMillis : " + currentTime);
                long showAdLastTime = ConfigStore.getInstance().getAdLastShowTime();
                QLog.debugWithTag(TAG, "onForeground showAdLastTime : " + showAdLastTime);
                // Integer division gives whole seconds; for example, a 90500 ms gap with a limit
                // of 60 gives 90 >= 60, so the ad is shown.
                long diff = (currentTime - showAdLastTime) / 1000;
                int showAdLimitSplash = AppPrefs.getInstance().getShowAdLimitSplash();
                QLog.debugWithTag(TAG, "onForeground showAdLimitSplash : " + showAdLimitSplash);
                if (diff >= showAdLimitSplash) {
                    QLog.debugWithTag(TAG, "onForeground showSplashAd");
                    SplashAdManager.getInstance().showSplashAd(topActivity, "background_to_foreground", SplashActivity.class);
                }
            }
        }

        // 统计付费会员ct_vip 和 试用会员用户 ct_trial
        reportVipTrialStatus();

        // 进入app
        DataSdk.reportEvent(this, "ct_ent_hs");
    }

    /**
     * 统计付费会员ct_vip 和 试用会员用户 ct_trial
     */
    public final void reportVipTrialStatus() {
        // In deferred-init mode, an empty operation model reports nothing; "trial" with the trial
        // not yet claimed reports ct_trial; any other case falls through to reportVipStatus.
        if (isDeferredInit()) {
            String dataModel = AppConfigManager.getInstance().getOperationModel();

            if (!TextUtils.isEmpty(dataModel)) {
                if ("trial".equals(dataModel)) {
                    if (!AppConfigManager.getInstance().isTrialClaimed()) {
                        // 没有领取的试用
                        DataSdk.reportEvent(this, "ct_trial");
                    } else {
                        // 已领取试用, 上报vip
                        reportVipStatus();
                    }
                } else {
                    // 上报vip
                    reportVipStatus();
                }

                QLog.debugWithTag(TAG, "当前运营模式 : " + dataModel);

                QLog.debugWithTag(TAG, "getExperienceStartTime : " + AppConfigManager.getInstance().getExperienceStartTime());
                QLog.debugWithTag(TAG, "getExperienceTime : " + AppConfigManager.getInstance().getExperienceTime());
            }

        } else {
            // 上报vip
            reportVipStatus();
        }
    }

    public final void reportVipStatus() {
        // ct_vip is reported only when the user is logged in and the cached VIP info says VIP;
        // otherwise nothing is sent.
        if (UserInfoManager.getInstance().isLogin()) {

            if (VipInfoManager.getInstance().getVipInfo().isVip) {
                QLog.debugWithTag(TAG, "vip = true");
                DataSdk.reportEvent(this, "ct_vip");
            }
        }
    }

    public ArrayList<FragmentEntryBean> getBeanList() {
        return beanList;
    }

    @Override
    public String getChannel() {
        return ChannelUtils.getChannel(this);
    }

    /**
     * Decides which activity counts as the main screen for the splash-ad check in onForeground.
     */
    public boolean isMainActivity(Activity activity) {
        return activity instanceof MainActivity;
    }

    /**
     * Gap in milliseconds under which a background-to-foreground switch counts as quick.
     */
    public long getBackgroundThresholdMs() {
        return 1200;
    }

    /**
     * When true, onForeground returns right after a quick switch.
     */
    public boolean shouldSkipBackgroundCheck() {
        return false;
    }

    /**
     * When true, onForeground never shows the splash ad.
     */
    public boolean isSplashDisabled() {
        return false;
    }
}
