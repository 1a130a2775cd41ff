/*
 * Keeps payment data in memory for the whole process. One singleton holds four ConcurrentHashMaps:
 * one for string values, and three that each hold a single object under a fixed key. PayDataLoader
 * fills it after its network calls, and PayEntryManager reads from it. Only the open flag is also
 * written to MMKV, so isOpen survives a restart; every other value is lost with the process and
 * reads as null or an empty string until the next load.
 */
package com.pridelor.libbase.paylibrary;

import android.text.TextUtils;

import com.pridelor.libbase.paylibrary.net.data.BannerData;
import com.pridelor.libbase.paylibrary.net.data.GoPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.PayUserStatus;
import com.pridelor.libbase.paylibrary.net.data.VipTypeInfo;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支付数据内存缓存管理
 * 线程安全
 *
 */
public class PayCache {
    private PayCache() {}

    /**
     * The nested holder class is loaded on the first getInstance call, so INSTANCE is created
     * lazily and only once, with class loading providing the thread safety.
     */
    private static class PayCacheHolder {
        private static final PayCache INSTANCE = new PayCache();

        static PayCache get() {
            return INSTANCE;
        }
    }

    public static PayCache getInstance() {
        return PayCacheHolder.get();
    }

    private static final String PAY_CONFIG_KEY = "key_pay_config";
    private static final String BANNER_DATA_KEY = "key_banner_data";
    private static final String GO_PAY_DATA_KEY = "key_go_pay_data";
    public static final String ALI_PRICE_KEY = "ALI_PRICE";
    public static final String WX_PRICE_KEY = "WX_PRICE";
    public static final String BUY_INFO_KEY = "BUY_INFO ";
    public static final String ORDER_NUM_KEY = "ORDER_NUM";
    public static final String HAS_PAY_KEY = "HAS_PAY";
    public static final String PAY_NAME_KEY = "KEY_PAY_NAME";
    public static final String VALUE_TRUE = "1";

    private static final String IS_OPEN_KEY = "KEY_IS_OPEN";

    /**
     * Each object map below is used with one key only, so it acts as a thread-safe holder for a
     * single value.
     */
    private final ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, PayConfigData> payConfigCache = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, BannerData> bannerCache = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, GoPayData> goPayCache = new ConcurrentHashMap<>();

    // ========== 清理缓存 ==========
    public void clearAll() {
        // The banner map and the MMKV open flag are left as they are, so getBannerData and isOpen
        // still return their earlier values.
        stringCache.clear();
        payConfigCache.clear();
        goPayCache.clear();
    }

    // ========== 核心业务缓存 ==========
    public void savePayConfig(PayConfigData config) {
        payConfigCache.put(PAY_CONFIG_KEY, config);
        if (config != null) {
            // A null config still replaces the cached one, but the persisted open flag keeps its
            // last value.
            MMKV.defaultMMKV().encode(IS_OPEN_KEY, config.isOpen());
        }
    }

    public BannerData getBannerData() {
        return bannerCache.get(BANNER_DATA_KEY);
    }

    public void saveBanner(BannerData bannerData) {
        bannerCache.put(BANNER_DATA_KEY, bannerData);
    }

    public void saveGoPayData(GoPayData goPayData) {
        goPayCache.put(GO_PAY_DATA_KEY, goPayData);
    }

    public void putString(String key, String value) {
        // Empty or null keys and values are dropped rather than stored, so a blank field from the
        // server leaves any earlier value for that key in place.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            stringCache.put(key, value);
        }
    }

    // ========== 读取缓存 ==========
    public String getString(String key) {
        String value = stringCache.get(key);
        // A missing key reads as an empty string, never null, so callers test the result with
        // TextUtils.isEmpty.
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public GoPayData getGoPayData() {
        return goPayCache.get(GO_PAY_DATA_KEY);
    }

    public PayConfigData getPayConfig() {
        return payConfigCache.get(PAY_CONFIG_KEY);
    }

    public List<VipTypeInfo> getVipTypes() {
        GoPayData goPayData = getGoPayData();
        if (goPayData != null) {
            return goPayData.getVipTypes();
        }
        return null;
    }

    public boolean isVip() {
        GoPayData goPayData = getGoPayData();
        if (goPayData != null) {
            PayUserStatus userStatus = goPayData.getUserStatus();
            if (userStatus != null) {
                return userStatus.isVip();
            }
        }
        return false;
    }

    public boolean isOpen() {
        // This reads MMKV rather than memory, so a flag saved by savePayConfig in an earlier run
        // counts before any config loads. With nothing saved, the result is false.
        return MMKV.defaultMMKV().decodeBool(IS_OPEN_KEY, false);
    }

    /**
     * 是否强制支付（用户必须支付）
     */
    public boolean isMustPay() {
        PayConfigData config = getPayConfig();
        if (config != null) {
            return config.isMustPay();
        }
        // With no config loaded yet, payment counts as required.
        return true;
    }
}
