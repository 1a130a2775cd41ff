/*
 * Draws each day cell of a single-week row: a theme-coloured circle behind today, the selected
 * circle, the day number with one festival or lunar line, and a dot on scheme days. The row starts
 * at 0, so methods get only the x offset and vertical positions come from mItemHeight alone.
 * onPreviewHook sets circleRadius, which is 0 until then. On every cell, onDrawText recolours and
 * refonts the library's text paints and textPaint from the app's dark-mode flag.
 */
package com.galtetix.notelist.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;

import app.util3.EditorSpanUtils;

public class CustomWeekView extends WeekView {
    /**
     * Written only by onPreviewHook from the cell size; until then it stays 0.
     */
    public int circleRadius;            // 固定尺寸
    public final Paint backgroundPaint; // 背景画笔
    public final Paint schemeDotPaint;  // 红点画笔
    public final float dotRadius;        // 小圆点半径
    public final int dotSpacing;         // 圆点与日期的间距
    public final Paint textPaint;          // 节假日文字画笔
    public final Typeface typeface;
    public final Context context;

    public CustomWeekView(Context context) {
        super(context);
        this.context = context;

        backgroundPaint = new Paint();
        schemeDotPaint = new Paint(); // 初始化红点画笔

        dotRadius = dpToPx(context, 2);
        dotSpacing = dpToPx(context, 5);

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(EditorSpanUtils.resolveThemeColor(context, R.attr.edit_change_category_item_true));

        typeface = ResourcesCompat.getFont(context, R.font.manrope_semi_bold);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dpToPx(context, 10));
        textPaint.setTypeface(typeface);
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel for non-negative input, e.g. 2dp at density 2.75 is 5.5 +
        // 0.5 → 6.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onPreviewHook() {
        int radius = Math.min(mItemWidth, mItemHeight) / 2;
        // For example, a 100x80px cell at density 2 gives 40 − 2 = 38px.
        circleRadius = radius - dpToPx(getContext(), 1);
    }

    /**
     * The dot goes 10dp above the row bottom on each scheme day. Its colour depends only on
     * isSelected(calendar).
     */
    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // No scheme content is read here, so every day the library routes to this method gets a
        // dot.
        boolean hasNote = isSelected(calendar);

        // 动态设置红点颜色
        if (hasNote) {
            schemeDotPaint.setColor(Color.WHITE);
        } else {
            schemeDotPaint.setColor(0xFFFFAF00);
        }

        // 绘制红点
        canvas.drawCircle(
                x + mItemWidth / 2f,
                mItemHeight - dpToPx(getContext(), 10),
                dotRadius,
                schemeDotPaint
        );
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Centred at mItemHeight/2 because the single row starts at y=0.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, circleRadius, mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;

        // Colours and fonts are applied again for each cell, so a dark-mode switch shows on the
        // next draw.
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
        mCurDayTextPaint.setTypeface(typeface);
        ///  是否粗体
        mCurDayTextPaint.setFakeBoldText(false);

        /// 选中日期
        mSelectTextPaint.setTypeface(typeface);
        ///  是否粗体
        mSelectTextPaint.setFakeBoldText(false);

        /// 当月日期
        mCurMonthTextPaint.setTypeface(typeface);
        ///  是否粗体
        mCurMonthTextPaint.setFakeBoldText(false);

        /// 其他月日期
        mOtherMonthTextPaint.setTypeface(typeface);
        ///  是否粗体
        mOtherMonthTextPaint.setFakeBoldText(false);

        // 绘制当前日期固定尺寸背景
        if (calendar.isCurrentDay() && !isSelected) {
            // Only an unselected today gets this circle; a selected today already has the circle
            // drawn by onDrawSelected.
            canvas.drawCircle(cx, cy, circleRadius, backgroundPaint);
        }

        // 设置主日期文本画笔
        Paint mainPaint;
        // Precedence is selected, then today, then current month, then other month, and each
        // branch colours textPaint to match.
        if (isSelected) {
            mainPaint = mSelectTextPaint;
            textPaint.setColor(Color.WHITE);
        } else if (calendar.isCurrentDay()) {
            mainPaint = mCurDayTextPaint;
            // Today's second line copies the colour of the today paint.
            textPaint.setColor(mainPaint.getColor());
        } else if (calendar.isCurrentMonth()) {
            mainPaint = mCurMonthTextPaint;
            // Only a traditional festival, Gregorian festival or solar term counts, so a day
            // showing only lunar text gets the weaker colour.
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

        // Baselines sit 3dp above and 10dp below the row centre, e.g. a 100px row at density 2
        // gives 44 and 70.
        float mainTop = cy - dpToPx(getContext(), 3); // 数字向上移
        float festivalTop = cy + dpToPx(getContext(), 10);

        // 绘制日期数字
        String dayText = String.valueOf(calendar.getDay());
        canvas.drawText(dayText, cx, mainTop, mainPaint);

        // 获取并显示单一节日文本
        String festivalText = getFestivalText(calendar);
        if (!TextUtils.isEmpty(festivalText)) {
            canvas.drawText(festivalText, cx, festivalTop, textPaint);
        }
    }

    /**
     * 获取优先级最高的节日文本
     *
     * @param calendar 日期对象
     * @return 节日文本（按优先级：传统节日 > 公历节日 > 节气 > 农历）
     */
    public final String getFestivalText(Calendar calendar) {
        // Null gives an empty string, and onDrawText then draws no second line.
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
            return calendar.getLunar();
        }

        return "";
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
        // Null counts as no festival, and the lunar date is not a festival here.
        if (calendar == null) return false;

        return !TextUtils.isEmpty(calendar.getTraditionFestival()) ||  // 传统节日
                !TextUtils.isEmpty(calendar.getGregorianFestival()) ||     // 公历节日
                !TextUtils.isEmpty(calendar.getSolarTerm());
    }

    /**
     * 应用统一字体配置
     */
    public final void applyFont(Paint paint, int fontResId) {
        // The font is loaded from resources on each call, and fake bold is cleared on the paint
        // that is passed in.
        paint.setTypeface(ResourcesCompat.getFont(context, fontResId));
        paint.setFakeBoldText(false);
    }

}
