/*
 * A horizontal slider over discrete float values. It draws a rounded track, a thumb (a circle or a
 * scaled bitmap) that snaps to evenly spaced slots, one label per value, and an optional
 * recommendation label in a strip above the track. onSizeChanged derives the track top, thumb
 * radius and slot centers from the view size, and onDraw renders from those plus thumbPosition, or
 * dragValue while a drag is in progress. A touch either drags the thumb, when pressed within its
 * radius, or taps a slot. Both paths end in animateToIndex, which sets selectedIndex, animates
 * thumbPosition and reports the value to the listener only when the index actually changed.
 */
package com.galtetix.notelist.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.blankj.utilcode.util.SizeUtils;

public class NumberSelectorView extends View {

    /* ================= 数据 ================= */
    public float[] values = new float[]{1.0f, 1.2f, 1.5f, 1.7f, 2.0f, 2.5f, 3.0f};

    /* ================= 样式 ================= */
    public int trackColor;
    public int thumbColor = Color.parseColor("#3D8EF0");
    public int textColor = Color.parseColor("#666666");
    public int selectedTextColor = Color.WHITE;
    /**
     * Given in dp and converted with dp2px in onSizeChanged, whereas recommendTextSize is applied
     * as raw pixels.
     */
    public float textSize = 13;
    public int recommendTextColor = Color.parseColor("#999999");
    public float recommendTextSize = 13;

    /* ================= 状态 ================= */
    public int recommendIndex = -1;

    /* ================= Paint ================= */
    public Paint trackPaint;
    public Paint thumbPaint;
    public Paint labelPaint;
    public Paint selectedLabelPaint;
    public Paint recommendPaint;
    public Paint bitmapPaint;

    /**
     * The y coordinate where the track begins. The strip above it holds the recommendation label.
     */
    public float trackTop = 0;
    public float thumbMarginDp = 4;
    /**
     * The x center of each slot, index-aligned with values. It stays null until the first
     * computePositions call, and onDraw and onTouchEvent bail out while it is null.
     */
    public float[] positions;
    public int animDuration = 200;

    /**
     * The drag baseline captured on ACTION_DOWN. Moves are applied relative to these values, not
     * to the absolute finger position.
     */
    public float startPosition;
    public float touchDownX;

    /* ================= Thumb ================= */

    public OnValueSelectedListener valueSelectedListener;
    /**
     * Stays 0 until onSizeChanged runs, and updateScaledThumb produces no bitmap while it is 0.
     */
    public float thumbRadius = 0;
    public float centerY = 0;

    public Bitmap thumbBitmap = null;
    /**
     * A scaled copy owned by this view: it is recycled when replaced or on detach.
     */
    public Bitmap scaledThumbBitmap = null;

    public int selectedIndex = 0;
    /**
     * The current x of the thumb center. It is written by the animator frame by frame and snapped
     * to a slot on resize.
     */
    public float thumbPosition = 0;
    public boolean dragging = false;
    /**
     * The thumb x while dragging, already clamped to the first and last slot centers.
     */
    public float dragValue = 0;

    public ValueAnimator animator;

    public String recommendText = "默认";

    public boolean showDecimal = true;  // true = 显示1位小数，false = 显示整数

