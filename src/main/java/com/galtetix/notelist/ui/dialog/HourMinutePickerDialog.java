/*
 * Dialog anchored at the bottom of the screen for picking only an hour and a minute on two scroll
 * pickers. An optional default time arrives through the arguments set by newInstance(int, int).
 * setupViews runs from onViewCreated. It falls back to the current time for any part that is
 * missing or out of range, fills the pickers with zero-padded values, and wires cancel and
 * confirm. Confirm parses the selected texts back to numbers for the TimeSelectListener, and
 * onResume sizes and places the window.
 */
package com.galtetix.notelist.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.widget.scrollpicker.NewStringScrollPicker;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 仅选择小时+分钟的弹窗
 */
public class HourMinutePickerDialog extends BaseDialogFragment {

    public static final String ARG_DEFAULT_HOUR = "arg_default_hour";
    public static final String ARG_DEFAULT_MINUTE = "arg_default_minute";

    public TimeSelectListener listener;

    public static HourMinutePickerDialog newInstance() {
        return new HourMinutePickerDialog();
    }

    public static HourMinutePickerDialog newInstance(int defaultHour, int defaultMinute) {
        HourMinutePickerDialog dialog = new HourMinutePickerDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_DEFAULT_HOUR, defaultHour);
        args.putInt(ARG_DEFAULT_MINUTE, defaultMinute);
        dialog.setArguments(args);
        return dialog;
    }

    public void setTimeSelectListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_todo_remind_time_select;
    }

    public void setupViews(View view) {
        Calendar calendar = Calendar.getInstance();
        final int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        final int currentMinute = calendar.get(Calendar.MINUTE);

        // -1 marks "no default" and fails isInRange, so a dialog built with newInstance() opens at
        // the current time.
        int defaultHour = -1;
        int defaultMinute = -1;
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_DEFAULT_HOUR)) {
                defaultHour = args.getInt(ARG_DEFAULT_HOUR, -1);
            }
            if (args.containsKey(ARG_DEFAULT_MINUTE)) {
                defaultMinute = args.getInt(ARG_DEFAULT_MINUTE, -1);
            }
        }

        // Each part falls back on its own. newInstance(25, 30) opened at 14:05 starts at 14:30,
        // since 25 is outside 0 to 23 but 30 is a valid minute.
        final int initHour = isInRange(defaultHour, 0, 23) ? defaultHour : currentHour;
        final int initMinute = isInRange(defaultMinute, 0, 59) ? defaultMinute : currentMinute;

        final NewStringScrollPicker hourPicker = view.findViewById(R.id.ssp_hour);
        final NewStringScrollPicker minutePicker = view.findViewById(R.id.ssp_minute);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any parse or picker failure shows an error toast instead of calling the
                // listener. The dialog is dismissed in both cases, and with a null listener the
                // choice is simply dropped.
                try {
                    int hour = Integer.parseInt(hourPicker.getSelectedItem().toString());
                    int minute = Integer.parseInt(minutePicker.getSelectedItem().toString());
                    if (listener != null) {
                        listener.onTimeSelected(hour, minute);
                    }
                } catch (Throwable e) {
                    ToastUtils2.show(activity, "时间选择异常");
                }
                dismissAllowingStateLoss();
            }
        });

        List<CharSequence> hourData = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            // Locale.US keeps the digits ASCII, so Integer.parseInt on confirm can read them back.
            // Each list position equals its value; for example, index 7 holds "07".
            hourData.add(String.format(Locale.US, "%02d", i));
        }
        hourPicker.setData(hourData);

        List<CharSequence> minuteData = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            minuteData.add(String.format(Locale.US, "%02d", i));
        }
        minutePicker.setData(minuteData);

        // This relies on positions matching values: initHour 9 selects "09".
        hourPicker.setSelectedPosition(initHour);
        minutePicker.setSelectedPosition(initMinute);
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        // If the dialog or its window is absent, the window layout is left unchanged.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        int horizontalMargin = ScreenUtils.dpToPx(activity, 14f);
        int bottomMargin = ScreenUtils.dpToPx(activity, 15f);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        // Width is ScreenUtils.getScreenWidth() minus the 14dp margin on both sides.
        params.width = ScreenUtils.getScreenWidth() - horizontalMargin * 2;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Anchored at the bottom center, with params.y lifting the window 15dp above the bottom
        // edge.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.y = bottomMargin;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    public final boolean isInRange(int value, int min, int max) {
        return value >= min && value <= max;
    }

    public interface TimeSelectListener {
        void onTimeSelected(int hour, int minute);
    }
}
