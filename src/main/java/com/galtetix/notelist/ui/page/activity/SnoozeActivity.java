/*
 * Handles what happens after a note's alarm fires, and lets the user pick a new alarm time and
 * recurrence for one note or a batch of notes. onCreate loads the note named by the id extra.
 * handleIntentAction then reschedules it, snoozes it, opens a picker or opens the home screen,
 * depending on the intent action. Choices from the picker are written into note or into each entry
 * of notes by applyAlarmTime, then passed through applyRecurrenceRule. That method schedules and
 * saves the next occurrence and finishes the activity. The static helpers turn a chosen time into
 * either a saved note alarm or a plain system alarm.
 */
package com.galtetix.notelist.ui.page.activity;

import rx.RxUtils;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.SublimePickerFragment;

import app.log2.FireflyLogger;

import app.util3.TimeUtils;

import io.reactivex.ObservableEmitter;

import java.util.Arrays;
import java.util.Calendar;

import alarm.RecurrenceHelper;
import alarm.AlarmHelper;

/**
 * 设置闹钟后，到时间会提醒，该Activity负责实现提醒的一些操作，比如再次设置闹钟
 */
public class SnoozeActivity extends AppCompatActivity {

    /**
     * Key for the note id, read from the incoming intent and also passed on to the home screen.
     */
    public static final String NOTE_ID_EXTRA = "EXTRA_NOTE_ID";

    /**
     * Window of 15 seconds used to find which entry of a comma-separated alarm list is the one
     * that just fired.
     */
    public static final long ALARM_TOLERANCE_MS = 15000L;

    /**
     * The single note being handled; when it is null, the batch in notes is used instead.
     */
    public Note note;

    /**
     * Batch of notes taken from the "note" extra, used only when no single note was found.
     */
    public Note[] notes;

    public static void scheduleRecurrence(Note note) {
        // Only notes with a recurrence rule are rescheduled; a note without one is left untouched.
        if (!TextUtils.isEmpty(note.recurrenceRule)) {
            String alarm = note.alarm;
            // When the note has no alarm, the next occurrence is counted from now.
            long alarmBaseInMillis = System.currentTimeMillis();
            if (!TextUtils.isEmpty(alarm)) {
                String[] timesInString = alarm.split(",");
                long alarmTimeInMillis = alarmBaseInMillis;
                // Picks the entry within 15 s of now, or else the last non-empty entry. E.g. alarm
                // "1000,50000" at now=40000: 1000 is 39000 away, so the loop goes on; 50000 is
                // 10000 away, so it stops there.
                for (int i = 0; i < timesInString.length; i++) {
                    if (!TextUtils.isEmpty(timesInString[i])) {
                        alarmTimeInMillis = Long.parseLong(timesInString[i]);
                        if (Math.abs(alarmTimeInMillis - alarmBaseInMillis) < ALARM_TOLERANCE_MS) {
                            break;
                        }
                    }
                }
                alarmBaseInMillis = alarmTimeInMillis;
            }
            long nextAlarmMillis = RecurrenceHelper.nextOccurrence(alarmBaseInMillis, note.recurrenceRule);
            // A result of 0 or less schedules nothing.
            if (nextAlarmMillis > 0) {
                applyAlarm(nextAlarmMillis, note, true);
            }
        }
    }

    public static void saveNoteAsync(Note note) {
        // The save and scheduling run through RxUtils.runAsync, and subscribe() starts them with
        // no observer attached.
        RxUtils.runAsync(emitter -> saveNoteInBackground(note, emitter))
                .subscribe();
    }

    /**
     * With true, note.alarm is replaced by this one value and saved, and the save sets its system
     * alarm. With false, a system alarm is set and the note is not saved here.
     */
    public static void applyAlarm(long alarmDateTime, Note note, boolean recurrencePickerOnly) {
        if (recurrencePickerOnly) {
            note.alarm = String.valueOf(alarmDateTime);
            saveNoteAsync(note);
        } else {
            AlarmHelper.setAlarm(App.getInstance(), note, alarmDateTime);
            Toast.makeText(App.context, R.string.set_alarm_success, Toast.LENGTH_SHORT).show();
        }
    }

    public final void showDateTimePicker(Calendar calendar, final String oldRecurrenceRule) {
        FireflyLogger.verbose("=========showDateTimeSelectors=========");
        SublimePickerFragment frag = new SublimePickerFragment();
        frag.setCallback(new SublimePickerFragment.Callback() {
            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                // Takes the picked date and overrides its hour and minute with the picked time.
                Calendar alarm = selectedDate.getStartDate();
                alarm.set(Calendar.HOUR_OF_DAY, hourOfDay);
                alarm.set(Calendar.MINUTE, minute);
                // The alarm must be written before the rule, because applyRecurrenceRule reads
                // note.alarm through scheduleRecurrence and then finishes the activity.
                applyAlarmTime(alarm.getTimeInMillis());
                applyRecurrenceRule(RecurrenceHelper.buildRule(recurrenceOption, recurrenceRule));
            }

            @Override
            public void onCancelled() {
                // Cancelling re-applies the previous rule, which still reschedules the note and
                // closes the activity.
                applyRecurrenceRule(RecurrenceHelper.buildRule(null, oldRecurrenceRule));
            }
        });
        SublimeOptions options = new SublimeOptions();
        options.setPickerToShow(SublimeOptions.Picker.TIME_PICKER);
        options.setDisplayOptions(7);
        options.setDateParams(calendar);
        // The picker is preset with the previous rule, so an unchanged dialog keeps it.
        options.setRecurrenceParams(SublimeRecurrencePicker.RecurrenceOption.CUSTOM, oldRecurrenceRule);
        options.setTimeParams(calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                TimeUtils.is24HourFormat(SnoozeActivity.this));

