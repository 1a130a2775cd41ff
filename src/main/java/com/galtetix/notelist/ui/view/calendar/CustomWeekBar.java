/*
 * Shows the weekday header row: a layout whose children are the day labels is inflated, the labels
 * are set for the chosen first weekday, and the column of the selected date is highlighted.
 * selectedIndex holds the last highlighted child so that onDateSelected can clear it before
 * setting the new one. In right-to-left layouts both labelling and selection mirror child indices,
 * so a label and its highlight stay on the same visual column.
 */
package com.galtetix.notelist.ui.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.galtetix.notelist.R;

import app.util3.ThemeColors;

public class CustomWeekBar extends WeekBar {
    public int selectedIndex;

    public CustomWeekBar(Context context) {
        super(context);
        // Passing true attaches the label views directly to this bar, so getChildAt indexes the
        // labels themselves.
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);

        setBackgroundColor(
                ThemeColors.resolveThemeColor(getContext(), R.attr.homepagebg, R.color.color_F8F6F4));

        // A resource flag picks which theme attribute supplies the background; both cases share
        // the same fallback colour.
        boolean ifbg = getResources().getBoolean(R.bool.calendar_week_bar_bg);
        if (ifbg) {
            setBackgroundColor(
                    ThemeColors.resolveThemeColor(getContext(), R.attr.homepagebg, R.color.color_F8F6F4));
        }else{
            setBackgroundColor(
                    ThemeColors.resolveThemeColor(getContext(), R.attr.calendar_weekbar_bg_color, R.color.color_F8F6F4));
        }
    }

    /**
     * Maps a column index to a position in the array based on the first weekday. With 1 the index
     * is used as is. With 2 it shifts forward one (6 wraps to 0). Any other value shifts back one
     * (0 wraps to 6). The array is read from resources on each call.
     */
    private String getWeekLabel(int index, int firstDayOfWeek) {
        String[] weekNames = getContext().getResources().getStringArray(R.array.week_simple_string_array);
        if (firstDayOfWeek == 1) { // 周日为起始日
            return weekNames[index];
        }
        if (firstDayOfWeek == 2) { // 周一为起始日
            return weekNames[index == 6 ? 0 : index + 1];
        }
        return weekNames[index == 0 ? 6 : index - 1]; // 周六为起始日
    }

    @Override
    public void onDateSelected(Calendar calendar, int minDay, boolean isClick) {
        // 取消上一个选中状态
        getChildAt(selectedIndex).setSelected(false);

        // Because the old child is cleared before the new one is set, selecting the same day again
        // still leaves it selected.
        int index = getViewIndexByCalendar(calendar, minDay);
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            // Labels are mirrored in RTL, so the selected child is mirrored too.
            index = getChildCount() - 1 - index;
        }
        // 设置当前选中日期为选中状态
        getChildAt(index).setSelected(true);
        selectedIndex = index;
    }

    @Override
    public void onWeekStartChange(int firstDayOfWeek) {
        int direction = getResources().getConfiguration().getLayoutDirection();
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            int newIndex = index;
            if (direction == View.LAYOUT_DIRECTION_RTL) {
                // In RTL, logical index i is written to child count−1−i, e.g. with 7 children the
                // label for index 0 goes to child 6.
                newIndex = childCount - 1 - index;
            }
            TextView child = (TextView) getChildAt(newIndex);
            // Every child is cast to TextView, so the inflated layout must contain only TextViews.
            child.setText(getWeekLabel(index, firstDayOfWeek));
        }
    }
}
