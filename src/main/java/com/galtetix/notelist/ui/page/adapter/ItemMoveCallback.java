/*
 * Enables vertical drag to reorder rows and reports each step to the ItemMoveListener given at
 * construction.
 */
package com.galtetix.notelist.ui.page.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Drag to reorder the rows of a list: each move is handed to the list's ItemMoveListener. */
public class ItemMoveCallback extends ItemTouchHelper.SimpleCallback {

    public interface ItemMoveListener {
        void onItemMove(int fromPosition, int toPosition);
    }

    private final ItemMoveListener listener;

    public ItemMoveCallback(ItemMoveListener listener) {
        // Up and down only; swipe flags are 0, so swiping is off and onSwiped is never reached.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move took place, so the listener has to move
        // the data to match.
        listener.onItemMove(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
