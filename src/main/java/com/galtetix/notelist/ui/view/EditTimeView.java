/*
 * Builds a reminder time editor whose working date and time live in the calendar field. The
 * starting value depends on the view type: the old alarm, a fresh future time, the note's alarm,
 * or the note's show date. The month calendar, the time picker and the repeat dialog each write
 * into that value. A ringtone receiver is registered when listeners are set up and unregistered by
 * onCancel or onConfirm; it only refreshes the ringtone label, and picking a ringtone is handed to
 * the listener. Confirming passes the time in milliseconds and the recurrence to the listener and,
 * for ADD_ALARM and EDIT_ALARM, broadcasts them to this app's own package.
 */
package com.galtetix.notelist.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.DialogReminderTimeSpinnerFragment2;
import com.galtetix.notelist.ui.page.helper.CalendarUtils;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import app.bitmap.FileHelper;
import app.bitmap.PlatformCompat;
import app.log2.FireflyLogger;
import app.util3.TimeUtils;
import notelist.dialogs.DialogUtils;

import java.util.Arrays;

public class EditTimeView extends LinearLayout {

    /**
     * Extra key holding the ringtone URI string that ringtoneReceiver reads.
     */
    public static final String EXTRA_URI = "EXTRA_URI";

    public BroadcastReceiver timeReceiver;

    public TimeChangeListener listener;

    public final Note note;

    public VIEW_TYPE viewType = VIEW_TYPE.NORMAL;

    public String oldAlarm;

    public TextView dateView;
    public View preMonthView;
    public View nextMonthView;
    public TextView ringtoneView;

    public View timeLayout, repeatLayout, ringtoneLayout;

    public CalendarView calendarView;

    /**
     * Repeat choice sent on confirm; updateRepeatText seeds it from note.recurrenceRule, and
     * setRecurrence replaces it after a dialog pick.
     */
    public SublimeRecurrencePicker.RecurrenceOption recurrenceOption;

    public TextView timeView, repeatView, titleView;

    public java.util.Calendar alarmCalendar;

    public View okView;
    public View cancelView;

    /**
     * Working date and time that calendar selection and the time picker edit and that onConfirm
     * reads; inflateView creates it before any listener is attached.
     */
    public java.util.Calendar calendar;


    /**
     * Fields are assigned before inflateView because it chooses the starting time and the visible
     * rows from viewType, oldAlarm and note.
     */
    public EditTimeView(Note note, VIEW_TYPE viewType, String oldAlarm, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewType = viewType;
        this.oldAlarm = oldAlarm;
        this.note = note;
        inflateView(context);
    }

    /**
     * Wires each control to its handler, then shows the current calendar month and the repeat
     * label. It must run after inflateView has found the views and created calendar. The ringtone
     * receiver registered here is the one that onCancel and onConfirm later unregister.
     */
    private void setupListeners(final Context context) {
        dateView.setOnClickListener(v -> onDateClicked(context, v));
        timeLayout.setOnClickListener(v -> onTimeClicked(context, v));
        repeatLayout.setOnClickListener(v -> onRepeatClicked(context, v));
        ringtoneLayout.setOnClickListener(v -> onRingtoneClicked(context, v));

        cancelView.setOnClickListener(v -> onCancelClicked(context, v));
        okView.setOnClickListener(v -> onConfirmClicked(context, v));

        preMonthView.setOnClickListener(v -> onPreMonthClicked(context, v));
        nextMonthView.setOnClickListener(v -> onNextMonthClicked(context, v));

        calendarView.setOnCalendarSelectListener(calendarSelectListener);
        CalendarUtils.setupCalendarView(calendarView);


        String calendarText = CalendarUtils.formatYearMonth(calendarView.getCurMonth(), calendarView.getCurYear());
        dateView.setText(calendarText);

        updateRepeatText();

        IntentFilter mFilter = new IntentFilter();
        // Only broadcasts with this action reach ringtoneReceiver.
        mFilter.addAction("notesdev.rington.choose");
        PlatformCompat.registerReceiverCompat(context, ringtoneReceiver, mFilter);
    }

