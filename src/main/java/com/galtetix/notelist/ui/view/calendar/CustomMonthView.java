/*
 * Draws each day cell of a month grid: a circle behind today or the selected day, the day number,
 * one line of festival or lunar text under it, and scheme marks (an icon and a dot). onPreviewHook
 * sets circleRadius from the cell size, and onDrawSelected and onDrawText draw their circles with
 * it. circleRadius stays 0 until that hook runs. Paints are built once in the constructor.
 * onDrawText recolours textPaint and the library's month paints for every cell from the app's
 * dark-mode flag, so those paints are shared mutable state across cells.
 */
package com.galtetix.notelist.ui.view.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.color.MaterialColors;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;

public class CustomMonthView extends MonthView {
    public final Context context;
    public final Typeface typeface;
    public final Paint currentBackgroundPaint; // 当前日期背景画笔
    public final int markPadding;
    public final float dotRadius;
    public final Paint dotPaint;
    /**
     * Written only by onPreviewHook; until it runs this is 0, so circles drawn with it have no
     * size.
     */
    public int circleRadius;
    /**
     * One paint is shared by every cell for the second text line, and onDrawText sets its colour
     * per cell before drawing.
     */
    public final Paint textPaint;          // 节假日文字画笔
    public final Bitmap restDayBitmap;
    public final Bitmap leaveDayBitmap;
    public final int iconSize; // 图标尺寸
    public final Paint bitmapPaint;

    public CustomMonthView(Context context) {
        super(context);
        this.context = context;

        // 将间距转换为px
        markPadding = dpToPx(context, 5);

        dotRadius = dpToPx(context, 2);

        typeface = ResourcesCompat.getFont(context, R.font.manrope_semi_bold);
        // 初始化当前日期背景画笔
        currentBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentBackgroundPaint.setStyle(Paint.Style.FILL);
        currentBackgroundPaint.setColor(MaterialColors.getColor(context,
                R.attr.calendar_current_background, Color.BLACK));

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dpToPx(context, 10));
        textPaint.setTypeface(typeface);

