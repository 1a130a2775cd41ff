// Stand-in for haibin's CalendarView (com.haibin.calendarview, not served here): the row of
// weekday names above the days. Subclasses inflate their own seven children and label them.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        if (getClass() == WeekBar.class) {
            for (int i = 0; i < 7; i++) {
                TextView label = new TextView(context);
                label.setGravity(Gravity.CENTER);
                addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    /**
     * The selected day changed.
     *
     * @param weekStart the first day of the week (java.util.Calendar.SUNDAY, MONDAY or SATURDAY)
     * @param isClick   true when the user tapped it
     */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** The first day of the week changed: labels the TextView children from it. */
    protected void onWeekStartChange(int weekStart) {
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setText(names[(weekStart - 1 + i) % 7 + 1]);
            }
        }
    }

    /** The position (0-6) of the day's weekday in this bar. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        int week = calendar.getWeek();
        return (week - (weekStart - 1) + 7) % 7;
    }
}
