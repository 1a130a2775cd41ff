/*
 * A recycler view that scrolls itself by 2 px on both axes every 16 ms while rolling is on, in the
 * direction given by a theme setting. A touch pauses the rolling and the end of that touch starts
 * it again. The touch handler, the start and stop calls and the repeating task share two flags,
 * and the task keeps reposting itself only while both are set.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import notes.pro.android.notepad.utils.ThemeUtils;

public class AutoRollRecyclerView extends RecyclerView {

    private boolean isRolling;  //标记、用于判断滚动状态
    private boolean resumeOnRelease;


    public void stopRolling() {
        isRolling = false;
        resumeOnRelease = false;
        removeCallbacks(scrollRunnable);
    }

    public void startRolling() {
        // Stopping first removes the pending callback, so a restart never leaves two chains of the
        // task posting at once.
        if (isRolling) {
            stopRolling();
        }
        // resumeOnRelease is cleared by stopRolling, so a release only restarts rolling that was
        // paused by a touch.
        resumeOnRelease = true;
        isRolling = true;
        postDelayed(scrollRunnable, 16);
    }

    public AutoRollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isRolling) {
                    stopRolling();
                    // stopRolling has just cleared this flag. Setting it back marks the rolling as
                    // paused, so the release restarts it.
                    resumeOnRelease = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (resumeOnRelease) {
                    startRolling();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    ScrollRunnable scrollRunnable = new ScrollRunnable(this);
    static class ScrollRunnable implements Runnable {
        /**
         * The weak reference stops a queued task from keeping the view alive. Once the view is
         * collected, the chain ends.
         */
        private final WeakReference<AutoRollRecyclerView> viewRef;

        public ScrollRunnable(AutoRollRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoRollRecyclerView recyclerView = viewRef.get();
            if (recyclerView != null) {
                if (recyclerView.isRolling && recyclerView.resumeOnRelease) {
                    int len;
                    if (ThemeUtils.LockUtils.isReversed()) {
                        len = -2;
                    } else {
                        len = 2;
                    }
                    recyclerView.scrollBy(len, len);//自动滚动的像素
                    recyclerView.postDelayed(recyclerView.scrollRunnable, 16);
                }
            }
        }
    }
}
