/*
 * Adds spacing around RecyclerView items, either as a single-column list or as a grid. In a list,
 * each item gets spacing on both sides and a top gap. In a grid, the item's column (position %
 * spanCount) decides how the spacing is split between its left and right sides. Items in the first
 * position or first row take the top offset chosen in the constructor instead of spacing.
 */
package com.galtetix.notelist.ui.page.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.pridelor.libbase.BaseApplication;

public class GridListSpacingDecoration extends RecyclerView.ItemDecoration {

  public final int spanCount;
  public final int spacing;
  public final boolean includeEdge;
  public final boolean isGrid;
  public int topOffset;

  public GridListSpacingDecoration(int spanCount, int spacing, boolean includeEdge,
      boolean isGrid, Constants.NoteListType noteListType) {
    this.spanCount = spanCount;
    this.spacing = spacing;
    this.includeEdge = includeEdge;
    this.isGrid = isGrid;
    // A DEFAULT list uses 1.5 times the card elevation, e.g. 4 px gives a top offset of 6. Other
    // list types reuse spacing.
    if (noteListType == Constants.NoteListType.DEFAULT) {
      int elevation = BaseApplication.getAppContext().getResources()
          .getDimensionPixelOffset(R.dimen.note_list_card_elevation);
      topOffset = elevation > 0 ? (int) (elevation * 1.5F) : 0;
    } else {
      topOffset = spacing;
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view); // item position

    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    if (!isGrid) {
      outRect.left = spacing;
      outRect.right = spacing;
      if (position == 0) {
        outRect.top = topOffset;
      } else {
        outRect.top = spacing;
      }
      return;
    }
    // Assumes each item fills one span, so positions 0 to spanCount-1 form the first row.
    int column = position % spanCount; // item column

    if (includeEdge) {
      // spacing - column * ((1f / spanCount) * spacing)
      outRect.left = spacing - column * spacing / spanCount;
      // (column + 1) * ((1f / spanCount) * spacing)
      outRect.right = (column + 1) * spacing / spanCount;

      if (position < spanCount) { // top edge
        outRect.top = topOffset;
      } else {
        outRect.top = spacing;
      }
    } else {
      // column * ((1f / spanCount) * spacing)
      outRect.left = column * spacing / spanCount;
      // spacing - (column + 1) * ((1f /    spanCount) * spacing)
      outRect.right = spacing - (column + 1) * spacing / spanCount;
      if (position >= spanCount) {
        outRect.top = spacing; // item top
      } else {
        outRect.top = topOffset;
      }
    }
  }
}
