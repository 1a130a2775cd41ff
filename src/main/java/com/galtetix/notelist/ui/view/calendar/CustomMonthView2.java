/*
 * Draws month cells in a simpler way: a fixed tinted circle behind today, the selected circle, the
 * day number, and one dot in each cell that the library passes to onDrawScheme. onPreviewHook sets
 * radius from the cell size, and it is 0 until then. On every onDrawText call the text colours are
 * reset from the app's dark-mode flag and the font is loaded again into the four library text
 * paints, so those paints change for each cell drawn.
 */
package com.galtetix.notelist.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;

public class CustomMonthView2 extends MonthView {

    public final Paint currentDayPaint = new Paint();
    public final Paint dotPaint = new Paint();
    public final Context context;
    public final float dotRadius;
    public final int dotSpacing;
    public int radius;

    public CustomMonthView2(Context context) {
        super(context);
        this.context = context;

        dotRadius = dpToPx(context, 2);

        dotSpacing = dpToPx(getContext(), 5);

        currentDayPaint.setAntiAlias(true);
        currentDayPaint.setStyle(Paint.Style.FILL);
        // 设置当前日期背景颜色
        currentDayPaint.setColor(0x2962A2F8);

    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

        isSelected(calendar);

        // The dot gets the same fixed colour on every call, selected or not, and sits 3 ×
        // dotSpacing (15dp) above the cell bottom.
        dotPaint.setColor(0xFFFFAF00);

        // 绘制红点，位于日期文字下方
        canvas.drawCircle(
                x + mItemWidth / 2,
                y + mItemHeight - dotSpacing * 3,
                dotRadius,
                dotPaint
        );

    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Uses radius from onPreviewHook; while it is still 0 the fill circle draws nothing
        // visible.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, radius, mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        // The number is lifted by mItemHeight/30 (integer division, e.g. 100px → 3px) before the
        // library's mTextBaseLine is added to give its baseline.
        int top = y - mItemHeight / 30;

        // 绘制当前日期背景（选中日期时不绘制）
        if (calendar.isCurrentDay() && !isSelected) {
            // Skipped on the selected day because onDrawSelected has already filled that cell's
            // circle.
            canvas.drawCircle(cx, cy, radius, currentDayPaint);
        }

        boolean isDark = App.getInstance().isDarkMode();

        if (!isDark) {
            /// 当月日期
            mCurMonthTextPaint.setColor(0xDB000000);

            /// 其他月日期
            mOtherMonthTextPaint.setColor(0x52000000);
        } else {
            mCurMonthTextPaint.setColor(0xF0FFFFFF);

            mOtherMonthTextPaint.setColor(0x52FFFFFF);
        }

        /// 今日日期
        mCurDayTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        ///  是否粗体
        mCurDayTextPaint.setFakeBoldText(false);

        /// 选中日期
        mSelectTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        ///  是否粗体
        mSelectTextPaint.setFakeBoldText(false);

        /// 当月日期
        mCurMonthTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        ///  是否粗体
        mCurMonthTextPaint.setFakeBoldText(false);

        /// 其他月日期
        mOtherMonthTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        ///  是否粗体
        mOtherMonthTextPaint.setFakeBoldText(false);

        // The selected paint takes precedence, then today, then current versus other month.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top + mTextBaseLine, mSelectTextPaint);
        } else {
            Paint targetPaint;
            if (calendar.isCurrentDay()) {
                targetPaint = mCurDayTextPaint;
            } else {
                targetPaint = calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top + mTextBaseLine, targetPaint);
        }
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onPreviewHook() {
        // 根据单元格尺寸计算圆的半径
        radius = Math.min(mItemWidth, mItemHeight) / 20 * 9;
    }

}
