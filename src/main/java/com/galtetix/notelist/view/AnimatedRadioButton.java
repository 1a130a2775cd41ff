/*
 * Draws a circular check mark as a theme-colored disc with a transparent hole erased from its
 * middle and a stroked ring on top, where holeRatio sets the hole size and ringAlpha sets the ring
 * opacity. setChecked and toggle both go through applyChecked. It flips the state, cancels any
 * running animators, and then either starts ObjectAnimators or jumps straight to the end values.
 * Finally it notifies the listener. The animators drive holeRatio and ringAlpha through their
 * public setters, which invalidate so onDraw picks up each frame.
 */
package com.galtetix.notelist.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.core.content.ContextCompat;

import com.galtetix.notelist.R;

import app.util3.EditorSpanUtils;

/**
 * 动画圆圈选中框
 * 
 * 选中动画：洞比例 1.0→0.55，回弹 overshoot；同时边框透明度 255→0
 * 取消动画：洞比例 0.55→1.0，非回弹 AccelerateDecelerateInterpolator；同时边框透明度 0→255（延迟 80ms，时长与洞动画相同）
 */
public class AnimatedRadioButton extends View {

    // ─── 状态 ───────────────────────────────────────
    public boolean checked = false;

    // ─── 动画属性（Property Animator 可驱动）───
    public float holeRatio = 1f;      // 洞半径比例：0.55=选中，1=取消
    /**
     * Range 0 to 255, written into ringPaint's alpha on each draw. At 0, onDraw skips the ring
     * entirely.
     */
    public int ringAlpha = 255;        // 边框透明度：选中 255→0，取消 0→255
    /**
     * The animators are kept so that a later state change can cancel them before starting new ones
     * on the same fields.
     */
    private ObjectAnimator holeAnim;
    private ObjectAnimator ringAnim;

