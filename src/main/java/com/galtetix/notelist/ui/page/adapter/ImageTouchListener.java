/*
 * Turns raw touches on an image into either a long press or a tap split into three zones. A down
 * event records the pointer and start point and posts a LongPressTask on the adapter's handler
 * after the system long-press timeout. Moving past the touch slop, lifting, or cancelling removes
 * that task. A lift without a long press clicks leftView in the left 15% of the view, rightView in
 * the right 15%, and the touched view in between. LongPressTask sets the shared longPressTriggered
 * flag, which stops the lift from also counting as a tap.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 触摸事件监听器，处理点击和长按事件
 */

public class ImageTouchListener implements View.OnTouchListener {
    /**
     * MotionEvent pointer ids are never negative, so findPointerIndex returns a negative index for
     * -1 and move events are then not consumed.
     */
    public static final int INVALID_POINTER_ID = -1;
    public final ImageView imageView;
    public final View leftView;
    public final View rightView;
    public float downX;
    public float downY;
    public final int touchSlop;
    public boolean longPressTriggered;
    public final int longPressTimeout;
    public final Runnable longPressRunnable;
    public int activePointerId;
    public final EditNoteAdapter adapter;

    public ImageTouchListener(EditNoteAdapter adapter, ImageView imageView, View leftView, View rightView) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.leftView = leftView;
        this.rightView = rightView;
        this.longPressTriggered = false;
        this.activePointerId = INVALID_POINTER_ID;
        // The slop is in pixels, scaled for the display of the image's context.
        this.touchSlop = ViewConfiguration.get(imageView.getContext()).getScaledTouchSlop();
        this.longPressTimeout = ViewConfiguration.getLongPressTimeout();
        this.longPressRunnable = new LongPressTask(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下位置和指针ID
                this.activePointerId = event.getPointerId(0);
                this.downX = event.getX();
                this.downY = event.getY();
                this.longPressTriggered = false;

                // 启动长按检测
                adapter.handler.postDelayed(this.longPressRunnable, (long) this.longPressTimeout);
                // Returning true here is what makes the view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(this.activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }

                float moveX = event.getX(pointerIndex);
                float moveY = event.getY(pointerIndex);

                // 如果移动距离超过触摸阈值，取消长按
                if (Math.abs(moveX - this.downX) > touchSlop || Math.abs(moveY - this.downY) > touchSlop) {
                    adapter.handler.removeCallbacks(this.longPressRunnable);
                }
                return true;

            case MotionEvent.ACTION_UP:
                // 取消长按任务
                adapter.handler.removeCallbacks(this.longPressRunnable);

                // 如果长按没有触发，执行点击事件
                if (!longPressTriggered) {
                    // getX reads pointer index 0, not the tracked pointer.
                    float upX = event.getX();
                    float viewWidth = view.getWidth();
                    float leftThreshold = viewWidth * 0.15F;   // 左区域阈值（15%）
                    float rightThreshold = viewWidth * 0.85F;  // 右区域阈值（85%）

                    // The zone limits are inclusive. With a width of 400 px the limits are 60 and
                    // 340: x 60 clicks leftView, x 350 clicks rightView, and x 200 clicks the view
                    // itself.
                    if (upX <= leftThreshold) {
                        // 点击左区域
                        this.leftView.performClick();
                    } else if (upX >= rightThreshold) {
                        // 点击右区域
                        this.rightView.performClick();
                    } else {
                        // 点击中间区域
                        view.performClick();
                    }
                }

                // 重置状态
                this.activePointerId = INVALID_POINTER_ID;
                return true;

            case MotionEvent.ACTION_CANCEL:
                // 取消所有操作
                adapter.handler.removeCallbacks(this.longPressRunnable);
                // longPressTriggered is not cleared here; the next down event resets it.
                this.activePointerId = INVALID_POINTER_ID;
                return true;

            default:
                return false;
        }
    }

}
