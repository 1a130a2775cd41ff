// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary, not served here): what the picker
// shows first, which parts it offers and the values it starts with.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimeOptions implements Parcelable {

    public enum Picker { DATE_PICKER, TIME_PICKER, REPEAT_OPTION_PICKER, INVALID }

    public static final int ACTIVATE_DATE_PICKER = 0x01;
    public static final int ACTIVATE_TIME_PICKER = 0x02;
    public static final int ACTIVATE_RECURRENCE_PICKER = 0x04;

    private Picker pickerToShow = Picker.DATE_PICKER;
    private int displayOptions = ACTIVATE_DATE_PICKER | ACTIVATE_TIME_PICKER | ACTIVATE_RECURRENCE_PICKER;
    private int year;
    private int month;
    private int day;
    private int hourOfDay;
    private int minute;
    private boolean is24HourView;
    private SublimeRecurrencePicker.RecurrenceOption recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT;
    private String recurrenceRule;

    public SublimeOptions() {
        Calendar now = Calendar.getInstance();
        setDateParams(now);
        hourOfDay = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        pickerToShow = picker;
        return this;
    }

    /** A combination of the ACTIVATE_* flags. */
    public SublimeOptions setDisplayOptions(int displayOptions) {
        // Stores any value as given, unlike SublimePicker's SublimeOptions, which throws an
        // IllegalArgumentException for a combination that is not made of the ACTIVATE_* flags.
        this.displayOptions = displayOptions;
        return this;
    }

    public SublimeOptions setDateParams(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        return this;
    }

    public SublimeOptions setTimeParams(int hourOfDay, int minute, boolean is24HourView) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.is24HourView = is24HourView;
        return this;
    }

    public SublimeOptions setRecurrenceParams(SublimeRecurrencePicker.RecurrenceOption option, String recurrenceRule) {
        this.recurrenceOption = option == null ? SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT : option;
        this.recurrenceRule = recurrenceRule;
        return this;
    }

    public Picker getPickerToShow() {
        return pickerToShow;
    }

    public boolean isDatePickerActive() {
        return (displayOptions & ACTIVATE_DATE_PICKER) != 0;
    }

    public boolean isTimePickerActive() {
        return (displayOptions & ACTIVATE_TIME_PICKER) != 0;
    }

    public boolean isRecurrencePickerActive() {
        return (displayOptions & ACTIVATE_RECURRENCE_PICKER) != 0;
    }

    /** Year, month (0-based, as java.util.Calendar) and day of month. */
    public int[] getDateParams() {
        return new int[]{year, month, day};
    }

    public int getHourOfDay() {
        return hourOfDay;
    }

    public int getMinute() {
        return minute;
    }

    public boolean is24HourView() {
        return is24HourView;
    }

    public SublimeRecurrencePicker.RecurrenceOption getRecurrenceOption() {
        return recurrenceOption;
    }

    public String getRecurrenceRule() {
        return recurrenceRule;
    }

    protected SublimeOptions(Parcel in) {
        pickerToShow = Picker.valueOf(in.readString());
        displayOptions = in.readInt();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        hourOfDay = in.readInt();
        minute = in.readInt();
        is24HourView = in.readByte() != 0;
        recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.valueOf(in.readString());
        recurrenceRule = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pickerToShow.name());
        dest.writeInt(displayOptions);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(hourOfDay);
        dest.writeInt(minute);
        dest.writeByte((byte) (is24HourView ? 1 : 0));
        dest.writeString(recurrenceOption.name());
        dest.writeString(recurrenceRule);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions(in);
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
