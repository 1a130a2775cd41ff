/*
 * Shows a bottom sheet for editing one RemindTodo. A month calendar picks the day, and child
 * dialogs pick the time, the repeat rule and the repeat end date. A switch turns the reminder on
 * once calendar read and write permissions are granted. initData loads or creates the reminder and
 * seeds selectedTimeMillis before initView wires the views, so the order in onViewCreated matters.
 * Day taps and time picks both rebuild selectedTimeMillis from the selected day plus remindHour
 * and remindMinute, while the repeat and end-date dialogs write straight into remindTodo. Confirm
 * copies selectedTimeMillis into remindAt and hands remindTodo to the RemindConfirmListener; close
 * sets remindAt to 0 and dismisses without calling it.
 */
package com.galtetix.notelist.ui.dialog.todoremind;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.hjq.permissions.permission.base.IPermission;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RemindTodo;
import app.util3.TodoReminderHelper;
import com.galtetix.notelist.ui.dialog.HourMinutePickerDialog;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.ScreenUtils;
import com.pridelor.libbase.view.PermissionTipWindow;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import dialoghelper.DialogHelper;

/**
 * Acts as its own click listener only for the two month arrows; every other view gets its own
 * listener in initView.
 */
public class TodoRemindDetailDialog extends BaseDialogFragment implements View.OnClickListener {


    public static final String TAG = "TodoRemindDetailDialog";
    /**
     * Bundle key under which newInstance stores the reminder and initData reads it back; a value
     * that is not a RemindTodo is ignored.
     */
    public static final String ARG_REMIND_TODO = "arg_remind_todo";

    public AppCompatImageView ivClose;
    public AppCompatImageView ivSure;
    public AppCompatImageView ivMonthNext;
    public AppCompatImageView ivMonthPre;
    public TextView tvDate;
    public CalendarView calendarView;
    public ConstraintLayout clDate;
    public TextView tvDateTitle;
    public ConstraintLayout clRepeat;
    public SwitchCompat swNotify;
    public ConstraintLayout clEndRepeat;
    /**
     * Reminder being edited. initData makes it non-null before initView runs, and every picker
     * callback writes into it in place.
     */
    public RemindTodo remindTodo;
    public TextView tvRepeatValue;
    public TextView tvDateValue;
    public TextView tvEndRepeatValue;

    //提醒时间小时
    public int remindHour = 0;
    //提醒时间分钟
    public int remindMinute = 0;

    /**
     * Receives remindTodo on confirm; it may stay null, and then confirm only dismisses.
     */
    public RemindConfirmListener onRemindConfirmListener;
    public ConstraintLayout clRemindSwitch;

    //选中的提醒时间戳，确认时写回
    public long selectedTimeMillis;
    //请求日历权限时显示的说明提示
    public PermissionTipWindow permissionTipView;


    public static TodoRemindDetailDialog newInstance() {
        return new TodoRemindDetailDialog();
    }

    /**
     * A null remindTodo still gets an empty Bundle, and initData then builds a fresh RemindTodo.
     */
    public static TodoRemindDetailDialog newInstance(RemindTodo remindTodo) {
        TodoRemindDetailDialog todoRemindDetailDialog = new TodoRemindDetailDialog();
        Bundle bundle = new Bundle();
        if (remindTodo != null) {
            bundle.putSerializable(ARG_REMIND_TODO, remindTodo);
        }
        todoRemindDetailDialog.setArguments(bundle);
        return todoRemindDetailDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_todoremind_detail;
    }

    @Override
    public void onInit() {
    }
    @Override
    public void onResume() {
        super.onResume();

        Dialog dialog = getDialog();
        if (null == dialog)
        {
            return;
        }

        Window window = dialog.getWindow();
        if (null == window)
        {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtils.getScreenHeight() - com.galtetix.notelist.util.ScreenUtils.dpToPx(activity, 35f);
        params.gravity = Gravity.BOTTOM;
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.string.dialog_bg_alpha, typedValue, true);
        params.dimAmount = 1.0f - typedValue.getFloat();
        window.setAttributes(params);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initData must run first because initView and initCalendar read remindTodo's time and
        // repeat fields.
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView(view);

    }

