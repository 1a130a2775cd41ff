/*
 * Draws a scrollbar thumb over a RecyclerView after its items. The thumb's height is proportional
 * to visible height over total content height, and it is placed from the offset that
 * ScrollOffsetHelper reports, or from pendingOffset when one is set. Callers control appearance
 * through setters for active, alpha, width progress, bottom inset and offset. The decoration reads
 * these only when the list is drawn, so changes show after the RecyclerView redraws. Each draw
 * stores the thumb bounds so isTouchOnThumb can hit-test against the last drawn position.
 */
package com.galtetix.notelist.view;

import app.scrollbar.ScrollOffsetHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * RecyclerView 滚动条装饰：绘制可淡入淡出、宽度可变的拇指，并记录拇指命中区。
 */
public class StableScrollBarDecoration extends RecyclerView.ItemDecoration {
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 拇指画笔
    public final ScrollOffsetHelper calculator; // 计算滚动偏移
    /**
     * Converted to pixels once, at construction, using the density at that time.
     */
    public final int minThumbWidth, maxThumbWidth, minThumbHeight; // 拇指尺寸
    public float cornerRadius; // 拇指圆角
    public int endMargin; // 右侧内边距

    public final Context context;
    /**
     * While false, nothing is drawn and the hit bounds keep their last values, which are zero
     * before the first draw.
     */
    public boolean active = false; // 是否激活（控制整体显隐）
    public float thumbAlpha = 1.0f; // 当前 alpha（0~1）
    public float thumbTop; // 拇指当前 Y 位置（px）

    // 每次 onDrawOver 都写入，供 isTouchOnThumb 使用
    public float hitLeft, hitRight, hitTop, hitBottom;

    /** 滚动方向标记（true=向上滚） */
    public boolean scrollUp;
    /** 轨道底部预留距离（px），缩短拇指可移动范围 */
    public int inset = 0;

    /** 外部设置的偏移，>=0 时代替实时滚动偏移 */
    public float pendingOffset = -1f;
    /** 拇指宽度动画进度，0（最小宽度）到 1（最大宽度） */
    public float scrollProgress = 0f;

    /**
     * 构造函数。
     *
     * @param context    上下文（用于读取尺寸）
     * @param calculator 偏移计算器（提供滚动范围与当前偏移）
     */
    public StableScrollBarDecoration(Context context, ScrollOffsetHelper calculator) {
        this.context = context;
        this.calculator = calculator;
        // With the +0.5 rounding at density 2.75, 3dp becomes 8px and 8dp becomes 22px.
        minThumbWidth = dpToPx(context, 3);
        minThumbHeight = dpToPx(context, 35);
        thumbPaint.setColor(Color.parseColor("#bfbfbf")); // 默认拇指颜色
        cornerRadius = dpToPx(context, 4);
        endMargin = dpToPx(context, 2);
        maxThumbWidth = dpToPx(context, 8);
    }

