/*
 * Reads and writes persisted flags and counters for ad pacing, the VIP page, order payment and
 * registration, mostly through MMKV key-value storage. One shared instance is reached through
 * getInstance, and every getter and setter reopens the default MMKV store through getMmkv instead
 * of caching it. Only the registration flag can come from SpUtils instead, when the SP cache flag
 * in ConfigStore is set. For that reason clearRegister writes false to both stores, so isRegister
 * reads false whichever source it uses.
 */
package com.pridelor.libbase.appbase;

import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.SpUtils;
import com.tencent.mmkv.MMKV;

public class AppPrefs {

    public static final String TAG = "a";

    public static final String KEY_SHOW_VIP_PAGE_COUNT = "show_vip_page_count";
    public static final String KEY_SHOW_VIP_PAGE_TIME = "show_vip_page_time";
    public static final String KEY_SHOW_AD_LIMIT_SPLASH = "show_ad_limit_splash";
    public static final String KEY_SHOW_AD_LAST_TIME = "show_ad_last_time";
    public static final String KEY_SHOW_AD_LIMIT_INTERVALS = "show_ad_limit_intervals";

    public static final String KEY_IS_ORDER_PAY = "IS_ORDER_PAY";

    public static final String KEY_IS_REGISTER = "is_register";

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which the JVM
     * does once and under its class-init lock.
     */
    public static class InstanceHolder {
        public static final AppPrefs INSTANCE = new AppPrefs();

        public static AppPrefs getInstance() {
            return INSTANCE;
        }
    }

    public AppPrefs() {
    }

    public static AppPrefs getInstance() {
        return InstanceHolder.getInstance();
    }

    public final MMKV getMmkv() {
        // Called by every accessor, so all keys in this class live in this one single-process
        // store opened with the same crypt key.
        return MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER");
    }

    public long getShowAdLastTime() {
        // Returns 15 when the key has never been written.
        long last_time = getMmkv().decodeLong(KEY_SHOW_AD_LAST_TIME, 15);
        return last_time;
    }

    public int getShowAdLimitIntervals() {
        int count = getMmkv().decodeInt(KEY_SHOW_AD_LIMIT_INTERVALS, 0);
        return count;
    }

    public int getShowAdLimitSplash() {
        // Returns 15 when the key has never been written, unlike the interval count, which
        // defaults to 0.
        int count = getMmkv().decodeInt(KEY_SHOW_AD_LIMIT_SPLASH, 15);
        return count;
    }

    public int getShowVipPageCount() {
        int count = getMmkv().decodeInt(KEY_SHOW_VIP_PAGE_COUNT, 0);
        return count;
    }

    public long getShowVipPageTime() {
        long count = getMmkv().decodeLong(KEY_SHOW_VIP_PAGE_TIME, 0);
        return count;
    }

    public void setShowAdLastTime(long time) {
        getMmkv().encode(KEY_SHOW_AD_LAST_TIME, time);
    }

    public void setShowVipPageCount(int count) {
        getMmkv().encode(KEY_SHOW_VIP_PAGE_COUNT, count);
    }

    public void setShowVipPageTime(long time) {
        getMmkv().encode(KEY_SHOW_VIP_PAGE_TIME, time);
    }


    public boolean isOrderPay() {
        QLog.debugWithTag(TAG, "getOrderPay");
        boolean isOrderPay = getMmkv().decodeBool(KEY_IS_ORDER_PAY, false);
        return isOrderPay;
    }

    public boolean isRegister() {
        // When the SP cache flag is on, the answer comes from SpUtils and MMKV is not read; both
        // paths return true when the key is absent.
        if (SpUtils.getDefaultInstance().getBooleanWithDefault(ConfigStore.SP_CACHE_FLAG, false)) {
            return SpUtils.getDefaultInstance().getBooleanWithDefault(KEY_IS_REGISTER, true);
        }
        return getMmkv().decodeBool(KEY_IS_REGISTER, true);
    }

    public void clearOrderPay() {
        QLog.debugWithTag(TAG, "setOrderPayFalse");
        getMmkv().encode(KEY_IS_ORDER_PAY, false);
    }

    public void setOrderPay() {
        QLog.debugWithTag(TAG, "setOrderPayTrue");
        getMmkv().encode(KEY_IS_ORDER_PAY, true);
    }

    public void clearRegister() {
        getMmkv().encode(KEY_IS_REGISTER, false);
        // Written to both stores so isRegister sees false whichever branch it takes.
        SpUtils.getDefaultInstance().putBoolean(KEY_IS_REGISTER, false);
    }
}
