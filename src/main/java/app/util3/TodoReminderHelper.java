package app.util3;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import app.log2.AppContextHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 待办提醒工具类
 * <p>
 * 集中管理日历事件、Reminder、重复时间计算
 */
public final class TodoReminderHelper {

    /**
     * 标签：TAG
     */
    public static final String TAG = "TodoReminderHelper";

    /**
     * 一分钟的毫秒数，用于分钟级别的时间比较
     */
    public static final long MILLIS_PER_MINUTE = 60 * 1000L;
    // 提醒事件持续时间：5 分钟
    public static final long EVENT_DURATION_MS = 5 * 60 * 1000L;

    /**
     * 判断两个 Calendar 是否在同一天
     *
     * @param date1
     * @param date2
     * @return boolean
     */
    public static boolean isSameDay(Calendar date1, Calendar date2) {
        // Year and day-of-year must both match, so 23:59 and 00:01 of the next day give false, and
        // the same date in different years also gives false.
        return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) && date1.get(Calendar.DAY_OF_YEAR) == date2.get(
                Calendar.DAY_OF_YEAR);
    }

    /**
     * 将 Calendar.DAY_OF_WEEK 转换为一周中的序号（0=周日, 1=周一, ..., 6=周六）
     *
     * @param time
     * @return int
     */
    public static int mondayBasedIndex(int time) {
        // DAY_OF_WEEK runs SUNDAY=1 to SATURDAY=7; this maps Sunday to 0 and Monday to Saturday to
        // 1..6, and any unexpected value also falls to 0. isWeeklyDue relies on this order, so
        // Sunday counts as the earliest day of the week.
        switch (time) {
            case Calendar.MONDAY:
                return 1;
            case Calendar.TUESDAY:
                return 2;
            case Calendar.WEDNESDAY:
                return 3;
            case Calendar.THURSDAY:
                return 4;
            case Calendar.FRIDAY:
                return 5;
            case Calendar.SATURDAY:
                return 6;
            case Calendar.SUNDAY:
            default:
                return 0;
        }
    }

    /**
     * 获取指定时间当天的分钟数（从 00:00 开始）
     *
     * @param calendar
     * @return int
     */
    public static int minutesOfDay(Calendar calendar) {
        // Seconds are dropped, so the result is in 0..1439; for example 14:35 gives 14*60+35 =
        // 875.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * 判断用户传入的时间（今天）和当前时间 nowMillis 相比，分钟级别下（时分级别）是否大于
     *
     * @param eventMillis
     * @param nowMillis
     * @return boolean
     */
    public static boolean isDueByMinute(long eventMillis, long nowMillis) {
        // A non-positive time means no reminder is set, so it is never due.
        if (eventMillis <= 0) {
            return false;
        }
        // Integer division truncates both values to whole minutes since the epoch; an event at
        // 10:00:30 and now 10:00:59 share a minute and give false, while now 10:01:00 gives true.
        // Because the test is strictly greater, a reminder becomes due only once the minute after
        // it has begun.
        long eventMinute = eventMillis / MILLIS_PER_MINUTE;
        long nowMinute = nowMillis / MILLIS_PER_MINUTE;
        return nowMinute > eventMinute;
    }

    /**
     * 检查提醒时间 reminderAt 是否已过当前时间
     *
     * @param reminderAt
     * @return boolean
     */
    public static boolean isPastNow(long reminderAt) {
        return isDueByMinute(reminderAt, System.currentTimeMillis());
    }

    /**
     * 判断用户传入的每周时间（今天）和当前时间 nowMillis 相比，在“周 + 时分”级别下是否大于
     *
     * @param remindAt
     * @param nowMillis
     * @return boolean
     */
    public static boolean isWeeklyDue(long remindAt, long nowMillis) {
        // Only weekday and minute of day are compared; the date inside remindAt is ignored, so the
        // answer repeats every week.
        Calendar remindCal = Calendar.getInstance();
        remindCal.setTimeInMillis(remindAt);

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(nowMillis);

        int remindWeekDay = mondayBasedIndex(remindCal.get(Calendar.DAY_OF_WEEK));
        int nowWeekDay = mondayBasedIndex(nowCal.get(Calendar.DAY_OF_WEEK));
        // Example: a Wednesday reminder (index 3) with now on Friday (5) is due; with now on
        // Sunday (0) it is not, whatever the time.
        if (nowWeekDay > remindWeekDay) {
            return true;
        }
        if (nowWeekDay < remindWeekDay) {
            return false;
        }

        // Same weekday: falls through to a strict minute-of-day comparison, so 09:00 is not due at
        // 09:00 but is at 09:01.
        int remindMinutes = minutesOfDay(remindCal);
        int nowMinutes = minutesOfDay(nowCal);
        return nowMinutes > remindMinutes;
    }

    /**
     * 判断用户传入的每年时间和当前时间 nowMillis 相比，在“月 + 日 + 时分”级别下是否大于
     *
     * @param remindAt
     * @param nowMillis
     * @return boolean
     */
    public static boolean isYearlyDue(long remindAt, long nowMillis) {
        // Compares month, then day of month, then minute of day, ignoring the year, so the answer
        // repeats every year.
        Calendar remindCal = Calendar.getInstance();
        remindCal.setTimeInMillis(remindAt);

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(nowMillis);

        int remindMonth = remindCal.get(Calendar.MONTH);
        int nowMonth = nowCal.get(Calendar.MONTH);
        // Example: reminder MONTH=2 DAY=10 at 540 minutes; now MONTH=3 gives true, MONTH=1 gives
        // false, and MONTH=2 DAY=10 at 541 minutes gives true.
        if (nowMonth > remindMonth) {
            return true;
        }
        if (nowMonth < remindMonth) {
            return false;
        }

        int remindDay = remindCal.get(Calendar.DAY_OF_MONTH);
        int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);
        if (nowDay > remindDay) {
            return true;
        }
        if (nowDay < remindDay) {
            return false;
        }

        int remindMinutes = minutesOfDay(remindCal);
        int nowMinutes = minutesOfDay(nowCal);
        return nowMinutes > remindMinutes;
    }

    /**
     * 获取重复规则对应的文案资源 ID
     * @return int
     */
    @StringRes
    public static int repeatLabelRes(String repeatRule) {
        // Null or empty rules get the one-time label.
        if (TextUtils.isEmpty(repeatRule)) {
            return R.string.todo_repeat_once;
        }
        switch (repeatRule) {
            case RepeatRule.YEARLY:
                return R.string.todo_repeat_yearly;
            case RepeatRule.MONTHLY:
                return R.string.todo_repeat_monthly;
            case RepeatRule.WEEKLY:
                return R.string.todo_repeat_weekly;
            case RepeatRule.DAILY:
                return R.string.todo_repeat_daily;
            // Unknown strings, including RepeatRule.NONE, also map to the one-time label.
            default:
                return R.string.todo_repeat_once;
        }
    }

    /**
     * 已登录时返回当前用户 ID（待办的 userId 存的是 openId），否则返回 none
     * @return java.lang.String
     */
    public static String getSortScope() {
        if (UserInfoManager.getInstance().isLoggedIn()) {
            return UserInfoManager.getInstance().getOpenId();
        }
        return RepeatRule.NONE;
    }

    /**
     * 根据重复规则 repeatRule，计算操作后下一次提醒时间
     *
     * @param remindAt
     * @param repeatRule
     */
    public static long advanceByRepeat(long remindAt, String repeatRule) {
        // No time set, no rule, or "none": the input is returned unchanged; an unknown rule passes
        // the switch default and also comes back unchanged.
        if (remindAt <= 0 || TextUtils.isEmpty(repeatRule) || RepeatRule.NONE.equals(repeatRule)) {
            return remindAt;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(remindAt);
        switch (repeatRule) {
            case RepeatRule.DAILY:
                // Calendar.add on a day field keeps the local wall-clock time, so the result stays
                // at the same hour and minute even across a daylight-saving shift.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                break;
            case RepeatRule.WEEKLY:
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                break;
            case RepeatRule.MONTHLY:
                // Calendar.add pins the day to the last valid day of the target month; day 31 plus
                // one month into a 30-day month gives day 30.
                calendar.add(Calendar.MONTH, 1);
                break;
            case RepeatRule.YEARLY:
                calendar.add(Calendar.YEAR, 1);
                break;
            default:
                break;
        }
        return calendar.getTimeInMillis();
    }

    /**
     * A null context yields false; both read and write grants are required because the helper
     * queries calendars and writes events and reminders.
     */
    public static boolean hasCalendarPermission(Context context) {
        if (context == null) {
            return false;
        }

        int readPerm = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR);
        int writePerm = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CALENDAR);

        return readPerm == PackageManager.PERMISSION_GRANTED && writePerm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 默认选择任意一个可见的日历
     * @param context  上下文对象
     * @return 可见的日历 ID，查询失败或无可用日历时返回 -1
     */
    public static long queryVisibleCalendarId(Context context) {
        Cursor cursor = null;
        try {
            // 查询可见的日历
            cursor = context.getContentResolver().query(
                    CalendarContract.Calendars.CONTENT_URI,          // 查询的 Calendar 表 URI
                    new String[]{
                            CalendarContract.Calendars._ID,           // 需要查询的字段：日历 ID
                            CalendarContract.Calendars.VISIBLE        // 可见性字段
                    },
                    CalendarContract.Calendars.VISIBLE + "=1",      // 过滤条件：只查询 visible=1 的日历
                    null,                                             // 不需要额外的查询参数
                    null                                              // 不需要特殊的排序
            );

            // 如果有查询结果，返回第一个符合条件的日历 ID
            if (cursor != null && cursor.moveToFirst()) {
                // The query has no sort order, so which visible calendar is picked follows the
                // provider's row order.
                return cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID));
            }
        } catch (Exception e) {
            // Any failure, including a null context whose getContentResolver call throws inside
            // the try, ends here and the method returns -1.
            e.printStackTrace();  // 打印异常信息
        } finally {
            // 确保游标始终被关闭，避免资源泄漏
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;  // 默认返回 -1，表示查询失败或无可见日历
    }

    /**
     * Prefixes the time with a "today" or "tomorrow" label when it falls on one of those days,
     * otherwise shows the full date and time; formatWithRepeat then appends the repeat label.
     */
    public static String formatDisplayTime(Context context, long timestamp, String repeatRule) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        Calendar today = Calendar.getInstance();

        String date;
        if (isSameDay(today, target)) {
            date = context.getResources().getString(R.string.todo_date_today);
        } else {
            // Moves the "today" calendar forward one day so the same isSameDay check can test for
            // tomorrow.
            today.add(Calendar.DAY_OF_YEAR, 1);
            if (isSameDay(today, target)) {
                date = context.getString(R.string.todo_tomorrow);
            } else {
                SimpleDateFormat full = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
                // Other days return directly with the full date so no day label is added.
                return formatWithRepeat(context, full.format(new Date(timestamp)), repeatRule);
            }
        }

        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return formatWithRepeat(context, date + " " + time.format(new Date(timestamp)), repeatRule);
    }

    public static String toICalUntil(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyyMMdd'T'HHmmss'Z'",
                Locale.US
        );
        // UTC with a literal Z suffix, as the UNTIL value in an iCalendar recurrence rule
        // requires; Locale.US keeps the digits ASCII regardless of the device locale.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(timestamp));
    }

    /**
     * 计算下一次“看起来是设定时间”的提醒时间
     */
    public static long nextInstanceStart(long remindAt, String repeatRule) {
        // Keeps the hour and minute (and, per rule, weekday, day or month) of remindAt, places
        // them in the current period and pushes one period ahead if that is earlier than now.
        // Unlike advanceByRepeat, the result is anchored on the current time, not on remindAt.
        Calendar base = Calendar.getInstance();
        base.setTimeInMillis(remindAt);

        int hour = base.get(Calendar.HOUR_OF_DAY);
        int minute = base.get(Calendar.MINUTE);

        Calendar now = Calendar.getInstance();

        switch (repeatRule) {
            case RepeatRule.DAILY: {
                Calendar next = Calendar.getInstance();
                // Example: remindAt at 08:30; at 09:00 today's 08:30 is before now, so the result
                // is tomorrow 08:30; at 08:00 it is today 08:30. Seconds and milliseconds are
                // zeroed so the result sits on a minute boundary.
                next.set(Calendar.HOUR_OF_DAY, hour);
                next.set(Calendar.MINUTE, minute);
                next.set(Calendar.SECOND, 0);
                next.set(Calendar.MILLISECOND, 0);

                if (next.before(now)) {
                    next.add(Calendar.DAY_OF_YEAR, 1);
                }
                return next.getTimeInMillis();
            }

            case RepeatRule.WEEKLY: {
                int dayOfWeek = base.get(Calendar.DAY_OF_WEEK); // 周几（保持）

                Calendar next = Calendar.getInstance();
                // Setting DAY_OF_WEEK resolves within the current week, whose first day follows
                // the default locale.
                next.set(Calendar.DAY_OF_WEEK, dayOfWeek);
                next.set(Calendar.HOUR_OF_DAY, hour);
                next.set(Calendar.MINUTE, minute);
                next.set(Calendar.SECOND, 0);
                next.set(Calendar.MILLISECOND, 0);

                if (next.before(now)) {
                    next.add(Calendar.WEEK_OF_YEAR, 1);
                }
                return next.getTimeInMillis();
            }

            case RepeatRule.MONTHLY: {
                int dayOfMonth = base.get(Calendar.DAY_OF_MONTH);

                Calendar next = Calendar.getInstance();
                // The original day of month is applied to the current month before the comparison
                // with now.
                next.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                next.set(Calendar.HOUR_OF_DAY, hour);
                next.set(Calendar.MINUTE, minute);
                next.set(Calendar.SECOND, 0);
                next.set(Calendar.MILLISECOND, 0);

                if (next.before(now)) {
                    next.add(Calendar.MONTH, 1);
                }
                return next.getTimeInMillis();
            }

            case RepeatRule.YEARLY: {
                int month = base.get(Calendar.MONTH);
                int day = base.get(Calendar.DAY_OF_MONTH);

                Calendar next = Calendar.getInstance();
                // Month and day are applied to the current year; only the year is advanced if that
                // moment has passed.
                next.set(Calendar.MONTH, month);
                next.set(Calendar.DAY_OF_MONTH, day);
                next.set(Calendar.HOUR_OF_DAY, hour);
                next.set(Calendar.MINUTE, minute);
                next.set(Calendar.SECOND, 0);
                next.set(Calendar.MILLISECOND, 0);

                if (next.before(now)) {
                    next.add(Calendar.YEAR, 1);
                }
                return next.getTimeInMillis();
            }

            default:
                // Any other rule, including "none", returns remindAt as given.
                return remindAt;
        }
    }

    public static final class RepeatRule {

        public static final String NONE = "none";
        public static final String DAILY = "daily";
        public static final String WEEKLY = "weekly";
        public static final String MONTHLY = "monthly";
        public static final String YEARLY = "yearly";
    }

    /**
     * FREQ tokens for the iCalendar RRULE string; buildRRule maps each RepeatRule value to one of
     * these.
     */
    public static final class RecurrenceFreq {

        public static final String FREQ_DAILY = "DAILY";
        public static final String FREQ_WEEKLY = "WEEKLY";
        public static final String FREQ_MONTHLY = "MONTHLY";
        public static final String FREQ_YEARLY = "YEARLY";
    }

    // ---------------------------------------------------------
    // 日历
    // ---------------------------------------------------------
    public static boolean updateCalendarEvent(Context context, RemindTodo bean) {

        // Addresses the existing event by id; returns true only when the provider changed at least
        // one row, so a missing event gives false and saveCalendarEvent falls back to inserting.
        // No permission check here; saveCalendarEvent does it first.
        ContentResolver resolver = context.getContentResolver();
        Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, bean.calendarEventId);
        ContentValues values = buildEventValues(bean, false);

        int updated = resolver.update(eventUri, values, null, null);
        return updated > 0;
    }

    public static String titleOrDefault(String title) {
        // Null or empty titles become a fixed default event title.
        return TextUtils.isEmpty(title) ? "待办提醒" : title;
    }

    /**
     * Removes every reminder row on the event and then adds one at-start alert, so an updated
     * event ends with that single alert instead of whatever was attached.
     */
    public static void deleteReminders(Context context, long calendarEventId) {
        ContentResolver resolver = context.getContentResolver();

        resolver.delete(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.EVENT_ID + "=?",
                new String[]{String.valueOf(calendarEventId)});

        addReminder(context, calendarEventId, 0);
    }

    /**
     * remindAt here is the MINUTES column: minutes before the event start, so 0 fires at the start
     * time.
     */
    public static void addReminder(Context context, long calendarEventId, int remindAt) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();

        values.put(CalendarContract.Reminders.EVENT_ID, calendarEventId);
        values.put(CalendarContract.Reminders.MINUTES, remindAt);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        resolver.insert(CalendarContract.Reminders.CONTENT_URI, values);
    }

    public static long saveCalendarEvent(Context context, RemindTodo todo) {
        // Returns the calendar event id, or 0 when no event exists afterwards.
        if (context == null || todo == null) {
            return 0L;
        }

        if (!hasCalendarPermission(context)) {
            Log.w(TAG, "createOrUpdateCalendarEvent: 无日历权限，跳过");
            return 0L;
        }

        //默认选择任意一个可见的日历
        final long calendarId = queryVisibleCalendarId(context);
        todo.calendarId = calendarId;

        // Reminder off, no time or no calendar: any existing event is removed (deleteCalendarEvent
        // ignores ids of 0 or less) and 0 tells the caller to clear its stored id.
        if (!todo.reminderEnabled || todo.remindAt <= 0 || calendarId <= 0) {
            deleteCalendarEvent(context, todo.calendarEventId);
            return 0L;
        }

        if (todo.calendarEventId > 0) {
            // A successful update keeps the existing id and resets the event's reminders to one
            // at-start alert.
            boolean updated = updateCalendarEvent(context, todo);
            if (updated) {
                deleteReminders(context, todo.calendarEventId);
                return todo.calendarEventId;
            }
            // A failed update means the stored event is gone, so the id is cleared and a new event
            // is inserted.
            todo.calendarEventId = 0L;
        }

        long eventId = insertCalendarEvent(context, todo);
        if (eventId > 0) {
            // A new event gets its at-start alert; a failed insert returns 0 and adds nothing.
            addReminder(context, eventId, 0);
        }
        return eventId;
    }

    public static long insertCalendarEvent(Context context, RemindTodo bean) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = buildEventValues(bean, true);

        // The provider returns a URI whose last segment is the new row id; a null URI or a segment
        // that doesn't parse as a long gives 0.
        Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
        if (uri == null) {
            return 0;
        }

        try {
            return Long.parseLong(uri.getLastPathSegment());
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static ContentValues buildEventValues(RemindTodo bean, boolean isCreate) {
        ContentValues values = new ContentValues();

        // calendarId must already be set on the bean, which saveCalendarEvent does.
        values.put(CalendarContract.Events.CALENDAR_ID, bean.calendarId);
        values.put(CalendarContract.Events.TITLE, titleOrDefault(bean.title));
        values.put(CalendarContract.Events.DESCRIPTION, buildDescription(bean));
        values.put(CalendarContract.Events.DTSTART, bean.remindAt);
        // The device's default time zone is stored so DTSTART keeps its local wall time.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // HAS_ALARM is 1 because every save path adds a reminder row.
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        values.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE);

        String rrule = buildRRule(bean);
        // The Android calendar provider requires DTEND for one-off events and DURATION for
        // recurring ones; one-off events end EVENT_DURATION_MS (5 minutes) after the start,
        // recurring ones use "PT5M", the ISO 8601 form of the same 5 minutes. The other column is
        // set to null explicitly so an update that switches between the two clears the stale
        // value.
        if (TextUtils.isEmpty(rrule)) {
            values.put(CalendarContract.Events.DTEND, bean.remindAt + EVENT_DURATION_MS);
            values.putNull(CalendarContract.Events.DURATION);
            values.putNull(CalendarContract.Events.RRULE);
        } else {
            values.put(CalendarContract.Events.DURATION, "PT5M");
            values.put(CalendarContract.Events.RRULE, rrule);
            values.putNull(CalendarContract.Events.DTEND);
        }

        return values;
    }

    public static String buildRRule(RemindTodo bean) {
        // Null bean, empty rule or "none" returns null, which buildEventValues treats as a one-off
        // event.
        if (bean == null || TextUtils.isEmpty(bean.repeatRule) || RepeatRule.NONE.equals(bean.repeatRule)) {
            return null;
        }

        String freq;
        switch (bean.repeatRule) {
            case RepeatRule.DAILY:
                freq = RecurrenceFreq.FREQ_DAILY;
                break;
            case RepeatRule.WEEKLY:
                freq = RecurrenceFreq.FREQ_WEEKLY;
                break;
            case RepeatRule.MONTHLY:
                freq = RecurrenceFreq.FREQ_MONTHLY;
                break;
            case RepeatRule.YEARLY:
                freq = RecurrenceFreq.FREQ_YEARLY;
                break;
            default:
                // An unknown rule also yields null and a one-off event.
                return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("FREQ=").append(freq);
        if (bean.repeatEndAt > 0) {
            sb.append(";UNTIL=").append(toICalUntil(bean.repeatEndAt));
        }
        return sb.toString();
    }

    /**
     * 事件描述，包含 todoId
     * @param todo
     * @return java.lang.String
     */
    public static String buildDescription(RemindTodo todo) {
        return "来自待办提醒" + "\n" + "todoId=" + todo.getId();
    }

    public static void deleteCalendarEvent(Context context, long eventId) {
        // Null context or an id of 0 or less does nothing.
        if (context == null || eventId <= 0) {
            return;
        }

        if (!hasCalendarPermission(context)) {
            Log.w(TAG, "deleteCalendarEvent: 无日历权限，跳过");
            return;
        }

        // Deletes the event row by id; the result count is not checked.
        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
        context.getContentResolver().delete(deleteUri, null, null);
    }

    /**
     * 提醒 setReminder 推进时间
     * @param context
     * @param todo
     */
    public static void advanceRepeatingTodo(Context context, RemindTodo todo) {
        if (!hasCalendarPermission(context)) {
            Log.w(TAG, "deleteCalendarEvent(todo): 无日历权限，跳过");
            return;
        }
        //删除日历事件（当前要替换成下一次）
        {
            long calendarEventId = todo.getCalendarEventId();
            // Only logs; the instance start computed here is not used afterwards.
            QLog.errorWithTag(TAG, "deleteInstance" + " eventId=" + calendarEventId + " instanceStart=" + (todo.getRepeatRule() == null ? todo.getRemindAt() : nextInstanceStart(todo.getRemindAt(), todo.getRepeatRule())));

            // An event id of 0 or less is only logged; advancing below still runs.
            if (calendarEventId > 0) {
                deleteCalendarEvent(context, todo.getCalendarEventId());
            } else {
                Log.e(TAG, "calendarEventId 无效，跳过删除");
            }
        }
        //配置下一次提醒时间
        {
            // A null rule passes this check but is stopped by the isEmpty check just below.
            if (todo.getRemindAt() > 0 && !RepeatRule.NONE.equals(todo.getRepeatRule())) {
                // Cleared before saving so saveCalendarEvent inserts a new event rather than
                // trying to update the one just deleted.
                todo.setCalendarEventId(0);//因为要新增日历事件，旧的删除了
                String repeatRule = todo.getRepeatRule();
                if (!TextUtils.isEmpty(repeatRule) && !RepeatRule.NONE.equals(repeatRule)) {
                    QLog.errorWithTag(TAG, "当前 remindAt=" + new Date(todo.getRemindAt()));
                    //累加下一次提醒时间
                    long nextRemindAt = advanceByRepeat(todo.getRemindAt(), repeatRule);
                    QLog.errorWithTag(TAG, "下一次 nextRemindAt=" + new Date(nextRemindAt));
                    // Next time beyond a positive repeatEndAt: the reminder is switched off,
                    // remindAt keeps its old value and the event id stays 0.
                    if (todo.getRepeatEndAt() > 0 && nextRemindAt > todo.getRepeatEndAt()) { // 超过了有效后，停止循环
                        todo.setReminderEnabled(false);
                    } else {
                        todo.setRemindAt(nextRemindAt);
                        long calendarEventId = saveCalendarEvent(context, todo);
                        todo.setCalendarEventId(calendarEventId);
                    }
                }
            }
        }

    }

    // ---------------------------------------------------------
    // 格式化时间
    // ---------------------------------------------------------
    public static String formatReminderTime(long timestamp) {
        // Non-positive timestamps give an empty string.
        if (timestamp <= 0) {
            return "";
        }
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        Calendar today = Calendar.getInstance();
        boolean isToday = target.get(Calendar.YEAR) == today.get(Calendar.YEAR) && target.get(
                Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);

        if (isToday) {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // Uses the application context from AppContextHolder, since no context is passed in.
            return AppContextHolder.getAppContext().getResources().getString(R.string.todo_date_today) + " " + fmt.format(
                    new Date(timestamp));
        }
        // Other days show only the date, with month and day not zero-padded and no time.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/M/d", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    public static String formatWithRepeat(Context context, String base, String repeatRule) {
        // The label is looked up before the rule check; for empty or "none" the base is returned
        // as is, otherwise base plus a full-width comma plus the label.
        String repeat = context.getString(TodoReminderHelper.repeatLabelRes(repeatRule));

        if (TextUtils.isEmpty(repeatRule) || RepeatRule.NONE.equals(repeatRule)) {
            return base;
        }
        return base + "，" + repeat;
    }

    // ---------------------------------------------------------
    // 判断提醒是否已到期
    // ---------------------------------------------------------
    public static boolean isDueNow(RemindTodo todo) {
        return isReminderDue(todo, System.currentTimeMillis());
    }

    public static boolean isReminderDue(RemindTodo todo, long nowMillis) {
        if (todo == null) {
            return false;
        }
        if (!todo.reminderEnabled) {
            return false;
        }
        if (todo.remindAt <= 0) {
            return false;
        }
        if (todo.repeatEndAt > 0 && nowMillis > todo.repeatEndAt) {
            return true;
        }
        String repeatRule = todo.repeatRule;
        // Null or empty rules fall back to the one-time minute comparison.
        if (repeatRule == null || repeatRule.length() == 0) {
            repeatRule = RepeatRule.NONE;
        }
        switch (repeatRule) {
            case RepeatRule.DAILY:
                return isDailyDue(todo.remindAt, nowMillis);
            case RepeatRule.WEEKLY:
                return isWeeklyDue(todo.remindAt, nowMillis);
            case RepeatRule.MONTHLY:
                return isMonthlyDue(todo.remindAt, nowMillis);
            case RepeatRule.YEARLY:
                return isYearlyDue(todo.remindAt, nowMillis);
            case RepeatRule.NONE:
            default:
                return isDueByMinute(todo.remindAt, nowMillis);
        }
    }

    /**
     * Only minute of day is compared, so a daily 08:00 reminder is due from 08:01 on any date and
     * not due at 07:59.
     */
    public static boolean isDailyDue(long remindAt, long nowMillis) {
        Calendar remindCal = Calendar.getInstance();
        remindCal.setTimeInMillis(remindAt);

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(nowMillis);

        int remindMinutes = minutesOfDay(remindCal);
        int nowMinutes = minutesOfDay(nowCal);
        return nowMinutes > remindMinutes;
    }

    /**
     * Compares day of month, then minute of day; month and year of remindAt are ignored, so the
     * answer repeats every month.
     */
    public static boolean isMonthlyDue(long remindAt, long nowMillis) {
        Calendar remindCal = Calendar.getInstance();
        remindCal.setTimeInMillis(remindAt);

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(nowMillis);

        int remindDay = remindCal.get(Calendar.DAY_OF_MONTH);
        int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);
        if (nowDay > remindDay) {
            return true;
        }
        if (nowDay < remindDay) {
            return false;
        }

        int remindMinutes = minutesOfDay(remindCal);
        int nowMinutes = minutesOfDay(nowCal);
        return nowMinutes > remindMinutes;
    }
}