        // Bundle argument. Pass in all the set values
        Bundle args = new Bundle();
        args.putParcelable("SUBLIME_OPTIONS", options);
        frag.setArguments(args);

        frag.setStyle(1, 0);
        frag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is treated as "no id": the picker then serves the batch of notes in the "note" extra.
        long noteId = getIntent().getLongExtra(NOTE_ID_EXTRA, 0L);
        Note target = null;
        // An id of 0 leaves target null, so initNote falls back to the batch extra.
        if (noteId == 0L) {
            FireflyLogger.debug("===no note====");
        } else {
            target = NoteDataRequest.getInstance().getNoteByIdForceMainThread(noteId);
        }
        initNote(target);
    }

    public final void initNote(Note note) {
        this.note = note;
        if (getIntent() == null || this.note == null) {
            // The "note" extra is read as an array and copied into a Note array; if reading it
            // fails, no batch is kept.
            if (getIntent() != null && getIntent().getExtras() != null) {
                Object[] parcelables;
                try {
                    parcelables = (Object[]) getIntent().getExtras().get("note");
                } catch (Exception e) {
                    parcelables = null;
                }
                if (parcelables != null) {
                    notes = Arrays.copyOf(parcelables, parcelables.length, Note[].class);
                }
            }
            // With no single note, the picker opens at one minute from now with no rule.
            showPickerForTime(TimeUtils.oneMinuteFromNow(), null);
        } else {
            handleIntentAction();
        }
    }

    public final void handleIntentAction() {
        if ("action_dismiss".equals(getIntent().getAction())) {
            // Dismiss moves a recurring note on to its next occurrence.
            scheduleRecurrence(note);
            finish();
        } else if ("action_snooze".equals(getIntent().getAction())) {
            // Snooze sets a system alarm 600000 ms (10 minutes) from now without saving the note.
            scheduleAlarm(Calendar.getInstance().getTimeInMillis() + 600000L, note);
            finish();
        } else if ("action_postpone".equals(getIntent().getAction())) {
            if (note.alarm != null) {
                // Both values start at now, so an alarm string with no non-empty entries opens the
                // picker at the current time.
                long alarmBaseInMillis = System.currentTimeMillis(),
                        alarmTimePlusOneHour = System.currentTimeMillis();
                String[] timesInString = note.alarm.split(",");
                for (int i = 0; i < timesInString.length; i++) {
                    if (!TextUtils.isEmpty(timesInString[i])) {
                        alarmTimePlusOneHour = Long.parseLong(timesInString[i]);
                        if (Math.abs(alarmTimePlusOneHour - alarmBaseInMillis) < ALARM_TOLERANCE_MS) {
                            break;
                        }
                    }
                }
                // Postpone opens the picker at the matched alarm entry, or at the last entry if
                // none is within 15 s of now.
                showPickerForTime(alarmTimePlusOneHour, note.recurrenceRule);
            } else {
                // With no alarm at all, the picker starts one hour (3600000 ms) from now.
                showPickerForTime((Calendar.getInstance().getTimeInMillis() + 3600000L), note.recurrenceRule);
            }
        } else {
            // Any other action, including "action_pinned", opens the home screen for this note.
            Intent startHomeIntent = new Intent(this, HomeActivity.class);
            startHomeIntent.putExtra(NOTE_ID_EXTRA, note.id);
            startHomeIntent.setAction("action_notification_click");
            startActivity(startHomeIntent);
            finish();
        }
        // finish() does not stop this method, so the notification is still cancelled here. The
        // only exception is "action_pinned", which keeps it.
        if (!"action_pinned".equals(getIntent().getAction())) {
            cancelNotification(note);
        }
    }

    public void applyRecurrenceRule(String rule) {
        if (note != null) {
            note.recurrenceRule = rule;
            scheduleRecurrence(note);
        } else {
            if (notes != null) {
                for (Note note1 : notes) {
                    note1.recurrenceRule = rule;
                    scheduleRecurrence(note1);
                }
            }
            // Only the batch path returns RESULT_OK, along with the original intent.
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }

    public void applyAlarmTime(long timeInMillis) {
        AlarmHelper.logAlarm(String.valueOf(timeInMillis));
        if (note != null) {
            // The time is stored as a single millisecond value, replacing any comma-separated
            // list; nothing is saved until scheduleRecurrence runs.
            note.alarm = String.valueOf(timeInMillis);
        } else if (notes != null) {
            for (Note note1 : notes) {
                note1.alarm = String.valueOf(timeInMillis);
            }
        }
    }

    public static void scheduleAlarm(long alarmDateTime, Note note) {
        applyAlarm(alarmDateTime, note, false);
    }

    public static void saveNoteInBackground(Note note, ObservableEmitter emitter) {
        NoteDataRequest.getInstance().updateNote(note);
        // Scheduling runs after the update, using the note's new alarm.
        AlarmHelper.scheduleNote(App.getInstance(), note);
    }

    public final void showPickerForTime(Long alarmTimePlusOneHour, String recurrenceRule) {
        showDateTimePicker(TimeUtils.calendarOf(alarmTimePlusOneHour), recurrenceRule);
    }

    public final void cancelNotification(Note note) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The notification is addressed by the note id as its tag, with id 0.
        notificationManager.cancel(String.valueOf(note.id), 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
