/*
 * Reorders check list rows by drag and drop and auto-scrolls the enclosing ScrollView during a
 * drag. onDrag routes each action to a handler: entering another item row moves the dragged row to
 * that row's index at once, and location events over the list container start or stop a background
 * thread that posts small scroll steps near the top or bottom edge. The parent's LayoutTransition
 * is removed at drag start and put back at drop or end. The scroll fields are shared between the
 * UI thread and the scroll thread.
 */
package app.scrollbar;

import android.animation.LayoutTransition;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.galtetix.notelist.util.ScreenUtils;

import app.log2.FireflyLogger;

public class CheckListDragListener implements View.OnDragListener {
    // Auto-scrolls while the drag is within the threshold of the ScrollView's top or bottom.
    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_DOWN = 1;
    public static final String TAG = CheckListDragListener.class.getSimpleName();
    /**
     * The runnable reads this once when it starts, so a direction change only takes effect after a
     * stop and a new start.
     */
    public int scrollDirection;
    /**
     * Volatile because the UI thread writes these while the scroll thread reads them in its loop.
     */
    public volatile Thread scrollThread;
    public volatile boolean autoScrolling = false;
    public ScrollView scrollView;
    public LayoutTransition savedLayoutTransition;

    public final boolean hasTag(View view, Object tag) {
        return view.getTag() != null && view.getTag().equals(tag);
    }

    public final boolean canAcceptDrop(View dragged, View target) {
        FireflyLogger.verbose("targetCanAcceptDrop(): dragged = [" + dragged + "], target = [" + target + "]");
        // Both views must carry the item tag, so entering the list container itself never moves a
        // row.
        return hasTag(target, CheckListConstants.CHECK_LIST_ITEM_BAK_TAG)
                && hasTag(dragged, CheckListConstants.CHECK_LIST_ITEM_BAK_TAG);
    }

    /**
     * 拖拽进入目标条目时移动被拖拽的条目
     *
     * @param target  目标视图（容器的相应子项）
     * @param dragged 被拖拽的视图（列表条目）
     * @return 是否处理成功
     */
    public final boolean handleDrop(View target, View dragged) {
        // Runs on ACTION_DRAG_ENTERED, so the row moves as soon as the pointer enters another row,
        // not on release; true is returned either way.
        if (canAcceptDrop(dragged, target)) {
            stopAutoScroll(); // 停止所有的滚动操作
            // The row stays hidden while the shadow is shown; handleDragExit makes it visible
            // again.
            dragged.setVisibility(View.INVISIBLE); // 暂时隐藏
            moveItem(target, dragged); // 移动项目

        }

        return true;
    }

    /**
     * 处理拖拽离开目标逻辑
     *
     * @param target  目标视图（容器的相应子项）
     * @param dragged 被拖拽的视图（列表条目）
     * @return 是否处理成功
     */
    public final boolean handleDragEnded(View target, View dragged) {

        // Runs on ACTION_DRAG_EXITED: leaving the list container stops auto-scroll, and leaving
        // the dragged row's own parent makes the row visible.
        if (hasTag(target, CheckListConstants.CHECK_LIST_LIST_TAG)) {
            stopAutoScroll(); // 停止所有的滚动操作
        }

        if (target.equals(dragged.getParent())) {
            dragged.setVisibility(View.VISIBLE); // 确保可见性
        }
        return true;

    }

    /**
     * 处理拖拽位置逻辑
     *
     * @param target 目标视图（容器）
     * @param event  当前拖拽事件对象
     * @return 是否处理成功
     */
    public final boolean handleDragLocation(View target, DragEvent event) {
        if (hasTag(target, CheckListConstants.CHECK_LIST_LIST_TAG)) {
            // 计算当前拖拽位置相对于滚动容器的位置
            float translatedY = event.getY() - computeScrollOffset(scrollView, target);

            // Example: if views above the container inside the ScrollView total 200px and scrollY
            // is 150, the offset is -50, so a touch at y=30 gives 80, under the 100 threshold, and
            // scrolling goes up. With a 1000px ScrollView and translatedY 950, the 50 left scrolls
            // down.
            if (translatedY < CheckListConstants.CHECK_LIST_SCROLL_THRESHOLD) {
                // 接近顶部时向上滚动
                scrollDirection = DIRECTION_UP;
                startAutoScroll(target);
            } else if (scrollView.getHeight() - translatedY < CheckListConstants.CHECK_LIST_SCROLL_THRESHOLD) {
                // 接近底部时向下滚动
                scrollDirection = DIRECTION_DOWN;
                startAutoScroll(target);
            } else {
                stopAutoScroll(); // 停止自动滚动
            }
            return true;
        }

        return false;

    }

    /**
     * 处理拖拽开始逻辑
     *
     * @param event   当前拖拽事件对象
     * @param dragged 被拖拽的视图（列表条目）
     * @return 是否处理成功
     */


