/*
 * Renders categories as tab buttons with data binding, with one tab selected by position. Diffing
 * treats items with the same id as the same item and redraws them only when the name changes. A
 * category with an empty name becomes an add-button row, shown or hidden by a boolean resource.
 * setSelectedPosition moves the highlight by rebinding just the old and new rows, while refresh
 * rebinds them all.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.AppContextHolder;
import app.notes.AppVariant;
import app.util3.EditorSpanUtils;
import app.util3.ThemeColors;

import com.kunminx.binding_recyclerview.adapter.BaseDataBindingAdapter;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.databinding.ItemTabAdapterBinding;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

public class CategoryTabAdapter extends BaseDataBindingAdapter<Category, ItemTabAdapterBinding> {
    public int selectedPosition = 0;

    public CategoryTabAdapter(Context context) {
        super(context, new DiffUtil.ItemCallback<Category>() {
            @Override
            public boolean areItemsTheSame(@NonNull Category oldItem, @NonNull Category newItem) {
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull Category oldItem, @NonNull Category newItem) {
                // Only the name is compared, so a change of color alone does not rebind the row
                // through a list update; refresh or setSelectedPosition is needed for that.
                return oldItem.getName().equals(newItem.getName());
            }
        });

    }

    private void onItemClick(RecyclerView.ViewHolder viewHolder, View view) {
        if (mOnItemClickListener == null) {
            return;
        }
        int position = viewHolder.getBindingAdapterPosition();
        // Skips clicks on a holder whose position is RecyclerView.NO_POSITION (-1).
        if (position == -1)
            return;

        mOnItemClickListener.onItemClick(viewHolder.itemView.getId(), getItem(position), position);
    }

    @Override
    protected void onBindItem(ItemTabAdapterBinding binding, Category category, RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener((view) -> onItemClick(viewHolder, view));

        if (TextUtils.isEmpty(category.getName())) {
            boolean isShowAddBtn = mContext.getResources().getBoolean(R.bool.home_category_show_add_btn);
            binding.itemAddCardView.setVisibility(isShowAddBtn ? View.VISIBLE : View.GONE);
            binding.itemBtn.setVisibility(View.GONE);
        } else {
            binding.itemAddCardView.setVisibility(View.GONE);
            binding.itemBtn.setVisibility(View.VISIBLE);
        }
        // The text is set even for the empty-name add row, where itemBtn is hidden.
        binding.itemBtn.setText(CategoryListAdapter.getCategoryName(category));

        boolean isCategoryColorOn = mContext.getResources().getBoolean(R.bool.category_color);
        if (selectedPosition == viewHolder.getBindingAdapterPosition()) {
            // The drawable is loaded through a wrapper of the app context carrying the current
            // theme style, so its theme attributes resolve against that theme rather than against
            // the row's own context.
            Drawable normalState = AppCompatResources.getDrawable(new ContextThemeWrapper(AppContextHolder.getAppContext(), SettingsHelper.ThemeSettings.getCurrentThemeStyleRes()), R.drawable.shape_theme_accent_32dp_no_ripple);
            if (isCategoryColorOn) {
                if (category.getId() != 1) {
                    // mutate() gives this row its own drawable state, so setting the color does
                    // not leak into other users of the same resource drawable.
                    if (normalState instanceof GradientDrawable) {
                        ((GradientDrawable) normalState.mutate()).setColor(SettingsHelper.CategoryColorSettings.getCategoryColor(category.getColor()));
                    }
                } else {
                    // Category id 1 keeps the plain accent shape unless
                    // AppVariant.isBianqianApp(), in which case it takes the follow_theme
                    // attribute color.
                    if (AppVariant.isBianqianApp()) {
                        if (normalState instanceof GradientDrawable) {
                            ((GradientDrawable) normalState.mutate()).setColor(EditorSpanUtils.resolveThemeColor(mContext, R.attr.follow_theme));
                        }
                    }
                }
            }
            binding.itemBtn.setBackground(normalState);
            binding.itemBtn.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.white));
            binding.itemBtn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            Drawable normalState = AppCompatResources.getDrawable(new ContextThemeWrapper(AppContextHolder.getAppContext(), SettingsHelper.ThemeSettings.getCurrentThemeStyleRes()), R.drawable.shape_theme_04alpha_32dp_no_ripple);
            binding.itemBtn.setBackground(normalState);
            binding.itemBtn.setTextColor(ThemeColors.resolveThemeColor(mContext, R.attr.home_category_tab_content_color, R.color.theme_text_black_third));
            binding.itemBtn.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }

    /**
     * Example: moving the selection from 2 to 5 rebinds rows 2 and 5 only; the old row loses the
     * accent background and the new one gains it.
     */
    public void setSelectedPosition(int selectedPosition) {
        int preSelectedPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(preSelectedPosition);
        notifyItemChanged(this.selectedPosition);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_tab_adapter;
    }

}
