/*
 * Data-binding adapters that let layout XML drive a RecyclerView. They cover auto-scrolling on
 * inserts, attaching an adapter and pushing a list into it, forcing a full refresh, setting a grid
 * span count, submitting a list to a ListAdapter, and setting an adapter directly. Because
 * requireAll is false, an attribute left out of the XML arrives as false or null. Several methods
 * cast the current adapter, so those attributes need an adapter of the matching type already set.
 */
package com.pridelor.libbase.recyclerview;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.adapter.BaseBindingAdapter;

import java.util.List;

public class RecyclerViewBindings {

    /**
     * 自定义滑动到顶，或者滑动到底控制
     *
     * @param view                   view
     * @param autoScrollToTop        是否滚动到顶
     * @param autoScrollToBottomWhen 是否滑动到底
     */
    @BindingAdapter(value = {
            "autoScrollToTopWhenInsert",
            "autoScrollToBottomWhenInsert"}, requireAll = false)
    public static void bindAutoScroll(RecyclerView view,
                                      boolean autoScrollToTop,
                                      boolean autoScrollToBottomWhen) {
        // An adapter must already be attached because the observer is registered on it; each call
        // adds one more observer.
        if (view.getAdapter() == null) {
            return;
        }

        view.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Scroll to top wins when both flags are true; when both are false, inserts cause
                // no scroll.
                if (autoScrollToTop) {
                    view.scrollToPosition(0);
                } else if (autoScrollToBottomWhen) {
                    // Targets the last row using the count after the insert; for example, with ten
                    // items it scrolls to position 9.
                    view.scrollToPosition(view.getAdapter().getItemCount() - 1);
                }
            }
        });
    }


    @BindingAdapter(value = {"setAdapter", "refreshList"}, requireAll = false)
    public static void bindAdapterAndList(RecyclerView view, RecyclerView.Adapter adapter, List list) {
        // With no list nothing happens, not even attaching the adapter.
        if (view == null || list == null) {
            return;
        }

        // An adapter that is already present is kept, so a different adapter passed later is
        // ignored.
        if (view.getAdapter() == null) {
            view.setAdapter(adapter);
        }

        // The current adapter must be the com.pridelor.libbase.adapter BaseBindingAdapter type, or
        // the cast throws ClassCastException.
        BaseBindingAdapter objectArrayAdapter = (BaseBindingAdapter) view.getAdapter();
        objectArrayAdapter.setList(list);

        // notifyDataSetChanged rebinds every visible row and skips item animations.
        view.getAdapter().notifyDataSetChanged();
    }

    @BindingAdapter(value = {"notifyCurrentListChanged"}, requireAll = false)
    public static void bindNotifyCurrentListChanged(RecyclerView view, boolean notifyCurrentListChanged) {
        // Only true triggers a refresh; false or a missing attribute does nothing.
        if (notifyCurrentListChanged) {
            RecyclerView.Adapter adapter = view.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @BindingAdapter(value = {"setSpanCount"})
    public static void bindSpanCount(RecyclerView view, int spanCount) {
        if (view != null) {
            // Any non-grid layout manager, or none, is replaced by a new GridLayoutManager, which
            // lays out vertically. An existing grid only gets the new span count and keeps its
            // other settings.
            if (view.getLayoutManager() == null || !(view.getLayoutManager() instanceof GridLayoutManager)) {
                view.setLayoutManager(new GridLayoutManager(view.getContext(), spanCount));
            } else {
                if (view.getLayoutManager() instanceof GridLayoutManager) {
                    ((GridLayoutManager) view.getLayoutManager()).setSpanCount(spanCount);
                }
            }
        }

    }

    @BindingAdapter(value = {"submitList"}, requireAll = false)
    public static void bindSubmitList(RecyclerView view, List list) {
        // The attached adapter must be a ListAdapter; if no adapter is attached, the list is
        // dropped.
        if (view.getAdapter() != null) {
            ((ListAdapter) view.getAdapter()).submitList(list);
        }
    }

    @BindingAdapter(value = {"adapter"}, requireAll = false)
    public static void bindAdapter(RecyclerView view, RecyclerView.Adapter adapter) {
        view.setAdapter(adapter);
    }
}
