/*
 * Date and time formatting helpers built on Calendar and SimpleDateFormat in the default time
 * zone. getRelativeDateLabel gives today or yesterday, in Chinese for a Chinese default language
 * and English otherwise, and falls back to formatDay. formatDay goes through format. Durations are
 * formatted either from milliseconds (mm:ss in UTC) or from seconds (mm:ss or hh:mm:ss). Same-day
 * checks compare era, year and day of year.
 */
package com.pridelor.libbase.utils;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /***
     * 本地相对日期
     */
    public static String getRelativeDateLabel(long timestamp) {

        Calendar todayCalendar = Calendar.getInstance();
        Calendar compareCalendar = Calendar.getInstance();
        compareCalendar.setTimeInMillis(timestamp);
        Calendar[] calendars = {todayCalendar, compareCalendar};

        // Both calendars are truncated to local midnight, so the difference counts calendar days,
        // not 24-hour spans.
        for (Calendar calendar : calendars) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }

        // Rounding absorbs 23- or 25-hour daylight-saving days. For example, yesterday at 23:59
        // gives midnights one day apart, so -1. Future dates and anything older than yesterday
        // fall through to formatDay.
        int dayDiff = (int) Math.round((compareCalendar.getTimeInMillis() - todayCalendar.getTimeInMillis()) / (24d * 3600 * 1000));
        // The default language is compared with Locale.CHINA's language, so any Chinese-language
        // default gets the Chinese labels.
        String language = Locale.getDefault().getLanguage();

        if (dayDiff == 0) {
            //今天
            return Locale.CHINA.getLanguage().equals(language) ? "今天" : "Today";
        } else if (dayDiff == -1) {
            //昨天
            return Locale.CHINA.getLanguage().equals(language) ? "昨天" : "Yesterday";
        } else {
            return formatDay(timestamp);
        }
    }

    /***
     * 给定的时间戳，根据自定义格式生成日期时间字符串
     */
    public static String format(long timeStamp, @NonNull String formatStr) {
        try {
            // An invalid pattern makes the SimpleDateFormat constructor throw. That exception is
            // caught here and replaced by the IllegalArgumentException below.
            SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.CHINA);
            return sdf.format(new Date(timeStamp));
        } catch (Exception e) {
        }
        throw new IllegalArgumentException("formatStr格式化参数不对，请检查！");
    }

    /***
     * 给定的时间戳(毫秒)，格式化成： mm:ss
     */
    public static String formatMinutesSeconds(long totalTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.CHINA);
        // UTC makes the millisecond count format as an elapsed span, not a wall-clock time.
        // Minutes wrap at 60, so 3,725,000 ms gives "02:05".
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(totalTime));
    }

    /***
     * 给定的数字(秒数)，格式化成： mm:ss, hh:mm:ss
     */
    public static String formatDuration(long totalTime) {
        StringBuffer sb = new StringBuffer();
        // Input is in seconds. 3725 gives "01:" + "02:05" = "01:02:05", and 125 gives "02:05".
        // Hours are not capped, so 360000 gives "100:00:00".
        if (totalTime >= 3600) {
            long hour = totalTime / 3600;
            sb.append((hour < 10 ? "0" + hour : hour) + ":");
            int minute = (int) ((totalTime % 3600) / 60);
            appendTimeParts(totalTime, minute, sb);
        } else {
            int minute = (int) ((totalTime % 3600) / 60);
            appendTimeParts(totalTime, minute, sb);
        }
        return sb.toString();
    }

    /***
     * 追加分钟和秒，格式： mm:ss
     */
    public static void appendTimeParts(long totalTime, int minute, StringBuffer sb) {
        sb.append((minute < 10 ? "0" + minute : "" + minute) + ":");
        // Taking % 3600 before % 60 does not change the result; the seconds are totalTime modulo
        // 60.
        int second = (int) (totalTime % 3600 % 60);
        sb.append(second < 10 ? "0" + second : "" + second);
    }

    /***
     * 比较两个时间戳，是否为同一天
     */
    public static boolean isSameDayMillis(long date1, long date2) {
        try {
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            // Round-trips each timestamp through a second-precision string in the default zone.
            // This drops milliseconds but keeps the date, and a parse failure ends in false.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            String date1Str = sdf1.format(date1);
            String date2Str = sdf2.format(date2);
            Date realDate1 = sdf1.parse(date1Str);
            Date realDate2 = sdf2.parse(date2Str);
            calendar1.setTime(realDate1);
            calendar2.setTime(realDate2);
            return TimeUtils.isSameDay(calendar1, calendar2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /***
     * 比较两个日期，是否为同一天
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // A null on either side gives false. Otherwise each calendar's fields are read in its own
        // time zone.
        if (cal1 != null && cal2 != null) {
            return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                    cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        } else {
            return false;
        }
    }

    /***
     * 给定的时间戳，格式化成： yyyy-MM-dd
     */
    public static String formatDay(long timestamp) {
        return format(timestamp, "yyyy-MM-dd");
    }

}