        // 初始化位图资源
        restDayBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_rest_day);
        // BitmapFactory returns null when a resource cannot be decoded, which is why onDrawScheme
        // checks the chosen bitmap for null.
        leaveDayBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_leave_day);

        // 定义图标尺寸
        iconSize = dpToPx(context, 14); // 14dp尺寸

        // 初始化画笔
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);

        // Must run after typeface is assigned, because it copies that typeface into the four
        // library text paints.
        applyFont();           // 应用统一字体配置
    }

    /**
     * 获取优先级最高的节日文本
     *
     * @param calendar 日期对象
     * @return 节日文本（按优先级：传统节日 > 公历节日 > 节气 > 农历）
     */
    public final String getFestivalText(Calendar calendar) {
        // Null gives an empty string, which onDrawText treats as "draw no second line".
        if (calendar == null) return "";

        // 检查传统节日（最高优先级）
        if (!TextUtils.isEmpty(calendar.getTraditionFestival())) {
            return calendar.getTraditionFestival();
        }

        // 检查公历节日
        if (!TextUtils.isEmpty(calendar.getGregorianFestival())) {
            return calendar.getGregorianFestival();
        }

        // 检查节气
        if (!TextUtils.isEmpty(calendar.getSolarTerm())) {
            return calendar.getSolarTerm();
        }

        // 最后显示农历日期
        if (!TextUtils.isEmpty(calendar.getLunar())) {
            // The lunar value is the last fallback, so a day with a lunar value always gets a
            // second line even when it has no festival.
            return calendar.getLunar();
        }

        return "";
    }

    /**
     * 应用统一字体配置
     */
    public final void applyFont() {
        // 今日日期
        mCurDayTextPaint.setTypeface(typeface);
        mCurDayTextPaint.setFakeBoldText(false);

        // 选中日期
        mSelectTextPaint.setTypeface(typeface);
        mSelectTextPaint.setFakeBoldText(false);

        // 当月日期
        mCurMonthTextPaint.setTypeface(typeface);
        mCurMonthTextPaint.setFakeBoldText(false);

        // 其他月日期
        mOtherMonthTextPaint.setTypeface(typeface);
        mOtherMonthTextPaint.setFakeBoldText(false);
    }

    /**
     * 判断日期是否有节日标记
     * 节日类型：
     * - 节气
     * - 传统节日（农历）
     * - 公历节日
     *
     * @param calendar 日期对象
     * @return 是否有节日标记
     */
    public final boolean hasFestival(Calendar calendar) {
        // Unlike getFestivalText, the lunar date does not count here, so a day with only lunar
        // text returns false and onDrawText gives it the weaker colour.
        if (calendar == null) return false;

        return !TextUtils.isEmpty(calendar.getTraditionFestival()) ||  // 传统节日
                !TextUtils.isEmpty(calendar.getGregorianFestival()) ||     // 公历节日
                !TextUtils.isEmpty(calendar.getSolarTerm());
    }

    public final void applyColors(boolean isDarkMode) {
        // Only the current-month and other-month paints change; the today and selected paints keep
        // whatever colours the library gave them.
        if (!isDarkMode) {
            // 当月日期
            mCurMonthTextPaint.setColor(0xDB000000);

            // 其他月日期
            mOtherMonthTextPaint.setColor(0x52000000);
        } else {
            // 当月日期
            mCurMonthTextPaint.setColor(0xF0FFFFFF);

            // 其他月日期
            mOtherMonthTextPaint.setColor(0x52FFFFFF);
        }
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        String scheme = calendar.getScheme();

        // Markers are matched as substrings, so one scheme string can carry several at once, e.g.
        // "rest,note" gives both the icon and the dot.
        if (!TextUtils.isEmpty(scheme)) {
            boolean hasRest = scheme.contains("rest");
            boolean hasWork = scheme.contains("work");
            boolean hasNote = scheme.contains("note");

            if (hasRest || hasWork) {
                Bitmap bitmap = null;
                // When both "rest" and "work" are present, the rest bitmap wins; the leave bitmap
                // is only used for "work" without "rest".
                if (hasRest) {
                    bitmap = restDayBitmap;
                } else {
                    bitmap = leaveDayBitmap;
                }
                if (bitmap != null) {
                    // 计算右上角坐标，减去偏移量2dp
                    int left = x + mItemWidth - dpToPx(getContext(), 2);
                    int right = left;
                    int top = y + dpToPx(getContext(), 2);
                    int bottom = top + iconSize;

                    // 绘制图标（固定尺寸，不旋转）
                    canvas.drawBitmap(bitmap, null,
                            new Rect(right - iconSize, top, right, bottom),
                            bitmapPaint);
                }
            }

            // 绘制红点
            if (hasNote) {
                // 动态设置红点颜色
                if (isSelected(calendar)) {
                    // White is used on the selected day, which has the mSelectedPaint circle
                    // behind it; other days get the fixed dot colour.
                    dotPaint.setColor(Color.WHITE); // 选中状态用白色
                } else {
                    dotPaint.setColor(0xFFFFAF00);
                }

                // The dot is centred horizontally, 10dp above the bottom of the cell.
                canvas.drawCircle(
                        x + mItemWidth / 2f,
                        y + mItemHeight - dpToPx(getContext(), 10),
                        dotRadius,
                        dotPaint
                );
            }
        }
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int radius = circleRadius;
        int centerY = y + mItemHeight / 2;
        canvas.drawCircle(x + mItemWidth / 2, centerY, radius, mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int centerX = x + mItemWidth / 2;
        int centerY = y + mItemHeight / 2;

        // Colours are read again for each cell, so a dark-mode switch shows on the next redraw
        // without rebuilding the view.
        boolean isDark = App.getInstance().isDarkMode();

        applyColors(isDark); // 动态颜色

        // 绘制当前日期固定尺寸背景
        if (calendar.isCurrentDay() && !isSelected) {
            // Only an unselected today gets this circle; a selected today already has the
            // onDrawSelected circle.
            canvas.drawCircle(centerX, centerY, circleRadius, currentBackgroundPaint);
        }

        // 设置主日期文本画笔
        Paint mainPaint;
        // The branch order sets precedence: selected, then today, then current month, then other
        // month. Each branch also sets textPaint so the second line matches.
        if (isSelected) {
            mainPaint = mSelectTextPaint;
            textPaint.setColor(Color.WHITE);
        } else if (calendar.isCurrentDay()) {
            mainPaint = mCurDayTextPaint;
            textPaint.setColor(mainPaint.getColor());
        } else if (calendar.isCurrentMonth()) {
            mainPaint = mCurMonthTextPaint;
            // A current-month day with a festival, solar term or traditional festival gets a
            // stronger colour than one showing only lunar text.
            boolean hasFestival = hasFestival(calendar);
            if (isDark) {
                textPaint.setColor(Color.parseColor(hasFestival ? "#E6FFFFFF" : "#99FFFFFF"));
            } else {
                textPaint.setColor(Color.parseColor(hasFestival ? "#CC000000" : "#8A000000"));
            }
        } else {
            mainPaint = mOtherMonthTextPaint;
            if (isDark) {
                textPaint.setColor(Color.parseColor("#55FFFFFF"));
            } else {
                textPaint.setColor(Color.parseColor("#55000000"));
            }
        }

        // The number's baseline sits 3dp above the cell centre and the festival line's 10dp below
        // it, e.g. centre 50px at density 2 gives baselines 44 and 70.
        float mainTop = centerY - dpToPx(getContext(), 3); // 数字向上移
        float festivalTop = centerY + dpToPx(getContext(), 10);

        // 绘制日期数字
        String dayText = String.valueOf(calendar.getDay());
        canvas.drawText(dayText, centerX, mainTop, mainPaint);

        // 获取并显示单一节日文本
        String festivalText = getFestivalText(calendar);
        if (!TextUtils.isEmpty(festivalText)) {
            canvas.drawText(festivalText, centerX, festivalTop, textPaint);
        }
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input, e.g.
        // 5dp at density 2.625 is 13.125 + 0.5 → 13.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onPreviewHook() {
        // Half the smaller cell side minus 1dp, e.g. a 120x100px cell at density 2 gives 50 − 2 =
        // 48px, so the circle stays inside the cell.
        int radius = Math.min(mItemWidth, mItemHeight) / 2;
        circleRadius = radius - dpToPx(getContext(), 1);
    }

}
