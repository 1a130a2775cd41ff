/*
 * Base Application that sets up logging, locale, an app-wide ViewModel store and the EasyHttp
 * client, and holds back most SDK start-up until privacy consent. onCreate registers
 * initAfterPrivacyAgreed as a privacy-update listener and fires the update at once when no dialog
 * is needed. That path collects device info, configures headers and interceptors, fetches the OAID
 * and ends in initCommonSdk. The static interceptEncrypt encrypts GET queries and JSON POST bodies
 * and decrypts responses, subclasses adjust behaviour through overridable boolean hooks, and
 * userMigration re-logs old accounts guarded by the shared migrating flag.
 */
package com.pridelor.libbase;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import qcom.common.activity.ActivityProvider;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adreview.ReviewRuleKeys;
import com.pridelor.libbase.adlibrary.adreview.ReviewRuleRegistry;
import com.pridelor.libbase.advp.AdTracker;
import com.pridelor.libbase.antidebug.AntiDebug;
import com.pridelor.libbase.antidebug.IAntiDebugCallback;
import com.pridelor.libbase.appupdate.checker.VersionCheckManager;
import com.pridelor.libbase.cache.FirstUploadCache;
import com.pridelor.libbase.cache.PrivacyDeviceInfoCache;
import com.pridelor.libbase.cache.UserSystemMigrationCache;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.count.sdk.Countly;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.data.cache.MarketCache;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;
import com.pridelor.libbase.dialog.UpdateAppDialog;
import com.pridelor.libbase.error.OpenSpCacheException;
import com.pridelor.libbase.http.entity.EncryptDoneTag;
import com.pridelor.libbase.interceptor.BaseInterceptor;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.LoginEntity;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.privacy.PrivacyUpdateController;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.statistics.StatisticsReporter;
import com.pridelor.libbase.utils.AppConfigManager;
import com.pridelor.libbase.utils.ChannelUtils;
import com.pridelor.libbase.utils.ContentProviderWatchdog;
import com.pridelor.libbase.utils.OaidUtils;
import com.pridelor.libbase.utils.ProviderInstaller;
import com.pridelor.libbase.utils.SdkInitWatchdog;
import com.pridelor.libbase.utils.SystemPropertyReader;
import com.pridelor.libbase.utils.ThreadUtils;
import com.pridelor.libbase.utils.UuidEncoder;

import qcom.common.network.NetworkManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;
import qcom.common.activitymonitor.ActivityState;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;
import qcom.zhouyou.http.model.HttpParams;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.request.PostRequest;

import okio.Buffer;

import com.hjq.language.MultiLanguages;
import com.hjq.language.OnLanguageListener;

/**
 * Implements ViewModelStoreOwner with its own store so application-wide ViewModels outlive
 * activities. It registers itself as the IAntiDebugCallback in initCommonSdk unless
 * isAntiDebugSkipped returns true.
 */
public abstract class BaseApplication extends Application implements ViewModelStoreOwner, IAntiDebugCallback {
    public static final String logTag = BaseApplication.class.getSimpleName();

    /**
     * Set in onCreate after scheduleInit, so getInstance and getAppContext return null if called
     * from attachBaseContext or earlier.
     */
    public static Application instance;
    /**
     * Wall-clock millis taken at the very start of onCreate; reportStartupStats subtracts it from
     * the privacy dialog open time.
     */
    public static long startTime;
    public AppExecutors appConfig;
    public ViewModelStore viewModelStore;
    public ViewModelProvider.Factory viewModelFactory;
    public BaseViewModel baseViewModel;
    /**
     * Bound to the main looper at construction, so anything posted to it runs on the UI thread
     * whichever thread posts it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards userMigration against overlapping login requests: set true before the request and
     * cleared through setMigrating when that request fails. It is volatile so a change made on one
     * thread is seen on others.
     */
    public volatile boolean migrating = false;
    /**
     * Kept so initAfterPrivacyAgreed can unregister this same listener from
     * PrivacyUpdateCallBackManager before doing its work.
     */
    public PrivacyUpdateCallBackManager.PrivacyUpdateListener initTask;

    public static Application getInstance() {
        return instance;
    }

    public static Application getAppContext() {
        return instance;
    }

    /**
     * Static helper used from the anonymous login callback in userMigration; it returns the value
     * it stored.
     */
    public static boolean setMigrating(BaseApplication application, boolean migrating) {
        application.migrating = migrating;
        return migrating;
    }