    private void onDateClicked(Context context, View v) {
        showDatePicker(context);
    }

    private void onTimeClicked(Context context, View v) {
        showTimePicker(context);
    }

    private void onRepeatClicked(Context context, View v) {
        showRepeatDialog(context);
    }

    private void onRingtoneClicked(Context context, View v) {
        pickRingtone(context);
    }

    private void onCancelClicked(Context context, View v) {
        onCancel(context);
    }

    private void onConfirmClicked(Context context, View v) {
        onConfirm(context);
    }

    private void onPreMonthClicked(Context context, View v) {
        showPreMonth(context);
    }

    private void onNextMonthClicked(Context context, View v) {
        showNextMonth(context);
    }

    public final void showNextMonth(Context context) {
        calendarView.scrollToNext(true);
    }

    public final void showPreMonth(Context context) {
        calendarView.scrollToPre(true);
    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * inflateView calls setupListeners.
     */
    public CalendarView.OnCalendarSelectListener calendarSelectListener =
            new CalendarView.OnCalendarSelectListener() {


                @Override
                public void onCalendarSelect(Calendar calendar, boolean isClick) {
                    // The calendar library counts months from 1 and java.util.Calendar from 0,
                    // hence the -1: a March pick gives getMonth() 3 and stores MONTH 2. Only the
                    // date fields change, so an hour and minute chosen earlier are kept.
                    EditTimeView.this.calendar.set(java.util.Calendar.DAY_OF_MONTH, calendar.getDay());
                    EditTimeView.this.calendar.set(java.util.Calendar.MONTH, calendar.getMonth() - 1);
                    EditTimeView.this.calendar.set(java.util.Calendar.YEAR, calendar.getYear());
                    String date = CalendarUtils.formatYearMonth(calendar.getMonth(), calendar.getYear());
                    dateView.setText(date);

                }

                @Override
                public void onCalendarOutOfRange(Calendar calendar) {

                }
            };

    /**
     * Applies a picked time to calendar without touching the date, and zeroes the seconds so the
     * result lands on a whole minute.
     */
    private void updateTime(Context context, int hours, int minutes, int pa) {
        calendar.set(java.util.Calendar.MINUTE, minutes);
        calendar.set(java.util.Calendar.SECOND, 0);

        // pa == -1 means 24-hour format, otherwise it is the AM/PM value
        if (pa == -1) {
            calendar.set(java.util.Calendar.HOUR_OF_DAY, hours);
        } else {
            // In 12-hour form HOUR runs 0-11 and pa is stored as AM_PM (Calendar.AM is 0,
            // Calendar.PM is 1): hours 7 with pa 1 gives 19:00.
            calendar.set(java.util.Calendar.HOUR, hours);
            calendar.set(java.util.Calendar.AM_PM, pa);
        }
        timeView.setText(DateUtils.formatDateTime(context, calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
    }

    /**
     * Removes the ringtone receiver and reports onConfirmed(false) without passing a time.
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so only one
     * of onCancel or onConfirm should run after each setupListeners.
     */
    public final void onCancel(Context context) {
        if (context != null && ringtoneReceiver != null)
            context.unregisterReceiver(ringtoneReceiver);
        if (listener != null) {
            listener.onConfirmed(false);
        }
    }

    /**
     * The listener gets onTimeSet before onConfirmed(true), so it already holds the new time when
     * it learns the dialog finished.
     */
    public final void onConfirm(Context context) {

        if (ringtoneReceiver != null) {
            context.unregisterReceiver(ringtoneReceiver);
        }

        if (listener != null) {
            listener.onTimeSet(calendar.getTimeInMillis(), recurrenceOption);
            listener.onConfirmed(true);
        }

        // Only ADD_ALARM and EDIT_ALARM broadcast; NORMAL and EDIT_TIME report through the
        // listener alone. setPackage limits delivery to this app, and the time travels as a
        // decimal string of epoch milliseconds.
        if (viewType == VIEW_TYPE.ADD_ALARM) {
            Intent intent = new Intent();
            intent.setAction(Constants.reminderAddedAction);
            intent.setPackage(App.appInstance.getPackageName());
            intent.putExtra("note_id", note.id);
            intent.putExtra("alarm_time", String.valueOf(calendar.getTimeInMillis()));
            intent.putExtra("recurrence", recurrenceOption);
            App.appInstance.sendBroadcast(intent);
        } else if (viewType == VIEW_TYPE.EDIT_ALARM) {
            Intent intent = new Intent();
            intent.setAction(Constants.reminderEditedAction);
            intent.setPackage(App.appInstance.getPackageName());
            intent.putExtra("note_id", note.id);
            intent.putExtra("alarm_time", String.valueOf(calendar.getTimeInMillis()));
            intent.putExtra("recurrence", recurrenceOption);
            // The previous alarm is added only when known, so receivers of the edit action must
            // cope with old_alarm_time being absent.
            if (oldAlarm != null) {
                intent.putExtra("old_alarm_time", oldAlarm.toString());
            }
            App.appInstance.sendBroadcast(intent);
        }
    }


    public static class AlarmEditParams {
        public Note note;
        public String oldAlarm;
        public VIEW_TYPE type;
    }

    /**
     * Maps a dialog index to a recurrence and its label in the order showRepeatDialog uses: 0
     * none, 1 daily, 2 weekly, 3 monthly, 4 yearly. A null index changes nothing.
     */
    public final void setRecurrence(Integer ret) {
        if (ret != null) {

            int resId = R.string.reminder_does_not_repeat;
            if (ret == 0) {
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT;
            } else if (ret == 1) {
                resId = R.string.reminder_repeat_daily;
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.DAILY;
            } else if (ret == 2) {
                resId = R.string.reminder_repeat_weekly;
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.WEEKLY;
            } else if (ret == 3) {
                resId = R.string.monthly;
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.MONTHLY;
            } else if (ret == 4) {
                resId = R.string.yearly;
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.YEARLY;
            }
            repeatView.setText(getContext().getString(resId));
        }
    }

    /**
     * Derives the starting recurrence by checking whether note.recurrenceRule contains an option
     * name, with the first match in the tested order winning. A null or empty rule, or one that
     * names no option, means does not repeat.
     */
    public final void updateRepeatText() {
        String repeatRule = note.recurrenceRule;

        int resId = R.string.reminder_does_not_repeat;
        recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT;
        if (!TextUtils.isEmpty(repeatRule)) {
            if (repeatRule.contains(SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT.toString())) {
                resId = R.string.reminder_does_not_repeat;
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT;

            } else if (repeatRule.contains(SublimeRecurrencePicker.RecurrenceOption.DAILY.toString())) {
                resId = R.string.reminder_repeat_daily;
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.DAILY;
            } else if (repeatRule.contains(SublimeRecurrencePicker.RecurrenceOption.WEEKLY.toString())) {
                resId = R.string.reminder_repeat_weekly;
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.WEEKLY;
            } else if (repeatRule.contains(SublimeRecurrencePicker.RecurrenceOption.MONTHLY.toString())) {
                resId = R.string.monthly;
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.MONTHLY;
            } else if (repeatRule.contains(SublimeRecurrencePicker.RecurrenceOption.YEARLY.toString())) {
                resId = R.string.yearly;
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.YEARLY;
            }
        }

        repeatView.setText(getContext().getString(resId));
    }

    /**
     * Opens a single-choice list preselected at the index of the current recurrence, with null
     * counted as does not repeat; WEEKLY, for example, preselects 2. A pick goes to setRecurrence,
     * and the negative callback does nothing, so cancelling keeps the previous choice.
     */
    public final void showRepeatDialog(Context context) {
        Integer id = R.array.reminder_repeat_array;
        if (context == null || id == null) return;
        String[] items = context.getResources().getStringArray(id);
        if (items == null) return;
        SublimeRecurrencePicker.RecurrenceOption _recurrenceOption = recurrenceOption != null
                ? recurrenceOption : SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT;
        String title = context.getResources().getString(R.string.reminder_repeat);

        String doneBtn = context.getResources().getString(R.string.ok);
        String cancelBtn = context.getResources().getString(R.string.cancel);

        int index = 0;
        if (_recurrenceOption == SublimeRecurrencePicker.RecurrenceOption.DAILY) {
            index = 1;
        } else if (_recurrenceOption == SublimeRecurrencePicker.RecurrenceOption.WEEKLY) {
            index = 2;
        } else if (_recurrenceOption == SublimeRecurrencePicker.RecurrenceOption.MONTHLY) {
            index = 3;
        } else if (_recurrenceOption == SublimeRecurrencePicker.RecurrenceOption.YEARLY) {
            index = 4;
        }

        DialogUtils.showSelectDialog(context, title, doneBtn, cancelBtn, Arrays.asList(items),
                index, true, new DialogUtils.ItemCallback<Integer>() {
                    @Override
                    public void onItem(Integer integer) {
                        setRecurrence(integer);
                    }
                }, new DialogUtils.NegativeItemCallback<Integer>() {
                    @Override
                    public void onItem(Integer o) {

                    }
                });
    }

    /**
     * Each picked time goes to updateTime, which edits calendar and refreshes timeView.
     */
    public final void showTimePicker(Context context) {
        DialogReminderTimeSpinnerFragment2 dialogTimePicker = new DialogReminderTimeSpinnerFragment2(context);
        dialogTimePicker.setTimeCallback((hours, minutes, pa) -> {
            updateTime(context, hours, minutes, pa);
        });

        dialogTimePicker.showInActivity();
    }


    public final void showDatePicker(Context context) {
    }

    /**
     * Shows the chosen ringtone's display name cut at its first dot: alarm.mp3 shows alarm, and
     * my.song.mp3 shows my. A broadcast without EXTRA_URI is logged and ignored.
     */
    public BroadcastReceiver ringtoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FireflyLogger.verbose("=====mReceiver==");
            String uriString = intent.getStringExtra(EXTRA_URI);

            if (uriString == null) {
                FireflyLogger.error("=======uriString is null========");
                return;
            }
            Uri uri = Uri.parse(uriString);
            if (uri == null) return;

            String displayName = FileHelper.getDisplayName(uri);
            FireflyLogger.verbose("=====fileName==" + displayName);

            if (displayName != null) {
                int index = displayName.indexOf(".");
                if (index >= 0) {
                    displayName = displayName.substring(0, index);
                }
                ringtoneView.setText(displayName);
            }
        }
    };

    /**
     * Only forwards the request to the listener; the label changes later, when ringtoneReceiver
     * gets a broadcast carrying the URI.
     */
    public final void pickRingtone(Context context) {
        if (listener != null) {
            listener.onRingtoneRequested();
        }
    }

    /**
     * onTimeSet carries epoch milliseconds and the recurrence, onConfirmed tells whether the
     * dialog ended by confirm (true) or cancel (false), and onRingtoneRequested asks the owner to
     * pick a ringtone.
     */
    public interface TimeChangeListener {
        void onTimeSet(final long time, final SublimeRecurrencePicker.RecurrenceOption recurrenceOptionIn);

        void onConfirmed(boolean set);

        void onRingtoneRequested();
    }

    /**
     * Attaches the layout to this view and finds the controls, then picks the start time by view
     * type. EDIT_ALARM uses oldAlarm, ADD_ALARM uses TimeUtils.ensureFuture(null), and NORMAL uses
     * note.alarm. EDIT_TIME hides the repeat and ringtone rows and leaves the time unset, so
     * note.showDate is used.
     */
    public final void inflateView(Context context) {
        LayoutInflater li = LayoutInflater.from(context);
        View ll = li.inflate(R.layout.dialog_edit_time, this, true);

        titleView = ll.findViewById(R.id.titleview);
        calendarView = ll.findViewById(R.id.calendarView);
        dateView = ll.findViewById(R.id.tvDate);
        timeView = ll.findViewById(R.id.tvTime_new);
        repeatView = ll.findViewById(R.id.repeat_new);
        ringtoneView = ll.findViewById(R.id.rington_new);
        preMonthView = ll.findViewById(R.id.iv_month_pre);
        nextMonthView = ll.findViewById(R.id.iv_month_next);
        okView = ll.findViewById(R.id.dialog_ok);
        cancelView = ll.findViewById(R.id.dialog_cancel);
        timeLayout = ll.findViewById(R.id.time_layout);
        repeatLayout = ll.findViewById(R.id.repeat_layout);
        ringtoneLayout = ll.findViewById(R.id.rington_layout);

        Long stringTime = null;
        if (viewType == VIEW_TYPE.EDIT_ALARM) {
            stringTime = TimeUtils.toFutureTimestamp(oldAlarm);
        } else if (viewType == VIEW_TYPE.ADD_ALARM) {
            stringTime = TimeUtils.ensureFuture(null);
        } else if (viewType == VIEW_TYPE.EDIT_TIME) {
            repeatLayout.setVisibility(View.GONE);
            ringtoneLayout.setVisibility(View.GONE);
            titleView.setText(R.string.edit_time_edit);
        } else
            stringTime = TimeUtils.toFutureTimestamp(note.alarm);

        // The ringtone label starts from the saved ringtone URI and drops the extension the same
        // way ringtoneReceiver does; with no saved URI the layout's own text stays.
        String rintongUriString = SettingsHelper.INSTANCE.getConfig().getRingtoneUri();
        if (!TextUtils.isEmpty(rintongUriString)) {
            Uri uri = Uri.parse(rintongUriString);
            String displayName = FileHelper.getDisplayName(uri);
            if (displayName != null && displayName.length() > 0) {
                try {
                    int index = displayName.indexOf(".");
                    if (index >= 0) {
                        displayName = displayName.substring(0, index);
                    }
                    ringtoneView.setText(displayName);
                } catch (Exception e) {
                    e.printStackTrace();
                    ringtoneView.setText(displayName);
                }
            }
        }

        // calendar must exist before setupListeners so that later picks have a value to write
        // into; scrollToCalendar gets MONTH + 1 because the calendar library counts months from 1.
        calendar = java.util.Calendar.getInstance();
        Long date = stringTime != null ? stringTime : note.showDate;
        calendar.setTimeInMillis(date);
        timeView.setText(DateUtils.formatDateTime(context, date, DateUtils.FORMAT_SHOW_TIME));
        calendarView.scrollToCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH), true);

        setupListeners(context);
    }

    /**
     * Chooses the starting time, which rows are visible and whether onConfirm broadcasts.
     */
    public enum VIEW_TYPE {
        ADD_ALARM, EDIT_ALARM, NORMAL, EDIT_TIME
    }

    public EditTimeView(Context context, Note note, VIEW_TYPE viewType, String oldAlarm) {
        super(context);
        this.viewType = viewType;
        this.oldAlarm = oldAlarm;
        this.note = note;
        inflateView(context);
    }

    /**
     * Without a listener, confirm and cancel still unregister the receiver but report nothing, and
     * the ringtone row does nothing.
     */
    public void setTimerChangedListener(TimeChangeListener listener) {
        this.listener = listener;
    }

}
