// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary, not served here): picks a date, a
// time and a repeat option with Android's DatePicker and TimePicker, one part at a time.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListener;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker.RecurrenceOption;
import com.galtetix.notelist.R;

import java.text.DateFormat;
import java.util.Calendar;

public class SublimePicker extends FrameLayout {

    private static final int[] OPTION_LABELS = {
            R.string.sublime_does_not_repeat, R.string.sublime_daily, R.string.sublime_weekly,
            R.string.sublime_monthly, R.string.sublime_yearly, R.string.sublime_custom};

    private DatePicker datePicker;
    private TimePicker timePicker;
    private RadioGroup repeatGroup;
    private Button dateTab;
    private Button timeTab;
    private Button repeatTab;
    private SublimeListener listener;
    private RecurrenceOption recurrenceOption = RecurrenceOption.DOES_NOT_REPEAT;
    private String recurrenceRule;

    public SublimePicker(Context context) {
        this(context, null);
    }

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the picker from the options; the listener gets the confirmed values or the cancel. */
    public void initializePicker(SublimeOptions options, SublimeListener listener) {
        this.listener = listener;
        if (options == null) {
            options = new SublimeOptions();
        }
        removeAllViews();
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout tabs = new LinearLayout(context);
        root.addView(tabs, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(context);
        root.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int[] date = options.getDateParams();
        datePicker = new DatePicker(context);
        datePicker.init(date[0], date[1], date[2], (view, y, m, d) -> updateTabs());
        content.addView(datePicker);

        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(options.is24HourView());
        timePicker.setCurrentHour(options.getHourOfDay());
        timePicker.setCurrentMinute(options.getMinute());
        timePicker.setOnTimeChangedListener((view, h, m) -> updateTabs());
        content.addView(timePicker);

        recurrenceRule = options.getRecurrenceRule();
        recurrenceOption = options.getRecurrenceOption();
        boolean hasCustomRule = recurrenceRule != null && !recurrenceRule.isEmpty();
        if (recurrenceOption == RecurrenceOption.CUSTOM && !hasCustomRule) {
            recurrenceOption = RecurrenceOption.DOES_NOT_REPEAT;
        }
        repeatGroup = new RadioGroup(context);
        for (RecurrenceOption option : RecurrenceOption.values()) {
            if (option == RecurrenceOption.CUSTOM && !hasCustomRule) {
                continue; // a custom rule can only be kept, not written here
            }
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setText(OPTION_LABELS[option.ordinal()]);
            button.setTag(option);
            repeatGroup.addView(button);
            if (option == recurrenceOption) {
                repeatGroup.check(button.getId());
            }
        }
        repeatGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View checked = group.findViewById(checkedId);
            if (checked != null) {
                recurrenceOption = (RecurrenceOption) checked.getTag();
                updateTabs();
            }
        });
        content.addView(repeatGroup);

        dateTab = addTab(tabs, options.isDatePickerActive(), datePicker);
        timeTab = addTab(tabs, options.isTimePickerActive(), timePicker);
        repeatTab = addTab(tabs, options.isRecurrencePickerActive(), repeatGroup);

        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Button cancel = new Button(context, null, android.R.attr.borderlessButtonStyle);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (this.listener != null) this.listener.onCancelled();
        });
        Button ok = new Button(context, null, android.R.attr.borderlessButtonStyle);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> confirm());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        View first;
        switch (options.getPickerToShow()) {
            case TIME_PICKER:
                first = options.isTimePickerActive() ? timePicker : null;
                break;
            case REPEAT_OPTION_PICKER:
                first = options.isRecurrencePickerActive() ? repeatGroup : null;
                break;
            default:
                first = options.isDatePickerActive() ? datePicker : null;
        }
        if (first == null) {
            first = options.isDatePickerActive() ? datePicker : options.isTimePickerActive() ? timePicker : repeatGroup;
        }
        show(first);
        updateTabs();
    }

    private Button addTab(LinearLayout tabs, boolean active, View page) {
        Button tab = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        tab.setAllCaps(false);
        tab.setOnClickListener(v -> show(page));
        tab.setVisibility(active ? VISIBLE : GONE);
        tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    private void show(View page) {
        datePicker.setVisibility(page == datePicker ? VISIBLE : GONE);
        timePicker.setVisibility(page == timePicker ? VISIBLE : GONE);
        repeatGroup.setVisibility(page == repeatGroup ? VISIBLE : GONE);
    }

    private Calendar pickedDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        return calendar;
    }

    private void updateTabs() {
        Calendar picked = pickedDateTime();
        dateTab.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(picked.getTime()));
        timeTab.setText(android.text.format.DateFormat.getTimeFormat(getContext()).format(picked.getTime()));
        repeatTab.setText(OPTION_LABELS[recurrenceOption.ordinal()]);
    }

    private void confirm() {
        if (listener == null) {
            return;
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        // Only a single day goes into SelectedDate here. The SublimePicker library can also return
        // a start and end date range when its options allow range picking, which this stub never
        // does.
        date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        listener.onDateTimeRecurrenceSet(this, new SelectedDate(date),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), recurrenceOption,
                recurrenceOption == RecurrenceOption.CUSTOM ? recurrenceRule : null);
    }
}
