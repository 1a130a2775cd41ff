/*
 * Draws a capsule-shaped scroll thumb whose height is barRatio of the view and whose position is
 * progress, from 0 at the top to 1 at the bottom. Scrolling code pushes progress through
 * setProgress. Touch handling sets progress directly and reports it to OnDragListener. The
 * dragging flag, set on down and cleared on up or cancel, makes setProgress ignore external
 * updates so the thumb stays under the finger.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 美化滚动条：
 * - 显示半透明无边框圆角滚块
 * - 触摸拖动滚块时回调拖动进度
 */
public class ScrollBarView extends View {

    // ==================== 滚块绘制 ====================

    public final Paint         barPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    public       float         progress  = 0f;   // 0 ~ 1
    public       float barRatio  = 0.1f;  // 滚块高度占总高度的比例
    public boolean     dragging  = false;

    // ==================== 回调接口 ====================

    public interface OnDragListener {
        void onDrag(float progress);
    }

    public OnDragListener dragListener;

    // ==================== 构造 ====================

    public ScrollBarView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        barPaint.setColor(0xAA888888); // 默认：半透明灰色（AA=67%不透明度）
    }

    // ==================== 公共 API ====================

    /** 设置滚动进度 0~1（拖动中忽略）*/
    public void setProgress(float progress) {
        if (!dragging) {
            this.progress = progress;
            invalidate();
        }
    }

    /** 设置滚块高度比例 0.02~6*/
    public void setBarRatio(float ratio) {
        // Values outside 0.02 to 6 are clamped, so for example 0 becomes 0.02.
        this.barRatio = Math.max(0.02f, Math.min(ratio, 6f));
        invalidate();
    }

    public void setOnDragListener(OnDragListener l) {
        this.dragListener = l;
    }

    // ==================== 绘制 ====================

    /** 绘制滚块（圆角矩形，无边框）*/
    @Override
    public void onDraw(Canvas canvas) {
        int   w     = getWidth();
        int   h     = getHeight();
        float barH  = h * barRatio;
        // The thumb moves over the height left after its own length: with h 1000, ratio 0.1 and
        // progress 0.5, barH is 100 and barTop is 450.
        float barTop = (h - barH) * progress;

        float r = w;   // 胶囊形圆角（半径 = 宽度）
        RectF rect = new RectF(0, barTop, w, barTop + barH);
        canvas.drawRoundRect(rect, r, r, barPaint);
    }

    // ==================== 触摸处理 ====================

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y     = event.getY();
        int   h     = getHeight();
        float barH  = h * barRatio;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // After the down event, the parent is stopped from taking the gesture, so vertical
                // moves keep reaching this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragTo(y, h, barH);
                return true;

            case MotionEvent.ACTION_MOVE:
                dragTo(y, h, barH);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Maps the finger to the thumb centre: with h 1000, barH 100 and y 300, progress is
     * (300-50)/900 ≈ 0.278. A finger near either end clamps progress to 0 or 1.
     */
    public final void dragTo(float y, float h, float barH) {
        progress = Math.max(0f, Math.min(1f,
                (y - barH / 2f) / (h - barH)));
        invalidate();
        if (dragListener != null) dragListener.onDrag(progress);
    }
}
