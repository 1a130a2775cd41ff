package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

import java.lang.ref.WeakReference;

public class RemindTodoSwipeLayout extends FrameLayout {

    /**
     * Milliseconds a press must last, without moving past the slop or starting a swipe, before the
     * long-press listener fires.
     */
    public static final int LONG_PRESS_TIMEOUT = 700;

    public View foregroundView;
    public View deleteView;

    public boolean swipeEnabled = true;
    /**
     * True once a drag is judged horizontal; it blocks the long press and decides whether the
     * release snaps.
     */
    public boolean swiping;

    public float downX;
    public float downY;
    /**
     * X of the previous move, so each move shifts the foreground by the step since the last event
     * rather than since the down.
     */
    public float lastX;
    public int touchSlop;

    public Runnable pendingLongPress;
    public OnLongPressListener longPressListener;

    /**
     * Shared by all instances so at most one row stays revealed; it is weak so it does not keep a
     * removed row alive.
     */
    public static WeakReference<RemindTodoSwipeLayout> activeLayout;

    public RemindTodoSwipeLayout(Context context) {
        this(context, null);
    }

    public RemindTodoSwipeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemindTodoSwipeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        foregroundView = findViewById(R.id.todo_foreground);
        deleteView = findViewById(R.id.layout_delete);
    }

    public void setSwipeEnable(boolean enable) {
        this.swipeEnabled = enable;
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        this.longPressListener = listener;
    }

    /**
     * The 1 px margin treats a near-zero leftover translation as closed.
     */
    public boolean isRevealed() {
        return foregroundView != null && foregroundView.getTranslationX() < -1f;
    }

    /**
     * activeLayout is cleared only when it points here, so closing this row never forgets another
     * row that is open.
     */
    public void resetSwipe(boolean animate) {
        if (foregroundView == null) {
            return;
        }
        if (animate) {
            foregroundView.animate().translationX(0).setDuration(160).start();
        } else {
            foregroundView.setTranslationX(0);
        }
        if ((activeLayout == null ? null : activeLayout.get()) == this) {
            activeLayout = null;
        }
    }

    /**
     * Closes any other open row first, then slides left by the delete width and records this row
     * as the open one.
     */
    public void revealDelete(boolean animate) {
        if (foregroundView == null) {
            return;
        }

        closeOtherSwipe();

        float target = -getMaxSwipeDistance();
        if (animate) {
            foregroundView.animate().translationX(target).setDuration(160).start();
        } else {
            foregroundView.setTranslationX(target);
        }
        activeLayout = new WeakReference<>(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || foregroundView == null) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                swiping = false;
                // While the row is open, a down on the delete view passes through so its own click
                // works. A down anywhere else is intercepted, so the tap closes the row in
                // onTouchEvent.
                if (isRevealed() && isPointInView(deleteView, downX, downY)) {
                    return false;
                }
                if (isRevealed()) {
                    cancelPendingLongPress();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                schedulePendingLongPress();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Horizontal movement past the slop that also exceeds the vertical starts a swipe.
                // With a slop of 16, dx -20 and dy 5 start a swipe and stop the parent, such as a
                // scrolling list, from intercepting.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    cancelPendingLongPress();
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                // Any movement past the slop cancels the long press, even a mostly vertical one:
                // dx 5 and dy 20 give about 20.6, above 16, without starting a swipe.
                if (Math.sqrt((dx * dx) + (dy * dy)) > touchSlop) {
                    cancelPendingLongPress();
                }
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelPendingLongPress();
                swiping = false;
                return super.onInterceptTouchEvent(ev);
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || foregroundView == null) {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                swiping = false;
                // Reached when no child took the down, so the long-press timer is scheduled here
                // as well.
                schedulePendingLongPress();
                return true;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float dx = currentX - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    cancelPendingLongPress();
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                if (swiping) {
                    // The clamp keeps the translation between minus the delete width and zero.
                    // With a 200 px width, -180 plus a step of -40 gives -220, which is stored as
                    // -200, and any rightward overshoot stops at 0.
                    float delta = currentX - lastX;
                    float newTranslation = foregroundView.getTranslationX() + delta;
                    if (newTranslation > 0) {
                        newTranslation = 0;
                    }
                    float minTranslation = -getMaxSwipeDistance();
                    if (newTranslation < minTranslation) {
                        newTranslation = minTranslation;
                    }
                    foregroundView.setTranslationX(newTranslation);
                    lastX = currentX;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelPendingLongPress();
                // Hands interception back to the parent before snapping.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (swiping) {
                    // Past half the width opens and less closes: with 200 px, -120 opens and -80
                    // closes. A tap on an open row without a swipe closes it.
                    if (Math.abs(foregroundView.getTranslationX()) > getMaxSwipeDistance() / 2f) {
                        revealDelete(true);
                    } else {
                        resetSwipe(true);
                    }
                } else if (isRevealed()) {
                    resetSwipe(true);
                }
                swiping = false;
                return true;
            default:
                return true;
        }
    }

    public final void closeOtherSwipe() {
        RemindTodoSwipeLayout active = activeLayout == null ? null : activeLayout.get();
        if (active != null && active != this) {
            active.resetSwipe(true);
        }
    }

    /**
     * Falls back to 72 dp before the delete view is laid out, while its width is still 0.
     */
    private float getMaxSwipeDistance() {
        if (deleteView != null && deleteView.getWidth() > 0) {
            return deleteView.getWidth();
        }
        return dpToPx(72);
    }

    /**
     * Rounds to the nearest pixel: density 2.75 gives 72 × 2.75 + 0.5 = 198.5, cast to 198.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final boolean isPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        return x >= view.getLeft()
                && x <= view.getRight()
                && y >= view.getTop()
                && y <= view.getBottom();
    }

    /**
     * Cancels any earlier pending press first so only one callback is queued. With no listener
     * nothing is posted, which notifyLongPress relies on because it calls the listener directly.
     */
    public final void schedulePendingLongPress() {
        cancelPendingLongPress();
        if (longPressListener == null) {
            return;
        }
        pendingLongPress = this::notifyLongPress;
        postDelayed(pendingLongPress, LONG_PRESS_TIMEOUT);
    }

    public final void cancelPendingLongPress() {
        if (pendingLongPress != null) {
            removeCallbacks(pendingLongPress);
            pendingLongPress = null;
        }
    }

    /**
     * A swipe in progress suppresses the callback.
     */
    private void notifyLongPress() {
        if (!swiping) {
            longPressListener.onLongPress();
        }
    }

    /**
     * Drops the pending press and the static reference, so no callback runs and no open-row record
     * remains for a detached view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelPendingLongPress();
        RemindTodoSwipeLayout active = activeLayout == null ? null : activeLayout.get();
        if (active == this) {
            activeLayout = null;
        }
    }

    public interface OnLongPressListener {
        void onLongPress();
    }
}
