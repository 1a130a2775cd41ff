/*
 * Binds ToolItem rows through the data-binding base adapter. The short constructor uses the
 * item_catelog layout and a diff callback whose checks both return false. onBindItem adds nothing
 * beyond what the base adapter binds.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.binding_recyclerview.adapter.SimpleDataBindingAdapter;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.ToolItem;
import com.galtetix.notelist.databinding.ItemCatelogBinding;

public class ToolItemAdapter extends SimpleDataBindingAdapter<ToolItem, ItemCatelogBinding> {
    public ToolItemAdapter(Context context, int singleLayoutResId, @NonNull DiffUtil.ItemCallback<ToolItem> diffCallback) {
        super(context, singleLayoutResId, diffCallback);
    }

    public ToolItemAdapter(Context context){
        // With both checks returning false, DiffUtil never matches an old row to a new one, so
        // each submitted list is applied as removing every old row and inserting every new one.
        super(context, R.layout.item_catelog, new DiffUtil.ItemCallback<ToolItem>(){
            @Override
            public boolean areItemsTheSame(@NonNull ToolItem oldItem, @NonNull ToolItem newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull ToolItem oldItem, @NonNull ToolItem newItem) {
                return false;
            }
        });
    }

    @Override
    public void onBindItem(ItemCatelogBinding itemCatelogBinding, ToolItem toolItem, RecyclerView.ViewHolder viewHolder) {

    }
}
