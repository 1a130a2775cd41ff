/*
 * Lets the user pick a year and a month from two scroll pickers and hands the choice to a
 * DateSelectListener. onViewReady fills the years from 20 before to 20 after the current year and
 * the months 1 to 12. It then selects the default from the arguments or, when none is given, the
 * current year and month. The confirm button parses the selected strings back to numbers before
 * calling the listener, and it closes the dialog whatever the result.
 */
package com.galtetix.notelist.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.widget.scrollpicker.NewStringScrollPicker;
import com.pridelor.libbase.BaseDialogFragment;

import app.log2.ToastHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearMonthPickerDialog extends BaseDialogFragment {

    public interface DateSelectListener {
        void onDateSelected(int year, int month);
    }

    public static final String KEY_DEFAULT_YEAR = "arg_default_year";
    public static final String KEY_DEFAULT_MONTH = "arg_default_month";

    public DateSelectListener listener;

    /**
     * Months are 1-based here, matching what onDateSelected receives.
     */
    public static YearMonthPickerDialog newInstance(int defaultYear, int defaultMonth) {
        YearMonthPickerDialog dialog = new YearMonthPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DEFAULT_YEAR, defaultYear);
        bundle.putInt(KEY_DEFAULT_MONTH, defaultMonth);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Without arguments the pickers open at the current year and month.
     */
    public static YearMonthPickerDialog newInstance() {
        return new YearMonthPickerDialog();
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_year_month_picker;
    }

    @Override
    public void onViewReady(View rootView, Bundle savedInstanceState) {
        super.onViewReady(rootView, savedInstanceState);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar counts months from 0, so 1 is added to match the 1 to 12 labels.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;

        // -1 marks a value that was not passed; an explicit -1 in the arguments is treated the
        // same way.
        int defaultYear = -1;
        int defaultMonth = -1;
        Bundle args = getArguments();
        if (args != null) {
            defaultYear = args.containsKey(KEY_DEFAULT_YEAR) ? args.getInt(KEY_DEFAULT_YEAR, -1) : -1;
            defaultMonth = args.containsKey(KEY_DEFAULT_MONTH) ? args.getInt(KEY_DEFAULT_MONTH, -1) : -1;
        }

        NewStringScrollPicker yearPicker = rootView.findViewById(R.id.ssp_year);
        NewStringScrollPicker monthPicker = rootView.findViewById(R.id.ssp_month);

        rootView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        rootView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing selection or a label that does not parse lands in the catch, shows a
                // toast and skips the listener, but the dialog still closes.
                try {
                    int selectedYear = Integer.parseInt(yearPicker.getSelectedItem().toString());
                    int selectedMonth = Integer.parseInt(monthPicker.getSelectedItem().toString());
                    if (listener != null) {
                        listener.onDateSelected(selectedYear, selectedMonth);
                    }
                } catch (Throwable e) {
                    ToastHelper.show("日期选择异常");
                }
                dismissAllowingStateLoss();
            }
        });

        List<String> years = new ArrayList<>();
        // This gives 41 years, with the current year at index 20.
        for (int y = currentYear - 20; y <= currentYear + 20; y++) {
            years.add(String.valueOf(y));
        }
        yearPicker.setData(years);

        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(String.valueOf(m));
        }
        monthPicker.setData(months);

        // Data is set before positions, since a position indexes into that data.
        int targetYear = defaultYear != -1 ? defaultYear : currentYear;
        int yearIndex = years.indexOf(String.valueOf(targetYear));
        // A default outside the list, such as a year 25 away or month 13, is not found and leaves
        // that picker at whatever position it starts at.
        if (yearIndex >= 0) {
            yearPicker.setSelectedPosition(yearIndex);
        }
        int targetMonth = defaultMonth != -1 ? defaultMonth : currentMonth;
        int monthIndex = months.indexOf(String.valueOf(targetMonth));
        if (monthIndex >= 0) {
            monthPicker.setSelectedPosition(monthIndex);
        }
    }
}
