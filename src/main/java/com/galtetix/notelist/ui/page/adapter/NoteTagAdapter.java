/*
 * Shows note tags as chips prefixed with "#", styled dark or light according to isDark. Row clicks
 * go to the base adapter's item click listener. The list is diffed by string equality, so two
 * equal tags count as the same item.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.binding_recyclerview.adapter.BaseDataBindingAdapter;
import com.galtetix.notelist.R;
import com.galtetix.notelist.databinding.ItemTagAdapterBinding;

import java.util.List;

public class NoteTagAdapter extends BaseDataBindingAdapter<String, ItemTagAdapterBinding> {

    /**
     * Read on each bind; a change affects only rows bound afterwards unless setDarkMode triggers a
     * rebind.
     */
    public boolean isDark = false;

    public static final DiffUtil.ItemCallback<String> DIFF_CALLBACK = new DiffUtil.ItemCallback<String>() {
        @Override
        public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }
    };

    public NoteTagAdapter(Context context) {
        super(context, DIFF_CALLBACK);
    }

    @Override
    public void onBindItem(ItemTagAdapterBinding itemTagAdapterBinding, String text, RecyclerView.ViewHolder viewHolder) {
        // The listener is reset on every bind and looks up the position only when clicked, so
        // reused holders report their current item.
        viewHolder.itemView.setOnClickListener(v -> onTagClick(viewHolder, v));
        itemTagAdapterBinding.itemBtn.setText("#" + text);
        // Each branch sets all four views, so a recycled row never keeps the colours or close icon
        // of the other mode.
        if (isDark) {
            // 深色模式适配
            itemTagAdapterBinding.rootLayout.setBackgroundResource(R.drawable.shape_theme_tag_32dp_black);
            itemTagAdapterBinding.itemBtn.setTextColor(android.graphics.Color.parseColor("#5Cffffff"));
            itemTagAdapterBinding.itemLine.setTextColor(android.graphics.Color.parseColor("#3Dffffff"));
            itemTagAdapterBinding.itemDelete.setImageResource(R.drawable.ic_baseline_close_24_light);
        } else {
            // 浅色模式
            itemTagAdapterBinding.rootLayout.setBackgroundResource(R.drawable.shape_theme_tag_32dp_white);
            itemTagAdapterBinding.itemBtn.setTextColor(android.graphics.Color.parseColor("#8A001C30"));
            itemTagAdapterBinding.itemLine.setTextColor(android.graphics.Color.parseColor("#3D001C30"));
            itemTagAdapterBinding.itemDelete.setImageResource(R.drawable.ic_baseline_close_24);
        }

    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_tag_adapter;
    }

    private void onTagClick(RecyclerView.ViewHolder holder, View v) {
        // Ignores clicks when mOnItemClickListener is not set, and clicks on a row that is no longer
        // bound, such as one being removed.
        if (mOnItemClickListener == null) return;

        int pos = holder.getBindingAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;

        // Passes the row view's id, the tag at the current position, and that position.
        mOnItemClickListener.onItemClick(holder.itemView.getId(), getItem(pos), pos);
    }

    public void setDarkMode(boolean isDark) {
        this.isDark = isDark;
        notifyDataSetChanged();
    }

    /**
     * Only the flag changes; rows already on screen keep their old style until they are next
     * bound.
     */
    public void setDarkModeSilently(boolean isDark) {
        this.isDark = isDark;
        // 不调用 notifyDataSetChanged
    }

    @Override
    public void submitList(@Nullable List<String> list) {
        // Passes the list straight to the base class for diffing.
        super.submitList(list);
    }

}