    // ─── 画笔 ───────────────────────────────────────
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  // 外框
    /**
     * CLEAR turns the pixels under this circle transparent, erasing the fill drawn just before it.
     * The white color has no visible effect.
     */
    public final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);  // 中间洞（CLEAR 模式抹出镂空）
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  // 边框

    // ─── 颜色 ───────────────────────────────────────
    public int themeColor;                // 主题色
    /**
     * Color of the ring stroke. The fill uses themeColor instead.
     */
    public int checkColor;                // 边框色

    // ─── 监听 ───────────────────────────────────────
    public OnCheckedChangeListener listener = null;

    /**
     * Fired for both animated and instant changes, right after the state flips rather than when
     * the animation ends.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(AnimatedRadioButton view, boolean isChecked);
    }

    // ═════════════════════════════════════════════════
    // 构造
    // ═════════════════════════════════════════════════

    public AnimatedRadioButton(Context context) {
        super(context);
        initPaints();
    }

    public AnimatedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public AnimatedRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /** 选中时洞半径占填充半径的比例，越小填充越多 */
    public static final float CHECKED_HOLE_RATIO = 0.55F;
    /** 取消选中时洞比例（洞覆盖整个填充圆） */
    public static final float UNCHECKED_HOLE_RATIO = 1.0F;

    /**
     * Called by every constructor, so colors are resolved from the context and theme once, at
     * construction time.
     */
    public final void initPaints() {
        checkColor = ContextCompat.getColor(getContext(), R.color.color_check_view);
        themeColor = EditorSpanUtils.resolveThemeColor(getContext(), R.attr.follow_theme);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(themeColor);

        holePaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(Color.WHITE);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(checkColor);
        // A stroke width of 2dp, centred on the ring radius, so it extends 1dp to each side of it.
        ringPaint.setStrokeWidth(dpToPx(2f));

        // A software layer makes the view draw into its own bitmap, so the CLEAR hole erases only
        // this view's fill rather than punching through whatever lies behind the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    // ═════════════════════════════════════════════════
    // 公开 API
    // ═════════════════════════════════════════════════

    public boolean isChecked() { return checked; }

    /**
     * Public changes always animate. Only applyChecked with false sets the end state instantly.
     */
    public void setChecked(boolean newState) { applyChecked(newState, true); }

    public void toggle() { setChecked(!checked); }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** 无动画赋值（供 Property Animator 调用） */
    public void setHoleRatio(float ratio) {
        // ObjectAnimator finds this setter by its name from the "holeRatio" property string, so
        // renaming it breaks the animation.
        this.holeRatio = ratio;
        invalidate();
    }

    public float getHoleRatio() { return holeRatio; }

    public void setRingAlpha(int alpha) {
        this.ringAlpha = alpha;
        invalidate();
    }

    public int getRingAlpha() { return ringAlpha; }

    // ═════════════════════════════════════════════════
    // 内部逻辑
    // ═════════════════════════════════════════════════

    public void applyChecked(boolean newState, boolean animate) {
        // A repeated state returns early, with no animation and no listener callback.
        if (checked == newState) return;
        checked = newState;
        // Cancelling first stops an interrupted animation from continuing to write holeRatio or
        // ringAlpha after the new state is set.
        if (holeAnim != null) holeAnim.cancel();
        if (ringAnim != null) ringAnim.cancel();

        if (animate) {
            if (checked) animateCheck();
            else          animateUncheck();
        } else {
            // The instant path uses the same end values the animations reach: ratio 0.55 with the
            // ring hidden, or ratio 1 with the ring fully opaque.
            holeRatio = checked ? CHECKED_HOLE_RATIO : UNCHECKED_HOLE_RATIO;
            ringAlpha = checked ? 0 : 255;
            invalidate();
        }
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    /** 选中：洞比例 1→0.55（回弹）+ 边框透明度 255→0 */
    public final void animateCheck() {
        // The animation starts from a fixed 1f rather than the current holeRatio, so checking in
        // the middle of an uncheck first snaps the hole back to full size.
        ObjectAnimator hole = ObjectAnimator.ofFloat(this, "holeRatio", 1f, CHECKED_HOLE_RATIO);
        hole.setDuration(320L);
        // With overshoot tension 1.4 the ratio dips briefly below 0.55, meaning a smaller hole and
        // a thicker band, before settling back.
        hole.setInterpolator(new OvershootInterpolator(1.4f));
        hole.start();
        holeAnim = hole;

        // The ring fades over 200ms, so it is gone before the 320ms hole animation settles.
        ObjectAnimator ring = ObjectAnimator.ofInt(this, "ringAlpha", 255, 0);
        ring.setDuration(200L);
        ring.start();
        ringAnim = ring;
    }

    /** 取消选中：洞比例 0.55→1 + 边框透明度 0→255（延迟 80ms） */
    public final void animateUncheck() {
        ObjectAnimator hole = ObjectAnimator.ofFloat(this, "holeRatio", CHECKED_HOLE_RATIO, 1f);
        hole.setDuration(260L);
        hole.setInterpolator(new AccelerateDecelerateInterpolator()); // 非回弹
        hole.start();
        holeAnim = hole;

        ObjectAnimator ring = ObjectAnimator.ofInt(this, "ringAlpha", 0, 255);
        ring.setDuration(260L);
        // The ring fade-in runs from 80ms to 340ms, so it finishes after the 260ms hole animation.
        ring.setStartDelay(80L);
        ring.start();
        ringAnim = ring;
    }

    // ═════════════════════════════════════════════════
    // 绘制
    // ═════════════════════════════════════════════════

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The disc radius is half the smaller side minus 1dp. For example, a 48px-wide view at
        // density 2 gives 24 - 2 = 22px.
        float fillRadius = Math.min(cx, cy) - dpToPx(1f);
        // The hole radius is fillRadius times this ratio. At 1 the hole covers the whole disc and
        // nothing of the fill shows. At 0.55 with a 22px disc, the hole is 12.1px, leaving a
        // colored band about 9.9px wide.
        float gap = holeRatio;

        // 1. 外框（主题色）始终绘制，无论是否选中
        canvas.drawCircle(cx, cy, fillRadius, fillPaint);

        // 2. 中间洞：CLEAR 模式抹出镂空
        canvas.drawCircle(cx, cy, fillRadius * gap, holePaint);

        // 3. 边框：透明度大于 0 时绘制
        if (ringAlpha > 0) {
            // This overwrites the alpha of the color set in initPaints on every frame where the
            // ring is drawn.
            ringPaint.setAlpha(ringAlpha);
            // The ring is centred 1dp inside the disc edge, so its 2dp stroke spans from
            // fillRadius - 2dp out to exactly fillRadius.
            canvas.drawCircle(cx, cy, fillRadius - dpToPx(1f), ringPaint);
        }
    }

    // ═════════════════════════════════════════════════
    // 工具
    // ═════════════════════════════════════════════════

    public final float dpToPx(float dp) {
        // Returns an unrounded float, unlike the rounding int conversion used by the scrollbar
        // decoration.
        return dp * getContext().getResources().getDisplayMetrics().density;
    }
}
