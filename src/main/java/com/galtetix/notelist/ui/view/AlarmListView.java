/*
 * Shows and edits a note's reminder times as a list inside a dialog, kept in step with the note.
 * The static show builds the view, loads the note's comma-separated times and installs a listener
 * that writes each change back to the note and cancels alarms for times that were removed. Adding
 * or editing a time opens an EditTimeView panel, and the view's broadcast receiver turns the
 * panel's "added" and "edited" broadcasts into list changes. Those changes reach the listener as
 * the whole comma-joined list. The receiver lives from construction until save, cancel or detach,
 * whichever comes first.
 */
package com.galtetix.notelist.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.PlatformCompat;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.adapter.AlarmAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alarm.AlarmHelper;
import alarm.RecurrenceHelper;

/**
 * Wraps the alarm editor: a list of alarm strings plus save and cancel buttons. Every constructor
 * inflates the layout and registers the reminder receiver, which is unregistered by the save or
 * cancel buttons, or when the view leaves its window.
 */
public class AlarmListView extends LinearLayout {
    public AlarmAdapter adapter;
    /**
     * Null whenever the receiver is not registered. Android throws IllegalArgumentException when
     * asked to unregister a receiver it does not hold, so clearing this field lets save or cancel
     * followed by detach run unregisterReceiver twice without harm.
     */
    public BroadcastReceiver receiver;
    /**
     * Set through setAlarmListener; the button handlers and the adapter callbacks skip it when it
     * is null.
     */
    public AlarmListener listener;
    /**
     * Alarm strings in display order. setAlarmList keeps empty entries out, and an "added"
     * broadcast inserts at index 0, so the newest time shows first.
     */
    public final ArrayList<String> alarmList = new ArrayList<>();

    public AlarmListView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void onTimeLayoutClick(View view) {
        if (null != listener) listener.onTimePick();
    }

    /**
     * The receiver is released before the listener dismisses the dialog, so the detach that
     * follows finds it null and does nothing.
     */
    private void onCancelClick(View view) {
        unregisterReceiver();
        if (null != listener) listener.onSaveRequested(false);
    }

    private void onSaveClick(View view) {
        unregisterReceiver();
        if (null != listener) listener.onSaveRequested(true);
    }

    /**
     * onAlarmChanged always gets the full list joined with commas, never just the one time that
     * changed; onSaveRequested(false) means the user cancelled.
     */
    public interface AlarmListener {
        void onAlarmChanged(String alarms, SublimeRecurrencePicker.RecurrenceOption recurrenceOption);

        void onTimePick();

        void onSaveRequested(boolean shouldSave);

        void onAlarmEdit(String oldAlarmTime);
    }

    /**
     * Skips empty entries, so ["a", "", "b"] gives "a,b", and an empty list gives "".
     */
    public final String joinAlarms() {
        StringBuilder alarms = new StringBuilder();
        for (String alar : alarmList) {
            if (!TextUtils.isEmpty(alar)) {
                if (alarms.length() > 0) alarms.append(",");
                alarms.append(alar);
            }
        }
        return alarms.toString();
    }

