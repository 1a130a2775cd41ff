/*
 * Custom checkbox that draws a circle or rounded square and moves between unchecked and checked
 * through one progress value from 0 to 1. Progress raises the fill's opacity, fades the outline,
 * and draws the tick along a path sized to the view. Taps call toggle(), which animates from the
 * current progress and notifies the listener at once, before the animation ends. Sizes and the
 * tick path are recomputed only in onSizeChanged(); setters store a value and redraw.
 */
package com.galtetix.notelist.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.galtetix.notelist.R;

public class EditCheckBox extends View {

    public static final float DEFAULT_STROKE_WIDTH = 2f;          // dp
    public static final float DEFAULT_STROKE_RATIO = 0.22f;       // 对勾线宽占半径比
    public static final float DEFAULT_SIZE_RATIO = 1.2f;          // 对勾大小比例
    public static final int DEFAULT_DURATION = 300;

    public static final int STYLE_CIRCLE = 0;
    public static final int STYLE_ROUND_RECT = 1;

    public static final int COLOR_DEFAULT_CHECKED = 0xFF2979FF;
    public static final int COLOR_ORANGE_CHECKED = 0xFFF5A623;
    public static final int COLOR_WHITE = 0xFFFFFFFF;
    public static final int COLOR_STROKE_GRAY = 0xFFCCCCCC;

    // ==================== 状态 ====================
    public boolean checked = false;
    public int checkStyle = 0; // 0:正圆(默认), 1:圆角矩形
    /**
     * 0 draws the unchecked look and 1 the fully checked one; values in between occur while
     * animating or after a cancel.
     */
    public float progress = 0;
    public OnCheckedChangeListener listener;
    /**
     * At most one animator runs; animateTo() cancels the old one before making a new one.
     */
    public ValueAnimator animator;

    // ==================== 可配置参数 ====================
    public int animationDuration = DEFAULT_DURATION;
    public int checkedColor = COLOR_DEFAULT_CHECKED;
    public int strokeColor = COLOR_STROKE_GRAY;
    public int checkMarkColor = COLOR_WHITE;
    /**
     * Held in pixels, converted from dp in init() and setStrokeWidth().
     */
    public float strokeWidth;
    public float checkStrokeRatio = DEFAULT_STROKE_RATIO;
    public float checkSizeRatio = DEFAULT_SIZE_RATIO;

    // ==================== Paint ====================
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // ==================== Path ====================
    public Path checkPath;
    public PathMeasure pathMeasure;
    public Path dstPath = new Path();

    // ==================== 尺寸 ====================
    public RectF rect = new RectF();
    public float centerX, centerY, radius, cornerRadius;

    // ==================== 回调 ====================
    public interface OnCheckedChangeListener {
        void onCheckedChanged(EditCheckBox checkBox, boolean isChecked);
    }

    public EditCheckBox(Context context) {
        this(context, null);
    }

