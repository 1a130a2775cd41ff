/*
 * Converts between Date values and date strings in the DateStyle formats, detects which style a
 * string uses, reads calendar fields, shifts dates by calendar fields and measures day gaps. Every
 * parse and format goes through getCachedFormat, which gives each thread one non-lenient
 * SimpleDateFormat and re-applies the requested pattern on each call. Most string-based methods
 * first call detectDateStyle, which tries each parseable style against the whole string and lets
 * closestTimestamp choose among the matches. The detected style is then reused to parse and, in
 * addField, to format the result. Failures come back as null, or as 0 from the field getters,
 * rather than being thrown.
 */
package app.util3;

import com.galtetix.notelist.util.DateStyle;
import com.galtetix.notelist.util.Week;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static com.galtetix.notelist.util.DateStyle.HH_MM_SS;
import static com.galtetix.notelist.util.DateStyle.YYYY_MM_DD;
import static com.galtetix.notelist.util.DateStyle.YYYY_MM_DD_HH_MM_SS;

public class DateHelper {
    /**
     * Per-thread formatter shared by every parse and format here. Each thread gets its own
     * instance, but within a thread the instance is re-patterned by each getCachedFormat call. A
     * returned format must therefore be used before the next call on that thread.
     */
    public static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();
    /**
     * Lock taken only when a thread builds its first cached formatter.
     */
    public static final Object formatLock = new Object();

    /**
     * Both dates are formatted to yyyy-MM-dd and parsed back, which drops the time of day, so only
     * calendar days count. A null date formats to null and makes the method return -1. Otherwise
     * the result is an absolute count and is never negative.
     */
    public static int daysBetween(Date firstTime, Date secondTime) {
        String firstTimeString = formatDate(firstTime);
        String secondTimeString = formatDate(secondTime);

        Date startDate = parseWithStyle(firstTimeString, YYYY_MM_DD);
        Date endDate = parseWithStyle(secondTimeString, YYYY_MM_DD);
        if (startDate == null || endDate == null) return -1;

        long time1 = startDate.getTime();
        long time2 = endDate.getTime();
        // Half a day is added before the integer division to round to the nearest whole day. A day
        // shortened or lengthened by an hour still counts as one: (23h + 12h) / 24h = 1 and (25h +
        // 12h) / 24h = 1.
        long betweenDays = (Math.abs(time1 - time2) + 1000 * 3600 * 12) / (1000 * 3600 * 24);
        return (int) betweenDays;
    }

    /**
     * Years are approximated as 365 days and months as 30 days. For example, 400 days gives 1 year
     * with 35 days left, which is 1 month and 5 days. Years and months are left out when zero, but
     * the day count with its unit text is always appended.
     */
    public static String formatAge(Date birthday, Date today) {
        int days = DateHelper.daysBetween(birthday, today);
        int years = days / 365;
        days = days % 365;
        int months = days / 30;
        days = days % 30;
        return (years > 0 ? years + "\u5c81" : "") + (months > 0 ? months + "\u4e2a\u6708" : "") + days + "\u5929";
    }

    public static SimpleDateFormat getCachedFormat(String pattern)
            throws RuntimeException
    {
        // The first call on a thread creates the formatter with lenient parsing off, so
        // out-of-range fields such as month 13 fail instead of rolling over. applyPattern runs on
        // every call, so the instance always carries the requested pattern. An invalid or null
        // pattern throws here, and callers catch it.
        SimpleDateFormat format = formatCache.get();
        if (format == null) {
            synchronized (formatLock) {
                if (format == null) {
                    format = new SimpleDateFormat(pattern);
                    format.setLenient(false);
                    formatCache.set(format);
                }
            }
        }
        format.applyPattern(pattern);
        return format;
    }

