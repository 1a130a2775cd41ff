/*
 * Frame layout that lets one listener observe every touch event passing through it before its
 * children see it.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptorFrameLayout extends FrameLayout {

    public MotionListener touchListener;

    public InterceptorFrameLayout(Context context) {
        super(context);
    }

    public InterceptorFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is called first and dispatch is then left to super, so observing never changes
     * which view handles the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnViewTouchedListener(MotionListener listener) {
        this.touchListener = listener;
    }

}
