/*
 * Builds the weekday header row from the R.layout.bk layout and sets its background colour from
 * the app's theme state. When the week start changes, each child TextView is relabelled from
 * R.array.al, rotated to match the new start. On a date selection the previous child is deselected
 * and the child for the new date is selected. lastSelectIndex links the two calls.
 */
package notes.pro.android.notepad.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.WeekBar;
import com.haibin.calendarview.Calendar;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ThemeUtils;

import qnet.note.app.R;

public class CustomWeekBar extends WeekBar {

    /**
     * Child index selected last. It starts at 0, so the first selection clears child 0.
     */
    private int lastSelectIndex;

    public CustomWeekBar(Context context) {
        super(context);
        //实例化自定义布局
        LayoutInflater.from(context).inflate(R.layout.bk, this, true);

        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 0x21)) {
            setBackgroundColor(context.getResources().getColor(notepad.beiwang.jishi.R.color.fu));
        } else {
            setBackgroundColor(context.getResources().getColor(R.color.dq));
        }
    }

    /**
     * Needs at least seven labels. Start 1 reads them in order. Start 2 shifts forward one, with
     * index 6 wrapping to 0. Any other start shifts back one, with index 0 wrapping to 6. For
     * example, index 0 gives labels[1] under start 2 and labels[6] otherwise.
     */
    private String getDayLabel(int index, int weekStart) {
        String[] labels = getContext().getResources().getStringArray(R.array.al);
        if (weekStart == 1) return labels[index];
        if (weekStart == 2) return labels[(index == 6) ? 0 : index + 1];
        return labels[(index == 0) ? 6 : index - 1];
    }

    /**
     * 更新标题
     *
     * @param weekStart 当前周起始
     */
    @Override
    protected void onWeekStartChange(int weekStart) {
        // Every child must be a TextView, and the child count must stay within the label array.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(getDayLabel(i, weekStart));
        }
    }

    /**
     * 创建日期选择的样式
     *
     * @param calendar  当前选择的日期
     * @param currIndex 周起始
     * @param isClick   是否是点击选择
     */
    @Override
    protected void onDateSelected(Calendar calendar, int currIndex, boolean isClick) {
        //取消之前选择的下标
        getChildAt(lastSelectIndex).setSelected(false);
        int index = getViewIndexByCalendar(calendar, currIndex);
        //设置新的下标并更新
        getChildAt(index).setSelected(true);
        // Kept so the next call can clear this child before it marks another.
        lastSelectIndex = index;
    }
}