    /**
     * 检测日期字符串的格式。失败返回null。
     */
    public static DateStyle detectDateStyle(String dateStr) {
        // Maps the epoch millis of each successful parse to its style. If two styles yield the
        // same instant, the later style in DateStyle.values() order overwrites the earlier one.
        Map<Long, DateStyle> ruleMap = new HashMap<Long, DateStyle>();
        List<Long> timestamps = new ArrayList<>();
        Date date = null;
        for (DateStyle style : DateStyle.values()) {
            date = null;
            // Show-only styles take no part in detection.
            if (style.isShowOnly()) {
                continue;
            }
            try {
                if (Objects.nonNull(dateStr)) {
                    ParsePosition pos = new ParsePosition(0);
                    date = getCachedFormat(style.getValue()).parse(dateStr, pos);
                    // The ParsePosition overload is used so that the whole string must be
                    // consumed. A style that matches only a prefix, such as a date-only pattern
                    // against a string that also holds a time, is rejected.
                    if (pos.getIndex() != dateStr.length()) {
                        date = null;
                    }
                }
            } catch (Exception e) {
            }
            if (Objects.nonNull(date)) {
                timestamps.add(date.getTime());
                ruleMap.put(date.getTime(), style);
            }
        }
        // The instant closestTimestamp chooses is looked up in ruleMap to recover the style that
        // produced it.
        date = closestTimestamp(timestamps);
        return Objects.isNull(date) ? null : ruleMap.get(date.getTime());
    }

    /**
     * 取得Calendar类对应的某一字段的数值。比如传入HOUR_OF_DAY，返回的就是当前的小时。
     */
    public static int getCalendarField(Date date, final int field) {
        // A null date returns 0 without reading the calendar. The calendar uses the default time
        // zone and locale.
        int val = 0;
        Calendar c = Calendar.getInstance();
        if (Objects.nonNull(date)) {
            c.setTime(date);
            val = c.get(field);
        }
        return val;
    }

    public static Week getWeekOf(String dateStr) {
        // Gives null when no style is detected.
        DateStyle dateStyle = detectDateStyle(dateStr);
        Week week = null;
        if (Objects.nonNull(dateStyle)) {
            week = toWeek(parseWithStyle(dateStr, dateStyle));
        }
        return week;
    }

    public static Week toWeek(Date date) {
        // A null date throws from Calendar.setTime.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Week week;
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7. Subtracting one maps Sunday to 0 and
        // Monday through Saturday to 1 through 6.
        switch (c.get(Calendar.DAY_OF_WEEK) - 1) {
            case 1:
                week = Week.MONDAY;
                break;
            case 2:
                week = Week.TUESDAY;
                break;
            case 3:
                week = Week.WEDNESDAY;
                break;
            case 4:
                week = Week.THURSDAY;
                break;
            case 5:
                week = Week.FRIDAY;
                break;
            case 6:
                week = Week.SATURDAY;
                break;
            case 0:
                week = Week.SUNDAY;
                break;
            default:
                week = null;
                break;
        }
        return week;
    }

