/*
 * Builds a time-picker dialog with hour, minute and AM/PM scroll pickers, and hands the chosen
 * time to a TimeCallback when save is pressed. The constructor records whether the system uses
 * 24-hour time. initView sets the dialog's look and calls initViews, which fills the pickers,
 * colours them, preselects the next minute and then binds listeners. The picker listeners keep
 * selectedHour, selectedMinute and selectedAmPm current, and the save handler passes those fields
 * on.
 */
package com.galtetix.notelist.ui.page;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.widget.scrollpicker.ScrollPickerView;
import com.galtetix.notelist.ui.widget.scrollpicker.StringScrollPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DialogReminderTimeSpinnerFragment2 extends CustomDialog {
    public interface TimeCallback {
        void onTimeSelected(int selectedHour, int selectedMinute, int selectedAMPM);
    }

    /**
     * Labels are appended by fillData and never cleared in this class, so each call to fillData
     * adds another full set.
     */
    public List<CharSequence> hourData = new ArrayList<>();
    public List<CharSequence> minuteData = new ArrayList<>();
    public List<CharSequence> amPmData = new ArrayList<>();

    public StringScrollPicker hourPicker;
    public StringScrollPicker minutePicker;
    public StringScrollPicker amPmPicker;
    public View amPmLayout;

    /**
     * Holds 0 to 23 in 24-hour mode; in 12-hour mode it holds 0 to 11, with 0 standing for 12,
     * which matches both setCurrentTime and the hour listener.
     */
    public int selectedHour = 0;//选中的小时
    public int selectedMinute = 0;//选中的分钟
    /**
     * 0 means AM and 1 means PM; save replaces it with -1 in 24-hour mode.
     */
    public int selectedAmPm = 0;//选中的上午/下午

    public boolean is24Hour = false;

    public DialogReminderTimeSpinnerFragment2(Context c) {
        this.context = c;
        // The format is read once here, so a later change of the system setting does not affect
        // this dialog.
        is24Hour = DateFormat.is24HourFormat(context);
    }

    @Override
    public CustomDialog showInActivity() {
        showFromContext(context, context.getClass().getName());
        return this;
    }

    public void initViews() {
        mCustomView = LayoutInflater.from(context).inflate(R.layout.dialog_reminder_time_spinner2, null, false);
        hourPicker = mCustomView.findViewById(R.id.viewsScrollPickerHour);
        minutePicker = mCustomView.findViewById(R.id.viewsScrollPickerMinute);
        amPmPicker = mCustomView.findViewById(R.id.viewsScrollPickerAmPm);
        amPmLayout = mCustomView.findViewById(R.id.am_pm_layout);

        // Data is filled before setCurrentTime, so the indices it selects already exist in each
        // picker.
        fillData(mCustomView);

        if (is24Hour) {//24小时制的话，上下午的显示面板就可以隐藏起来
            amPmLayout.setVisibility(View.GONE);
        } else {
            amPmLayout.setVisibility(View.VISIBLE);
        }

        //设置横杠上下两条边的颜色，和没选中项的字体颜色
        if (!App.getInstance().isSettingEnabled()){//白天模式
            hourPicker.setColors(0xFF000000, 0x48000000);
            minutePicker.setColors(0xFF000000, 0x48000000);
            amPmPicker.setColors(0xFF000000, 0x48000000);
        }else {
            hourPicker.setColors(0xFFFFFFFF,0x48FFFFFF);
            minutePicker.setColors(0xFFFFFFFF,0x48FFFFFF);
            amPmPicker.setColors(0xFFFFFFFF,0x48FFFFFF);
        }

        //设置当前时间为初始值
        setCurrentTime(mCustomView);

        // Listeners are bound after the preselection, so the preselected values stay in the fields
        // until the user scrolls, and saving at once reports the next minute.
        bindListeners(mCustomView);
    }

    /**
     * 填充数据
     */
    public final void fillData(View view) {

        if (is24Hour) {//是不是24小时制

            // 24-hour labels run from 00 to 23, so a picker position equals the hour.
            for (int i = 0; i <= 23; i++) {
                if (i < 10) {
                    //每一项的内容
                    hourData.add("0" + i);
                } else {
                    //每一项的内容
                    hourData.add("" + i);
                }
            }
        } else {
            // 12-hour labels run from 01 to 12, so position 0 is 01 and position 11 is 12.
            for (int i = 1; i <= 12; i++) {
                if (i < 10) {
                    //每一项的内容
                    hourData.add("0" + i);
                } else {
                    //每一项的内容
                    hourData.add("" + i);
                }
            }
        }

        for (int i = 0; i <= 59; i++) {
            if (i < 10) {
                //每一项的内容
                minuteData.add("0" + i);
            } else {
                //每一项的内容
                minuteData.add("" + i);
            }
        }

        {
            //每一项的内容
            amPmData.add("AM");
            amPmData.add("PM");
        }


        // Only hourPicker is checked; the minute and AM/PM pickers are used as if found along with
        // it.
        if (hourPicker != null) {
            hourPicker.setData(hourData);
            minutePicker.setData(minuteData);
            amPmPicker.setData(amPmData);
        }
    }

    /**
     * OnSelectedListener是选中改变后的回调事件
     */
    public final void bindListeners(View view) {
        if (hourPicker == null) return;

        hourPicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
                //选中的小时
                selectedHour = position;

                if (is24Hour) {

                } else {
                    // Turns the position into the 0-to-11 encoding: index 0 ("01") gives 1, index
                    // 10 ("11") gives 11, and index 11 ("12") gives 0.
                    selectedHour = (selectedHour + 1) % 12;
                }
            }

            @Override
            public void onScrollingChanged(boolean scrolling) {

            }
        });
        // Minute labels run from 00 to 59, so the position is stored as the minute directly.
        minutePicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
                //选中的分钟
                selectedMinute = position;
            }

            @Override
            public void onScrollingChanged(boolean scrolling) {

            }
        });
        // Position 0 is AM and 1 is PM, following the order fillData adds them.
        amPmPicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
                //选中的上午/下午
                selectedAmPm = position;
            }

            @Override
            public void onScrollingChanged(boolean scrolling) {

            }
        });
        // 取消按钮
        TextView btnCancel = view.findViewById(R.id.dialog_cancel);
        btnCancel.setText(R.string.cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 确定按钮
        TextView btnOK = view.findViewById(R.id.dialog_ok);
        btnOK.setText(R.string.edit_save);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // timeCallback must be set through setTimeCallback before save is pressed, since
                // it is called with no null check.
                if (is24Hour) {
                    selectedAmPm = -1;
                }

                // 调用该方法，并将选中值传递出去
                timeCallback.onTimeSelected(selectedHour, selectedMinute, selectedAmPm);
                dismiss();
            }
        });
    }

    /**
     * 设置当前时间为默认选中值
     */
    public final void setCurrentTime(View view) {

        if (hourPicker == null) return;

        Calendar c = Calendar.getInstance();
        // Adding the minute before reading can roll the hour and the day, so 23:59 preselects 00
        // with AM.
        c.add(Calendar.MINUTE, 1);
        int currentHour = c.get(Calendar.HOUR_OF_DAY);
        // HOUR runs from 0 to 11, with 0 for both midnight and noon, which is the encoding
        // selectedHour uses in 12-hour mode.
        int fakeHour = c.get(Calendar.HOUR);
        int currentMinute = c.get(Calendar.MINUTE);

        if (is24Hour) {
            selectedHour = currentHour;
            hourPicker.setCurrentIndex(selectedHour, false);
        } else {
            selectedHour = fakeHour;
            // The hour list starts at "01", so the index is the hour minus one, and HOUR 0 ("12")
            // is index 11. For example, 3 pm gives HOUR 3, index 2, label "03".
            hourPicker.setCurrentIndex((selectedHour + 11) % 12, false);
        }

        {//默认选中当前时间的下一分钟
            // The calendar was advanced by one minute above, so the hour follows. For example,
            // 10:59 preselects minute 00 with hour 11.
            if (currentMinute > 59) {
                currentMinute = 0;
            }
            selectedMinute = currentMinute;
            minutePicker.setCurrentIndex(selectedMinute, false);
        }

        // AM or PM comes from the 24-hour value and is set even in 24-hour mode, where save
        // replaces it with -1.
        if (currentHour >= 12) {
            selectedAmPm = 1;
        } else {
            selectedAmPm = 0;
        }
        amPmPicker.setCurrentIndex(selectedAmPm, false);
    }

    public TimeCallback timeCallback;

    public void setTimeCallback(TimeCallback timeCallback) {
        this.timeCallback = timeCallback;
    }

    @Override
    public void initView(View view) {
        // Style, gravity and the cancel flags are set, and mCustomView is built, before
        // super.initView is called.
        style = Style.STYLE_PADDING_32;
        this.gravity = Gravity.CENTER;
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        // Any dismiss or show listener set before the view is built is cleared here.
        dismissListener = null;
        showListener = null;
        initViews();
        super.initView(view);
    }
}