    /**
     * Application interceptor that encrypts outgoing GET query strings and non-empty JSON POST
     * bodies with UuidEncoder, then hex-decrypts the response body. Other methods are sent
     * unencrypted, but their responses still go through the decryption step.
     */
    public static Response interceptEncrypt(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        UuidEncoder encoder = new UuidEncoder();
        // A header value of "0" bypasses both request encryption and response decryption.
        // configureHttp sets this header from isEncryptEnabled and only installs this interceptor
        // when it is "1".
        if ("0".equals(request.header("isEncrypt"))) {
            return chain.proceed(request);
        }

        //如果请求已经加密过就不再加密
        boolean alreadyEncrypted = request.tag(EncryptDoneTag.class) != null;
        // A request that already carries the EncryptDoneTag is sent as is, but its response is
        // still decrypted below.
        if (!alreadyEncrypted) {
            if ("GET".equals(request.method())) {
                String oldUrl = URLDecoder.decode(request.url().toString(), "utf-8");
                String[] split = oldUrl.split("\\?", 2);
                if (split.length > 1) {
                    int lastIndex = split.length - 1;
                    String after = split[lastIndex];
                    String head = split[0];
                    String newAfter = encoder.encryptString(after);
                    String newUrl = head + "?" + newAfter;
                    request = request.newBuilder().tag(EncryptDoneTag.class, new EncryptDoneTag()).url(newUrl).build();
                }
            } else if ("POST".equals(request.method())) {
                RequestBody body = request.body();
                if (body != null && body.contentType() != null) {
                    MediaType mediaType = body.contentType();
                    // Only bodies whose media subtype is exactly "json" are encrypted; form,
                    // multipart or text bodies go out unchanged, as do JSON bodies whose text is
                    // empty.
                    if (mediaType != null && "json".equals(mediaType.subtype())) {
                        Buffer buffer = new Buffer();
                        // writeTo copies the body into the buffer so its UTF-8 text can be
                        // encrypted and wrapped into a new body with the original content type.
                        body.writeTo(buffer);
                        String afterStr = buffer.readUtf8();
                        if (!TextUtils.isEmpty(afterStr)) {
                            String newAfterStr = encoder.encryptString(afterStr);
                            RequestBody requestBody = RequestBody.create(body.contentType(),
                                    newAfterStr);

                            request = request.newBuilder().tag(EncryptDoneTag.class, new EncryptDoneTag())
                                    .post(requestBody)
                                    .build();
                        }
                    }
                }
            }
        } else {
            QLog.debugWithTag("NetworkInterceptor", "请求已经加密过，本次跳过请求加密");
        }

        //处理请求响应
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();

        if (responseBody == null) {
            return response;
        }

        // string() consumes the response stream, so a new body has to be built in both branches
        // below.
        String bodyStr = responseBody.string();
        ResponseBody newBody;
        try {
            // Decryption is tried on every response; if decryptHex throws, the raw text is passed
            // on unchanged. Both branches label the new body text/plain in place of the server's
            // content type.
            String bodyStrNew = encoder.decryptHex(bodyStr);
            newBody = ResponseBody.create(MediaType.parse("text/plain"),
                    bodyStrNew);
        } catch (Exception e) {
            QLog.debug("解密失败 : " + bodyStr);
            newBody = ResponseBody.create(MediaType.parse("text/plain"),
                    bodyStr);
        }

        return response.newBuilder().body(newBody).build();

    }

    /**
     * Registered as EasyHttp's API exception listener in configureHttp. Code 618 starts
     * userMigration, whose own checks may still return early; code 617 is only logged; other codes
     * and null do nothing.
     */
    private void handleApiException(ApiException throwable) {
        ApiException apiException = throwable;
        if (apiException != null) {
            if (apiException.getCode() == 618) {
                QLog.debugWithTag(logTag, "老用户升级没走登录 : " + throwable.getMessage());
                userMigration();
            } else if (apiException.getCode() == 617) {
                QLog.debugWithTag(logTag, "用户退出登录");
            }
        }
    }

    /**
     * Runs the post-consent start-up in a fixed order. Device info is collected before
     * configureHttp because the HTTP headers read network status, MAC and IMEI from that cache,
     * and initAdReview reads battery and ringer state from it as well. The last step, loadOaid,
     * leads on to initCommonSdk.
     */
    private void initAfterPrivacyAgreed() {


        // Unregistering first means a later privacy update does not run this whole set-up again
        // through the same listener.
        if (initTask != null) {
            PrivacyUpdateCallBackManager.getInstance().removeListener(initTask);
        }
        onPreInitSdk();
        // The check runs asynchronously and hands its result to logNewVersion.
        if (isAppUpdateCheckEnabled()) {
            VersionCheckManager.checkUpdateAsync(this, BaseApplication::logNewVersion);
        }
        // Started with a 3000 ms limit and cancelled right after onPostInitSdk, so it covers only
        // provider installation and the two subclass hooks around it.
        ContentProviderWatchdog.start(3000L);
        QLog.debug("privacyUpdateListener initBuglySdk");
        if (isBuglyEnabled()) {
            ProviderInstaller.installProviders(this);
        }
        onPostInitSdk();
        //cp完成后就移除watch dog
        ContentProviderWatchdog.cancel();
        // Started with a 5000 ms limit for the SDK set-up steps that follow.
        SdkInitWatchdog.start(5000L);
        QLog.debug("privacyUpdateListener initProvider");
        NetworkManager.getInstance().init(instance, "122", ChannelUtils.getChannel(instance));

        // isAntiDebugSkipped doubles as the debug switch here and for EasyHttp in configureHttp.
        NetworkManager.getInstance().setDebugMode(isAntiDebugSkipped());

        QLog.debug("privacyUpdateListener QCommonSdk.getInstance().init");
        PrivacyDeviceInfoCache.getInstance().collectDeviceInfo();
        QLog.debug("privacyUpdateListener PrivacyDeviceInfoCache.getInstance().init()");

        configureHttp();

        QLog.debug("privacyUpdateListener initHttp()");
        MarketCache.getInstance().init(BaseApplication.this);
        QLog.debug("privacyUpdateListener ThirdMarketSearchCache()");
        AdTracker.getInstance().showReviewAd();
        QLog.debug("privacyUpdateListener checkReadPrivacyPolicy()");
        initAdReview();
        QLog.debug("privacyUpdateListener checkAdvp()");
        // In deferred mode the OAID request waits until AppConfigManager reports its mode is
        // loaded; otherwise it starts at once.
        if (BaseApplication.this.isDeferredInit()) {
            AppConfigManager.getInstance().loadMode(null);
            AppConfigManager.getInstance().runWhenReady(BaseApplication.this::loadOaid);
        } else {
            loadOaid();
        }
    }

