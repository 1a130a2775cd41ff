/*
 * Estimates a RecyclerView's vertical scroll offset from a cache of per-position item heights, and
 * scrolls to a given offset the same way, using 60dp for any position without a positive cached
 * height. Rows are rebuilt by walking items in order: a full-span item is a row alone,
 * partial-span items group until their spans fill a row, and a row is as tall as its tallest item.
 * computeScrollY sums rows before the first visible item plus the part of that item scrolled out;
 * scrollToOffsetInternal walks forward to the row holding the target offset. Scrolling needs
 * setAdapter first.
 */
package app.scrollbar;

import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class ScrollOffsetHelper {
    // 按位置缓存的条目高度
    public final SparseIntArray itemHeights = new SparseIntArray();
    /**
     * computeScrollY declares a local of the same name, so this field is changed only by
     * updateTotalHeight, setTotalHeight and reset.
     */
    public int totalHeight = 0;
    public final AtomicBoolean pendingScroll = new AtomicBoolean(false);
    public androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter;

    public int computeScrollY(RecyclerView.LayoutManager layoutManager, RecyclerView recyclerView) {
        int firstVisibleItem;
        int spanCount;
        GridLayoutManager.SpanSizeLookup spanSizeLookup;

        // A plain LinearLayoutManager gets span count 1 and span size 1, so every item forms its
        // own row.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
            spanCount = gridLayoutManager.getSpanCount();
            spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            spanCount = 1;
            spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            };
        } else {
            // Layout managers other than these two report offset 0.
            return 0;
        }

        if (firstVisibleItem == RecyclerView.NO_POSITION) return 0;

        // 累加第一个可见条目之前各行的高度
        int totalHeight = 0;
        int currentSpanCount = 0;
        int currentSpanHeight = 0;

        for (int i = 0; i < firstVisibleItem; i++) {
            int spanSize = spanSizeLookup.getSpanSize(i);
            int itemHeight = getItemHeight(i);

            // Example with span count 3: items of span 1, 1 and 3 with heights 50, 70 and 40 first
            // build a pending row of height 70, then the full-span item flushes it and adds 40,
            // giving 110.
            if (spanSize == spanCount) {
                if (currentSpanCount > 0) {
                    totalHeight += currentSpanHeight;
                    currentSpanCount = 0;
                    currentSpanHeight = 0;
                }
                totalHeight += itemHeight;
            } else {
                currentSpanHeight = Math.max(currentSpanHeight, itemHeight);
                currentSpanCount += spanSize;

                if (currentSpanCount == spanCount) {
                    totalHeight += currentSpanHeight;
                    currentSpanCount = 0;
                    currentSpanHeight = 0;
                }
            }
        }

        // 加上第一个可见条目已滚出视口的部分
        View firstView = layoutManager.findViewByPosition(firstVisibleItem);
        // If the first visible view is not laid out, no offset is reported.
        if (firstView == null) return 0;

        Rect rect = new Rect();
        rect.set(0, 0, recyclerView.getWidth(), recyclerView.getHeight());

        Rect firstRect = new Rect();
        firstView.getHitRect(firstRect);

        // The hit rect is in parent coordinates and rect.top is 0, so a first item whose top sits
        // at -30 adds 30.
        int firstVisibleTop = Math.max(rect.top - firstRect.top, 0);
        totalHeight += firstVisibleTop;

        // 未填满的最后一行
        if (currentSpanCount > 0) {
            totalHeight += currentSpanHeight;
        }

        return Math.max(totalHeight, 0);
    }

    /**
     * 根据缓存的条目高度重新计算总高度
     */
    public void updateTotalHeight(RecyclerView.LayoutManager layoutManager) {
        totalHeight = 0;

        final int spanCount;
        final GridLayoutManager.SpanSizeLookup spanSizeLookup;

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            spanCount = gridLayoutManager.getSpanCount();
            spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        } else {
            spanCount = 1;
            spanSizeLookup = null;
        }

        for (int i = 0; i < itemHeights.size(); i++) {
            int position = itemHeights.keyAt(i);
            int height = itemHeights.valueAt(i);

            // 高度无效时使用默认高度
            if (height <= 0) {
                height = SizeUtils.dp2px(60.0F);
            }

            if (spanSizeLookup != null) {
                // 每行只计算位于第一列的条目
                int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);
                if (spanIndex == 0) {
                    totalHeight += height;
                }
            } else {
                totalHeight += height;
            }
        }
    }


    public int computeVerticalOffset(RecyclerView recyclerView) {
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return 0;

        int scrollY = computeScrollY(layoutManager, recyclerView);

        return scrollY;
    }

    /**
     * 获取条目高度，未缓存时返回默认高度
     */
    public final int getItemHeight(int position) {
        // The -1 default and any stored non-positive value both fall back to 60dp.
        int height = itemHeights.get(position, -1);
        if (height > 0) return height;
        return SizeUtils.dp2px(60.0F);
    }

    /**
     * 重置缓存
     */
    public void reset() {
        itemHeights.clear();
        totalHeight = 0;
        pendingScroll.set(false);
    }

    /**
     * 在下一帧滚动到指定偏移
     */
    public void scrollToOffset(androidx.recyclerview.widget.RecyclerView recyclerView, int targetOffset) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }


        recyclerView.post(() -> {
            doScroll(targetOffset, layoutManager);
        });
    }

    /**
     * 按缓存高度找到目标偏移所在的条目并滚动过去
     */
    public void scrollToOffsetInternal(int targetOffset, RecyclerView.LayoutManager layoutManager) {
        // Needs setAdapter with a non-empty adapter; otherwise nothing scrolls.
        final int adapterItemCount = adapter != null ? adapter.getItemCount() : 0;
        if (adapterItemCount == 0) {
            return;
        }

        // GridLayoutManager extends LinearLayoutManager, so both pass this check and both use
        // scrollToPositionWithOffset.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

        final int spanCount;
        final GridLayoutManager.SpanSizeLookup sizeLookup;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            spanCount = gridLayoutManager.getSpanCount();
            sizeLookup = gridLayoutManager.getSpanSizeLookup();
        } else {
            spanCount = 1;
            sizeLookup = null;
        }

        int accumulatedHeight = 0;
        int currentSpanCount = 0;
        int currentSpanHeight = 0;
        int currentSpanFirstIndex = 0;

        for (int i = 0; i < adapterItemCount; i++) {
            final int spanSize = sizeLookup != null ? sizeLookup.getSpanSize(i) : 1;
            final int itemHeight = getItemHeight(i);

            if (spanSize == spanCount) {
                // 先处理可能存在的未完成行
                if (currentSpanCount > 0) {
                    accumulatedHeight += currentSpanHeight;

                    if (accumulatedHeight >= targetOffset) {
                        // Example: rows 100px tall and target 250; after the third row the sum is
                        // 300, the row starts at 200, so its first item is placed 50px above the
                        // top with offset -50.
                        final int finalOffset = -(targetOffset - (accumulatedHeight - currentSpanHeight));
                        linearLayoutManager.scrollToPositionWithOffset(currentSpanFirstIndex, finalOffset);
                        return;
                    }
                    currentSpanCount = 0;
                    currentSpanHeight = 0;
                }

                // 占满整行的条目
                accumulatedHeight += itemHeight;
                if (accumulatedHeight >= targetOffset) {
                    final int finalOffset = -(targetOffset - (accumulatedHeight - itemHeight));
                    linearLayoutManager.scrollToPositionWithOffset(i, finalOffset);
                    return;
                }
            } else {
                // Remembers the first item of a row so the scroll lands on the row's start, not on
                // the item that filled it.
                if (currentSpanCount == 0) currentSpanFirstIndex = i;
                currentSpanHeight = Math.max(currentSpanHeight, itemHeight);
                currentSpanCount += spanSize;

                // 处理完整的行
                if (currentSpanCount == spanCount) {
                    accumulatedHeight += currentSpanHeight;

                    if (accumulatedHeight >= targetOffset) {
                        final int finalOffset = -(targetOffset - (accumulatedHeight - currentSpanHeight));
                        linearLayoutManager.scrollToPositionWithOffset(currentSpanFirstIndex, finalOffset);
                        return;
                    }

                    currentSpanCount = 0;
                    currentSpanHeight = 0;
                }
            }
        }

        // 未找到目标位置时滚动到最后一项
        linearLayoutManager.scrollToPositionWithOffset(adapterItemCount - 1, 0);
    }

    private void doScroll(int targetOffset, RecyclerView.LayoutManager layoutManager) {
        scrollToOffsetInternal(targetOffset, layoutManager);
    }

    public void setAdapter(androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    /**
     * Zero or negative values are ignored, so the cache keeps any earlier height for that
     * position.
     */
    public void putItemHeight(int position, int totalHeight) {
        if (totalHeight <= 0) return;
        itemHeights.put(position, totalHeight);
    }

    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
    }
}
