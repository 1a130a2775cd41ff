package com.galtetix.notelist.ui.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.galtetix.notelist.R;

import app.util3.ThemeColors;

public class CustomWeekBarTodo extends WeekBar {
    public int selectedIndex;

    public CustomWeekBarTodo(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar_todo, this, true);

        setBackgroundColor(
                ThemeColors.resolveThemeColor(getContext(), R.attr.todo_detail_content_bg, R.color.color_F8F6F4));

    }

    /**
     * Position rule: first weekday 1 uses the index directly, 2 uses index+1 with 6 wrapping to 0,
     * and any other value uses index−1 with 0 wrapping to 6.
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

        // Mirroring in RTL keeps the highlight on the same visual column as its label.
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
                newIndex = childCount - 1 - index;
            }
            // A child that is not a TextView is skipped, but its index still uses up the weekday
            // label computed for it.
            if (getChildAt(newIndex) instanceof TextView) {
                TextView child = (TextView) getChildAt(newIndex);
                child.setText(getWeekLabel(index, firstDayOfWeek));
            }

        }
    }
}
