/*
 * Builds a broadcast PendingIntent for a note, using the note id as its request code. Scheduling
 * and cancelling build it the same way, so cancel matches the alarm that setReminder installed.
 * setReminder parses the stored alarm text as epoch milliseconds and skips text that is empty,
 * unreadable or not in the future.
 */
package notes.pro.android.notepad.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.receiver.NoteAlarmReceiver;

/**
 * Schedules and cancels a note's reminder with AlarmManager. The alarm carries the note id
 * (its creation time) to NoteAlarmReceiver.
 */
public class ReminderUtils {

    private static PendingIntent alarmIntent(Context context, Note note, int flags) {
        Intent intent = new Intent(context, NoteAlarmReceiver.class);
        intent.setAction(NoteAlarmReceiver.ACTION_NOTE_ALARM);
        intent.putExtra(NoteAlarmReceiver.EXTRA_NOTE_ID, note.get_id());
        // The request code is the id narrowed to int. The immutability flag is required for
        // PendingIntents on Android 12 and later.
        return PendingIntent.getBroadcast(context, note.get_id().intValue(), intent,
                flags | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Schedules the note's alarm when it has one in the future; returns whether one was set. */
    public static boolean setReminder(Context context, Note note) {
        if (note == null || note.get_id() == null || TextUtils.isEmpty(note.getAlarm())) {
            return false;
        }
        long time;
        try {
            time = Long.parseLong(note.getAlarm());
        } catch (NumberFormatException e) {
            return false;
        }
        // A time at or before now returns false, so the caller learns that no alarm is pending.
        if (time <= System.currentTimeMillis()) {
            return false;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return false;
        }
        // RTC_WAKEUP wakes the device at that wall-clock time. set() may be delivered inexactly on
        // newer Android versions.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, alarmIntent(context, note, PendingIntent.FLAG_UPDATE_CURRENT));
        return true;
    }

    public static void cancelReminder(Context context, Note note) {
        if (note == null || note.get_id() == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(alarmIntent(context, note, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }
}
