/*
 * Variant of the base data-binding adapter for lists with a single row layout: the layout id given
 * to the constructor is returned for every view type, so subclasses only need to write bindItem.
 */
package com.pridelor.libbase.recyclerview;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

public abstract class SimpleDataBindingAdapter<M, B extends ViewDataBinding> extends BaseDataBindingAdapter<M, B> {

    public final int layoutId;

    public SimpleDataBindingAdapter(Context context, int layoutId,
                                    @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(context, diffCallback);
        this.layoutId = layoutId;
    }

    @LayoutRes
    @Override
    public int getLayoutId(int viewType) {
        return layoutId;
    }

}
