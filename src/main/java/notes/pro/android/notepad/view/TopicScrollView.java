/*
 * A ScrollView that takes a touch gesture away from its children once the finger has moved
 * vertically further than the system touch slop since ACTION_DOWN. Returning true from
 * onInterceptTouchEvent sends the rest of the gesture to this view's own touch handling and
 * cancels it for the child.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class TopicScrollView extends ScrollView {
    private int lastTouchX;
    private int lastTouchY;
    /**
     * Scaled touch slop in pixels; each constructor sets it because they call super directly
     * instead of chaining.
     */
    private int touchSlop;


    public TopicScrollView(Context context) {
        super(context);

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    public TopicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    public TopicScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-based, so the distance is not skewed while this view scrolls
        // its content.
        int touchX = (int) event.getRawX();
        int touchY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 竖向滑动超过阈值时拦截事件
                if (Math.abs((int) event.getRawY() - lastTouchY) > touchSlop) {
                    return true;
                }
                break;
            // The down position is the reference for later moves; with down at y=500 and a slop of
            // 24, a move to 525 or 475 is intercepted.
            case MotionEvent.ACTION_DOWN:
                lastTouchX = touchX;
                lastTouchY = touchY;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