    /**
     * Registers the locale listener first. Then, when MultiLanguages.isSystemLanguage() is true and the language from
     * MultiLanguages.getSystemLanguage() is neither "zh" nor "en", the app locale is set to English. For example, "fr"
     * becomes English, while zh_TW is kept because its language is also "zh".
     */
    public final void setupLanguage() {
        MultiLanguages.init(this);
        // The listener only logs and forwards to the overridable onSystemLocaleChanged and
        // onAppLocaleChanged hooks, which are empty in this class.
        MultiLanguages.setOnLanguageListener(new OnLanguageListener() {
            @Override
            public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
                Log.d("MultiLanguages", "监听到系统切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale + "，是否跟随系统：" + MultiLanguages.isSystemLanguage());
                BaseApplication.this.onSystemLocaleChanged(oldLocale, newLocale);
            }

            @Override
            public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
                Log.d("MultiLanguages", "监听到应用切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale);
                BaseApplication.this.onAppLocaleChanged(oldLocale, newLocale);
            }
        });

        if (MultiLanguages.isSystemLanguage()) {
            String language = MultiLanguages.getSystemLanguage().getLanguage();
            boolean notSystemLocale = !Locale.CHINA.getLanguage().equals(language) &&
                    !Locale.TAIWAN.getLanguage().equals(language) &&
                    !Locale.ENGLISH.getLanguage().equals(language);
            if (notSystemLocale) {
                MultiLanguages.setAppLanguage(this, Locale.ENGLISH);
            }
        }
    }

    /**
     * Wraps initAfterPrivacyAgreed in a listener and stores it in initTask so it can be removed
     * later. onCreate calls this early, before it decides whether to fire the privacy update at
     * once.
     */
    public final void scheduleInit() {
        initTask = () -> {
            initAfterPrivacyAgreed();
        };
        PrivacyUpdateCallBackManager.getInstance().addListener(initTask);
    }

    /**
     * Called from the foreground listener that initCommonSdk registers, so neither this nor
     * onForeground fires before SDK init has reached that point.
     */
    public void onBackground() {
    }

    public void onForeground() {
    }

    public void initExtraConfig() {
    }

    /**
     * Reads the system "show_touches" setting, with a missing value treated as 0. Only a value of
     * exactly 1 counts as on; any error is logged and yields false.
     */
    public boolean isShowTouchesEnabled(Context context) {
        boolean showTouches = false;
        try {
            ContentResolver cr = context.getContentResolver();
            int touches = Settings.System.getInt(cr, "show_touches", 0);
            QLog.debugWithTag(logTag, "isShowTouchesEnabled : " + touches);
            return touches == 1;
        } catch (Throwable e) {
            QLog.debugWithTag(logTag, "isShowTouchesEnabled error : " + e.getMessage());
            e.printStackTrace();
        }
        return showTouches;
    }


    /**
     * Reads a vendor-specific system setting, with a missing value treated as 0; any positive
     * value counts as on, and any error yields false.
     */
    public final boolean isVivoScreenRecord(Context context) {
        boolean onVivoOnVivoScreenRecord = false;
        try {
            ContentResolver cr = context.getContentResolver();
            int state = Settings.System.getInt(cr, "vivo_screen_record_switch_setting", 0);
            QLog.debugWithTag(logTag, "isVivoScreenRecord : " + state);
            onVivoOnVivoScreenRecord = state > 0;
        } catch (Throwable e) {
            QLog.debugWithTag(logTag, "isVivoScreenRecord error : " + e.getMessage());
            e.printStackTrace();
        }
        return onVivoOnVivoScreenRecord;
    }

