/*
 * ViewPager whose touch handling depends on noScroll. When it is true, the default, paging
 * gestures go to ViewPager as usual, and any Throwable raised there is swallowed and treated as
 * unhandled. When it is false, the pager neither intercepts nor consumes touches, so it cannot be
 * swiped, and it reports horizontal swipes to an OnTouchEvent callback instead.
 */
package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = true;
    private NoScrollViewPager.OnTouchEvent onTouchEvent;
    /**
     * Pointer positions from the last down and up events, kept in fields because one gesture
     * arrives over several calls.
     */
    private float downX=0,upX = 0;
    private float downY=0,upY = 0;
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll==true){
            try{
                // Any failure inside ViewPager's handling returns false, so the event is left to
                // the children.
                return super.onInterceptTouchEvent(ev);
            }catch (Throwable e){
                return false;
            }
        }else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    upX = ev.getX();
                    upY = ev.getY();
                    // Vertical movement is checked first. For example, y going from 100 to 180
                    // moves 80 > 50, so this returns before the horizontal test even if X moved
                    // further.
                    if (Math.abs(downY-upY) > 50) {//上下滑动不会翻页
                        return false;
                    }
                    // Reached only when vertical movement is at most 50; x going from 300 to 200
                    // gives 100 > 50, so the callback gets true. It still returns false, so the
                    // children keep the event.
                    if (Math.abs(downX - upX) > 50) {//左右滑动
                        if (onTouchEvent!=null){
                            onTouchEvent.onTouch(true);
                        }
                        return false;
                    }
                    break;
            }
            return false;
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll == true) {
            try {
                return super.onTouchEvent(ev);
            } catch (Throwable e) {
                return false;
            }
        } else {
            // Nothing is consumed here, so pages change only through setCurrentItem.
            return false;
        }

    }



    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item,smoothScroll);
    }


    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    /**
     * Pass false to turn off swipe paging and turn on the swipe callback.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setOnTouchEvent(OnTouchEvent onTouchEvent){
        this.onTouchEvent = onTouchEvent;
    }

    public interface OnTouchEvent{
        public void onTouch(boolean isSwipe);
    }
}
