/*
 * Coordinates a fast-scroll thumb that a StableScrollBarDecoration draws over a RecyclerView,
 * using a ScrollOffsetHelper for the content height and for jumping to an offset. Instances come
 * from create, which sets the calculator and view before setupTouchBar adds the decoration, a
 * scroll listener and a touch listener. Scrolling shows the thumb, and going idle schedules a hide
 * on the main-thread handler. A touch that lands on the thumb starts a drag: the thumb expands,
 * vibrates, and finger moves map to offsets. Release snaps the thumb back and fades it out. Two
 * ValueAnimators drive alpha and expansion, and each is cancelled before it is replaced.
 */
package app.scrollbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.view.StableScrollBarDecoration;

/**
 * 独立的快速滚动条协调器
 *
 * 支持：
 * - 自动显隐（滚动时出现，停止后隐藏）
 * - 拖拽缩放（手指离开后收缩）
 * - 拖拽时触觉反馈
 * - 与 ScrollOffsetHelper 集成，传入的是最终世界偏移量
 */
public class FastScroller {

    /**
     * Thumb travel in dp between vibrations while dragging, converted to pixels with the display
     * density.
     */
    public static final float VIBRATE_THRESHOLD_DP = 19f;

    /**
     * Start delay of the fade-out that hide runs.
     */
    public static final long HIDE_DELAY_MS = 600;
    /**
     * Wait after scrolling goes idle before hideRunnable calls hide, so the thumb stays about 800
     * ms in total before the fade starts.
     */
    public static final long SCROLL_IDLE_DELAY_MS = 200;

    /**
     * Current thumb alpha, pushed to the decoration on every alpha animation frame.
     */
    public float alpha = 0f;
    /**
     * Expansion progress, 0 collapsed and 1 expanded, passed to the decoration's
     * setScrollProgress.
     */
    public float offset = 0f;

    /**
     * True from a DOWN on the thumb until UP or CANCEL, and while true the touch listener keeps
     * claiming events.
     */
    public boolean dragging = false;
    public int inset = 0;
    /**
     * Gap between the thumb top and the finger at drag start, so the thumb keeps its grip point
     * instead of jumping its top under the finger.
     */
    public float touchOffset;

    public RecyclerView recyclerView;
    public StableScrollBarDecoration decoration;
    public RecyclerView.OnScrollListener scrollListener;
    public RecyclerView.OnItemTouchListener touchListener;
    public ScrollOffsetHelper calculator;

    public ValueAnimator alphaAnimator;
    public ValueAnimator offsetAnimator;

    public Vibrator vibrator;
    public TouchBarListener touchBarListener;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A single instance is kept so removeCallbacks can cancel exactly this posting.
     */
    public final Runnable hideRunnable = this::onHideDelayed;

    /**
     * Lets show skip restarting the fade-in while the thumb is already showing.
     */
    public boolean visible = false;
    /**
     * -1 means no reference position has been recorded for the current drag.
     */
    public float lastBarTop = -1f;

    public static FastScroller create(ScrollOffsetHelper calculator, RecyclerView rv) {
        FastScroller scroller = new FastScroller();
        scroller.calculator = calculator;
        scroller.recyclerView = rv;
        scroller.setupTouchBar();
        return scroller;
    }

    /**
     * Any pending hide is dropped even when already visible, so continued scrolling keeps the
     * thumb up, and the fade-in starts from the decoration's current alpha so a partly faded thumb
     * rises smoothly.
     */
    public void show() {
        handler.removeCallbacks(hideRunnable);
        if (visible) return;
        visible = true;
        float from = decoration.getThumbAlpha();
        animateAlpha(from, 1.0f, 0);
    }

    public void hide() {
        // Cleared right away, so a show during the 600 ms delay restarts the fade-in.
        visible = false;
        float from = decoration.getThumbAlpha();
        animateAlpha(from, 0f, HIDE_DELAY_MS);
    }

    public void expand() {
        // Both animators are stopped so a running collapse cannot fire its fade-out after this
        // expansion.
        cancelAnimations();
        handler.removeCallbacks(hideRunnable);
        animateOffset(offset, 1.0f, null);
        animateAlpha(alpha, 1.0f, 0);
    }

    public void snapBack() {
        cancelAnimations();
        // The fade-out runs only if the collapse finishes without being cancelled.
        animateOffset(offset, 0f, this::fadeOutAfterDelay);
    }

    public void keepDecorationVisible() {
        decoration.setActive(true);
    }

    private void fadeOutAfterDelay() {
        // The 300 is the start delay, so the thumb stays opaque for 300 ms after collapsing and
        // then fades over the 200 ms set in animateAlpha.
        animateAlpha(1.0f, 0f, 300);
    }

    public void setInset(int inset) {
        // Negative insets clamp to 0, and the value is also taken off the usable track height in
        // scrollToTouch.
        this.inset = Math.max(0, inset);
        decoration.setInset(this.inset);
    }

    public static interface TouchBarListener {
        void onBarDragStart();
        void onBarDragEnd();
    }

    public void setTouchBarListener(TouchBarListener listener) {
        this.touchBarListener = listener;
    }

    private void onHideDelayed() {
        hide();
    }

