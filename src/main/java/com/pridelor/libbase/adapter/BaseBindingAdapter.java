/*
 * Generic RecyclerView adapter that inflates each row through DataBindingUtil and hands the row's
 * binding and list item to a subclass. onCreateViewHolder inflates the layout that getLayoutResId
 * returns for the view type and wraps its root in a plain holder. onBindViewHolder recovers that
 * binding, calls bindItem, then flushes pending bindings.
 */
package com.pridelor.libbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <h3>调用说明:</h3>
 * 继承BaseBindingAdapter实现相关方法即可
 */
public abstract class BaseBindingAdapter<M, B extends ViewDataBinding> extends RecyclerView.Adapter {

    public List<M> items = new ArrayList<>();
    public final Context context;

    public BaseBindingAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder keeps no binding reference; DataBindingUtil.getBinding finds the one created
        // at inflate time from the root view.
        B binding = DataBindingUtil.getBinding(holder.itemView);
        bindItem(binding, items.get(position), holder);
        if (binding != null) {
            binding.executePendingBindings();//刷新 立即更新
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                getLayoutResId(viewType), parent, false);
        return new BaseBindingViewHolder(binding.getRoot());
    }

    @LayoutRes
    public abstract int getLayoutResId(int viewType);

    public abstract void bindItem(B binding, M item, RecyclerView.ViewHolder holder);

    public List<M> getList() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list, which setList allows, counts as zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    public void setList(List<M> items) {
        // Stores the list reference as given and notifies nothing, so callers must refresh the
        // adapter themselves.
        this.items = items;
    }

    public class BaseBindingViewHolder extends RecyclerView.ViewHolder {
        public BaseBindingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
