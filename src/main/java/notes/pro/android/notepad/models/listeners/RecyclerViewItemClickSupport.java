package notes.pro.android.notepad.models.listeners;

import androidx.recyclerview.widget.RecyclerView;

import notes.ui.ItemClickSupport;

import qnet.note.app.R;

/**
 * The item click helper under the name program B uses: addTo(list) attaches (or returns) the one
 * support kept on the RecyclerView.
 */
public class RecyclerViewItemClickSupport extends ItemClickSupport {

    private RecyclerViewItemClickSupport(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public static RecyclerViewItemClickSupport addTo(RecyclerView view) {
        Object support = view.getTag(R.id.item_click_support);
        if (support instanceof RecyclerViewItemClickSupport) {
            return (RecyclerViewItemClickSupport) support;
        }
        ItemClickSupport.detach(view);
        return new RecyclerViewItemClickSupport(view);
    }
}