    /**
     * Both outcomes continue to initCommonSdk on the main thread; the oaId header is only added on
     * success, so a failed lookup still finishes start-up without it.
     */
    public final void loadOaid() {
        QLog.debugWithTag(logTag, "loadOaid");
        OaidUtils.requestOaid(this, new OaidUtils.OaidCallback() {

            private void applyOaid(String oaid) {
                HttpHeaders httpHeaders = new HttpHeaders();
                httpHeaders.put("oaId", oaid);
                // Adds to the common headers from configureHttp, which has already run by the time
                // initAfterPrivacyAgreed reaches loadOaid.
                EasyHttp.getInstance().addCommonHeaders(httpHeaders);
                initCommonSdk();
            }

            @Override
            public void onSuccess(String oaid) {
                ThreadUtils.runOnMainThread(() -> applyOaid(oaid));
            }

            @Override
            public void onError(Throwable e) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        initCommonSdk();
                    }
                });
            }
        });
    }

    /**
     * Called when the view model's loading state turns true. The first three reports run outside
     * the try, so their exceptions propagate; everything inside the try is best-effort, and one
     * failure skips the remaining reports.
     */
    public void reportStartupStats() {
        AdTracker.getInstance().reportMediaSize();
        PrivacyDeviceInfoCache.getInstance().reportInstallInfo();
        checkDisplays(BaseApplication.this);
        // 统计应用启动到隐私弹框的时长
        try {
            // Both times must be set. For example, startTime 1000 and openTime 3500 report dur
            // "2500", in millis.
            if (startTime != 0 && PrivacyPolicyDialog.openTime != 0) {
                long dur = PrivacyPolicyDialog.openTime - startTime;
                QLog.debugWithTag(logTag, "AppCreateToPrivacyDur : " + dur);
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("dur", String.valueOf(dur));
                DataSdk.reportEventWithParams(BaseApplication.this, "ct_p_fs1", stringObjectHashMap);
                DataSdk.reportEvent(BaseApplication.this, "ct_pv_ag");
            }
            if (isShowTouchesEnabled(BaseApplication.this)) {
                DataSdk.reportEvent(BaseApplication.this, "pa_tt");
            }
            if (isVivoScreenRecord(BaseApplication.this)) {
                DataSdk.reportEvent(BaseApplication.this, "pa_vsr");
            }
            if (isDevelopmentSettingsEnabled(BaseApplication.this)) {
                DataSdk.reportEvent(BaseApplication.this, "pa_dev");
            }

            // BRAND is lower-cased and matched by substring, so any brand containing either string
            // qualifies; a null brand becomes "" and matches nothing.
            String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
            if (brand.contains("vivo") || brand.contains("iqoo")) {
                // This property is only logged; only the refresh-rate mode below is reported.
                String logStatus = SystemPropertyReader.getProperty("persist.sys.vivolog.state", "");
                QLog.debugWithTag(logTag, "logStatus : " + logStatus);
                // A missing setting gives -1, and that value is still reported as "fps".
                int screenRefresh = Settings.Global.getInt(getContentResolver(), "vivo_screen_refresh_rate_mode", -1);
                QLog.debugWithTag(logTag, "screenRefresh : " + screenRefresh);

                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("fps", "" + screenRefresh);
                DataSdk.reportEventWithParams(BaseApplication.this, "pa_v_fps", stringObjectHashMap);
            }

            // Flag kept by VersionCheckManager for a failed market lookup; it is reported on each
            // stats run while set.
            if (VersionCheckManager.marketFetchFailed) {
                DataSdk.reportEvent(BaseApplication.this, "ct_e_ckver");
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 开发者选项是否开启
     */
    public static boolean isDevelopmentSettingsEnabled(Context context) {


        ContentResolver cr = context.getContentResolver();
        // Read from Settings.Global with a default of 0, so an unset value counts as off. Unlike
        // the two checks above, this method does not catch errors itself.
        int devEnabled = Settings.Global.getInt(cr, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        return devEnabled > 0;
    }


    /**
     * Callback for the asynchronous update check. The dialog is shown on the main thread over
     * whichever activity ActivityProvider reports as top at that moment.
     */
    public static void logNewVersion(boolean hasNewVersion) {
        QLog.debugWithTag(logTag, "hasNewVersion : " + hasNewVersion);
        if (hasNewVersion) {
            ThreadUtils.runOnMainThread(() -> UpdateAppDialog.showIfNewer(ActivityProvider.getInstance().getTopActivity()));
        }
    }

    /**
     * Default false. A subclass returning true turns on HTTP debug output, turns off request
     * encryption through isEncryptEnabled, and skips registering the anti-debug callback.
     */
    public boolean isAntiDebugSkipped() {
        return false;
    }

    public boolean isEncryptEnabled() {
        return !isAntiDebugSkipped();
    }

    public boolean isAppUpdateCheckEnabled() {
        return true;
    }

    public boolean isUserMigrationEnabled() {
        return true;
    }

    /**
     * Runs at the start of initCommonSdk, once the HTTP client is configured after privacy consent.
     */
    public void onBeforeInit() {
    }

    /**
     * Third-party SDK set-up, run by subclasses on their SDK init thread.
     */
    public void initThirdSdk() {
    }

    /**
     * Hook run at the start of initAfterPrivacyAgreed, before the update check and provider
     * installation.
     */
    public void onPreInitSdk() {
    }

    /**
     * Hook run after provider installation but before the content-provider watchdog is cancelled,
     * so its time counts toward that watchdog's limit.
     */
    public void onPostInitSdk() {
    }


    public String getChannel() {
        return ChannelUtils.getChannel(this);
    }

    public boolean isForeground() {
        return ActivityProvider.getInstance().isAppForeground();
    }

    public AppExecutors getAppConfig() {
        return appConfig;
    }

    /**
     * Adds an appLanguage parameter to each request: the system language when the app follows the
     * system, otherwise the chosen app language. Only the language code is sent, e.g. "en" for
     * en_US, and any existing appLanguage entry is overwritten.
     */
    public static class AppLanguageInterceptor extends BaseInterceptor<AppLanguageInterceptor> {

        @Override
        public TreeMap<String, String> filterParams(TreeMap<String, String> treeMap) {
            treeMap.put("appLanguage", MultiLanguages.isSystemLanguage() ?
                    MultiLanguages.getSystemLanguage().getLanguage() :
                    MultiLanguages.getAppLanguage().getLanguage());
            return treeMap;
        }
    }

    public void setAppLanguage(String appLanguage) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("appLanguage", appLanguage);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        QLog.debugWithTag(getClass().getSimpleName(), "onLowMemory()");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        QLog.debugWithTag(getClass().getSimpleName(), "onTerminate()");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        QLog.debugWithTag(logTag, "onTrimMemory");
    }


    /**
     * All three cached conditions must hold: battery level exactly 100, charging, and ringer
     * silent or vibrate. Only then is the review-rule slot id registered with AdManager; otherwise
     * nothing happens.
     */
    public final void initAdReview() {
        //充满电判断
        if (PrivacyDeviceInfoCache.getInstance().getBatteryLevel() == 100) {
            //判断是否在充电中
            if (PrivacyDeviceInfoCache.getInstance().isChargingCached()) {
                //手机有没有处于静音或震动的模式
                if (PrivacyDeviceInfoCache.getInstance().isSilentCached()) {
                    AdManager.getInstance().addSlotId(ReviewRuleRegistry.getInstance().getCode(ReviewRuleKeys.getChargeFcNotDisturb()));
                }
            }
        }
    }

    //检测多屏
    public void checkDisplays(Context context) {
        // Logs every display and joins their names with ", ", so two displays named A and B give
        // "A, B". The event is sent only when more than one display exists, and any exception is
        // only logged.
        try {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            if (displayManager == null) {
                QLog.warnWithTag("DisplayCheck", "DisplayManager is null");
                return;
            }

            Display[] displays = displayManager.getDisplays();
            StringBuilder sb = new StringBuilder();
            for (Display display : displays) {
                String info = "Display ID: " + display.getDisplayId() + "\n" +
                        "Name: " + display.getName() + "\n" +
                        "Flags: " + display.getFlags() + "\n" +
                        "Width: " + display.getWidth() + ", Height: " + display.getHeight() + "\n" +
                        "--------------------------";
                QLog.debugWithTag("DisplayCheck", info);
                // 拼接屏幕名称
                if (sb.length() > 0) sb.append(", ");
                sb.append(display.getName());
            }
            if (displays.length > 1) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("names", sb.toString());
                DataSdk.reportEventWithParams(context, "pa_dsp", params);
            }
        } catch (Exception e) {
            QLog.errorWithTag("DisplayCheck", "检测Display异常 : " + e.getMessage());
        }
    }


    @Override
    public void attachBaseContext(Context base) {
        try {
            if (isBuglyEnabled()) {
                ProviderInstaller.initActivityThread();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.attachBaseContext(MultiLanguages.attach(base));
        stopFinalizerWatchdog();
        QLog.debugWithTag(logTag, "attachBaseContext");
    }

    /**
     * Acts only when Build.MODEL contains one of the three listed model strings, and only below
     * Android P. It reaches the runtime's FinalizerWatchdogDaemon by reflection and stops it,
     * first by clearing its thread field and, if that fails, by calling stop(). That daemon
     * otherwise ends the process when a finalizer runs too long. Every reflective failure is
     * printed and ignored.
     */
    public final void stopFinalizerWatchdog() {
        String manufacturer = Build.MODEL;
        QLog.debugWithTag(logTag, manufacturer);
        if (!TextUtils.isEmpty(manufacturer)) {
            if (manufacturer.contains("OPPO R9") || manufacturer.contains("OPPO A57") ||
                    manufacturer.contains("OPPO A37")) {

                // From P on, access to these hidden runtime members is restricted, so the method
                // returns without trying.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    QLog.warnWithTag(logTag, "stopWatchDog, do not support after Android P, just return");
                    return;
                }

                Class<?> watchDogClass;
                try {
                    watchDogClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                    Field instanceField = watchDogClass.getDeclaredField("INSTANCE");
                    instanceField.setAccessible(true);
                    // INSTANCE is a static field, so get(null) reads it.
                    Object instance = instanceField.get(null);


                    // 1.将守护线程的 thread 字段置空
                    try {
                        Field thread = watchDogClass.getSuperclass().getDeclaredField("thread");
                        thread.setAccessible(true);
                        thread.set(instance, null);
                    } catch (Throwable e1) {
                        e1.printStackTrace();

                        // 2.失败时调用 stop() 停止守护线程
                        try {
                            Method method = watchDogClass.getSuperclass().getDeclaredMethod("stop");
                            method.setAccessible(true);
                            method.invoke(instance);
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }


                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * When MultiLanguages.isSystemLanguage() is false, the locale from MultiLanguages.getAppLanguage() is applied again after each
     * configuration change.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QLog.debugWithTag(logTag, "onConfigurationChanged()");
        if (!MultiLanguages.isSystemLanguage()) {
            // Reapplying keeps the user's chosen locale after a configuration change has brought
            // in the system one.
            MultiLanguages.setAppLanguage(this, MultiLanguages.getAppLanguage());
        }
    }

    /**
     * Order matters here: startTime is taken first, scheduleInit registers the listener before the
     * privacy update can fire at the end, ConfigStore is initialised before anything asks
     * isShowPrivacy, and viewModelStore is assigned before the provider that reads it is built.
     */
    @Override
    public void onCreate() {
        startTime = System.currentTimeMillis();
        super.onCreate();
        QLog.init(this);
        scheduleInit();
        QLog.debugWithTag(getClass().getSimpleName(), "onCreate()");
        instance = this;

        ConfigStore.getInstance().initialize(this);
        appConfig = new AppExecutors();
        viewModelStore = new ViewModelStore();
        // createViewModelProvider reads getViewModelStore, so viewModelStore has to be set on the
        // line above.
        baseViewModel = createViewModelProvider().get(BaseViewModel.class);
        // 初始化当前 Locale
        setupLanguage();

        EasyHttp.init(this);
        registerActivityCallbacks();
        Countly.sharedInstance().setApplication(this);
        // Passes whether the privacy dialog is still pending.
        UserSystemMigrationCache.getInstance().initMigration(ConfigStore.getInstance().isShowPrivacy());

        // Observes for the life of the process. Each true value flushes the buffered debug log,
        // reports startup stats and, on the first run only, reports the install.
        getViewModel().loadingState.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isInit) {
                if (isInit) {
                    LinkedHashMap<String, String> initAfterDebugLog = ConfigStore.getInstance().getDebugLog();
                    if (initAfterDebugLog != null) {
                        // Buffered entries are logged once and then cleared, and the marker
                        // exception reaches the crash reporter only when there were entries.
                        if (initAfterDebugLog.size() > 0) {
                            for (Map.Entry<String, String> entry : initAfterDebugLog.entrySet()) {
                                QLog.debugWithTag(entry.getKey(), entry.getValue());
                            }
                            initAfterDebugLog.clear();
                            CrashReporter.postException(new OpenSpCacheException("开启sp缓存"));
                        }
                    }
                    reportStartupStats();
                    // The flag is cleared before reporting, so the install report is attempted
                    // only once, even if it fails.
                    if (FirstUploadCache.getInstance().isFirstUpload()) {
                        FirstUploadCache.getInstance().setFirstUpload(false);
                        StatisticsReporter.reportInstall(BaseApplication.getInstance());
                    }
                }
            }
        });

        // 无需展示隐私弹框时直接触发初始化
        if (!ConfigStore.getInstance().isShowPrivacy()) {
            // Fires the update that the listener from scheduleInit waits for; when the dialog is
            // still needed, init waits for a later notifyUpdate.
            PrivacyUpdateCallBackManager.getInstance().notifyUpdate();
        }
    }

    /**
     * Mirrors every activity lifecycle step into ActivityProvider, which backs isForeground, the
     * top-activity lookup in logNewVersion and the foreground listener in initCommonSdk.
     */
    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                ActivityProvider.getInstance().updateActivityState(activity, ActivityState.CREATED);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                ActivityProvider.getInstance().updateActivityState(activity, ActivityState.STARTED);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ActivityProvider.getInstance().updateActivityState(activity, ActivityState.RESUMED);
                // Checked on every resume so a pending update dialog appears on whichever activity
                // comes forward.
                UpdateAppDialog.showIfNewer(activity);
                // Page analytics start only once the privacy dialog is no longer needed.
                // BaseActivity subclasses skip the page start and end calls here but still get
                // onResume and onPause.
                if (!ConfigStore.getInstance().isShowPrivacy()) {
                    // BaseActivity 自行统计页面
                    if (!(activity instanceof BaseActivity)) {
                        DataSdk.onPageStart(activity, activity.getClass().getSimpleName());
                    }
                    DataSdk.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                ActivityProvider.getInstance().updateActivityState(activity, ActivityState.PAUSED);
                if (!ConfigStore.getInstance().isShowPrivacy()) {
                    if (!(activity instanceof BaseActivity)) {
                        DataSdk.onPageEnd(activity, activity.getClass().getSimpleName());
                    }
                    DataSdk.onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                ActivityProvider.getInstance().updateActivityState(activity, ActivityState.STOPPED);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                ActivityProvider.getInstance().updateActivityState(activity, ActivityState.DESTROYED);
            }
        });
    }

    /**
     * Caches the factory on the first call; later calls ignore the argument and return the cached
     * one.
     */
    public final ViewModelProvider.Factory getViewModelFactory(Application application) {
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return viewModelFactory;
    }


    @Override
    public void beInjectedDebug() {
        Log.d(logTag, "beInjectedDebug");
    }

    @Override
    public Object getSystemService(String name) {
        return getAppSystemService(name);
    }

    public Object getAppSystemService(String name) {
        return super.getSystemService(name);
    }

    public Object getBaseSystemService(String name) {
        return super.getSystemService(name);
    }

    public boolean isDelayedInitEnabled() {
        return false;
    }

    /**
     * When true, initAfterPrivacyAgreed waits for AppConfigManager before requesting the OAID.
     */
    public boolean isDeferredInit() {
        return false;
    }

    public void onAppLocaleChanged(Locale oldLocale, Locale newLocale) {
    }

    public void onSystemLocaleChanged(Locale oldLocale, Locale newLocale) {
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public String getHttpBaseUrl() {
        // Subclasses may override this to point at another host; configureHttp reads it once.
        return com.pridelor.libbase.utils.ServerHosts.resolve(ApiUrls.DEFAULT_BASE_URL);
    }

    public ViewModelProvider createViewModelProvider() {
        // Casts the application context to BaseApplication, so this class must be the app's
        // Application; the provider uses this object's store and the cached factory.
        return new ViewModelProvider(((BaseApplication) getApplicationContext()),
                getViewModelFactory(this));
    }

    public BaseViewModel getViewModel() {
        return baseViewModel;
    }

    public boolean isBuglyEnabled() {
        return true;
    }

    /**
     * Last step of start-up, reached from loadOaid on the main thread. Each call adds another
     * foreground listener, so it is meant to run once per process.
     */
    public void initCommonSdk() {
        QLog.debugWithTag(logTag, "initCommonSdk");
        onBeforeInit();
        getViewModel().loadAppConfig(this);
        // Runs an early migration when the cache asks for one; userMigration repeats this check
        // along with its other guards.
        if (UserSystemMigrationCache.getInstance().shouldMigrate()) {
            userMigration();
        }
        if (!isAntiDebugSkipped()) {
            AntiDebug.setAntiDebugCallback(this);
        }
        ActivityProvider.getInstance().addForegroundListener(new ActivityProvider.ForegroundListener() {
            @Override
            public void onForegroundChanged(boolean isForeground) {
                if (isForeground) {
                    Log.i(logTag, "onForeground");
                    BaseApplication.this.onForeground();
                } else {
                    Log.i(logTag, "onBackground");
                    BaseApplication.this.onBackground();
                }
            }
        });
        PrivacyUpdateController.getInstance().checkUpdate(this);

    }

    /**
     * Called from initAfterPrivacyAgreed after device info has been collected. Each call appends
     * interceptors and headers, so calling it again would add duplicates.
     */
    public final void configureHttp() {
        EasyHttp.getInstance().debug("EasyHttp", isAntiDebugSkipped());
        String baseUrl = getHttpBaseUrl();
        EasyHttp.getInstance().setBaseUrl(baseUrl)
                .addInterceptor(new AppLanguageInterceptor());

        HttpHeaders httpHeaders = new HttpHeaders();
        // The resource string with every '/' removed, so "/x/" becomes "x".
        httpHeaders.put("company", this.getString(R.string.developer_path).replace("/", ""));
        String networkStatus = PrivacyDeviceInfoCache.getInstance().getNetworkInfo();
        httpHeaders.put("networkStatus", networkStatus);
        httpHeaders.put("mac", PrivacyDeviceInfoCache.getInstance().getMac());
        httpHeaders.put("imei", PrivacyDeviceInfoCache.getInstance().getImei());
        // A null userId is put when no one is logged in; userMigration later replaces this header
        // with the server uid when the two differ.
        httpHeaders.put("userId", UserInfoManager.getInstance().isLogin() ? UserInfoManager.getInstance().getOpenId() : null);

        // The encryption interceptor is an application interceptor, so the network interceptor
        // below sees the already-encrypted request.
        if (isEncryptEnabled()) {
            httpHeaders.put("isEncrypt", "1");
            EasyHttp.getInstance().addInterceptor(chain -> interceptEncrypt(chain));
        } else {
            httpHeaders.put("isEncrypt", "0");
        }

        EasyHttp.getInstance().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                if ("GET".equals(request.method())) {
                    String oldUrl = URLDecoder.decode(request.url().toString(), "utf-8");
                    // Split without a limit here, so more than two parts means at least two '?'
                    // characters; "h?a=1?b=2" gives three parts and is reported. String.split
                    // drops trailing empty parts, so a URL ending in "??" is not counted.
                    String[] split = oldUrl.split("\\?");
                    if (split.length > 2) {
                        // 上报含多个 ? 的异常请求地址
                        try {
                            HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                            stringObjectHashMap.put("url", oldUrl);
                            DataSdk.reportEventWithParams(BaseApplication.getAppContext(), "pa_caurl", stringObjectHashMap);
                        } catch (Throwable ignored) {

                        }
                    }
                }
                return chain.proceed(request);
            }
        });


        // Common headers are added after the interceptors, with isEncrypt matching whether the
        // encryption interceptor was installed.
        EasyHttp.getInstance().addCommonHeaders(httpHeaders);
        EasyHttp.getInstance().setApiExceptionListener(throwable -> handleApiException(throwable));
    }


    /**
     * Re-logs an existing third-party account against the new user API. It returns early unless
     * migration is enabled, the cache still asks for it, a user is logged in and no request is
     * already in flight.
     */
    public void userMigration() {
        if (!isUserMigrationEnabled()) {
            QLog.debugWithTag(logTag, "userMagration = false");
            return;
        }
        if (!UserSystemMigrationCache.getInstance().shouldMigrate()) {
            return;
        }

        if (!UserInfoManager.getInstance().isLogin()) {
            QLog.debugWithTag(logTag, "用户未登录");
            return;
        }
        // 避免并发调用：只允许一次迁移请求
        if (migrating) {
            QLog.debugWithTag(logTag, "userMigration already in progress, skip");
            return;
        }
        // Set before the request; the failure callback clears it so a later call can retry.
        migrating = true;
        String identifier = "";
        QLog.debugWithTag(logTag, "userMagration");
        String loginType = "";
        // The stored login type is compared with two resource strings; a match gives "qq" or "wx",
        // and anything else leaves the platform empty.
        if (getResources().getString(com.pridelor.libbase.login.R.string.login_type_qq).equals(UserInfoManager.getInstance().getLoginType())) {
            loginType = "qq";
        } else if (getResources().getString(com.pridelor.libbase.login.R.string.login_type_wx).equals(UserInfoManager.getInstance().getLoginType())) {
            loginType = "wx";
        }
        String unionId = UserInfoManager.getInstance().getUnionId() == null ? "" : UserInfoManager.getInstance().getUnionId();

        LoginParams loginParams = LoginParams.open(
                UserInfoManager.getInstance().getOpenId(),
                unionId,
                UserInfoManager.getInstance().getIconUrl(),
                UserInfoManager.getInstance().getUserName(),
                loginType
        );
        QLog.debugWithTag(logTag, "userMagration : " + loginParams.toString());
        PostRequest post = EasyHttp.post("/api/v1/user/login");


        JSONObject json = new JSONObject();//创建json对象

        try {
            json.put("openId", loginParams.getOpenId());
            // unionId wins when it is non-empty; openId "o1" with unionId "" gives identifier
            // "o1".
            identifier = TextUtils.isEmpty(loginParams.getUnionId()) ? loginParams.getOpenId() : loginParams.getUnionId();
            json.put("identifier", identifier);
            json.put("nickname", loginParams.getNickname());
            json.put("avatar", loginParams.getAvatarUrl());
            json.put("platform", loginParams.getThirdPlatform());
            json.put("identityType", "third_party");
        } catch (JSONException e) {
            QLog.debugWithTag(logTag, "loginParams to json error");
            e.printStackTrace();
        }

        post.upJson(json.toString()).execute(new CallBackProxy<QApiResult<LoginEntity>, LoginEntity>(
                new SimpleCallBack<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity entity) {

                        QLog.debugWithTag(logTag, "userMagration onSuccess : " + entity.toString());
                        String openId = UserInfoManager.getInstance().getOpenId();
                        String uid = entity.getUid();
                        // If the server uid differs from the stored openId, the common userId
                        // header is replaced so later requests carry the new id; the stored openId
                        // is then overwritten with uid a few lines down.
                        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(openId) && !openId.equals(uid)) {
                            QLog.debugWithTag(logTag, "用户系统升级 id不一致 : " + openId);
                            try {
                                HttpHeaders httpHeaders = new HttpHeaders();
                                httpHeaders.put("userId", uid);
                                EasyHttp.getInstance().addCommonHeaders(httpHeaders);
                            } catch (Throwable throwable) {
                                QLog.debugWithTag(logTag, "重新设置请求头userid error : " + throwable.getMessage());
                            }
                        }
                        UserInfoManager userInfoManager = UserInfoManager.getInstance();
                        userInfoManager.setLogin(true);
                        userInfoManager.setIconUrl(entity.getAvatar());
                        userInfoManager.setUserName(entity.getNickName());
                        userInfoManager.setOpenId(entity.getUid());
                        userInfoManager.setThirdUserName(entity.getThirdPartyNickname());
                        userInfoManager.setThirdAvatar(entity.getThirdPartyAvatar());
                        userInfoManager.setThirdType(entity.getThirdPartyType());
                        userInfoManager.setVip(entity.isMember());

                        VipInfoManager.getInstance().setVip(entity.isMember());
                        // Migration is marked complete only after the VIP refresh finishes,
                        // whether it succeeds or fails.
                        VipInfoManager.getInstance().fetchVipInfo(new SimpleCallBack<VipInfoEntity>() {
                            @Override
                            public void onSuccess(VipInfoEntity entity) {
                                QLog.debugWithTag(logTag, "userMagration refreshVipInfo onSuccess ");
                                //会员信息获取完成后再标记迁移完成
                                UserSystemMigrationCache.getInstance().setMigrationComplete(true);
                            }

                            @Override
                            public void onError(ApiException e) {
                                QLog.debugWithTag(logTag, "userMagration refreshVipInfo onError ");
                                UserSystemMigrationCache.getInstance().setMigrationComplete(true);

                            }
                        });
                        try {
                            // Reads back the fixed "third_party" value that was put into the
                            // request JSON.
                            userInfoManager.setIdentityType(json.getString("identityType"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debugWithTag(logTag, "userMagration error : " + e.getMessage());
                        // Clearing the flag lets a later 618 error or start-up check retry the
                        // migration.
                        setMigrating(BaseApplication.this, false);
                    }
                }
        ) {
        });
    }
}
