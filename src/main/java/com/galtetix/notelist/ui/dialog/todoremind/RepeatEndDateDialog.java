/*
 * Lets the user pick an end date for a repeating reminder, from today up to ten years ahead, using
 * three linked year, month and day scroll pickers and a switch that decides whether an end date is
 * reported. The chosen date lives in the selected* fields, and today's date in the current* fields
 * sets the lower bound of each picker list, so no earlier date is offered. onViewCreated runs
 * bindViews, initDate, refreshPickers and bindListeners in that order, because each step reads
 * fields the one before sets. Picking a year rebuilds the month list, which rebuilds the day list,
 * and each rebuild clamps the stored selection into the new range. Confirm turns the selection
 * into the last millisecond of that day and passes it to the listener.
 */
package com.galtetix.notelist.ui.dialog.todoremind;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.widget.scrollpicker.NewScrollPickerView;
import com.galtetix.notelist.ui.widget.scrollpicker.NewStringScrollPicker;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RepeatEndDateDialog extends BaseDialogFragment {

    public interface RepeatEndListener {
        /**
         * month is 1-based, and endAtMillis is 0 when enabled is false.
         */
        void onRepeatEndSelected(boolean enabled, long endAtMillis, int year, int month, int day);
    }

    /**
     * Bundle key for the stored end time; a non-positive value makes initDate start from today.
     */
    public static final String ARG_REPEAT_END_AT = "arg_repeat_end_at";

    public RepeatEndListener listener;

    public TextView titleView;
    public SwitchCompat enableSwitch;
    public LinearLayout pickerContainer;
    public NewStringScrollPicker yearPicker;
    public NewStringScrollPicker monthPicker;
    public NewStringScrollPicker dayPicker;
    public TextView cancelView;
    public TextView confirmView;

    /**
     * Picker label lists that are cleared and refilled in place; position i in a list stands for
     * that list's minimum value plus i.
     */
    public final List<CharSequence> yearItems = new ArrayList<>();
    public final List<CharSequence> monthItems = new ArrayList<>();
    public final List<CharSequence> dayItems = new ArrayList<>();

    /**
     * Today's date with a 1-based month, captured once in initDate; getMinMonth and getMinDay
     * compare against it.
     */
    public int currentYear;
    public int currentMonth;
    public int currentDay;
    /**
     * minYear is the current year and maxYear is ten years later, so the year picker holds 11
     * entries.
     */
    public int minYear;
    public int maxYear;
    /**
     * Current choice with a 1-based month; the refresh and update methods keep it inside the
     * ranges the pickers show.
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    public long repeatEndAt;

    public static RepeatEndDateDialog newInstance(long repeatEndAtMillis) {
        RepeatEndDateDialog dialog = new RepeatEndDateDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_REPEAT_END_AT, repeatEndAtMillis);
        dialog.setArguments(args);
        return dialog;
    }

    public static RepeatEndDateDialog newDefaultInstance() {
        return newInstance(0L);
    }

    public RepeatEndDateDialog setRepeatEndListener(RepeatEndListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_repeat_end_date;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        int margin = ScreenUtils.dpToPx(activity, 14.0F);
        int bottomOffset = ScreenUtils.dpToPx(activity, 15.0F);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth() - margin * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.y = bottomOffset;

        // Dim amount is derived from the configured background alpha
        TypedValue value = new TypedValue();
        getResources().getValue(R.string.dialog_bg_alpha, value, true);
        params.dimAmount = 1f - value.getFloat();
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset first so a missing arguments bundle still gives 0.
        repeatEndAt = 0L;
        if (getArguments() != null) {
            repeatEndAt = getArguments().getLong(ARG_REPEAT_END_AT, 0L);
        }
        bindViews(view);
        // Must run before refreshPickers, which needs the year range and the current and selected
        // dates to build lists and positions.
        initDate(repeatEndAt);
        refreshPickers();
        bindListeners();
        // The switch starts on every time the view is built, so confirm reports an end date unless
        // the user turns it off.
        enableSwitch.setChecked(true);
    }

    public final void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        enableSwitch = view.findViewById(R.id.sw_enable);
        pickerContainer = view.findViewById(R.id.ll_picker_container);
        yearPicker = view.findViewById(R.id.sp_year);
        monthPicker = view.findViewById(R.id.sp_month);
        dayPicker = view.findViewById(R.id.sp_day);
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);
    }

    public final void initDate(long repeatEndAtMillis) {
        Calendar today = Calendar.getInstance();
        currentYear = today.get(Calendar.YEAR);
        currentMonth = today.get(Calendar.MONTH) + 1;
        currentDay = today.get(Calendar.DAY_OF_MONTH);

        // Any non-positive value counts as no stored end date, so today is used.
        long source = repeatEndAtMillis > 0L ? repeatEndAtMillis : System.currentTimeMillis();
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(source);
        selectedYear = selected.get(Calendar.YEAR);
        selectedMonth = selected.get(Calendar.MONTH) + 1;
        selectedDay = selected.get(Calendar.DAY_OF_MONTH);

        // An end date in the past falls back to today
        if (compareDate(selectedYear, selectedMonth, selectedDay, currentYear, currentMonth, currentDay) < 0) {
            selectedYear = currentYear;
            selectedMonth = currentMonth;
            selectedDay = currentDay;
        }

        minYear = currentYear;
        maxYear = currentYear + 10;
    }

    public final void bindListeners() {
        yearPicker.setOnSelectedListener(new NewScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(NewScrollPickerView view, int position) {
                // Picker positions are offsets from the range minimum; position 3 means minYear +
                // 3.
                selectedYear = minYear + position;
                refreshMonthPicker();
            }
        });

        monthPicker.setOnSelectedListener(new NewScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(NewScrollPickerView view, int position) {
                // selectedYear is already updated, so getMinMonth uses the new year. For example,
                // in the current year with currentMonth 5 the list starts at 5, and position 2
                // means month 7.
                selectedMonth = position + getMinMonth();
                refreshDayPicker();
            }
        });

        dayPicker.setOnSelectedListener(new NewScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(NewScrollPickerView view, int position) {
                // Like month, the offset comes from the minimum day of the selected year and
                // month, which is today's day only in the current month.
                selectedDay = position + getMinDay();
            }
        });

        enableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });

        cancelView.setOnClickListener(this::onCancelClick);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Lists are built year, month, day, and updateDayItems clamps selectedDay before the positions
     * below are computed, so every position falls inside its list.
     */
    public final void refreshPickers() {
        updateYearItems();
        updateMonthItems();
        updateDayItems();
        yearPicker.setData(yearItems);
        monthPicker.setData(monthItems);
        dayPicker.setData(dayItems);

        yearPicker.setSelectedPosition(selectedYear - minYear);
        monthPicker.setSelectedPosition(selectedMonth - getMinMonth());
        dayPicker.setSelectedPosition(selectedDay - getMinDay());
    }

    /**
     * Moving back to the current year raises the minimum month; an earlier month such as 2 with a
     * minimum of 5 becomes 5. Days are refreshed next because both the month and the day range may
     * have changed.
     */
    public final void refreshMonthPicker() {
        int oldMonth = selectedMonth;
        updateMonthItems();
        monthPicker.setData(monthItems);
        int minMonth = getMinMonth();
        if (oldMonth < minMonth) {
            selectedMonth = minMonth;
        } else {
            selectedMonth = oldMonth;
        }
        monthPicker.setSelectedPosition(selectedMonth - minMonth);
        refreshDayPicker();
    }

    /**
     * Keeps the old day when it still fits and otherwise clamps it. For example, day 31 becomes 30
     * after switching to month 4, and a day before today becomes today when the current month is
     * selected.
     */
    public final void refreshDayPicker() {
        int oldDay = selectedDay;
        updateDayItems();
        dayPicker.setData(dayItems);
        int minDay = getMinDay();
        int maxDay = getMaxDay(selectedYear, selectedMonth);
        if (oldDay < minDay) {
            selectedDay = minDay;
        } else if (oldDay > maxDay) {
            selectedDay = maxDay;
        } else {
            selectedDay = oldDay;
        }
        dayPicker.setSelectedPosition(selectedDay - minDay);
    }

    /**
     * One label per year from minYear to maxYear inclusive, each the number followed by a fixed
     * suffix.
     */
    public final void updateYearItems() {
        yearItems.clear();
        for (int year = minYear; year <= maxYear; year++) {
            yearItems.add(String.format(Locale.getDefault(), "%d年", year));
        }
    }

    public final void updateMonthItems() {
        monthItems.clear();
        // Months before the current one are left out while the current year is selected.
        for (int month = getMinMonth(); month <= 12; month++) {
            monthItems.add(String.format(Locale.getDefault(), "%d月", month));
        }
    }

    /**
     * Clamps selectedDay into the new range before filling the list, so the position set
     * afterwards stays valid.
     */
    public final void updateDayItems() {
        dayItems.clear();
        int maxDay = getMaxDay(selectedYear, selectedMonth);
        int minDay = getMinDay();
        if (selectedDay < minDay) {
            selectedDay = minDay;
        }
        if (selectedDay > maxDay) {
            selectedDay = maxDay;
        }
        for (int day = minDay; day <= maxDay; day++) {
            dayItems.add(String.format(Locale.getDefault(), "%d日", day));
        }
    }

    /**
     * Only the sign matters: negative means the first date is earlier. With the same year and
     * month, days 10 and 12 give -2.
     */
    public final int compareDate(int year1, int month1, int day1, int year2, int month2, int day2) {
        if (year1 != year2) {
            return year1 - year2;
        }
        if (month1 != month2) {
            return month1 - month2;
        }
        return day1 - day2;
    }

    /**
     * Lowest month the picker offers: today's month in the current year, otherwise 1.
     */
    public final int getMinMonth() {
        if (selectedYear == currentYear) {
            return currentMonth;
        }
        return 1;
    }

    /**
     * Lowest day the picker offers: today's day only when both year and month are today's,
     * otherwise 1.
     */
    public final int getMinDay() {
        if (selectedYear == currentYear && selectedMonth == currentMonth) {
            return currentDay;
        }
        return 1;
    }

    /**
     * Calendar months are zero-based, hence month - 1. getActualMaximum accounts for month length
     * and leap years, so month 2 of a leap year returns 29.
     */
    public final int getMaxDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Start from the first day so a long current day does not roll into the next month
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // End of the given day: 23:59:59.999
    public final long toMillis(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // Zero-based month again; every time field is then set explicitly, so nothing carries over
        // from the current moment.
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTimeInMillis();
    }

    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onConfirmClick(View view) {
        boolean enabled = enableSwitch.isChecked();
        // With the switch off, endAt is 0, but the last selected year, month and day are still
        // passed along.
        long endAt = enabled ? toMillis(selectedYear, selectedMonth, selectedDay) : 0L;
        if (listener != null) {
            listener.onRepeatEndSelected(enabled, endAt, selectedYear, selectedMonth, selectedDay);
        }
        dismissAllowingStateLoss();
    }

}