    @Override
    public void onClick(View view) {
        // Handles only the previous and next month arrows; the calendar's month-change listener
        // then refreshes the title.
        int viewId = view.getId();
        if (viewId == R.id.iv_month_pre) {
            calendarView.scrollToPre();
        } else if (viewId == R.id.iv_month_next) {
            calendarView.scrollToNext();
        }
    }

    public void setConfirmListener(RemindConfirmListener listener)
    {
        this.onRemindConfirmListener = listener;
    }

    /**
     * A remindAt of 0 means no reminder is set yet, so it starts disabled, at the current time,
     * with repeat rule none. Otherwise selectedTimeMillis starts from the stored time, so
     * confirming without changes keeps it.
     */
    public final void initData() {

        if (getArguments() != null) {
            Serializable serializable = getArguments().getSerializable(ARG_REMIND_TODO);
            if (serializable instanceof RemindTodo) {
                remindTodo = (RemindTodo)serializable;
            }
        }

        if (remindTodo == null) {
            remindTodo = new RemindTodo();
        }

        if (remindTodo.remindAt == 0) {
            remindTodo.reminderEnabled = false;
            selectedTimeMillis = System.currentTimeMillis();
            remindTodo.setRemindAt(selectedTimeMillis);
            remindTodo.setRepeatRule("none");
        } else {
            selectedTimeMillis = remindTodo.remindAt;
        }
    }

