/*
 * Stores one holiday data object in the default MMKV instance as a JSON string, alongside the year
 * that object reports, and reads it back. cacheHoliday writes both keys. isHolidayCacheStale
 * compares the stored year with the calendar year of the device clock, so a caller can refetch
 * when it returns true and then call cacheHoliday again.
 */
package app.util3;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galtetix.notelist.data.bean.HolidayBean;
import com.tencent.mmkv.MMKV;

import java.util.Calendar;

/**
 * 节假日数据缓存工具类
 * 使用 MMKV 缓存节假日数据（序列化为 JSON 字符串）
 * 缓存年份与当前年份不同时视为过期
 */
public class HolidayCache {

    public static final String HOLIDAY_JSON_KEY = "key_holiday_json";
    public static final String HOLIDAY_YEAR_KEY = "key_holiday_year";

    /**
     * 获取缓存的节假日数据
     *
     * @return 缓存的节假日数据，若无缓存则返回 null
     */
    public static HolidayBean.DataBean getCachedHoliday() {
        MMKV mmkv = MMKV.defaultMMKV();
        String json = mmkv.decodeString(HOLIDAY_JSON_KEY, "");
        // An absent key decodes to the empty default and is reported as no cache.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.fromJson(json, HolidayBean.DataBean.class);
    }

    /**
     * 判断节假日缓存是否需要更新
     * 条件：无缓存，或者缓存年份不是当前年份
     *
     * @return true 表示需要更新缓存
     */
    public static boolean isHolidayCacheStale() {
        MMKV mmkv = MMKV.defaultMMKV();
        String cachedJson = mmkv.decodeString(HOLIDAY_JSON_KEY, "");
        if (TextUtils.isEmpty(cachedJson)) {
            return true;
        }
        // A missing year key reads as 0, so an entry written without a year is reported stale.
        int cachedYear = mmkv.decodeInt(HOLIDAY_YEAR_KEY, 0);
        int currentYear = currentYear();
        return cachedYear != currentYear;
    }

    /**
     * 缓存节假日数据
     *
     * @param data 节假日数据
     */
    public static void cacheHoliday(HolidayBean.DataBean data) {
        if (data == null) {
            return;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        String json = new Gson().toJson(data);
        mmkv.encode(HOLIDAY_JSON_KEY, json);
        // The stored year comes from the data itself, not from the clock, so data for another year
        // is stale as soon as it is written.
        mmkv.encode(HOLIDAY_YEAR_KEY, data.getYear());
    }

    /**
     * 获取当前年份
     *
     * @return 当前年份
     */
    public static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
