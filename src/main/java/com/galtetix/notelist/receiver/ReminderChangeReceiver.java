package com.galtetix.notelist.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtetix.notelist.constants.Constants;

import alarm.AlarmHelper;

/**
 * Receives the reminder-added and reminder-edited broadcasts of the reminder panel and sets the
 * system alarm of the note's new time (an edit first drops the alarm of the old time).
 */
public class ReminderChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long noteId = intent.getLongExtra("note_id", 0L);
        long alarmTime = AlarmHelper.parseTime(intent.getStringExtra("alarm_time"));
        if (noteId == 0L || alarmTime == 0L) {
            return;
        }
        if (Constants.reminderEditedAction.equals(intent.getAction())) {
            long oldAlarmTime = AlarmHelper.parseTime(intent.getStringExtra("old_alarm_time"));
            if (oldAlarmTime > 0) {
                AlarmHelper.cancelAlarm(context, noteId, oldAlarmTime);
            }
        } else if (!Constants.reminderAddedAction.equals(intent.getAction())) {
            return;
        }
        AlarmHelper.setAlarm(context, noteId, alarmTime);
    }
}