    /**
     * Every constructor calls this, so adapter exists before setAlarmList or a broadcast needs it.
     */
    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_alarm_list, this, true);
        RecyclerView recycle = rootView.findViewById(R.id.alarm_recycle);
        View timeLayout = rootView.findViewById(R.id.time_layout);
        TextView sureTv = rootView.findViewById(R.id.dialog_ok);
        TextView cancelTv = rootView.findViewById(R.id.dialog_cancel);

        sureTv.setText(R.string.edit_save);
        cancelTv.setText(R.string.cancel);

        adapter = new AlarmAdapter(context, alarmList, new AlarmAdapter.OnAlarmActionListener() {
            @Override
            public void onAlarmDeleted(String alarm) {
                // List.remove drops only the first equal entry, so if a time appears twice the
                // later copy stays.
                alarmList.remove(alarm);
                // Same join as joinAlarms. A deletion always reports DOES_NOT_REPEAT, whatever
                // rule the note had before.
                StringBuilder afterJoinAlarmList = new StringBuilder("");
                for (String alar : alarmList) {
                    if (!TextUtils.isEmpty(alar)) {
                        if (afterJoinAlarmList.length() > 0)
                            afterJoinAlarmList.append(",");
                        afterJoinAlarmList.append(alar);
                    }
                }
                if (listener != null) {
                    String newAlarmList = afterJoinAlarmList.toString();
                    listener.onAlarmChanged(newAlarmList, SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT);
                }
                Toast.makeText(context, R.string.delete_alarm_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAlarmClicked(String oldAlarm2) {
                if (listener != null) listener.onAlarmEdit(oldAlarm2);
            }
        });
        recycle.setLayoutManager(new LinearLayoutManager(context));
        recycle.setAdapter(adapter);
        timeLayout.setOnClickListener(this::onTimeLayoutClick);
        cancelTv.setOnClickListener(this::onCancelClick);
        sureTv.setOnClickListener(this::onSaveClick);
        // Registered last, after adapter is assigned, because the receiver's handler calls
        // adapter.
        registerReceiver(context);
    }

    /**
     * Registers on getContext(), the same context unregisterReceiver uses, not the context passed
     * in.
     */
    public final void registerReceiver(Context context) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("---", "---------getAction-------" + intent.getAction());
                // For "added", a non-empty alarm_time goes to the front and the whole list is sent
                // with the intent's recurrence option. A missing or empty time is ignored and no
                // toast is shown.
                if ("galtetix.reminder.added".equals(intent.getAction())) {
                    String alarm_time = intent.getStringExtra("alarm_time"); // 获取闹钟时间
                    // 处理广播传递的数据
                    if (!TextUtils.isEmpty(alarm_time)) {
                        alarmList.add(0, alarm_time);
                        adapter.notifyDataSetChanged();

                        SublimeRecurrencePicker.RecurrenceOption recurrenceHm = (SublimeRecurrencePicker.RecurrenceOption) intent.getSerializableExtra("recurrence");
                        listener.onAlarmChanged(joinAlarms(), recurrenceHm);

                        Toast.makeText(context, R.string.set_alarm_success, Toast.LENGTH_SHORT).show();
                    }
                } else if ("galtetix.reminder.edited".equals(intent.getAction())) {
                    String oldAlarmTime = intent.getStringExtra("old_alarm_time"); // 获取闹钟时间
                    String newAlarmTime = intent.getStringExtra("alarm_time"); // 获取闹钟时间
                    Log.i("---", "===========oldAlarmTime=====" + oldAlarmTime);
                    Log.i("---", "===========newAlarmTime=====" + newAlarmTime);
                    // 处理广播传递的数据
                    if (!TextUtils.isEmpty(oldAlarmTime) &&
                            !TextUtils.isEmpty(newAlarmTime)) {
                        // indexOf finds the first equal entry. If the old time is no longer in the
                        // list, nothing changes and no toast is shown.
                        int indexOfOldAlarm = alarmList.indexOf(oldAlarmTime);
                        if (indexOfOldAlarm >= 0) {
                            alarmList.set(indexOfOldAlarm, newAlarmTime);
                            adapter.notifyDataSetChanged();

                            SublimeRecurrencePicker.RecurrenceOption recurrenceHm = (SublimeRecurrencePicker.RecurrenceOption) intent.getSerializableExtra("recurrence");
                            listener.onAlarmChanged(joinAlarms(), recurrenceHm);

                            Toast.makeText(context, R.string.edit_alarm_success, Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("galtetix.reminder.added");
        filter.addAction("galtetix.reminder.edited");
        Log.i("---", "--------registerReceiver------");
        PlatformCompat.registerReceiverCompat(getContext(), receiver, filter);

    }

    public final void unregisterReceiver() {
        if (null != receiver) getContext().unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Covers a view that leaves its window before save or cancel ran; after either of those
        // the receiver is already null.
        unregisterReceiver();
        super.onDetachedFromWindow();
    }

    /**
     * Replaces the list rather than merging into it. For example, "a,,b" becomes [a, b], and null
     * or "" leaves the list empty.
     */
    public void setAlarmList(String alarmStr) {
        alarmList.clear();
        if (!TextUtils.isEmpty(alarmStr)) {
            String[] split = alarmStr.split(",");
            for (String alar : split) {
                if (!TextUtils.isEmpty(alar)) alarmList.add(alar);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public AlarmListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlarmListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setAlarmListener(AlarmListener listener) {
        this.listener = listener;
    }

    /**
     * The note's reminders in a dialog. Adding or changing one opens {@link EditTimeView}, whose
     * broadcast reaches this view's receiver; each change is written to the note (its alarm times and
     * repeat rule, a removed time's alarm cancelled) and {@code onSave} runs when the user saves.
     * Cancel puts the note's reminders back as they were.
     */
    public static CustomDialog show(Context context, Note note, Runnable onSave) {
        AlarmListView view = new AlarmListView(context);
        view.setAlarmList(note.alarm);
        CustomDialog dialog = dialogOf(context, view);
        // Snapshot taken before any edit, so cancel can put the note's times and rule back.
        String alarm = note.alarm;
        String rule = note.recurrenceRule;
        view.setAlarmListener(new AlarmListener() {
            @Override
            public void onAlarmChanged(String alarms, SublimeRecurrencePicker.RecurrenceOption recurrenceOption) {
                // Example: note.alarm "a,b" and alarms "b,c" cancel only a's alarm; nothing is
                // scheduled for c here. An empty alarms string splits to [""], so every old time
                // is cancelled.
                List<String> kept = Arrays.asList(alarms.split(","));
                for (String old : TextUtils.isEmpty(note.alarm) ? new String[0] : note.alarm.split(",")) {
                    if (!kept.contains(old)) {
                        AlarmHelper.cancelAlarm(context, note.id, AlarmHelper.parseTime(old));
                    }
                }
                note.alarm = alarms;
                // The new rule is derived from both the option and the rule already on the note.
                note.recurrenceRule = RecurrenceHelper.buildRule(recurrenceOption, note.recurrenceRule);
            }

            @Override
            public void onTimePick() {
                editTime(context, note, EditTimeView.VIEW_TYPE.ADD_ALARM, null);
            }

            @Override
            public void onSaveRequested(boolean shouldSave) {
                // The dialog closes before onSave runs, in both the save and the cancel case.
                dialog.dismiss();
                if (shouldSave) {
                    onSave.run();
                } else {
                    // the alarms of times added here are cancelled, those of times removed here set again
                    for (String time : TextUtils.isEmpty(note.alarm) ? new String[0] : note.alarm.split(",")) {
                        AlarmHelper.cancelAlarm(context, note.id, AlarmHelper.parseTime(time));
                    }
                    note.alarm = alarm;
                    note.recurrenceRule = rule;
                    // Rescheduling of the restored times is skipped when note.id is 0L.
                    if (note.id != 0L) AlarmHelper.scheduleNote(context, note);
                }
            }

            @Override
            public void onAlarmEdit(String oldAlarmTime) {
                editTime(context, note, EditTimeView.VIEW_TYPE.EDIT_ALARM, oldAlarmTime);
            }
        });
        dialog.showInActivity();
        return dialog;
    }

    /** The time panel for a new reminder or for the one at oldAlarm; it closes on its cancel or ok. */
    public static void editTime(Context context, Note note, EditTimeView.VIEW_TYPE type, String oldAlarm) {
        EditTimeView view = new EditTimeView(context, note, type, oldAlarm);
        CustomDialog dialog = dialogOf(context, view);
        // The panel's time and rule reach the list by broadcast, not through this listener, so
        // onTimeSet and onRingtoneRequested do nothing. onConfirmed closes the panel whether or
        // not a time was set.
        view.setTimerChangedListener(new EditTimeView.TimeChangeListener() {
            @Override
            public void onTimeSet(long time, SublimeRecurrencePicker.RecurrenceOption recurrenceOptionIn) {
            }

            @Override
            public void onConfirmed(boolean set) {
                dialog.dismiss();
            }

            @Override
            public void onRingtoneRequested() {
            }
        });
        dialog.showInActivity();
    }

    /** Closed only by its own buttons, which release the receivers the panels registered. */
    private static CustomDialog dialogOf(Context context, View view) {
        return new CustomDialog.Builder(context).setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setCancelable2(false).setCanceledOnTouchOutside2(false).setCustomView(view).build();
    }
}
