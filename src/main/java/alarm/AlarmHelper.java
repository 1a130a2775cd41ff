package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.receiver.AlarmReceiver;

import app.log2.FireflyLogger;

/**
 * Schedules note reminders with the system alarm manager. Each time in note.alarm (comma-separated
 * epoch millis) is its own alarm; when it fires, AlarmReceiver posts the reminder of the note.
 */
public final class AlarmHelper {

    public static final String EXTRA_REMINDER_NOTE_ID = "EXTRA_REMINDER_NOTE_ID";

    private AlarmHelper() {
    }

    /** Sets one alarm for the note at the given time; a time in the past is skipped. */
    public static void setAlarm(Context context, Note note, long alarmMillis) {
        if (note == null) {
            return;
        }
        setAlarm(context, note.id, alarmMillis);
    }

    public static void setAlarm(Context context, long noteId, long alarmMillis) {
        if (context == null || alarmMillis <= System.currentTimeMillis()) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        PendingIntent operation = createOperation(context, noteId, alarmMillis);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmMillis, operation);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmMillis, operation);
        }
        logAlarm("set note=" + noteId + " at " + alarmMillis);
    }

    public static void cancelAlarm(Context context, long noteId, long alarmMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(createOperation(context, noteId, alarmMillis));
        }
    }

    /** Sets an alarm for every future time of the note (none for a note in the trash). */
    public static void scheduleNote(Context context, Note note) {
        if (note == null || note.isDeleted != 0 || TextUtils.isEmpty(note.alarm)) {
            return;
        }
        for (String time : note.alarm.split(",")) {
            long millis = parseTime(time);
            if (millis > 0) {
                setAlarm(context, note.id, millis);
            }
        }
    }

    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The alarm's intent is told apart by its data, so each (note, time) pair has its own alarm. */
    public static PendingIntent createOperation(Context context, long noteId, long alarmMillis) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setData(Uri.parse("galtetix://reminder/" + noteId + "/" + alarmMillis));
        intent.putExtra(EXTRA_REMINDER_NOTE_ID, noteId);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void logAlarm(String message) {
        FireflyLogger.info("alarm: " + message);
    }
}