    public final boolean handleDragStarted(DragEvent event, View dragged) {
        // The cast needs the parent to be a ViewGroup. Clearing the transition keeps moveItem's
        // remove and add from animating; the null check stops a repeat call from overwriting the
        // saved transition with null.
        ViewGroup parentViewGroup = (ViewGroup) dragged.getParent();
        if (parentViewGroup.getLayoutTransition() != null) {
            savedLayoutTransition = parentViewGroup.getLayoutTransition();
            parentViewGroup.setLayoutTransition(null);
        }
        return true;
    }

    /**
     * Handles both ACTION_DROP and ACTION_DRAG_ENDED, so after a drop this cleanup runs twice;
     * each step can be repeated without harm.
     */
    public final boolean handleDragExit(View dragged) {
        if (CheckListConstants.CHECK_LIST_ENABLE_ANIMATION) {
            ((ViewGroup) dragged.getParent()).setLayoutTransition(savedLayoutTransition);
        }

        stopAutoScroll();

        dragged.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Walks up from target to scrollView, adding the heights of earlier siblings at each level as
     * if every ancestor stacks children vertically, and returns scrollY minus that sum. Margins
     * and padding are not counted.
     */
    public final int computeScrollOffset(ScrollView scrollView, View target) {
        int offset = scrollView.getScrollY() + 0;
        int toSubtract = 0;
        while (true) {
            ViewGroup ancestor = (ViewGroup) target.getParent();
            int index = ancestor.indexOfChild(target);
            for (int i = 0; i < index; i++) {
                toSubtract += ancestor.getChildAt(i).getHeight();
            }
            if (ancestor.equals(scrollView)) {
                offset -= toSubtract;
                return offset;
            }
            target = ancestor;
        }
    }

    public final View findScrollParent(View viewToCheck) {
        View scroll = (View) viewToCheck.getParent();
        while (scroll != null) {
            if (scroll instanceof ScrollView) {
                break;
            }
            scroll = (View) scroll.getParent();
        }
        return scroll;
    }

    /**
     * The index is read before removal, so the dragged row takes the target's old slot: with rows
     * A,B,C, dropping A on C gives B,C,A and dropping C on A gives C,A,B.
     */
    public void moveItem(View target, View dragged) {
        ViewGroup listContainer = (ViewGroup) dragged.getParent();
        int targetIndex = listContainer.indexOfChild(target);
        // 避免重新添加到列表时出现 IllegalStateException "The specified child already has a parent"
        listContainer.removeView(dragged);
        listContainer.addView(dragged, targetIndex);
    }

    /**
     * Does nothing while a scroll thread is active, so repeated location events never start extra
     * threads.
     */
    public final void startAutoScroll(View target) {
        if (!autoScrolling) {
            scrollThread = new Thread(new AutoScrollRunnable(target));
            autoScrolling = true;
            scrollThread.start();
        }
    }

    /**
     * The flag is cleared before the interrupt, so the woken sleep falls through to a loop check
     * that is already false.
     */
    public final void stopAutoScroll() {
        if (autoScrolling) {
            autoScrolling = false;
            if (scrollThread != null && scrollThread.isAlive()) {
                scrollThread.interrupt();
            }
        }
    }

    @Override
    public boolean onDrag(View target, DragEvent event) {
        // Defines a variable to store the action type for the incoming event
        int action = event.getAction();
        // Retrieves the dragged view
        View dragged = (View) event.getLocalState();
        // Try to find a Scrollview parent
        scrollView = (ScrollView) findScrollParent(dragged);
        Log.v(TAG, "Dragging item. Action: " + action + " target\uff1a" + target);
        switch (action) {
            // Signal to start the drag
            case DragEvent.ACTION_DRAG_STARTED:
                return handleDragStarted(event, dragged);
            // Handle entering a drop target
            case DragEvent.ACTION_DRAG_ENTERED:
                return handleDrop(target, dragged);
            // Handle being in a drop target.
            case DragEvent.ACTION_DRAG_LOCATION:
                return handleDragLocation(target, event);
            // Handle leaving a drop target
            case DragEvent.ACTION_DRAG_EXITED:
                return handleDragEnded(target, dragged);
            // Handle the drop
            case DragEvent.ACTION_DROP:
                return handleDragExit(dragged);
            // Handle the end of a drag event.
            case DragEvent.ACTION_DRAG_ENDED:
                return handleDragExit(dragged);
            default:
                break;
        }
        return true;
    }

    public class AutoScrollRunnable implements Runnable {
        public View target;

        public AutoScrollRunnable(View target) {
            this.target = target;
        }

        @Override
        public void run() {
            // A 5dp step, converted to pixels inside each posted runnable, is queued every 10ms.
            final int scrollValue = scrollDirection == DIRECTION_UP ? -5 : 5;
            // The identity check lets a thread exit once scrollThread refers to a newer thread.
            while (autoScrolling && scrollThread == Thread.currentThread()) {
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because a posted step can run after stopAutoScroll.
                        if (autoScrolling && scrollView != null) {
                            scrollView.smoothScrollBy(0, ScreenUtils.dpToPx(scrollValue));
                        }
                    }
                });
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Log.d(TAG, "InterruptedException");
                }
            }
        }
    }
}
