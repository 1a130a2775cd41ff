/*
 * Sets up Countly analytics and sends device and channel reports to a stats server over EasyHttp.
 * init runs its steps in order: it requests the remote switches that fill Countly.reportEnabled
 * and Countly.reportPageEnabled, starts Countly with channel-based metrics, then schedules the
 * device report. The static flags are read by init and scheduleDeviceInfo, so their setters must
 * run before init to take effect. A renamed channel kept in RenameChannelStore replaces the given
 * channel, and its pending-post flag stays set until the server accepts the update.
 */
package com.pridelor.libbase.data;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.pridelor.count.sdknative.CountlyNative;
import com.pridelor.libbase.count.sdk.Countly;
import com.pridelor.libbase.count.sdk.CountlyConfig;
import com.pridelor.libbase.data.cache.MarketCache;
import com.pridelor.libbase.data.cache.RenameChannelStore;
import com.pridelor.libbase.data.exception.UpdateChannelException;
import com.pridelor.libbase.data.http.entity.CountlyConfigEntity;
import com.pridelor.libbase.data.utils.ExecutorUtils;
import com.pridelor.libbase.data.utils.SystemInfoUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.pridelor.libbase.R;
import com.pridelor.libbase.utils.OaidUtils;

import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import qcom.common.QApiResult;
import qcom.common.data.EmptyData;
import qcom.common.util.DeviceUuidFactory;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;

import qcom.zhouyou.http.EasyHttp;

/**
 * 数据统计SDK主类
 * Main data analytics SDK class
 */
public class DataSdk {

    public static final String TAG = "QDataSDK";
    
    // SDK配置
    public static boolean enabled = true;
    /**
     * When true, init also calls initExtra after Countly is configured. It is set through
     * setCustomChannelEnabled.
     */
    public static boolean useCustomChannel = false;
    /**
     * Checked at the start of scheduleDeviceInfo; when false, no device report is sent or
     * scheduled.
     */
    public static boolean deviceInfoEnabled = true;

    // SDK功能列表
    public static final String[] FEATURES = new String[]{
            "sessions",
            "events",
            "location",
            "attribution",
            "users",
            "push",
            "star-rating",
            "remote-config",
            "apm",
            "feedback",
            "clicks",
            "scrolls"
    };

    /**
     * 初始化SDK
     * Initialize SDK
     */
    public static void init(Context context, DeviceParams params) {
        // With the SDK switched off, init returns before any request or Countly setup, so the
        // channel check below is skipped too.
        if (!enabled) {
            return;
        }
        // 检查配置
        if (params == null || TextUtils.isEmpty(params.getChannel())) {
            // A null params object or a null or empty channel fails fast with an unchecked
            // exception before anything is started.
            throw new RuntimeException("请配置渠道");
        }

        // 加载统计配置
        loadCountlyConfig(context);
        
        // 初始化Countly
        configureCountly(context, params);
        
        // 初始化额外功能
        if (useCustomChannel) {
            // Runs only when setCustomChannelEnabled(true) was called before init.
            initExtra(context, params);
        }
        
        // 上报设备信息
        scheduleDeviceInfo(context);
    }

    /**
     * 配置Countly
     */
    public static void configureCountly(Context context, DeviceParams params) {
        // RenameChannelStore is read both before and after Countly init. The first read decides
        // which channel is reported as "store"; the second decides whether a pending update is
        // posted again.
        String countlyKey = context.getResources().getString(R.string.countly_key);
        // Example: for params {channel=a, imei=i} and a stored rename b, the map ends as {store=b,
        // imei=i}. With no rename, it is {store=a, imei=i}.
        Map<String, String> deviceParams = new HashMap<>();
        
        // 处理渠道重命名
        String renameChannel = RenameChannelStore.getInstance().getRenameChannel();
        // A non-empty renamed channel wins over the channel passed in.
        if (!TextUtils.isEmpty(renameChannel)) {
            deviceParams.put("store", renameChannel);
            params.setChannel(renameChannel);
        } else {
            deviceParams.put("store", params.getChannel());
        }
        
        // 移除渠道参数，添加其他参数
        params.getParams().remove("channel");
        // Removing "channel" keeps it out of the metrics, since it is already sent as "store". The
        // removal also changes the caller's DeviceParams, so its getChannel returns null
        // afterwards.
        deviceParams.putAll(params.getParams());

        // 配置Countly服务器
        String countlyUrl = com.pridelor.libbase.utils.ServerHosts.resolve(context.getString(R.string.countly_url));
        // Set on the shared instance before init is called.
        Countly.sharedInstance().setHttpPostForced(true);
        // isDebugEnabled defaults to true, so logging stays on unless the manifest meta-data turns
        // it off.
        Countly.sharedInstance().setLoggingEnabled(isDebugEnabled(context));
        // Consent is required, and every name in FEATURES is granted consent at init. The device
        // id comes from DeviceUuidFactory, and crash reports record all threads.
        Countly.sharedInstance()
                .init(new CountlyConfig(context, countlyKey, countlyUrl)
                        .setLoggingEnabled(isDebugEnabled(context))
                        .setMetricOverride(deviceParams)
                        .setEventQueueSizeToSend(100)
                        .enableCrashReporting().setRecordAllThreadsWithCrash(true)
                        .enableAutomaticViewTracking().setUpdateSessionTimerDelay(1)
                        .setRecordAppStartTime(true)
                        .setTrackOrientationChanges(false)
                        .setRequiresConsent(true)
                        .setConsentEnabled(FEATURES)
                        .setDeviceId(new DeviceUuidFactory(context).getUuidString()));

        // 初始化Crash上报
        CountlyNative.initNative(context.getApplicationContext());
        
        // 处理渠道更新回调
        if (RenameChannelStore.getInstance().isPostRenameChannel() && !TextUtils.isEmpty(renameChannel)) {
            // The pending flag is cleared only when postUpdateChannel succeeds. So a failed
            // earlier post is sent again here, on the next configure, with the same renamed
            // channel.
            updateChannel(renameChannel);
        }
    }

