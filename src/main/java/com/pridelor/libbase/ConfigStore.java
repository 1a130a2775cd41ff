/*
 * Process-wide settings store kept in the default MMKV instance, with SharedPreferences through
 * SpUtils as a backup. Privacy and permission-time writes go to both stores, then are read back
 * from MMKV; if the value read back differs, the openSpCache flag is set and later reads of those
 * two values come from SpUtils instead. It also keeps ad timing values in MMKV and per-permission
 * request counters in SpUtils only. initialize must run before any other call, since each method
 * here reads MMKV or SpUtils, which need it.
 */
package com.pridelor.libbase;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.bean.UUIDBean;
import com.pridelor.libbase.error.OpenSpCacheException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.SpUtils;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;

public class ConfigStore {
    public static final String KEY_IS_DAEMON = "isDaemon";
    public static final String KEY_PERMISSION_TIME = "permission_time";
    public static final String TAG = "libBaseConfigData";

    public static final String KEY_IS_SHOW_PRIVACY = "isShowPrivacy"; // 是否显示隐私政策
    public static final String KEY_UUID = "key_uuid";
    public static MutableLiveData<Boolean> privacyLiveData = new MutableLiveData<>();

    /**
     * 48 hours in milliseconds: 48 × 60 × 60 × 1000 = 172,800,000, which still fits in int
     * arithmetic before widening to long.
     */
    public static long permissionExpireMillis = 48 * 60 * 60 * 1000;

    public static String SP_CACHE_FLAG = "openSpCache";

    public LinkedHashMap<String, String> debugLog = new LinkedHashMap<>();


    public ConfigStore() {

    }
    /**
     * The holder class is initialised only on first use, and JVM class initialisation creates
     * INSTANCE exactly once, even when threads race.
     */
    public static class ConfigStoreHolder {
        public static final ConfigStore INSTANCE = new ConfigStore();
        public static ConfigStore getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigStore getInstance() {
        return ConfigStoreHolder.getInstance();
    }

    public void initialize(Context context) {
        // Both stores need this before getMmkv or SpUtils.getDefaultInstance can be used.
        MMKV.initialize(context);
        SpUtils.init(context);
    }


    public void setShowPrivacy(boolean showPrivacy) {
        getMmkv().encode(KEY_IS_SHOW_PRIVACY, showPrivacy);
        SpUtils.getDefaultInstance().putBoolean(KEY_IS_SHOW_PRIVACY, showPrivacy);
        // Reads back from MMKV, defaulting to true, to check the write actually stuck.
        boolean decodeBool = getMmkv().decodeBool(KEY_IS_SHOW_PRIVACY, true);
        if (decodeBool != showPrivacy) {
            // Always the same key, so each mismatch replaces the earlier entry and only the last
            // one stays.
            debugLog.put(TAG, "setShowPrivacy mmkv set : " + showPrivacy + "  get : " + decodeBool);
            // From now on isShowPrivacy and getPermissionTime read SpUtils.
            markSpCacheEnabled();
        }
    }

    public void saveUuid(String tag, String uuid) {
        UUIDBean uuidBean = new UUIDBean();
        uuidBean.tag = tag;
        uuidBean.uuid = uuid;
        // Stored as a Parcelable under one key, so each call replaces the earlier tag and uuid.
        getMmkv().encode(KEY_UUID, uuidBean);
    }

    public boolean isDaemon() {
        return getMmkv().decodeBool(KEY_IS_DAEMON, false);
    }

    public void setDaemon(boolean daemon) {
        getMmkv().encode(KEY_IS_DAEMON, daemon);
    }

    public boolean isIndividualityAdEnabled() {
        // Defaults to enabled when never set.
        return getMmkv().decodeBool(KEY_INDIVIDUALITY_AD_SWITCH, true);
    }

    public void setIndividualityAdEnabled(boolean isEnabled) {
        getMmkv().encode(KEY_INDIVIDUALITY_AD_SWITCH, isEnabled);
    }

    public static final String KEY_INDIVIDUALITY_AD_SWITCH = "individualityAdSwitch"; // 个性化广告开关

    public LinkedHashMap<String, String> getDebugLog() {
        return debugLog;
    }

    public void setDebugLog(LinkedHashMap<String, String> debugLog) {
        this.debugLog = debugLog;
    }

    public final MMKV getMmkv() {
        return MMKV.defaultMMKV();
    }

    /**
     * @description 缓存上次广告显示时间和广告显示时间间隔 <br>
     */

    public static final String KEY_SHOW_AD_LIMIT_SPLASH = "show_ad_limit_splash"; // 开屏广告显示间隔
    public static final String KEY_SHOW_AD_LIMIT_INTERVALS = "show_ad_limit_intervals"; // 自定义广告显示间隔

    public static final String KEY_SHOW_AD_LIMIT_VIDEO = "show_ad_limit_video"; // 视频广告显示间隔

    public static final String KEY_SHOW_AD_LAST_TIME = "show_ad_last_time"; // 广告上次显示时间


    public long getAdLastShowTime() {
        // When nothing has been stored, 15 is returned rather than 0.
        return getMmkv().decodeLong(KEY_SHOW_AD_LAST_TIME, 15);
    }

    public int getAdLimitVideo() {
        // Defaults to 0, which makes isAdIntervalElapsed pass as long as the clock is past the
        // last show time.
        return getMmkv().decodeInt(KEY_SHOW_AD_LIMIT_VIDEO, 0);
    }

