/*
 * Vertical scroll view that lets horizontal swipes pass through to its children. On each touch it
 * records where the finger went down. Once a move drifts sideways past the system touch slop, it
 * refuses to intercept, so a child can keep the gesture; all other cases fall to
 * NestedScrollView's own logic.
 */
package com.pridelor.libbase.paylibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

    //记录按下的坐标
    public int downX;
    public int downY;
    //记录移动时的坐标
    public int moveX;
    public int moveY;
    public int touchSlop;

    public MyNestedScrollView(Context context) {
        super(context);
        // The slop is read in each constructor and is scaled to screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so they stay comparable even if the content
                // scrolls during the gesture.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getRawX();
                moveY = (int) ev.getRawY();
                // Only horizontal distance is checked; e.g. with a slop of 24 px, a move 30 px
                // sideways returns false whatever the vertical distance.
                int distanceX = Math.abs(moveX - downX);
                if (distanceX > touchSlop) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
