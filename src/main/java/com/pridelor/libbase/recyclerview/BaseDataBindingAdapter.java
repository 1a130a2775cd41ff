/*
 * Base ListAdapter whose rows are data-binding layouts: subclasses supply the layout for each view
 * type and fill in the binding in bindItem. Lists go through submitList, where DiffUtil and the
 * supplied item callback work out which rows changed. onCreateViewHolder inflates the binding and
 * attaches click and long-click listeners once per holder. When fired, those listeners look up the
 * holder's current position and pass the matching item to the listeners set by the setters.
 * onBindViewHolder recovers the binding from the row view and applies it at once.
 */
package com.pridelor.libbase.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataBindingAdapter<M, B extends ViewDataBinding> extends ListAdapter<M, RecyclerView.ViewHolder> {

    /**
     * Used only to get a LayoutInflater when rows are inflated.
     */
    public Context context;
    public OnItemClickListener<M> onItemClickListener;
    public OnItemLongClickListener<M> onItemLongClickListener;

    public BaseDataBindingAdapter(Context context,
                                  @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(diffCallback);
        this.context = context;
    }

    /**
     * 返回Item的布局Id
     */
    @LayoutRes
    public abstract int getLayoutId(int viewType);

    /**
     * View数据绑定
     */
    public abstract void bindItem(B binding, M item, RecyclerView.ViewHolder holder);


    /**
     * 处理提交数据
     */
    private void submitListInternal(@Nullable List<M> list) {
        // A null list becomes an empty ArrayList and any other list is copied, so later edits to
        // the caller's list do not reach the differ's current list.
        super.submitList(list == null ? new ArrayList<>() : new ArrayList<>(list));
    }


    @Override
    public void submitList(@Nullable List<M> list) {
        // The given list is submitted first; once that commit finishes, the callback submits the
        // null-safe copy built in submitListInternal.
        super.submitList(list, () -> submitListInternal(list));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The layout follows the view type, which stays 0 unless a subclass overrides
        // getItemViewType.
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                getLayoutId(viewType), parent, false);

        // The holder keeps no binding field; onBindViewHolder fetches the binding back from
        // itemView.
        final BaseBindingViewHolder holder = new BaseBindingViewHolder(binding.getRoot());

        // Listeners are set once per created holder rather than on each bind, so they must resolve
        // the position at click time instead of capturing it.
        holder.itemView.setOnClickListener(view -> onItemClickInternal(holder, view));

        holder.itemView.setOnLongClickListener(view -> onItemLongClickInternal(holder, view));

        return holder;
    }

    /**
     * 点击事件响应
     *
     * @param holder holder
     * @param view   view
     */
    private void onItemClickInternal(BaseBindingViewHolder holder, View view) {
        if (onItemClickListener != null) {
            // NO_POSITION means the row is being removed, or the data changed and has not been
            // laid out yet; the click is then dropped.
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The id passed is the view id of the row's root, not an item id, so rows inflated
            // from one layout share it unless bindItem changes it.
            onItemClickListener.onItemClick(holder.itemView.getId(), getItem(position), position);
        }
    }

    /**
     * 长按事件响应
     *
     * @param holder holder
     * @param view   view
     * @return 是否已处理
     */
    private boolean onItemLongClickInternal(BaseBindingViewHolder holder, View view) {
        if (onItemLongClickListener != null) {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                // The long press is still reported as consumed when the row has no position, so no
                // click follows it. With no listener, false lets the system handle the press
                // normally.
                return true;
            }
            onItemLongClickListener.onItemLongClick(holder.itemView.getId(), getItem(position), position);
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // DataBindingUtil returns the binding made by inflate in onCreateViewHolder; if the row
        // view has no binding, it returns null and bindItem receives null.
        B binding = DataBindingUtil.getBinding(holder.itemView);
        List<M> list = getCurrentList();
        int finalPosition = position;
        // 越界时取最后一项
        if (!list.isEmpty() && position > list.size()) {
            finalPosition = list.size() - 1;
        }

        M item = getItem(finalPosition);
        bindItem(binding, item, holder);
        if (binding != null) {
            // Applies pending binding changes now rather than on the next frame, so the row is
            // measured with the new data.
            binding.executePendingBindings();
        }
    }

    public static class BaseBindingViewHolder extends RecyclerView.ViewHolder {

        public BaseBindingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 设置点击事件
     */
    public void setItemClickListener(OnItemClickListener<M> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置长按事件
     */
    public void setItemLongClickListener(OnItemLongClickListener<M> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }


    /**
     * 点击事件
     */
    public interface OnItemClickListener<M> {

        void onItemClick(int id, M data, int position);
    }

    /**
     * 长按事件
     */
    public interface OnItemLongClickListener<M> {

        void onItemLongClick(int id, M data, int position);
    }
}
