package notes.pro.android.notepad.models.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;

/**
 * A LinearLayout that tells its listener of every touch passing to its children (the list closes
 * its open menus on it); the touch itself goes on as usual.
 */
public class InterceptorLinearLayout extends LinearLayout {

    private OnViewTouchedListener onViewTouchedListener;

    public InterceptorLinearLayout(Context context) {
        super(context);
    }

    public InterceptorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTouchedListener(OnViewTouchedListener listener) {
        this.onViewTouchedListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (onViewTouchedListener != null) {
            onViewTouchedListener.onViewTouchOccurred(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
