/*
 * Binds Category rows for a picker list through data binding, highlighting the one that matches
 * selectedCategory by id and showing a color dot when the category_color resource is on. Row taps
 * go to mOnItemClickListener with the row's view id, the item and its position;
 * setSelectedCategory only stores the choice, so callers must trigger a rebind to show it.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.EditorSpanUtils;

import com.kunminx.binding_recyclerview.adapter.SimpleDataBindingAdapter;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.databinding.ItemCatelogBinding;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import provider.RepositoryProvider;

public class CategoryAdapter extends SimpleDataBindingAdapter<Category, ItemCatelogBinding> {

    public Category selectedCategory;

    public CategoryAdapter(Context context) {
        super(context, R.layout.item_catelog, RepositoryProvider.getInstance().getCategoryDiffCallback());
    }

    /**
     * Clicks are reported only when mOnItemClickListener is set.
     */
    private void onItemClick(RecyclerView.ViewHolder viewHolder, View view) {
        if (mOnItemClickListener == null) {
            return;
        }

        int position = viewHolder.getBindingAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, returned when the holder no longer maps to an adapter
        // item, for example while it is being removed.
        if (position == -1)
            return;

        mOnItemClickListener.onItemClick(viewHolder.itemView.getId(), getItem(position), position);
    }

    @Override
    public void onBindItem(ItemCatelogBinding binding, Category category, RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener((view) -> onItemClick(viewHolder, view));
        binding.setCategory(category);
        // Compares ids, so a different Category instance with the same id still counts as
        // selected.
        if (selectedCategory != null && selectedCategory.getId() == category.getId()) {
            int selectedColor = EditorSpanUtils.resolveThemeColor(binding.getRoot().getContext(), R.attr.edit_change_category_item_true);
            boolean isLast = viewHolder.getBindingAdapterPosition() == getItemCount() - 1;
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(selectedColor);
            if (isLast) {
                float cr = viewHolder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.pop_bg_radius);
                // The eight radii are x/y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the last row's bottom corners take the pop_bg_radius curve.
                gd.setCornerRadii(new float[]{0, 0, 0, 0, cr, cr, cr, cr});
            } else {
                gd.setCornerRadius(0);
            }
            binding.clRoot.setBackground(gd);
        } else {
            // Cleared explicitly because holders are recycled and may still carry a previous row's
            // highlight.
            binding.clRoot.setBackground(null);
        }


        if (viewHolder.itemView.getContext().getResources().getBoolean(R.bool.category_color)) {
            binding.ivCategoryColor.setVisibility(View.VISIBLE);
            binding.ivCategoryColor.setColorFilter(SettingsHelper.CategoryColorSettings.getCategoryColor(category.getColor()));
        } else {
            binding.ivCategoryColor.setVisibility(View.GONE);
        }
    }

    public void setSelectedCategory(Category selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_catelog;
    }
}
