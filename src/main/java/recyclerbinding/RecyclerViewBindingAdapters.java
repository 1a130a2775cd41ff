/*
 * Data binding adapters that let layout attributes drive a RecyclerView: they scroll on insert,
 * submit lists to a ListAdapter, force a full refresh and set the adapter.
 */
package recyclerbinding;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewBindingAdapters {

    /**
     * Takes effect only if an adapter is already set when the binding runs, because the observer
     * is attached to that adapter. When both flags are true, scrolling to the top wins.
     */
    @BindingAdapter(value = {"autoScrollToTopWhenInsert", "autoScrollToBottomWhenInsert"}, requireAll = false)
    public static void setAutoScrollWhenInsert(RecyclerView recyclerView, boolean autoScrollToTop, boolean autoScrollToBottom){
        if(recyclerView.getAdapter() != null){
            RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    //自动滑至顶部
                    if(autoScrollToTop) {
                        recyclerView.scrollToPosition(0);
                    } else if(autoScrollToBottom){
                        //自动滑至底部
                        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                    }
                }
            };
            recyclerView.getAdapter().registerAdapterDataObserver(adapterDataObserver);
        }
    }

    /**
     * The adapter must be a ListAdapter, since the cast throws for any other type. Without an
     * adapter, the list is ignored.
     */
    @BindingAdapter(value = "submitList", requireAll = false)
    public static void submitList(RecyclerView recyclerView, List list){
        if(recyclerView.getAdapter() != null){
            ((ListAdapter)recyclerView.getAdapter()).submitList(list);
        }
    }

    /**
     * When notify is true, an adapter must already be set, because the adapter is called without a
     * null check.
     */
    @BindingAdapter(value = {"notifyCurrentListChanged"}, requireAll = false)
    public static void notifyCurrentListChanged(RecyclerView recyclerView, boolean notify){
        if(notify){
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @BindingAdapter(value = "adapter", requireAll = false)
    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }
}
