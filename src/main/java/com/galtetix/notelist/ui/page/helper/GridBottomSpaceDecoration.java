/*
 * Adds bottomSpace under each grid item unless that item falls in the last row of the adapter's
 * current item count.
 */
package com.galtetix.notelist.ui.page.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space below every row of a grid of spanCount columns except the last row.
 */
public class GridBottomSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int bottomSpace;

    public GridBottomSpaceDecoration(int spanCount, int bottomSpace) {
        // A span count below 1 is raised to 1, so the modulo below never divides by zero.
        this.spanCount = Math.max(1, spanCount);
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        // Index of the first item in the last row. For example, count 7 with 3 columns gives 6 - 0
        // = 6, so items 0 to 5 get space; count 6 gives 5 - 2 = 3.
        int lastRowStart = count - 1 - (count - 1) % spanCount;
        outRect.bottom = position < lastRowStart ? bottomSpace : 0;
    }
}
