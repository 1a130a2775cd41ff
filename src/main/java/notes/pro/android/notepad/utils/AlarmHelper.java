package notes.pro.android.notepad.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.services.DailyNotificationService;

/**
 * The daily alarms of program B: the local notification (started through {@link DailyNotificationService})
 * at the given hour, and the daily reminder broadcast ({@link DailyReminderReceiver}) an hour later, as the
 * receiver posts it only from 21:00 to 22:59 (the callers give 20). Scheduling again replaces the earlier alarm.
 */
public final class AlarmHelper {

    private static final int REQUEST_NOTIFICATIONS = 2101;
    private static final int REQUEST_ALARMS = 2102;

    private AlarmHelper() {
    }

    public static void scheduleNotifications(Context context, int hour) {
        Intent intent = new Intent(context, DailyNotificationService.class)
                .setAction(DailyNotificationService.dailyReminderAction);
        PendingIntent operation = PendingIntent.getService(context, REQUEST_NOTIFICATIONS, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        scheduleDaily(context, hour, operation);
    }

    public static void scheduleAlarms(Context context, int hour) {
        Intent intent = new Intent(context, DailyReminderReceiver.class);
        intent.setAction(DailyReminderReceiver.ACTION_REMINDER_COMMON);
        PendingIntent operation = PendingIntent.getBroadcast(context, REQUEST_ALARMS, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        scheduleDaily(context, hour + 1, operation);
    }

    /** The next time the clock shows hour:00, today if that is still ahead, else tomorrow. */
    static long nextTimeAt(long now, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    private static void scheduleDaily(Context context, int hour, PendingIntent operation) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                nextTimeAt(System.currentTimeMillis(), hour), AlarmManager.INTERVAL_DAY, operation);
    }
}
