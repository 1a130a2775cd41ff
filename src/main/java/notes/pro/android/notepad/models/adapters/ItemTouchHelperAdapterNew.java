/*
 * Same callbacks as ItemTouchHelperAdapter, except that a move is reported with the dragged and
 * target view holders instead of positions.
 */
package notes.pro.android.notepad.models.adapters;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapterNew {

    public void onItemMove(RecyclerView.ViewHolder draggedItem, RecyclerView.ViewHolder targetItem);

    public void onItemSelect(RecyclerView.ViewHolder viewHolder);

    public void onItemClear(RecyclerView.ViewHolder viewHolder);
}
