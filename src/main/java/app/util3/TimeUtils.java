/*
 * Time helpers for day gaps, for parsing strings into a Calendar or epoch millis, and for
 * formatting timestamps with patterns or with the Context locale through
 * android.text.format.DateUtils. They also keep a proposed time in the future. Most methods build
 * a new SimpleDateFormat per call; the exception is the static isoUtcFormat, which
 * parseUtcTimestamp reconfigures under the class lock. toFutureTimestamp, ensureFuture and
 * oneMinuteFromNow chain together so that any missing, unparseable or past value becomes a time
 * one minute ahead. Parse failures print a stack trace and yield null or a Calendar left at the
 * current time.
 */
package app.util3;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class TimeUtils {
    public static String dayPattern = "dd";
    public static final String DAY_FORMAT = "yyyy-MM-dd";
    public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    public static String compactDatePattern = "yyyyMMdd";
    public static String monthPattern = "MM";
    public static String isoOffsetPattern = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    public static String yearPattern = "yyyy";
    public static String isoUtcPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * One formatter shared by all callers. Its time zone is set to UTC only inside
     * parseUtcTimestamp, which is synchronized on the class.
     */
    public static SimpleDateFormat isoUtcFormat = new SimpleDateFormat(
            isoUtcPattern,
            Locale.getDefault()
    );

    public TimeUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * 计算时间差方法
     */
    public static int dayDifference(Date one, Date two) {
        // Returns the signed number of calendar days from one to two, positive when two is later.
        // It uses the default time zone and ignores the time of day.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(one);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(two);

        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int day2 = calendar2.get(Calendar.DAY_OF_YEAR);

        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        if (year1 != year2) {
            // Swapping the arguments and negating the result lets the loop below assume year1 <
            // year2.
            if (year1 > year2) return -dayDifference(two, one);

            int timeDistance = 0;
            // Adds the length of each whole year from year1 up to, but not including, year2, using
            // the Gregorian leap rule. For example, day 365 of a common year to day 1 of the next
            // gives 365 + (1 - 365) = 1.
            for (int i = year1 ; i < year2 ; i ++)
            {
                if (i%4==0 && i%100!=0 || i%400==0)    // 闰年
                {
                    timeDistance += 366;
                }
                else    // 不是闰年
                {
                    timeDistance += 365;
                }
            }
            return timeDistance + (day2-day1) ;
        } else {
            System.out.println("判断day2 - day1 : " + (day2-day1));
            return day2-day1;
        }
    }

    public static Calendar calendarOf(Long timestamp) {
        Calendar c;
        c = Calendar.getInstance();
        // Null or 0 leaves the calendar at the current time, so epoch zero cannot be represented.
        if (!(Objects.isNull(timestamp)||timestamp == 0)) {
            c.setTimeInMillis(timestamp);
        }
        return c;
    }

    public static Calendar parseCalendar(String datetimeString, String pattern) {
        Calendar c;
        c = Calendar.getInstance();
        SimpleDateFormat df;
        try {
            df = new SimpleDateFormat(pattern);
            // A null string or pattern, or text that fails to parse, is caught, and the calendar
            // keeps the current time. An invalid pattern's IllegalArgumentException is not caught.
            c.setTime(df.parse(datetimeString));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c;
    }

    public static String formatDateAndTime(Context context, String timestampString, final String pattern) {
        Date date;
        // Tries the caller's pattern first, then falls back to a compact yyyyMMddHHmmss stamp. The
        // method returns null only when both fail.
        try {
            date = new SimpleDateFormat(
                    pattern
            ).parse(timestampString);
        } catch (ParseException e) {
            try {
                date = new SimpleDateFormat(
                        "yyyyMMddHHmmss"
                ).parse(timestampString);
            } catch (ParseException ex) {
                ex.printStackTrace();
                date = null;
            }
        }
        if (Objects.isNull(date)) return null;
        // Two DateUtils results are joined by a space: first the date with an abbreviated month,
        // then the time of day following the context's 12- or 24-hour preference.
        String result = DateUtils.formatDateTime(
                context,
                date.getTime(),
                DateUtils.FORMAT_ABBREV_MONTH
        ) + " " + DateUtils.formatDateTime(
                context,
                date.getTime(),
                DateUtils.FORMAT_SHOW_TIME
        );
        return result;
    }

    public static Calendar combineDateAndTime(String dt, String datePattern, String tm, String timePattern) {
        Calendar c2 = Calendar.getInstance();
        Calendar cDate = Calendar.getInstance();
        Calendar cTime = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                datePattern
        );
        SimpleDateFormat timeFormat = new SimpleDateFormat(
                timePattern
        );

        // If the date fails to parse, the time parse is skipped and both calendars stay at the
        // current instant. If only the time fails, the parsed date is combined with the current
        // hour and minute.
        try {
            cDate.setTime(dateFormat.parse(dt));
            cTime.setTime(timeFormat.parse(tm));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c2.set(Calendar.YEAR, cDate.get(Calendar.YEAR));
        c2.set(Calendar.MONTH, cDate.get(Calendar.MONTH));
        c2.set(Calendar.DAY_OF_MONTH, cDate.get(Calendar.DAY_OF_MONTH));
        c2.set(Calendar.HOUR_OF_DAY, cTime.get(Calendar.HOUR_OF_DAY));
        c2.set(Calendar.MINUTE, cTime.get(Calendar.MINUTE));
        // Seconds are zeroed, but MILLISECOND keeps the value from when c2 was created.
        c2.set(Calendar.SECOND, 0);
        return c2;
    }

    /**
     * 返回UTC timestamp，未来时间
     */
    public static Long toFutureTimestamp(String timestampString) {
        // Blank, non-numeric and past inputs all end in ensureFuture, so "0" and "abc" both give
        // now + 60000 ms. Surrounding spaces are trimmed before parsing.
        long result;
        if (org.apache.commons.lang3.StringUtils.isBlank(timestampString))
            return ensureFuture(0L);
        else
            try {
                result = Long.parseLong(timestampString.trim());
                return ensureFuture(result);
            } catch (NumberFormatException ex) {
                return ensureFuture(0L);

            }
    }

    public static String formatTimeOfDay(long timestamp) {
        // Uses the default time zone, so the same timestamp prints differently in different zones.
        SimpleDateFormat timeFormat = new SimpleDateFormat(
                "HH:mm:ss",
                Locale.getDefault()
        );
        return timeFormat.format(new Date(timestamp));
    }

    public static boolean is24HourFormat(Context context) {
        // Renders the current time with DateUtils and looks for am or pm markers, ignoring case.
        // Any other text counts as 24-hour.
        String dateString = DateUtils.formatDateTime(
                context,
                Calendar.getInstance().getTimeInMillis(),
                DateUtils.FORMAT_SHOW_TIME
        );
        return (
                !dateString.toLowerCase().contains("am") &&
                        !dateString.toLowerCase().contains("pm")
        );
    }

    public static boolean isSameDay(long timestamp1, long timestamp2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTimeInMillis(timestamp1);
        c2.setTimeInMillis(timestamp2);
        // Compares year and day of year in the default time zone, so 23:59 and 00:01 of the next
        // day are different days.
        return (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
        );
    }

    public static synchronized Long parseUtcTimestamp(String dtStr) {
        try {

            //设置 simpleDateFormat 中时区为UTC
            isoUtcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            //解析字符串为 UTC 格式的 date
            Date date = isoUtcFormat.parse(dtStr);

            SimpleDateFormat format2 = new SimpleDateFormat(
                    isoOffsetPattern,
                    Locale.getDefault()
            );
            //创建 simpleDateFormat ，指定时区为本地时区
            format2.setTimeZone(TimeZone.getDefault());
            return date.getTime();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static long oneMinuteFromNow() {
        // Current date and time
        Calendar c = Calendar.getInstance();
        // Add one minute and return as long
        return c.getTimeInMillis() + 60000L;
    }

    /**
     * 如果传入的时间戳已经在未来，返回它，否则返回一分钟之后
     */
    public static long ensureFuture(Long proposed) {
        // The value must be strictly later than now. Null, a past value, or one equal to the
        // current millisecond is replaced by now + 60000 ms.
        if (!(Objects.nonNull(proposed) && proposed > Calendar.getInstance().getTimeInMillis())) {
            return oneMinuteFromNow();
        } else {
            return proposed;
        }
    }

    public static String formatTimestamp(long timestamp, String pattern) {
        Date date = new Date(timestamp);
        return formatDateWithPattern(date, pattern);
    }

    public static String format(long timestamp, String pattern) {
        // Same result as formatTimestamp.
        return formatTimestamp(timestamp, pattern);
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        // A fresh formatter per call uses the default locale and time zone. A null date or an
        // invalid pattern throws instead of returning null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    public static boolean isFuture(Long timestamp) {
        // Null is not in the future, and a value equal to now also gives false.
        return Objects.nonNull(timestamp) && timestamp > Calendar.getInstance().getTimeInMillis();
    }

    public static boolean isFutureTimestamp(String timestamp) {
        // Blank strings short-circuit to false. Any other text goes to Long.parseLong without
        // trimming, so non-numeric text or surrounding spaces throw NumberFormatException.
        return (!org.apache.commons.lang3.StringUtils.isBlank(timestamp)) && isFuture(Long.parseLong(timestamp));
    }

}