    /** 根据当前滚动偏移绘制拇指，并根据 active/alpha 决定是否绘制 */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent,
                           RecyclerView.State state) {
        // Returning here also skips updating the hit bounds, so isTouchOnThumb keeps testing the
        // last drawn rectangle.
        if (!active) return;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int rvHeight = parent.getHeight();
        int rvWidth = parent.getWidth();
        int rangeHeight = calculator.getTotalHeight();

        // When the content fits within the list, no thumb is drawn and the hit bounds are not
        // updated.
        if (rangeHeight <= rvHeight) return; // 不需要滚动时不绘制

        // Any non-negative pendingOffset takes priority over the live offset; -1 means unset. The
        // float is truncated to an int.
        int offset = (pendingOffset >= 0f) ? (int) pendingOffset : calculator.computeScrollY(layoutManager, parent);

        // 根据范围大小等比映射拇指高度
        float thumbHeight = (float) rvHeight * rvHeight / rangeHeight;
        // Example: rvHeight 1000 with range 10000 gives 100px. With range 50000 the result is
        // 20px, which is raised to the 35dp minimum.
        if (thumbHeight < minThumbHeight) thumbHeight = minThumbHeight;

        // The distance the thumb's top can travel. With no inset and a 100px thumb in a 1000px
        // list, that is 900px.
        float trackHeight = rvHeight - inset - thumbHeight;
        float contentRange = rangeHeight - rvHeight;

        if (contentRange <= 0) return;

        // The offset's fraction of the scrollable range maps to the same fraction of the track.
        // For example, offset 4500 of contentRange 9000 gives a thumbTop of 450. The clamp on the
        // next line covers offsets that overshoot either end.
        thumbTop = offset * trackHeight / contentRange;
        thumbTop = Math.max(0f, Math.min(thumbTop, trackHeight));

        // 右边缘固定在 endMargin 处，宽度随进度从最小宽度变到最大宽度
        float animatedXOffset = endMargin;
        // Example: with widths of 6px and 16px, a progress of 0.5 gives 11px. The right edge stays
        // fixed, so the thumb grows to the left.
        float currentThumbWidth = minThumbWidth + scrollProgress * (maxThumbWidth - minThumbWidth);
        float thumbX = rvWidth - animatedXOffset - currentThumbWidth;

        // 临时改变画笔 alpha
        int savedAlpha = thumbPaint.getAlpha();
        // Maps alpha in the range 0 to 1 onto 0 to 255, truncating; the saved alpha is restored
        // right after the draw.
        thumbPaint.setAlpha((int) (255 * thumbAlpha));

        // 绘制拇指（带圆角）
        float thumbLeft = thumbX;
        float thumbRight = rvWidth - animatedXOffset;
        float thumbBottom = thumbTop + thumbHeight;
        c.drawRoundRect(thumbLeft, thumbTop, thumbRight, thumbBottom, cornerRadius, cornerRadius, thumbPaint);

        // 恢复画笔 alpha，避免影响后续绘制
        thumbPaint.setAlpha(savedAlpha);

        // 每次绘制后保存命中区，供 isTouchOnThumb() 使用
        hitLeft = thumbLeft;
        // The stored bounds are the exact drawn rectangle; the touch slack is added only in
        // isTouchOnThumb.
        hitRight = thumbRight;
        hitTop = thumbTop;
        hitBottom = thumbBottom;
    }

    /** 判断触点是否命中拇指区域（左右扩展 20dp、上下扩展 10dp 以放宽） */
    public boolean isTouchOnThumb(float touchX, float touchY) {
        // For example, at density 2 the box grows by 40px left and right and 20px up and down
        // around the last drawn thumb.
        float extendX = SizeUtils.dp2px(20.0F);
        float extendY = SizeUtils.dp2px(10.0F);
        return touchX >= hitLeft - extendX && touchX <= hitRight + extendX &&
                touchY >= hitTop - extendY && touchY <= hitBottom + extendY;
    }

    /** 清除外部偏移，恢复从 RecyclerView 实时偏移计算 */
    public void clearPendingOffset() {
        // -1 is the sentinel that onDrawOver reads as "use the live offset".
        pendingOffset = -1f;
    }

    /** @param dp 待转换的 dp 值 */
    public final int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds a positive dp value to the nearest pixel: 3dp at
        // density 2.75 becomes 8px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** @return 当前拇指 alpha（0~1） */
    public float getThumbAlpha() { return this.thumbAlpha; }

    /**
     * 标记滚动方向。
     *
     * @param isUpScroll 是否向上滚
     */
    public void setScrollUp(boolean isUpScroll) { scrollUp = isUpScroll; }

    /** 设置拇指 alpha */
    public void setThumbAlpha(float alpha) { thumbAlpha = alpha; }

    /**
     * 设置轨道底部预留距离（px），负值按 0 处理。
     *
     * @param inset 预留距离
     */
    public void setInset(int inset) { this.inset = Math.max(0, inset); }

    /** 设置拇指宽度动画进度 [0..1] */
    public void setScrollProgress(float progress) { scrollProgress = progress; }

    /** 设置外部偏移，用于动画与拖动 */
    public void setPendingOffset(float offset) { pendingOffset = offset; }

    /**
     * 控制整体显隐。
     */
    public void setActive(boolean ready) { this.active = ready; }
}
