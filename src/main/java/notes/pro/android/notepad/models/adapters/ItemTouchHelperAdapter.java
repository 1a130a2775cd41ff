/*
 * Callbacks that let drag-and-drop helpers report moves between positions and when an item's
 * selection starts and ends.
 */
package notes.pro.android.notepad.models.adapters;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapter {

    public void onItemMove(int fromPosition, int toPosition);

    public void onItemSelect(RecyclerView.ViewHolder viewHolder);

    public void onItemClear(RecyclerView.ViewHolder viewHolder);
}
