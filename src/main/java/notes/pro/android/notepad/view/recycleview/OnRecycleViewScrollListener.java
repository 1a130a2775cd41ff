/*
 * Tracks the last visible adapter position as a RecyclerView scrolls and calls onBottomReached
 * once scrolling settles with that position at the final item. onScrolled works out the layout
 * kind once, caches it in layoutType, and refreshes lastVisiblePosition on every scroll event.
 * onScrollStateChanged then compares the stored position with the item count, so it relies on
 * onScrolled having run first.
 */
package notes.pro.android.notepad.view.recycleview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onBottomReached when the RecyclerView stops scrolling at its last item.
 */
public abstract class OnRecycleViewScrollListener extends RecyclerView.OnScrollListener implements RecycleScrollHandler {
    /**
     * Chosen on the first onScrolled call and reused afterwards, so the manager's kind is checked
     * only once per listener.
     */
    protected LayoutType layoutType;//初始化布局管理器
    private final boolean locked = false;
    private String tag = getClass().getSimpleName();
    /**
     * Stays 0 until onScrolled runs, so a one-item list can report the bottom before any scroll.
     */
    private int lastVisiblePosition;//最后一个可见的Item
    /**
     * Allocated once, sized by the span count, and refilled in place on each scroll.
     */
    private int[] lastPositions;//staggered grid view 最后一个可见的item所在位置数组
    /**
     * Drag state change
     *
     * @param recyclerView recyclerView
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the change to the idle state can fire the callback, so a fling reports the bottom
        // once, after it stops.
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();

            // The list is idle and the last item is visible
             if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= totalItemCount - 1) {
                // With 20 items, a last visible position of 19 meets 19 >= 19 and fires, while 18
                // does not.
                onBottomReached();
            }
        }
    }

    /**
     * Roll up and down.
     *
     * @param recyclerView recyclerView
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // 1 First judge the type of LayoutManager
            if (layoutType == null) {
                if (layoutManager instanceof LinearLayoutManager) {
                    layoutType = LayoutType.LINEAR;
                } else if (layoutManager instanceof GridLayoutManager) {
                    layoutType = LayoutType.GRID;
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    layoutType = LayoutType.STAGGERED_GRID;
                } else {
                    // Thrown from inside the scroll callback, so a manager of any other kind fails
                    // on the first scroll.
                    throw new RuntimeException(
                            "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, "
                                    + "GridLayoutManager and StaggeredGridLayoutManager");
                }
            }

            //2. Get the last display data item position
            switch (layoutType) {
                case LINEAR:
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    break;
                case GRID:
                    lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    break;
                case STAGGERED_GRID:
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    if (lastPositions == null) {
                        lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    }
                    // Each span reports its own last visible position, so the largest one is taken
                    // as the list's last visible item.
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    lastVisiblePosition = findMax(lastPositions);
                    break;
            }
        }
    }

    /**
     * Returns the largest entry. For spans reporting [7, 9], max starts at 7 and becomes 9. The
     * array must have at least one element.
     */
    private int findMax(int[] ints) {
        int max = ints[0];
        for (int value : ints) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * LayoutManager Common enumeration class
     */
    public enum LayoutType {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }
}