    public NumberSelectorView(Context context) { this(context, null); }
    public NumberSelectorView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public NumberSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * 初始化所有画笔。
     */
    public final void initPaints() {
        // The dark-mode check runs only here, from the constructor, so the track color is fixed at
        // construction.
        if(SettingsHelper.ThemeSettings.isDarkModeActive()){
            trackColor = Color.parseColor("#1AF7F7F7");
        }else {
            trackColor = Color.parseColor("#EBEBEB");
        }
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(trackColor);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(textColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        selectedLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedLabelPaint.setColor(selectedTextColor);
        selectedLabelPaint.setTextAlign(Paint.Align.CENTER);
        selectedLabelPaint.setFakeBoldText(true);

        recommendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        recommendPaint.setColor(recommendTextColor);
        recommendPaint.setTextAlign(Paint.Align.CENTER);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public void setValues(float[] vals) {
        // A null or empty array is ignored and the old values stay in place.
        if (vals == null || vals.length == 0) return;
        this.values = vals;
        // The selection resets to index 0 without notifying the listener.
        this.selectedIndex = 0;
        // Once laid out, positions are rebuilt immediately, because the size may not change and
        // onSizeChanged would then never rerun.
        if (getWidth() > 0) {
            cancelAnimation();
            computePositions(getWidth());
            thumbPosition = positions[0];
        }
        requestLayout();
        invalidate();
    }

    public interface OnValueSelectedListener {
        void onValueSelected(float value);
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.valueSelectedListener = listener;
    }

    public int getSelectedIndex() { return selectedIndex; }
    public float getSelectedValue() { return values[selectedIndex]; }

    public void setThumbRes(int resId) {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
        setThumbBitmap(bmp);
    }

    public void setThumbBitmap(Bitmap bmp) {
        this.thumbBitmap = bmp;
        updateScaledThumb();
        invalidate();
    }

    public void setThumbMarginDp(float marginDp) {
        this.thumbMarginDp = marginDp;
        requestLayout();
    }

    /**
     * 设置推荐值索引（显示推荐标签）
     */
    public void setRecommendIndex(int index) {
        // The range is checked against the current values. Anything outside it, such as -1, hides
        // the recommendation label.
        if (index >= 0 && index < values.length) {
            recommendIndex = index;
        } else {
            recommendIndex = -1;
        }
        invalidate();
    }

    /**
     * 设置推荐值标签文字（默认"默认"）
     */
    public void setRecommendText(String text) {
        this.recommendText = text;
        invalidate();
    }

    /**
     * 设置推荐值字体大小（px）
     */
    public void setRecommendTextSize(float sizePx) {
        this.recommendTextSize = sizePx;
        recommendPaint.setTextSize(sizePx);
        invalidate();
    }

    /**
     * 设置推荐值字体颜色
     */
    public void setRecommendTextColor(int color) {
        this.recommendTextColor = color;
        recommendPaint.setColor(color);
        invalidate();
    }

    public void setSelectedIndex(int index) {
        // An out-of-range index is ignored. A valid one moves the thumb without animating and
        // without calling the listener.
        if (index < 0 || index >= values.length) return;
        selectedIndex = index;
        // Before the first layout positions is null; onSizeChanged later places the thumb at this
        // selectedIndex.
        if (positions != null && positions.length > index) {
            thumbPosition = positions[index];
        }
        invalidate();
    }

    /** 是否数字显示1位小数（false 则显示整数） */
    public void setShowDecimal(boolean showDecimal) {
        if (this.showDecimal == showDecimal) return;
        this.showDecimal = showDecimal;
        invalidate();
    }

    public final void updateScaledThumb() {
        // Before sizing, thumbRadius is 0, so the scaled copy stays null and onDraw falls back to
        // drawing a circle. This method is rerun from onSizeChanged and onAttachedToWindow.
        if (thumbBitmap == null || thumbRadius <= 0) {
            scaledThumbBitmap = null;
            return;
        }
        // The diameter is truncated to an int: a radius of 20.6 gives 41px.
        int d = (int) (thumbRadius * 2);
        if (d <= 0) return;
        if (scaledThumbBitmap != null && !scaledThumbBitmap.isRecycled()) {
            scaledThumbBitmap.recycle();
        }
        scaledThumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, d, d, true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        recommendPaint.setTextSize(recommendTextSize);
        // Example: at density 3 with h = 168px, recommendTextSize 13 gives trackTop = 13 + 27 =
        // 40. Then centerY = 40 + 64 = 104, and a 4dp margin (12px) gives thumbRadius = 64 - 12 =
        // 52.
        float recommendHeight = recommendTextSize + SizeUtils.dp2px(9.0F);
        trackTop = recommendHeight;

        centerY = trackTop + (h - trackTop) * 0.5f;
        float marginPx = SizeUtils.dp2px(thumbMarginDp);
        thumbRadius = (h - trackTop) * 0.5f - marginPx;
        // A 4px floor keeps the thumb visible when the view is very short or the margin is large.
        if (thumbRadius < 4) thumbRadius = 4;

        labelPaint.setTextSize(SizeUtils.dp2px(textSize));
        selectedLabelPaint.setTextSize(SizeUtils.dp2px(textSize));
        recommendPaint.setTextSize(recommendTextSize);

        computePositions(w);

        // This runs on every size change and places the thumb at selectedIndex, including one set
        // earlier by setSelectedIndex.
        if (positions != null && positions.length > 0) {
            cancelAnimation();
            thumbPosition = positions[selectedIndex];
        }

        updateScaledThumb();
    }

    @Override
    public void onMeasure(int wSpec, int hSpec) {
        // Height is resolved from the spec against SizeUtils.dp2px(56.0F), then passed on as EXACTLY.
        int h = resolveSize(SizeUtils.dp2px(56.0F), hSpec);
        super.onMeasure(wSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    public final void computePositions(int w) {
        if (values == null || values.length == 0) return;
        positions = new float[values.length];
        // Each value gets an equal slice of the width and its center sits in the middle of that
        // slice. For example, w = 700 with 7 values gives step 100 and positions 50, 150, ...,
        // 650.
        float step = (float) w / values.length;
        float start = 0.5f * step;  // 从第0个区间的中心开始
        for (int i = 0; i < values.length; i++) {
            positions[i] = start + i * step;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values == null || values.length == 0 || positions == null) return;

        int w = getWidth();
        int h = getHeight();

        // The track spans the full width below trackTop. A corner radius of half its height gives
        // rounded, pill-shaped ends.
        RectF track = new RectF(0, trackTop, w, h);
        float trackR = (h - trackTop) * 0.5f;
        canvas.drawRoundRect(track, trackR, trackR, trackPaint);

        float drawPos = dragging ? dragValue : thumbPosition;
        // Clamps the thumb between the first and last slot centers, including while an animation
        // is running.
        drawPos = Math.max(positions[0], Math.min(positions[values.length - 1], drawPos));

        if (scaledThumbBitmap != null && !scaledThumbBitmap.isRecycled()) {
            canvas.drawBitmap(scaledThumbBitmap,
                    drawPos - thumbRadius,
                    centerY - thumbRadius,
                    bitmapPaint);
        } else {
            canvas.drawCircle(drawPos, centerY, thumbRadius, thumbPaint);
        }

        Paint.FontMetrics fmNormal = labelPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent + descent puts the text's vertical
        // middle on centerY.
        float normalTextY = centerY - (fmNormal.ascent + fmNormal.descent) * 0.5f;

        for (int i = 0; i < values.length; i++) {
            float cx = positions[i];
            // Labels whose center lies within thumbRadius horizontally of the thumb are drawn in
            // the bold selected paint. They switch paint as the thumb slides past them.
            boolean inThumb = Math.abs(cx - drawPos) < thumbRadius;
            Paint p = inThumb ? selectedLabelPaint : labelPaint;
            String text = formatValue(values[i]);
            canvas.drawText(text, cx, normalTextY, p);
        }

        if (recommendIndex >= 0 && recommendIndex < positions.length) {
            float rx = positions[recommendIndex];
            Paint.FontMetrics fm = recommendPaint.getFontMetrics();
            // Using -ascent as the baseline puts the top of the text at y = 0, inside the strip
            // above the track.
            float ry = -fm.ascent;
            canvas.drawText(recommendText, rx, ry, recommendPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first size pass, touches are not consumed at all.
        if (positions == null || values.length == 0) return false;

        float x = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                startPosition = thumbPosition;
                dragValue = startPosition;
                // Only the horizontal distance is checked, so pressing anywhere in the thumb's
                // column, even in the label strip, starts a drag.
                if (Math.abs(x - thumbPosition) <= thumbRadius) {
                    dragging = true;
                    cancelAnimation();
                }
                // ACTION_DOWN is always consumed so that the release arrives here and can be
                // treated as a tap.
                return true;

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float delta = x - touchDownX;
                    dragValue = startPosition + delta;
                    dragValue = Math.max(positions[0], Math.min(positions[values.length - 1], dragValue));
                    invalidate();
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    int index = findNearestIndex(dragValue);
                    // The thumb starts its snap animation from where the finger let go, not from
                    // its previous slot.
                    thumbPosition = dragValue;
                    dragging = false;
                    // Even when the drag ends on the same slot, the thumb animates back to that
                    // slot's center, but no callback fires.
                    animateToIndex(index, true);
                } else {
                    // Without a drag, both release and cancel select the slot nearest x; tapping
                    // the current slot does nothing.
                    int index = findNearestIndex(x);
                    if (index != selectedIndex) {
                        animateToIndex(index, true);
                    }
                }
                return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Strict < keeps the lower index on a tie: with positions 50 and 150, px = 100 returns 0.
     */
    public final int findNearestIndex(float px) {
        int index = 0;
        float minDist = Float.MAX_VALUE;
        for (int i = 0; i < positions.length; i++) {
            float d = Math.abs(positions[i] - px);
            if (d < minDist) {
                minDist = d;
                index = i;
            }
        }
        return index;
    }

    public final void animateToIndex(int newIndex, boolean animate) {
        cancelAnimation();
        int oldIndex = selectedIndex;
        selectedIndex = newIndex;

        // newIndex must be a valid index into positions; callers pass findNearestIndex results.
        float targetPos = positions[newIndex];

        // Moves of 1px or less snap directly without creating an animator.
        if (animate && Math.abs(targetPos - thumbPosition) > 1f) {
            animator = ValueAnimator.ofFloat(thumbPosition, targetPos);
            animator.setDuration(animDuration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                thumbPosition = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            thumbPosition = targetPos;
            invalidate();
        }

        // The listener fires immediately, before the animation finishes, and only when the index
        // differs.
        if (oldIndex != newIndex && valueSelectedListener != null) {
            valueSelectedListener.onValueSelected(values[newIndex]);
        }
    }

    /**
     * Cancelling leaves thumbPosition at its mid-animation value; callers set it or start a new
     * animation afterwards.
     */
    public final void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public final String formatValue(float value) {
        if (showDecimal) {
            // Formats with the default locale, so the decimal separator follows the device locale.
            // For example, 1.5 becomes "1.5".
            return String.format("%.1f", value);  // 1位小数
        } else {
            // The value is truncated, not rounded. With the default values, 1.0, 1.2, 1.5 and 1.7
            // all show as "1".
            return String.valueOf((int) value);   // 仅整数部分
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the scaled thumb that onDetachedFromWindow recycled, if the view is attached
        // again.
        updateScaledThumb();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
        if (scaledThumbBitmap != null && !scaledThumbBitmap.isRecycled()) {
            scaledThumbBitmap.recycle();
            scaledThumbBitmap = null;
        }
    }
}
