/*
 * A frame layout that lets a listener take over a touch gesture when the finger lifts. It stores
 * the position where the gesture starts, and on release it asks the listener, with that position,
 * whether the layout should intercept instead of its children.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class AdContainer extends FrameLayout {
    private float mTouchDownX, mTouchDownY;

    public AdContainer(Context context) {
        super(context);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down is never intercepted, so children still receive the gesture. Only its start point
        // is kept for the release check.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchDownX = ev.getX();//记录按下时的X坐标
            mTouchDownY = ev.getY();//记录按下时的Y坐标
            return false;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (interceptActionListener != null) {
                // Y is shifted by the top padding, so a press 50 px from the top with 10 px
                // padding is reported as 40. Returning true steals the gesture from the children.
                if (interceptActionListener.onInterceptAction(mTouchDownX, mTouchDownY - getPaddingTop())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private InterceptActionListener interceptActionListener;

    public void setInterceptActionListener(InterceptActionListener listener) {
        interceptActionListener = listener;
    }

    public interface InterceptActionListener {
        boolean onInterceptAction(float disX, float disY);
    }
}
