package notes.pro.android.notepad.utils;

import java.util.Calendar;

/**
 * The time the reminder time picker opens on: the clock's current hour (0-23 or 1-12) and minute,
 * as the picker's item texts.
 */
public final class TimePreferences {

    public static final TimePreferences instance = new TimePreferences();

    private TimePreferences() {
    }

    public String getHour24() {
        return String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    public String getHour12() {
        int hour = Calendar.getInstance().get(Calendar.HOUR);
        return String.valueOf(hour == 0 ? 12 : hour);
    }

    public String getMinute() {
        return String.valueOf(Calendar.getInstance().get(Calendar.MINUTE));
    }
}
