package com.galtetix.notelist.ui.page.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * While a row is dragged only moves are animated: additions, removals and changes land at once,
 * so rows redrawn during the drag do not flicker. Otherwise it animates like DefaultItemAnimator.
 */
public class OnlyMoveItemAnimator extends DefaultItemAnimator {

    private boolean dragging;

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        if (!dragging) {
            return super.animateAdd(holder);
        }
        dispatchAddFinished(holder);
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        if (!dragging) {
            return super.animateRemove(holder);
        }
        dispatchRemoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        if (!dragging) {
            return super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY);
        }
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }
}