    /**
     * @description 设置开屏广告每次显示时间间隔
     */
    public void setAdLimitSplash(int adInterval) {
        getMmkv().encode(KEY_SHOW_AD_LIMIT_SPLASH, adInterval);
    }

    /**
     * @description 设置自定义广告每次显示时间间隔
     */
    public void setAdLimitIntervals(int adInterval) {
        getMmkv().encode(KEY_SHOW_AD_LIMIT_INTERVALS, adInterval);
    }

    /**
     * @description 设置视频广告每次显示时间间隔,单位秒
     */
    public void setAdLimitVideo(int adInterval) {
        // Stored in seconds; isAdIntervalElapsed converts the elapsed milliseconds to seconds
        // before comparing.
        getMmkv().encode(KEY_SHOW_AD_LIMIT_VIDEO, adInterval);
    }

    /**
     * @description 存储每次广告显示时间
     */
    public void setAdLastShowTime(long time) {
        getMmkv().encode(KEY_SHOW_AD_LAST_TIME, time);
    }


    //--------------------------权限管理-----------------------------------
    /** 检查是否已请求过该权限 */
    public boolean hasPermission(String permission) {

        // 读写存储权限统一按写权限计数
        return getPermissionCount("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)
                || "android.permission.READ_EXTERNAL_STORAGE".equals(permission)
                ? "android.permission.WRITE_EXTERNAL_STORAGE" : permission) > 0;
    }


    public long getPermissionTime() {
        // Once the SP cache flag is set, MMKV is ignored for this value.
        if(SpUtils.getDefaultInstance().getBooleanWithDefault(SP_CACHE_FLAG, false)){
            return SpUtils.getDefaultInstance().getLong(KEY_PERMISSION_TIME);
        }
        return getMmkv().decodeLong(KEY_PERMISSION_TIME, 0);
    }

    public UUIDBean getUuidBean(){
        return  getMmkv().decodeParcelable(KEY_UUID, UUIDBean.class);
    }

    public boolean isPermissionExpired() {
        long permissionTime = getPermissionTime();
        // Example: with nothing stored the time is 0, so the difference is the full current epoch
        // time and the permission counts as expired; a time stored 49 hours ago is 176,400,000 ms,
        // which exceeds 172,800,000, so it is expired too.
        return  ((System.currentTimeMillis() - permissionTime) > permissionExpireMillis);
    }

    public boolean isShowPrivacy(){
        if (SpUtils.getDefaultInstance().getBooleanWithDefault(SP_CACHE_FLAG, false)) {
            return SpUtils.getDefaultInstance().getBooleanWithDefault(KEY_IS_SHOW_PRIVACY, true);
        }
        return getMmkv().decodeBool(KEY_IS_SHOW_PRIVACY, true);
    }

    public final void markSpCacheEnabled() {
        // Writes only when the flag is not already set.
        if (!SpUtils.getDefaultInstance().getBoolean(SP_CACHE_FLAG)) {
            SpUtils.getDefaultInstance().putBoolean(SP_CACHE_FLAG, true);
        }
    }

    public final int getPermissionCount(String permission) {
        // Counters use the raw permission string as the key in the default SpUtils store and count
        // as 0 until written.
        return SpUtils.getDefaultInstance().getIntWithDefault(permission, 0);
    }

    /**
     * 增加请求权限次数
     */
    public void incrementPermissionCount(String permission) {
        // Returns early once the count is above 0, so starting from 0 the first call stores 1 and
        // later calls leave it at 1.
        if (hasPermission(permission)) {
            return;
        }
        // Read storage is counted under the write storage key, so asking for either one makes
        // hasPermission true for both.
        String key = "android.permission.READ_EXTERNAL_STORAGE".equals(permission)
                ? "android.permission.WRITE_EXTERNAL_STORAGE" : permission;
        int i = getPermissionCount(key);
        SpUtils.getDefaultInstance().putInt(key, i + 1);
    }

    public void updatePermissionTime() {
        long currentTimeMillis = System.currentTimeMillis();
        getMmkv().encode(KEY_PERMISSION_TIME, currentTimeMillis);
        SpUtils.getDefaultInstance().putLong(KEY_PERMISSION_TIME, currentTimeMillis);
        // Reads MMKV back and compares it with what was just written.
        long decodeLong = getMmkv().decodeLong(KEY_PERMISSION_TIME, 0);
        if (decodeLong != currentTimeMillis) {
            QLog.debugWithTag(ConfigStore.TAG, "setPermissionTime mmkv set : " + currentTimeMillis + "  get : " + decodeLong);
            // On a mismatch, later reads switch to SpUtils and a non-fatal exception is sent to
            // the crash reporter.
            markSpCacheEnabled();
            CrashReporter.postException(new OpenSpCacheException("开启sp缓存"));
        }
    }

    public static long getPermissionExpireMillis() {
        return permissionExpireMillis;
    }

    public static void setPermissionExpireMillis(long permissionExpireMillis) {
        // Static, so a new value applies to every later isPermissionExpired call.
        ConfigStore.permissionExpireMillis = permissionExpireMillis;
    }

    /**
     * 检查距广告上次显示时间是否超过视频广告显示间隔
     *
     * @return boolean
     */
    public boolean isAdIntervalElapsed() {
        // Example: last shown at 40,000 ms, now 100,000 ms and a video limit of 60 s give 60,000 /
        // 1000 = 60, which is ≥ 60, so true; integer division drops any leftover milliseconds.
        return (System.currentTimeMillis() - ConfigStore.getInstance().getAdLastShowTime()) / 1000 >= ConfigStore.getInstance().getAdLimitVideo();
    }
}