    /**
     * 加载Countly配置
     */
    public static void loadCountlyConfig(Context context) {
        // The package name is registered as a common header on the EasyHttp instance before this
        // request is built.
        HttpHeaders headers = new HttpHeaders();
        headers.put("packageName", context.getPackageName());
        EasyHttp.getInstance().addCommonHeaders(headers);
        // The result arrives through the callback, so configureCountly may already have started
        // Countly before the switches below are set.
        EasyHttp.request(com.pridelor.libbase.utils.ServerHosts.resolve("http://stats.example:26035/v1/getConfig"))
                .execute(new CallBackProxy<QApiResult<CountlyConfigEntity>, CountlyConfigEntity>(new SimpleCallBack<CountlyConfigEntity>() {
                    @Override
                    public void onSuccess(CountlyConfigEntity data) {
                        QLog.debugWithTag(TAG, "loadCountlyConfig : " + data.toString());
                        // Until this success callback runs, both switches keep their earlier
                        // values. reportPageEnabled is what onPageStart and onPageEnd check.
                        Countly.reportEnabled = data.isReport();
                        Countly.reportPageEnabled = data.isReportPage();
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debugWithTag(TAG, "loadCountlyConfig onError : " + e.getMessage());
                        // Failures are only logged and posted to CrashReporter, wrapped in
                        // UpdateChannelException like the other requests here. The switches stay
                        // unchanged.
                        CrashReporter.postException(new UpdateChannelException(e.getMessage()));
                    }
                }) {});
    }