    public static String formatDuration(long durationMillis) {
        // Truncates to whole seconds and never carries minutes into hours. For example, 125000 ms
        // is 125 s and shows as 02:05, while 3600000 ms shows as 60:00.
        int totalSeconds = (int) (durationMillis / 1000);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * 将日期字符串转化为日期。失败返回null。
     */
    public static Date parseDate(String dateStr) {
        // Parses with whichever style detectDateStyle picked. If no style is picked, the result is
        // null.
        return parseWithStyle(dateStr, detectDateStyle(dateStr));
    }

    /**
     * 将日期字符串转化为指定格式的日期。失败返回null。
     */
    public static String reformatToStyle(String dateStr, DateStyle newDateStyle) {
        // The input style is detected, so strings that match no style, or an undecidable set of
        // styles, give null.
        return reformatDate(dateStr, detectDateStyle(dateStr), newDateStyle);
    }

    /**
     * 将日期字符串转化为指定格式的日期。失败返回null。
     */
    public static String reformatDate(String dateStr, DateStyle oldDateStyle,
                                      DateStyle newDateStyle
    ) {
        String reformatString = null;
        // If either style is missing, the method returns null without parsing.
        if (oldDateStyle != null && newDateStyle != null)
            reformatString = reformatPattern(
                    dateStr, oldDateStyle.getValue(), newDateStyle.getValue());
        return reformatString;
    }

    public static String reformatToPattern(String datestr, String format) {
        // Detects the input style and formats to a free-form pattern. reformatFromStyle uses the
        // detected style as the input format.
        return reformatFromStyle(datestr, detectDateStyle(datestr), format);
    }

    /**
     * 将日期字符串转化为指定格式的日期。失败返回null。
     */
    public static String reformatFromPattern(String dateStr, String oldDateFormat,
                                             DateStyle newDateStyle
    ) {
        String reformatString = null;
        // Only the target style is checked. A null old pattern makes the parse fail inside
        // parseWithPattern, which yields a null date and then a null result.
        if (newDateStyle != null)
            reformatString = reformatPattern(
                    dateStr, oldDateFormat, newDateStyle.getValue());
        return reformatString;
    }

    /**
     * @param dateTime 待添加的日期字符串
     * @param field    Calendar的字段
     * @param value    加或减的整数
     * @return 返回添加后的日期字符串。若日期字符串判断不出格式，则返回null。
     */
    public static String addField(String dateTime, int field, int value) {
        String dt = null;
        // The detected style is used both to parse and to format, so the output keeps the input's
        // layout. A field the style does not show still changes but stays invisible. For example,
        // adding hours to a date-only string moves the date only once midnight is crossed.
        DateStyle ds = detectDateStyle(dateTime);
        if (ds != null) {
            Date d = parseWithStyle(dateTime, ds);
            // Calendar.add carries into larger fields. Adding 1 to MONTH on the last day of a long
            // month clamps to the last day of a shorter next month.
            d = addFieldToDate(d, field, value);
            dt = formatWithStyle(d, ds);
        }
        return dt;
    }

    /**
     * Date按Calendar的某一字段加减
     */
    public static Date addFieldToDate(Date dateTime, final int field, int value) {
        Date dt = null;
        // Null in gives null out. The input Date is left unchanged, because the Calendar holds its
        // own copy of the time.
        if (Objects.nonNull(dateTime)) {
            Calendar c = Calendar.getInstance();
            c.setTime(dateTime);
            c.add(field, value);
            dt = c.getTime();
        }
        return dt;
    }

    /**
     * 只有一个时间戳时返回它；两个时返回null；更多时取差值最小的一对中绝对值较大的那个。
     */
    public static Date closestTimestamp(List<Long> timestamps) {
        // Each pair is keyed by its absolute difference, so a later pair with the same difference
        // overwrites an earlier one and only the last such pair is kept.
        Map<Long, long[]> map = new HashMap<>();
        List<Long> longList = new ArrayList<>();
        long result = 0;
        if (timestamps != null && timestamps.size() > 0) {
            if (timestamps.size() <= 1) {
                result = timestamps.get(0);
            } else {
                // Every unordered pair is compared once, so n timestamps produce n(n-1)/2
                // differences.
                for (int i = 0; i < timestamps.size(); i++) {
                    for (int j = i + 1; j < timestamps.size(); j++) {
                        long tmp = Math.abs(timestamps.get(i) - timestamps.get(j));
                        longList.add(tmp);
                        long[] arr = {timestamps.get(i), timestamps.get(j)};
                        map.put(tmp, arr);
                    }
                }
                // Linear scan for the smallest difference; -1 marks that none was found.
                long minabs = -1;
                if (!longList.isEmpty()) {
                    minabs = longList.get(0);
                    for (int i = 1; i < longList.size(); i++) {
                        if (minabs > longList.get(i)) {
                            minabs = longList.get(i);
                        }
                    }
                }
                if (minabs != -1) {
                    long[] aLong = map.get(minabs);
                    result = aLong[0];
                    // With exactly two timestamps there is one difference, and the result is reset
                    // to 0. With more, the pair member with the larger absolute value wins, and
                    // the second member wins a tie. For example, 100, 250 and 260 give differences
                    // 150, 160 and 10, so the pair (250, 260) is closest and 260 is returned.
                    if (longList.size() > 1) {
                        if (Math.abs(result) <= Math.abs(aLong[1])) {
                            result = aLong[1];
                        }
                    } else {
                        result = 0;
                    }
                }
            }
        }
        // A result of 0 means no choice, so an epoch-zero timestamp also comes back as null.
        return result != 0 ? new Date(result) : null;
    }

    /**
     * 将日期格式转化为yyyy-MM-dd
     */
    public static String formatAsDate(String dateStr) {
        return reformatToStyle(dateStr, YYYY_MM_DD);
    }

    public static String formatDate(Date date) {
        return formatWithStyle(date, YYYY_MM_DD);
    }

    /**
     * 将日期格式转化为yyyy-MM-dd HH:mm:ss
     */
    public static String formatAsDateTime(String dateStr) {
        return reformatToStyle(dateStr, YYYY_MM_DD_HH_MM_SS);
    }

    public static String formatDateTime(Date date) {
        return formatWithStyle(date, YYYY_MM_DD_HH_MM_SS);
    }

    public static int getDayOfMonth(String date) {
        // An unparseable string becomes a null date, which yields 0.
        return getDayOfMonth(parseDate(date));
    }

    public static int getDayOfMonth(Date date) {
        return getCalendarField(date, Calendar.DAY_OF_MONTH);
    }

    public static int getHour(String date) {
        return getHour(parseDate(date));
    }

    public static int getHour(Date date) {
        return getCalendarField(date, Calendar.HOUR_OF_DAY);
    }

    public static int daysBetween(String firstTime, String secondTime) {
        // Each string is parsed with its own detected style. If either parse fails, the Date
        // overload returns -1.
        return daysBetween(parseDate(firstTime), parseDate(secondTime));
    }

    public static int getMinute(String date) {
        return getMinute(parseDate(date));
    }

    public static int getMinute(Date date) {
        return getCalendarField(date, Calendar.MINUTE);
    }

    public static int getMonth(String date) {
        return getMonth(parseDate(date));
    }

    public static int getMonth(Date date) {
        // Calendar.MONTH is zero-based, so one is added. A null or unparseable input therefore
        // returns 1, not 0.
        return getCalendarField(date, Calendar.MONTH) + 1;
    }

    public static int getSecond(String date) {
        return getSecond(parseDate(date));
    }

    public static int getSecond(Date date) {
        return getCalendarField(date, Calendar.SECOND);
    }

    /**
     * 将日期字符串转化为HH:mm:ss格式的时间
     */
    public static String formatAsTime(String dateStr) {
        return reformatToStyle(dateStr, HH_MM_SS);
    }

    public static String formatTime(Date date) {
        return formatWithStyle(date, HH_MM_SS);
    }

    public static int getYear(String date) {
        return getYear(parseDate(date));
    }

    public static int getYear(Date date) {
        return getCalendarField(date, Calendar.YEAR);
    }

    /**
     * 使用预设格式将日期转换为字符串
     */
    public static String formatWithStyle(Date date, DateStyle dateStyle) {
        // A null style gives null.
        return Objects.nonNull(dateStyle) ? formatWithPattern(date, dateStyle.getValue()) : null;
    }

    public static boolean isValidDate(String date) {
        if (Objects.isNull(date)) {
            return false;
        }
        // A string is valid when detectDateStyle settles on a style. That needs a full-length
        // match and a single choice from closestTimestamp.
        return Objects.nonNull(detectDateStyle(date));
    }

    /**
     * 使用用户格式格式化日期
     *
     * @param date    日期
     * @param pattern 日期格式
     * @return 格式化日期，失败返回null
     */
    public static String formatWithPattern(Date date, String pattern)
    {
        // An invalid pattern throws inside getCachedFormat and is swallowed, so a null date and a
        // bad pattern both return null.
        String returnValue = null;
        if (Objects.nonNull(date)) {
            try {
                final SimpleDateFormat format = getCachedFormat(pattern);
                returnValue = format.format(date);
            } catch (Exception e) {
            }
        }
        return returnValue;
    }

    /**
     * 使用预设日期格式将字符串转为日期
     */
    public static Date parseWithStyle(String date, DateStyle dateStyle) {
        return Objects.isNull(dateStyle) ? null : parseWithPattern(date,
                dateStyle.getValue());
    }

    /**
     * 使用用户给出的格式来将字符串转为日期
     */
    public static Date parseWithPattern(String date, String pattern)
    {
        Date returnValue = null;
        if (Objects.nonNull(date)) {
            try {
                SimpleDateFormat df = getCachedFormat(pattern);
                // DateFormat.parse(String) need not consume the whole string, so trailing text
                // after a valid prefix is accepted here. This differs from the full-length check
                // in detectDateStyle.
                returnValue = df.parse(date);
            } catch (Exception e) {
            }
        }
        return returnValue;
    }

    /**
     * 将一种格式的日期字符串转换为另一种格式的日期字符串
     */
    public static String reformatFromStyle(String date, DateStyle newDateStyle,
                                           String newFormat) {
        // The style describes the input and the pattern string describes the output.
        String date2 = newDateStyle != null ? reformatPattern(date,
                newDateStyle.getValue(), newFormat) : null;
        return date2;
    }

    /**
     * 将一种格式的日期字符串转换为另一种格式的日期字符串
     */
    public static String reformatPattern(String date, String newDateFormat,
                                         String curDateFormat)
    {
        // The first pattern parses and the second formats. The parse finishes before the
        // per-thread formatter is re-patterned for output, so the shared instance does not mix the
        // two patterns.
        return formatWithPattern(parseWithPattern(date, newDateFormat),
                curDateFormat);
    }

    /***
     * 日期加减，支持加减天数、小时、分钟、月、秒、年。根据传入的格式确定加减。
     */
    public static String addDays(String dateTime, int dayCount) {
        // DAY_OF_MONTH adds whole days and carries into month and year.
        return addField(dateTime, Calendar.DAY_OF_MONTH, dayCount);
    }

    public static Date addDays(Date dateTime, int dayCount) {
        return addFieldToDate(dateTime, Calendar.DAY_OF_MONTH, dayCount);
    }

    public static String addHours(String dateTime, int hourCount) {
        // HOUR_OF_DAY adds hours and carries across day boundaries.
        return addField(dateTime, Calendar.HOUR_OF_DAY, hourCount);
    }

    public static Date addHours(Date dateTime, int hourCount) {
        return addFieldToDate(dateTime, Calendar.HOUR_OF_DAY, hourCount);
    }

    public static String addMinutes(String dateTime, int minCount) {
        return addField(dateTime, Calendar.MINUTE, minCount);
    }

    public static Date addMinutes(Date dateTime, int minCount) {
        return addFieldToDate(dateTime, Calendar.MINUTE, minCount);
    }

    public static String addMonths(String dateTime, int monthCount) {
        return addField(dateTime, Calendar.MONTH, monthCount);
    }

    public static Date addMonths(Date dateTime, int monthCount) {
        return addFieldToDate(dateTime, Calendar.MONTH, monthCount);
    }

    public static String addSeconds(String dateTime, int secCount) {
        return addField(dateTime, Calendar.SECOND, secCount);
    }

    public static Date addSeconds(Date dateTime, int secCount) {
        return addFieldToDate(dateTime, Calendar.SECOND, secCount);
    }

    public static String addYears(String dateTime, int yearCount) {
        return addField(dateTime, Calendar.YEAR, yearCount);
    }

    public static Date addYears(Date dateTime, int yearCount) {
        return addFieldToDate(dateTime, Calendar.YEAR, yearCount);
    }
}
