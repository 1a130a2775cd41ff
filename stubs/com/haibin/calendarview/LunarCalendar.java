// Stand-in for haibin's CalendarView (com.haibin.calendarview, not served here): the lunar date,
// the solar term and the festivals of a day (Chinese calendar, China time).
package com.haibin.calendarview;

import android.os.Build;

import java.util.TimeZone;

final class LunarCalendar {

    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");

    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    /** Solar terms by the sun's longitude, 0° (spring equinox) in steps of 15°. */
    private static final String[] SOLAR_TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种",
            "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬",
            "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"};

    private LunarCalendar() {
    }

    /** Fills the lunar date, the solar term and the festivals of the day. */
    static void setup(Calendar calendar) {
        calendar.setGregorianFestival(gregorianFestival(calendar.getMonth(), calendar.getDay()));
        calendar.setSolarTerm(solarTerm(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        // Below Android 7.0 (API 24, where android.icu arrives) this stub returns here and leaves
        // the lunar date and the traditional festival unset, unlike the library, which fills them
        // from its own tables on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        int[] lunar = lunarDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        int[] next = lunarDate(calendar.getYear(), calendar.getMonth(), calendar.getDay() + 1);
        int lunarMonth = lunar[0];
        int lunarDay = lunar[1];
        boolean leap = lunar[2] == 1;
        calendar.setLunar(lunarDay == 1 ? (leap ? "闰" : "") + MONTHS[lunarMonth - 1] : DAYS[lunarDay - 1]);
        if (!leap) {
            boolean newYearEve = next[0] == 1 && next[1] == 1 && next[2] == 0;
            calendar.setTraditionFestival(newYearEve ? "除夕" : traditionFestival(lunarMonth, lunarDay));
        }
    }

    /** Lunar month (1-12), day (1-30) and 1 for a leap month, of the Gregorian date (month 1-12). */
    private static int[] lunarDate(int year, int month, int day) {
        java.util.Calendar gregorian = java.util.Calendar.getInstance(CHINA);
        gregorian.clear();
        gregorian.set(year, month - 1, day, 12, 0);
        android.icu.util.ChineseCalendar chinese = new android.icu.util.ChineseCalendar(
                android.icu.util.TimeZone.getTimeZone("GMT+08:00"));
        chinese.setTimeInMillis(gregorian.getTimeInMillis());
        return new int[]{chinese.get(android.icu.util.ChineseCalendar.MONTH) + 1,
                chinese.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH),
                chinese.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH)};
    }

    private static String traditionFestival(int month, int day) {
        switch (month * 100 + day) {
            case 101: return "春节";
            case 115: return "元宵节";
            case 202: return "龙抬头";
            case 505: return "端午节";
            case 707: return "七夕";
            case 715: return "中元节";
            case 815: return "中秋节";
            case 909: return "重阳节";
            case 1208: return "腊八节";
            default: return "";
        }
    }

    private static String gregorianFestival(int month, int day) {
        switch (month * 100 + day) {
            case 101: return "元旦";
            case 214: return "情人节";
            case 308: return "妇女节";
            case 312: return "植树节";
            case 401: return "愚人节";
            case 501: return "劳动节";
            case 504: return "青年节";
            case 601: return "儿童节";
            case 701: return "建党节";
            case 801: return "建军节";
            case 910: return "教师节";
            case 1001: return "国庆节";
            case 1224: return "平安夜";
            case 1225: return "圣诞节";
            default: return "";
        }
    }

    /** The solar term that begins on this day (China time), or "". */
    private static String solarTerm(int year, int month, int day) {
        java.util.Calendar start = java.util.Calendar.getInstance(CHINA);
        start.clear();
        start.set(year, month - 1, day);
        long from = start.getTimeInMillis();
        double before = sunLongitude(from);
        double after = sunLongitude(from + 24L * 3600 * 1000);
        int termBefore = (int) Math.floor(before / 15);
        int termAfter = (int) Math.floor(after / 15);
        if (termBefore == termAfter) {
            return "";
        }
        return SOLAR_TERMS[termAfter % 24];
    }

    /** The sun's apparent ecliptic longitude in degrees [0, 360) (low-precision solar formula). */
    private static double sunLongitude(long millis) {
        double jd = millis / 86400000.0 + 2440587.5;
        double t = (jd - 2451545.0) / 36525.0;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m)
                + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        lambda %= 360;
        return lambda < 0 ? lambda + 360 : lambda;
    }
}