    public final void animateAlpha(float from, float to, long startDelay) {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        alphaAnimator = ValueAnimator.ofFloat(from, to);
        alphaAnimator.setDuration(200);
        alphaAnimator.setStartDelay(startDelay);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.addUpdateListener(this::onAlphaAnimationUpdate);
        alphaAnimator.start();
    }

    private void onAlphaAnimationUpdate(ValueAnimator animation) {
        // Each frame stores the value, hands it to the decoration and invalidates so the
        // decoration is drawn again.
        alpha = (Float) animation.getAnimatedValue();
        decoration.setThumbAlpha(alpha);
        recyclerView.invalidate();
    }

    public final void animateOffset(float from, float to, Runnable onEnd) {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        offsetAnimator = ValueAnimator.ofFloat(from, to);
        offsetAnimator.setDuration(180);
        offsetAnimator.setInterpolator(new DecelerateInterpolator());
        offsetAnimator.addUpdateListener(this::onOffsetAnimationUpdate);
        offsetAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after a cancel as well, and this flag keeps a
            // cancelled run from snapping to its target or running onEnd.
            public boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // A natural end commits the exact target, covering any rounding in the last
                    // frame.
                    offset = to;
                    decoration.setScrollProgress(to);
                }
                if (onEnd != null && !cancelled) {
                    onEnd.run();
                }
            }
        });
        offsetAnimator.start();
    }

    private void onOffsetAnimationUpdate(ValueAnimator animation) {
        offset = (Float) animation.getAnimatedValue();
        decoration.setScrollProgress(offset);
        recyclerView.invalidate();
    }

    public final void vibrate() {
        if (vibrator != null && vibrator.hasVibrator()) {
            // From API 26 a VibrationEffect is used, and older versions fall back to the
            // duration-only call, both for 100 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(100);
            }
        }
    }

    public final void vibrateIfMoved(float currentBarTop) {
        // For example, at density 2.0 the threshold is 38 px.
        float threshold = VIBRATE_THRESHOLD_DP * recyclerView.getContext().getResources().getDisplayMetrics().density;
        // The first call of a drag only records the position.
        if (lastBarTop < 0) {
            lastBarTop = currentBarTop;
            return;
        }
        // The reference moves only when a vibration fires, so several small moves add up until
        // they reach the threshold.
        if (Math.abs(currentBarTop - lastBarTop) >= threshold) {
            lastBarTop = currentBarTop;
            vibrate();
        }
    }

    public final void setupTouchBar() {
        vibrator = (Vibrator) recyclerView.getContext().getSystemService(Context.VIBRATOR_SERVICE);

        decoration = new StableScrollBarDecoration(recyclerView.getContext(), calculator);
        // The thumb starts fully transparent until scrolling shows it.
        decoration.setThumbAlpha(0f);
        recyclerView.addItemDecoration(decoration);

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handler.postDelayed(hideRunnable, SCROLL_IDLE_DELAY_MS);
                } else {
                    show();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                decoration.setScrollUp(dy > 0);
                // RecyclerView also reports 0,0 scrolls after layout, and those do not show the
                // thumb.
                if (dx != 0 || dy != 0) {
                    show();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        touchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent ev) {
                float x = ev.getX();
                float y = ev.getY();
                // The thumb hit test is done only for ACTION_DOWN.
                boolean action = ev.getAction() == MotionEvent.ACTION_DOWN;
                boolean onBar = action && decoration.isTouchOnThumb(x, y);

                if (action && onBar) {
                    dragging = true;
                    if (touchBarListener != null) {
                        touchBarListener.onBarDragStart();
                    }
                    // hitTop is the thumb's current top edge in the decoration.
                    touchOffset = y - decoration.hitTop;
                    // Stopping a fling keeps it from fighting the drag, and returning true sends
                    // the rest of the gesture to onTouchEvent.
                    rv.stopScroll();
                    expand();
                    vibrate();
                    rv.requestDisallowInterceptTouchEvent(true);
                    return true;
                }

                // Once a drag has begun, later events keep being claimed.
                return dragging;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent event) {
                if (!dragging) return;

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        scrollToTouch(event.getY());
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Resetting lastBarTop gives the next drag a fresh vibration reference.
                        dragging = false;
                        lastBarTop = -1f;
                        if (touchBarListener != null) {
                            touchBarListener.onBarDragEnd();
                        }
                        snapBack();
                        decoration.clearPendingOffset();
                        break;
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        };
        recyclerView.addOnItemTouchListener(touchListener);
    }

    public final void scrollToTouch(float touchY) {
        int rvHeight = recyclerView.getHeight();
        int total = calculator.getTotalHeight();

        // When the content fits in the view there is no scroll range to map onto.
        if (total <= rvHeight) return;

        float barHeight = decoration.hitBottom - decoration.hitTop;
        // The track the thumb top can travel: the view height minus the inset and the thumb's own
        // height.
        float usableHeight = rvHeight - inset - barHeight;

        // 将滑块位置按比例映射为内容偏移量
        float barTop = Math.max(0, Math.min(touchY - touchOffset, usableHeight));
        float ratio = barTop / usableHeight;

        int worldOffset = (int) (ratio * (total - rvHeight));

        // The target offset goes to the decoration before the calculator is asked to scroll there.
        decoration.setPendingOffset(worldOffset);

        calculator.scrollToOffsetInternal(worldOffset, recyclerView.getLayoutManager());
    }

    public final void cancelAnimations() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
    }
}
