package notes.pro.android.notepad.models.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;

/**
 * A FrameLayout that tells its listener of every touch passing to its children (the gallery opens
 * a video page on a tap); the touch itself goes on as usual.
 */
public class InterceptorFrameLayout extends FrameLayout {

    private OnViewTouchedListener onViewTouchedListener;

    public InterceptorFrameLayout(Context context) {
        super(context);
    }

    public InterceptorFrameLayout(Context context, AttributeSet attrs) {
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
