/*
 * Single-layout variant of BaseBindingAdapter: every view type uses the layoutRes passed in, and
 * bindItem casts the untyped binding and item to B and M before calling bindTypedItem.
 */
package com.pridelor.libbase.adapter;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <h3>调用说明:</h3>
 * 继承SimpleBaseBindingAdapter实现相关方法即可
 */
public abstract class SimpleBaseBindingAdapter<M, B extends ViewDataBinding> extends BaseBindingAdapter {

    public final int layoutRes;

    public SimpleBaseBindingAdapter(Context context, int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }

    @Override
    public @LayoutRes
    int getLayoutResId(int viewType) {
        return layoutRes;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object item, RecyclerView.ViewHolder holder) {
        // The casts are unchecked, so the items list must hold only M objects.
        bindTypedItem((B) binding, (M) item, holder);
    }

    public abstract void bindTypedItem(B binding, M item, RecyclerView.ViewHolder holder);
}
