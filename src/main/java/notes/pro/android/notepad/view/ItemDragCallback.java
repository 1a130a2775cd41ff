/*
 * Connects RecyclerView's ItemTouchHelper to an adapter listener. A long press starts a drag, and
 * the start of that drag goes to onItemSelect. Each hover over another item goes to onItemMove,
 * and the drop goes to onItemClear.
 */
package notes.pro.android.notepad.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import notes.pro.android.notepad.models.adapters.ItemTouchHelperAdapterNew;

public class ItemDragCallback extends ItemTouchHelper.Callback {

    private ItemTouchHelperAdapterNew adapter;

    public ItemDragCallback(ItemTouchHelperAdapterNew adapter) {
        this.adapter = adapter;
    }

    public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // If the clear callback arrives during a layout pass it is skipped, not deferred, so
        // onItemClear may not run for every drag.
        if (!recyclerView.isComputingLayout()) {
            this.adapter.onItemClear(viewHolder);
        }

    }

    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
        // Drag in all four directions, no swipe
        return makeMovementFlags(15, 0);
    }

    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    public boolean isLongPressDragEnabled() {
        return true;
    }

    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, @NonNull ViewHolder target) {
        this.adapter.onItemMove(viewHolder, target);
        // Returning true tells ItemTouchHelper the move was accepted, which leads it to call
        // onMoved.
        return true;
    }

    public void onSelectedChanged(@Nullable ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // State 0 is idle, where the holder is null; since swipe is disabled, any other state here
        // is the start of a drag.
        if (actionState != 0) {
            this.adapter.onItemSelect(viewHolder);
        }

    }

    public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
    }
}