    /**
     * 检查是否启用调试模式
     */
    public static boolean isDebugEnabled(Context context) {
        // Reads the QLOG_ENABLE_DEBUG meta-data flag from the manifest; an absent key gives true.
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
            return metaData.getBoolean("QLOG_ENABLE_DEBUG", true);
        } catch (Exception e) {
            e.printStackTrace();
            // If the app has no meta-data bundle, metaData is null and the call throws into this
            // catch. So the result is true there as well, and debug logging is on by default.
            return true;
        }
    }

    /**
     * 额外初始化功能
     */
    public static void initExtra(Context context, DeviceParams dp) {
    }

    /**
     * 启动延迟任务获取设备信息
     */
    public static void scheduleDeviceInfo(Context context) {
        // When no OAID is cached, the report is tried once more after 2000 ms. reportDeviceInfo
        // does not check the cache again, so the delayed report goes out even if the cache is
        // still empty. new Handler() binds to the calling thread's Looper, so this must run on a
        // thread that has one.
        if (!deviceInfoEnabled) {
            return;
        }
        
        // 检查OAID是否可用
        if (!TextUtils.isEmpty(OaidUtils.readOaidCache())) {
            // A cached OAID lets the device report go out at once.
            reportDeviceInfo(context);
        } else {
            // 延迟2秒后再次尝试获取设备信息
            new Handler().postDelayed(() -> reportDeviceInfoDelayed(context), 2000L);
        }
    }

    /**
     * 报告设备信息
     */
    public static void reportDeviceInfo(Context context) {
        // Sends one device report for each of two specific Build.BRAND values, compared after
        // upper-casing; any other brand sends nothing.
        try {
            // This id is sent as both androidId and deviceId in the first brand branch, and as
            // deviceId in the second.
            String androidId = MarketCache.getInstance().getHonorDeviceId();
            String hiddenApiDisplayName;
            
            // 通过反射获取隐藏API
            try {
                // SystemProperties is reached by reflection. Its get(key, default) is static, so
                // the class object passed as receiver is ignored.
                Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method getStringMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
                hiddenApiDisplayName = (String) getStringMethod.invoke(systemPropertiesClass, "ro.config.marketing_name", "");
            } catch (Exception e) {
                // Any reflection failure leaves the marketing name empty instead of stopping the
                // report.
                hiddenApiDisplayName = "";
                e.printStackTrace();
            }
            
            String packageName = context.getPackageName();
            // The first brand branch sends the fuller field set: the same cached OAID under both
            // oaid and hwOaid, the first supported ABI, the marketing name read above and the
            // display build id. The second sends fewer fields, taking its build number from
            // MarketCache and a system name chosen between two literals by a SystemInfoUtils
            // check.
            String deviceBrand = Build.BRAND;
            
            // 根据设备品牌上报不同信息
            if (TextUtils.equals("HONOR", deviceBrand.toUpperCase())) {
                // 荣耀设备
                EasyHttp.request(com.pridelor.libbase.utils.ServerHosts.resolve("http://stats.example:26035/v1/device/push"))
                        .params("uuid", new DeviceUuidFactory(context).getUuidString())
                        .params("androidId", androidId)
                        .params("oaid", OaidUtils.readOaidCache())
                        .params("hwOaid", OaidUtils.readOaidCache())
                        .params("hman", Build.MANUFACTURER)
                        .params("appId", packageName)
                        .params("cpu", Build.SUPPORTED_ABIS[0])
                        .params("deviceBrand", deviceBrand)
                        .params("deviceModel", Build.MODEL)
                        .params("spreadModelName", hiddenApiDisplayName)
                        .params("apkVerName", AppUtils.getAppVersionName("com.hihonor.appmarket"))
                        .params("deviceId", androidId)
                        .params("sysVer", DeviceUtils.getSDKVersionName())
                        .params("hwSystemName", SystemInfoUtils.getMagicVersion())
                        .params("userAgent", SystemInfoUtils.getSystemProperty("ro.build.display.id", ""))
                        .params("resolution", SystemInfoUtils.getScreenResolution(context))
                        .execute(new CallBackProxy<QApiResult<EmptyData>, EmptyData>(new SimpleCallBack<EmptyData>() {
                            @Override
                            public void onSuccess(EmptyData data) {
                            }

                            @Override
                            public void onError(ApiException e) {
                                // Upload failures go to CrashReporter wrapped in
                                // UpdateChannelException; a successful response needs no handling.
                                CrashReporter.postException(new UpdateChannelException(e.getMessage()));
                            }
                        }) {});
            } else if (TextUtils.equals("HUAWEI", deviceBrand.toUpperCase())) {
                // 华为设备
                EasyHttp.request(com.pridelor.libbase.utils.ServerHosts.resolve("http://stats.example:26035/v1/device/push"))
                        .params("uuid", new DeviceUuidFactory(context).getUuidString())
                        .params("oaid", OaidUtils.readOaidCache())
                        .params("deviceId", androidId)
                        .params("deviceBrand", deviceBrand)
                        .params("deviceModel", Build.MODEL)
                        .params("sysVer", DeviceUtils.getSDKVersionName())
                        .params("userAgent", MarketCache.getInstance().getHuaweiBuildNumber())
                        .params("hwSystemName", SystemInfoUtils.isHarmonyOs() ? "HarmonyOS" : "EMUI")
                        .execute(new CallBackProxy<QApiResult<EmptyData>, EmptyData>(new SimpleCallBack<EmptyData>() {
                            @Override
                            public void onSuccess(EmptyData data) {
                            }

                            @Override
                            public void onError(ApiException e) {
                                // Same error handling as the first brand branch.
                                CrashReporter.postException(new UpdateChannelException(e.getMessage()));
                            }
                        }) {});
            }
        } catch (Exception e) {
            // An exception while building either request ends only the report; it is printed and
            // not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * 延迟任务获取设备信息
     */
    public static void reportDeviceInfoDelayed(Context context) {
        // Runs the same report as the immediate path and is the target of the 2000 ms retry in
        // scheduleDeviceInfo.
        reportDeviceInfo(context);
    }

    /**
     * 发送事件（同步）
     */
    public static void reportEvent(Context context, final String eventId) {
        // Events are dropped silently when Countly is not initialized. Otherwise, recording is
        // handed to ExecutorUtils.execute.
        if (Countly.sharedInstance().isInitialized()) {
            ExecutorUtils.execute(() -> sendEvent(eventId));
        }
    }

    /**
     * 发送带参数的事件（同步）
     */
    public static void reportEventWithParams(Context context, final String eventId, final Map<String, Object> params) {
        // Same guard as reportEvent. The map is captured by the task and passed on as the event's
        // segmentation.
        if (Countly.sharedInstance().isInitialized()) {
            ExecutorUtils.execute(() -> sendEventWithParams(eventId, params));
        }
    }

    /**
     * 内部方法：发送事件
     */
    public static void sendEvent(String eventId) {
        Countly.sharedInstance().events().recordEvent(eventId);
    }

    /**
     * 内部方法：发送带参数的事件
     */
    public static void sendEventWithParams(String eventId, Map params) {
        // The raw Map goes straight to the recordEvent overload that takes segmentation.
        Countly.sharedInstance().events().recordEvent(eventId, params);
    }

    /**
     * Page start of an activity: starts the session when page reporting is on.
     */
    public static void onPageStart(Activity activity, String pageName) {
        // Page start and end map onto Countly session start and stop, but only while the remotely
        // loaded reportPageEnabled switch is on.
        if (Countly.reportPageEnabled) {
            beginSession(activity);
        }
    }

    /**
     * Page end of an activity: ends the session when page reporting is on.
     */
    public static void onPageEnd(Activity activity, String pageName) {
        if (Countly.reportPageEnabled) {
            endSession(activity);
        }
    }

    public static void onResume(Activity activity) {
        reportView(activity, activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
    }

    /**
     * 开始会话
     */
    public static void beginSession(Context context) {
        // Only an Activity starts a Countly session here; any other Context is ignored.
        if (context instanceof Activity) {
            Countly.sharedInstance().onStart((Activity) context);
        }
    }

    /**
     * 结束会话
     */
    public static void endSession(Context context) {
        // Non-Activity contexts are ignored here too, although onStop itself takes no activity.
        if (context instanceof Activity) {
            Countly.sharedInstance().onStop();
        }
    }

    /**
     * 报告指标
     */
    public static void reportMetric(Context context, String eventName, double count, Map<String, Object> segmentation) {
    }

    /**
     * 报告动作
     */
    public static void reportAction(Context context, String actionName) {
    }

    /**
     * 报告视图
     */
    public static void reportView(Context context, String viewName) {
    }

    /**
     * 报告日志
     */
    public static void reportLog(String log) {
    }

    /**
     * 设置用户值
     */
    public static void setUserValue(String key, Object value) {
    }

    /**
     * 配置SDK开关
     */
    public static void setEnabled(boolean enabled) {
        // Affects only later init calls; it does not stop an already started Countly instance.
        DataSdk.enabled = enabled;
    }

    /**
     * 配置设备信息上报开关
     */
    public static void setDeviceInfoEnabled(boolean enabled) {
        deviceInfoEnabled = enabled;
    }

    /**
     * 配置自定义渠道开关
     */
    public static void setCustomChannelEnabled(boolean enabled) {
        useCustomChannel = enabled;
    }

    /**
     * 更新渠道
     */
    public static void updateChannel(String channel) {
        // Null or empty channels are ignored, and nothing is stored or posted.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        
        // 保存渠道到本地
        RenameChannelStore.getInstance().setRenameChannel(channel);
        
        // 更新Countly配置中的渠道
        CountlyConfig config = Countly.sharedInstance().getConfig();
        if (config != null) {
            // Writes the new channel as "store" into the current config's metric override map,
            // when both the config and the map exist.
            Map<String, String> deviceParams = config.getMetricOverride();
            if (deviceParams != null) {
                deviceParams.put("store", channel);
            }
        }
        
        // 标记需要上报渠道更新
        RenameChannelStore.getInstance().setPostRenameChannel(true);
        // The flag is set before posting, so if the post fails, configureCountly posts the stored
        // channel again on its next run.
        postUpdateChannel(channel);
    }

    /**
     * 上报渠道更新信息
     */
    public static void postUpdateChannel(String channel) {
        EasyHttp.request(com.pridelor.libbase.utils.ServerHosts.resolve("http://stats.example:26035/v1/vivo/callback"))
                .params("channelCode", channel)
                .execute(new CallBackProxy<QApiResult<EmptyData>, EmptyData>(new SimpleCallBack<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData data) {
                        QLog.debugWithTag(TAG, "postUpdateChannel onSuccess");
                        // Only a successful response clears the pending flag.
                        RenameChannelStore.getInstance().setPostRenameChannel(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debugWithTag(TAG, "postUpdateChannel onError : " + e.getMessage());
                        // On error, the flag stays set for the retry in configureCountly.
                        CrashReporter.postException(new UpdateChannelException(e.getMessage()));
                    }
                }) {});
    }

    /**
     * 清理资源
     */
    public static void cleanup() {
    }
}
