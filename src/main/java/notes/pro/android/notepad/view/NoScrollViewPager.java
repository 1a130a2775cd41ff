/*
 * A ViewPager whose paging can be turned off with setNoScroll(false). While paging is off it
 * neither intercepts nor handles touches, so child views still get them, and it checks each
 * down/up pair for a horizontal fling to report. Programmatic setCurrentItem calls still change
 * pages in both modes.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean scrollEnabled = true;
    /**
     * These hold the last ACTION_DOWN point so the matching ACTION_UP can measure travel in
     * pixels.
     */
    private float downX = 0.0F;
    private float downY = 0.0F;
    private float upX = 0.0F;
    private float upY = 0.0F;

    private NoScrollViewPager.SwipeListener swipeListener;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // With paging disabled, a mostly horizontal gesture is reported to the listener instead
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.scrollEnabled) {
            if (event.getAction() == 0) {
                this.downX = event.getX();
                this.downY = event.getY();
            }

            if (event.getAction() == 1) {
                this.upX = event.getX();
                this.upY = event.getY();
                // Vertical travel over 50 px cancels the report. For example, a down at (100,200)
                // and an up at (20,230) move 30 vertically and 80 left, so onSwipe fires, but an
                // up at (20,260) would not.
                if (this.downY - this.upY > 50.0F || this.upY - this.downY > 50.0F) {
                    return this.scrollEnabled;
                }

                // Both directions pass true to onSwipe, so the listener learns that a swipe
                // happened but not which way it went.
                if (this.downX - this.upX > 50.0F) {
                    if (this.swipeListener != null) {
                        this.swipeListener.onSwipe(true);
                    }
                } else if (this.upX - this.downX > 50.0F) {
                    if (this.swipeListener != null) {
                        this.swipeListener.onSwipe(true);
                    }
                }
            }

            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while paging is off leaves the touch unconsumed by the pager.
        return this.scrollEnabled ? super.onTouchEvent(event) : false;
    }

    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    public void setNoScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setOnTouchEvent(NoScrollViewPager.SwipeListener listener) {
        this.swipeListener = listener;
    }

    public interface SwipeListener {
        void onSwipe(boolean swiped);
    }
}