    public EditCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // 2 dp at a density of 3 gives 6 px.
        strokeWidth = DEFAULT_STROKE_WIDTH * context.getResources().getDisplayMetrics().density;
        checkedColor = COLOR_DEFAULT_CHECKED;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditCheckBox);
            checkStyle = a.getInt(R.styleable.EditCheckBox_ec_checkStyle, 0);
            // With no color attribute, the default follows the style just read: orange for style
            // 1, blue otherwise.
            checkedColor = a.getColor(R.styleable.EditCheckBox_ec_checkedColor,
                    checkStyle == 1 ? COLOR_ORANGE_CHECKED : COLOR_DEFAULT_CHECKED);
            strokeColor = a.getColor(R.styleable.EditCheckBox_ec_strokeColor, COLOR_STROKE_GRAY);
            checkMarkColor = a.getColor(R.styleable.EditCheckBox_ec_checkMarkColor, COLOR_WHITE);
            strokeWidth = a.getDimension(R.styleable.EditCheckBox_ec_strokeWidth, strokeWidth);
            animationDuration = a.getInt(R.styleable.EditCheckBox_ec_animationDuration, DEFAULT_DURATION);
            checkStrokeRatio = a.getFloat(R.styleable.EditCheckBox_ec_checkStrokeRatio, DEFAULT_STROKE_RATIO);
            checkSizeRatio = a.getFloat(R.styleable.EditCheckBox_ec_checkSizeRatio, DEFAULT_SIZE_RATIO);
            a.recycle();
        }

        // Also turns an explicit blue checked color into orange when the style is 1.
        applyStyleColor();
        initPaints();
        // Removes any background and foreground drawable so only onDraw() paints.
        setBackground(null);
        setForeground(null);
        setClickable(true);
        setOnClickListener(this::onClick);
    }

    // 样式切换自动换色
    public final void applyStyleColor() {
        if (checkedColor == COLOR_DEFAULT_CHECKED && checkStyle == 1)
            checkedColor = COLOR_ORANGE_CHECKED;
    }

    /**
     * The tick's stroke width waits for onSizeChanged() because it scales with the radius; the
     * fill color is set in onDraw().
     */
    public final void initPaints() {
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setColor(checkMarkColor);
        checkPaint.setStrokeCap(Paint.Cap.ROUND);
        checkPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the stroke plus 2 px keeps the outline inside the view, since strokes are centered
        // on the shape; a 48 by 48 view with a 6 px stroke gets padding 5, a rect from 5 to 43,
        // radius 19 and corner radius 5.32.
        float padding = strokeWidth / 2 + 2;
        rect.set(padding, padding, w - padding, h - padding);
        centerX = w / 2f;
        centerY = h / 2f;
        float size = Math.min(rect.width(), rect.height());
        radius = size / 2;
        cornerRadius = radius * 0.28f;
        // 计算绘制尺寸
        float strokeWidthCalculated = radius * checkStrokeRatio;
        // With radius 19 and the default ratio, the tick is 4.18 px wide.
        checkPaint.setStrokeWidth(strokeWidthCalculated);
        buildCheckPath();
    }

    /**
     * Runs only on size changes, so later changes to checkSizeRatio or checkStrokeRatio take
     * effect at the next one. Points are center offsets scaled by checkSize; radius 19 gives 22.8,
     * so the tick starts 8.66 px left of center.
     */
    public final void buildCheckPath() {
        float checkSize = radius * checkSizeRatio;
        float cx = centerX, cy = centerY;
        checkPath = new Path();
        checkPath.moveTo(cx - checkSize * 0.38f, cy + checkSize * 0.02f);
        checkPath.lineTo(cx - checkSize * 0.05f, cy + checkSize * 0.32f);
        checkPath.lineTo(cx + checkSize * 0.42f, cy - checkSize * 0.28f);
        // Not force-closed, so the measured length covers only the tick's two strokes.
        pathMeasure = new PathMeasure(checkPath, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float p = progress;

        fillPaint.setColor(checkedColor);
        // setAlpha after setColor overrides any alpha in checkedColor, so progress 0.5 gives a
        // fill alpha of 127.
        fillPaint.setAlpha((int) (255 * p));

        if (checkStyle == 0) {
            canvas.drawCircle(centerX, centerY, radius, fillPaint);
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
        }

        float op = 1 - p;
        if (op > 0) {
            strokePaint.setColor(strokeColor);
            // The outline's own alpha is the ceiling and fades as progress rises; it is skipped
            // once progress reaches 1.
            strokePaint.setAlpha((int) (Color.alpha(strokeColor) * op));
            if (checkStyle == 0) {
                canvas.drawCircle(centerX, centerY, radius, strokePaint);
            } else {
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
            }
        }

        if (p > 0 && pathMeasure != null) {
            // The tick lags the fill: it begins once progress passes 1/14 and is complete from
            // 11/14; at 0.5 it is 60% drawn.
            float lp = Math.min(1f, p * 1.4f - 0.1f);
            if (lp > 0) {
                dstPath.reset();
                pathMeasure.getSegment(0, pathMeasure.getLength() * lp, dstPath, true);
                // The tick is drawn opaque whatever alpha checkMarkColor has.
                checkPaint.setAlpha(255);
                canvas.drawPath(dstPath, checkPaint);
            }
        }
    }

    private void onClick(View v) {
        toggle();
    }

    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Setting the current state does nothing and sends no notice. Without animation, progress
     * jumps to the end value; in both cases the listener is called right away.
     */
    public void setCheckedInternal(boolean checked, boolean animate, boolean notify) {
        if (this.checked == checked) return;
        this.checked = checked;
        if (animate) {
            animateTo(checked);
        } else {
            cancelAnimator();
            progress = checked ? 1f : 0f;
            invalidate();
        }
        if (notify && listener != null)
            listener.onCheckedChanged(this, this.checked);
    }

    public final void animateTo(boolean checked) {
        cancelAnimator();
        // Starting from the current progress lets a reversal mid-animation continue from where it
        // is.
        animator = ValueAnimator.ofFloat(progress, checked ? 1f : 0f);
        animator.setDuration(animationDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this::applyProgress);
        animator.start();
    }

    public final void cancelAnimator() {
        // Cancelling leaves progress at the value it had reached.
        if (animator != null && animator.isRunning()) animator.cancel();
    }

    private void applyProgress(ValueAnimator a) {
        progress = (float) a.getAnimatedValue();
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops frame updates once the view leaves the window.
        cancelAnimator();
    }

    public boolean isChecked() {
        return checked;
    }

    public int getCheckStyle() {
        return checkStyle;
    }

    public void setChecked(boolean checked) {
        setCheckedInternal(checked, true, true);
    }

    public void setChecked(boolean checked, boolean notify) {
        setCheckedInternal(checked, true, notify);
    }

    /**
     * Resets to unchecked without calling the listener and swaps the default blue and orange for
     * the new style; other colors are kept.
     */
    public void setCheckStyle(int style) {
        this.checkStyle = style;
        this.checked = false;
        this.progress = 0;
        cancelAnimator();
        if (this.checkedColor == COLOR_DEFAULT_CHECKED && style == 1)
            this.checkedColor = COLOR_ORANGE_CHECKED;
        else if (this.checkedColor == COLOR_ORANGE_CHECKED && style == 0)
            this.checkedColor = COLOR_DEFAULT_CHECKED;
        invalidate();
    }

    public void setCheckedColor(int color) {
        this.checkedColor = color;
        // No paint update is needed, since onDraw() sets the fill color on every frame.
        invalidate();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        strokePaint.setColor(color);
        invalidate();
    }

    public void setCheckMarkColor(int color) {
        this.checkMarkColor = color;
        checkPaint.setColor(color);
        invalidate();
    }

    /**
     * Takes dp; the padding and rect still use the width from the last size change.
     */
    public void setStrokeWidth(float dp) {
        this.strokeWidth = dp * getResources().getDisplayMetrics().density;
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setAnimationDuration(int ms) {
        // Applies from the next animation; one already running keeps its duration.
        this.animationDuration = ms;
    }


    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

}