    /**
     * Binds the views, attaches the listeners, then fills the labels from remindTodo.
     */
    public final void initView(View view) {

        ivClose = view.findViewById(R.id.iv_close);
        ivSure = view.findViewById(R.id.iv_sure);
        ivMonthPre = view.findViewById(R.id.iv_month_pre);
        tvDate = view.findViewById(R.id.tv_date);
        ivMonthNext = view.findViewById(R.id.iv_month_next);
        calendarView = view.findViewById(R.id.calendarView);
        clDate = view.findViewById(R.id.cl_date);
        tvDateTitle = view.findViewById(R.id.tv_date_title);
        clRepeat = view.findViewById(R.id.cl_repeat);
        clEndRepeat = view.findViewById(R.id.cl_end_repeat);
        clRemindSwitch = view.findViewById(R.id.cl_remind_switch);
        swNotify = view.findViewById(R.id.sw_notify);
        tvRepeatValue = view.findViewById(R.id.tv_repeat_value);
        tvDateValue = view.findViewById(R.id.tv_date_value);
        tvEndRepeatValue = view.findViewById(R.id.tv_end_repeat_value);

        initCalendar();
        // Opens the end-date picker. With no end date yet it proposes one week from now:
        // 7*24*60*60*1000 = 604,800,000 ms, which still fits in an int.
        clEndRepeat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RepeatEndDateDialog dailog;

                if (remindTodo.repeatEndAt == 0) {
                    long currentLocalDate = System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000;
                    dailog = RepeatEndDateDialog.newInstance(currentLocalDate);
                } else {
                    long repeatEndAt = remindTodo.repeatEndAt;
                    dailog = RepeatEndDateDialog.newInstance(repeatEndAt);
                }

                dailog.setRepeatEndListener(new RepeatEndDateDialog.RepeatEndListener() {
                    @Override
                    public void onRepeatEndSelected(boolean enableEndDate, long endDateMillis, int year, int month, int day) {

                        String endDateStr;
                        // Turning the end date off stores 0, the same value the setup code below
                        // shows as never ending.
                        if (!enableEndDate) {
                            QLog.d(TAG, "onConfirm enableEndDate = false");
                            // 用户关闭了日期结束
                            remindTodo.repeatEndAt = 0L;
                            endDateStr = activity.getResources().getString(R.string.todo_repeat_end_never);

                        } else {
                            QLog.d(TAG, "onConfirm endDateMillis :" + endDateMillis);
                            remindTodo.repeatEndAt = endDateMillis;
                            endDateStr = activity.getResources().getString(R.string.todo_repeat_end_date_format, year, month, day);
                        }
                        tvEndRepeatValue.setText(endDateStr);
                    }
                });

                dailog.showDialog(getChildFragmentManager());
            }
        });

        clDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                HourMinutePickerDialog timePickerDialog;

                // After initData remindAt is normally non-zero, so the picker opens at the stored
                // hour and minute; the no-argument picker covers 0.
                if (remindTodo.getRemindAt() != 0) {
                    int hour = getHour(remindTodo.getRemindAt());
                    int minute = getMinute(remindTodo.getRemindAt());
                    timePickerDialog = HourMinutePickerDialog.newInstance(hour, minute);
                } else {
                    timePickerDialog = HourMinutePickerDialog.newInstance();
                }

                timePickerDialog.setTimeSelectListener(new HourMinutePickerDialog.TimeSelectListener() {

                    @Override
                    public void onTimeSelected(int hour, int minute) {
                        QLog.d(TAG, "onTimeSelected hour :" + hour + " minute:" + minute);
                        // Hour and minute are kept so a later day tap rebuilds the timestamp with
                        // this time. The day comes from the calendar's current selection, and a
                        // null selection makes getTimeMillis return 0.
                        remindHour = hour;
                        remindMinute = minute;
                        Calendar selectedCalendar = calendarView.getSelectedCalendar();
                        selectedTimeMillis = getTimeMillis(selectedCalendar, hour, minute);
                        // Zero-padded 24-hour text, so hour 9 and minute 5 show as 09:05.
                        String timeText = String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
                        tvDateValue.setText(timeText);
                    }
                });

                timePickerDialog.showDialog(getChildFragmentManager());
            }
        });

        clRepeat.setOnClickListener(view1 -> showRepeatDialog(view1));
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears remindAt on the shared RemindTodo before dismissing; no listener is
                // called.
                remindTodo.remindAt = 0L;
                TodoRemindDetailDialog.this.dismissAllowingStateLoss();
            }
        });

        ivSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Confirm writes selectedTimeMillis as it stands. initData seeds it from the
                // reminder, and a date tap or a time pick update it.
                remindTodo.remindAt = selectedTimeMillis;
                if (onRemindConfirmListener != null) {
                    onRemindConfirmListener.onConfirmed(remindTodo);
                }
                TodoRemindDetailDialog.this.dismissAllowingStateLoss();

            }
        });

        // Syncs remindHour and remindMinute with the stored time. Without this, the first day tap
        // would rebuild the timestamp at 00:00, the fields' initial values.
        int hour = getHour(remindTodo.getRemindAt());
        int minute = getMinute(remindTodo.getRemindAt());
        remindHour = hour;
        remindMinute = minute;
        String timeText = String.format(Locale.getDefault(),"%02d:%02d", hour, minute);
        tvDateValue.setText(timeText);
        String repeatString = getString(TodoReminderHelper.repeatLabelRes(remindTodo.getRepeatRule()));
        tvRepeatValue.setText(repeatString);
        if (remindTodo.getRepeatEndAt() == 0) {
            tvEndRepeatValue.setText(activity.getResources().getString(R.string.todo_repeat_end_never));
        } else {
            tvEndRepeatValue.setText(formatDate(remindTodo.getRepeatEndAt()));
        }

        // The end-of-repeat row only applies to repeating reminders, so it is hidden for none;
        // onRepeatSelectedInternal applies the same rule after each change.
        if ("none".equals(remindTodo.getRepeatRule())) {
            clEndRepeat.setVisibility(View.GONE);
        } else {
            clEndRepeat.setVisibility(View.VISIBLE);
        }
        // The stored state is applied before the listener below is attached, so showing an enabled
        // reminder never starts a permission request.
        swNotify.setChecked(remindTodo.reminderEnabled);

        swNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enabling requires both calendar read and write permissions; turning it off needs
                // nothing.
                if (isChecked) {
                    List<IPermission> permissionList = new ArrayList<>();
                    permissionList.add(com.hjq.permissions.permission.PermissionLists.getReadCalendarPermission());
                    permissionList.add(com.hjq.permissions.permission.PermissionLists.getWriteCalendarPermission());
                    if (XXPermissions.isGranted(activity, permissionList)) {
                        remindTodo.reminderEnabled = true;
                    } else {
                        // Reverting the switch fires this listener again with false, which clears
                        // reminderEnabled until the request succeeds.
                        swNotify.setChecked(false);
                        final String title = activity.getResources().getString(R.string.permission_calendar_title);
                        final String desc = activity.getResources().getString(R.string.permission_calendar_desc);
                        boolean isPermanentlyDenied = XXPermissions.isDoNotAskAgain(activity, permissionList);
                        // The explanatory tip is skipped when the user has chosen not to be asked
                        // again.
                        if (!isPermanentlyDenied) {
                            showPermissionTip(activity, title, desc);
                        }
                        XXPermissions.with(activity)
                                .permissions(permissionList)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                                        // All granted: re-checking the switch re-enters this
                                        // listener, which now finds the permissions granted;
                                        // reminderEnabled is also set directly here.
                                        if (deniedList.isEmpty()) {
                                            swNotify.setChecked(true);
                                            remindTodo.reminderEnabled = true;
                                            dismissPermissionTip(activity);
                                        } else {
                                            // Permanent denial offers a dialog whose confirm
                                            // button opens the permission settings for the denied
                                            // items; both buttons remove the tip. A plain denial
                                            // just removes the tip and leaves the switch off.
                                            boolean permissionPermanentlyDenied = XXPermissions.isDoNotAskAgain(activity, deniedList);
                                            if (permissionPermanentlyDenied) {
                                                DialogHelper.showCustomDialog(getActivity(),
                                                    SettingsHelper.ThemeSettings.isDarkModeActive(),
                                                    title,
                                                    desc,
                                                    activity.getResources().getString(R.string.permission_sure),
                                                    activity.getResources().getString(R.string.permission_later),
                                                    view1 -> {
                                                        XXPermissions.startPermissionActivity(activity, deniedList);
                                                        dismissPermissionTip(activity);
                                                    },
                                                    new CustomDialog.OnDialogClickListener() {
                                                            @Override
                                                            public void onClick(CustomDialog dialog) {
                                                                dismissPermissionTip(activity);
                                                            }
                                                    }
                                                );
                                            } else {
                                                dismissPermissionTip(activity);
                                            }
                                        }
                                    }
                                });
                    }

                } else {
                    remindTodo.reminderEnabled = false;
                }
            }
        });
        ivMonthPre.setOnClickListener(this);
        ivMonthNext.setOnClickListener(this);
    }

    /**
     * Opens the repeat picker preselected with the current rule, or with its default when the rule
     * is null or empty; the choice is applied by onRepeatSelectedInternal.
     */
    private void showRepeatDialog(View v) {

        RemindRepeatDialog repeatDialog;

        if (TextUtils.isEmpty(remindTodo.getRepeatRule())) {
            repeatDialog = RemindRepeatDialog.newInstance();
        } else {
            QLog.d(TAG, "当前重复类型 : " + remindTodo.getRepeatRule());
            repeatDialog = RemindRepeatDialog.newInstance(remindTodo.getRepeatRule());
        }

        repeatDialog.setRepeatSelectListener(new RemindRepeatDialog.RepeatSelectListener() {

            @Override
            public void onRepeatSelected(String repeatType, String repeatText) {
                onRepeatSelectedInternal(repeatType, repeatText);
            }
        });
        repeatDialog.showDialog(getChildFragmentManager());

    }

    /**
     * Stores the rule key and shows the picker's label text as given. repeatEndAt is not touched,
     * so an end date survives switching to none and back.
     */
    private void onRepeatSelectedInternal(String repeatType, String repeatText) {
        QLog.d(TAG, "选中重复类型 : " + repeatType);
        remindTodo.repeatRule = repeatType;
        tvRepeatValue.setText(repeatText);
        if (!"none".equals(repeatType)) {
            clEndRepeat.setVisibility(View.VISIBLE);
        } else {
            clEndRepeat.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls the calendar to the day of remindAt and sets the title. java.util.Calendar's
     * zero-based month is turned into the view's one-based month, so MONTH 2 becomes 3. Selecting
     * a day rebuilds selectedTimeMillis with the kept hour and minute.
     */
    public final void initCalendar() {

        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(remindTodo.remindAt);
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        QLog.d(TAG, "year : " + year);
        QLog.d(TAG, "month : " + month);
        QLog.d(TAG, "day : " + day);

        calendarView.scrollToCalendar(year, month, day);
        updateMonthTitle(year, month);
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {

            @Override
            public void onMonthChange(int year, int month) {
                updateMonthTitle(year, month);
            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                selectedTimeMillis = getTimeMillis(calendar, remindHour, remindMinute);
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }
        });
    }

    /**
     * Builds epoch millis in the default time zone from the view's one-based date and the given
     * hour and minute, with seconds and milliseconds zeroed. Month 3 from the view goes in as
     * MONTH 2. Returns 0 for a null calendar.
     */
    public final long getTimeMillis(Calendar calendar, int hour, int minute) {
        if (calendar == null) {
            return 0;
        }
        java.util.Calendar calendar2 = java.util.Calendar.getInstance();
        calendar2.set(java.util.Calendar.YEAR, calendar.getYear());
        calendar2.set(java.util.Calendar.MONTH, calendar.getMonth() - 1);
        calendar2.set(java.util.Calendar.DAY_OF_MONTH, calendar.getDay());
        calendar2.set(java.util.Calendar.HOUR_OF_DAY, hour);
        calendar2.set(java.util.Calendar.MINUTE, minute);
        calendar2.set(java.util.Calendar.SECOND, 0);
        calendar2.set(java.util.Calendar.MILLISECOND, 0);
        return calendar2.getTimeInMillis();
    }

    /**
     * The title is the year followed by 年, then the unpadded month followed by 月, so month 3 shows
     * as 3月.
     */
    public final void updateMonthTitle(int year, int month) {
        String textValue = year + "年" + month + "月";
        tvDate.setText(textValue);
    }

    /**
     * Formats a date in the default time zone without zero padding. It is used for a stored repeat
     * end date at setup, while the end-date callback formats through a string resource instead.
     */
    public String formatDate(long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());
        Date date = new Date(millis);
        return dateFormat.format(date);
    }

    /**
     * Returns 9 for an unset or negative time; getMinute pairs it with 0, giving 09:00.
     */
    public final int getHour(long millis) {
        if (millis <= 0) {
            return 9;
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(java.util.Calendar.HOUR_OF_DAY);
    }

    public final int getMinute(long millis) {
        if (millis <= 0) {
            return 0;
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(java.util.Calendar.MINUTE);
    }

    /**
     * Returns false for a null, finishing or destroyed activity; every tip window call checks it.
     */
    public static boolean isActivityAlive(@Nullable Activity mActivity) {

        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * Keeps at most one tip. It returns if one already exists, and it drops the reference if
     * attaching or setting text throws.
     */
    public final void showPermissionTip(Activity activity, final String title, final String desc) {
        if (!isActivityAlive(activity)) {
            return;
        }
        if (permissionTipView != null) {
            return;
        }
        try {
            permissionTipView = new PermissionTipWindow();
            permissionTipView.attachView(activity);
            permissionTipView.setTitle(title);
            permissionTipView.setDesc(desc);
        } catch (Exception e1) {
            permissionTipView = null;
        }
    }

    /**
     * Clears the field before any check, so the tip is forgotten even when the activity is gone
     * and repeated calls do nothing. Exceptions from hide are swallowed.
     */
    public final void dismissPermissionTip(Activity mActivity) {
        PermissionTipWindow tipView = permissionTipView;
        permissionTipView = null;
        if (tipView == null) {
            return;
        }
        if (!isActivityAlive(mActivity)) {
            return;
        }
        try {
            tipView.hide(mActivity);
        } catch (Exception e1) {

        }
    }

    @Override
    public void onDestroyView() {
        // Removes any tip still showing once the dialog's view is torn down.
        super.onDestroyView();
        dismissPermissionTip(getActivity());
    }

    /**
     * Called from confirm with the edited remindTodo, after remindAt has been set to
     * selectedTimeMillis.
     */
    public interface RemindConfirmListener {
        void onConfirmed(RemindTodo remindTodo);
    }

}
