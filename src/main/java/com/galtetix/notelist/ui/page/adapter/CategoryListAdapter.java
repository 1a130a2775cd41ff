/*
 * Plain RecyclerView adapter for the category list, whose layout and behavior depend on showType
 * (default, folder, move, tab) and on the category_color resource read into colorMode. Rows show a
 * display name, a note count from categoryCounts, lock and edit icons and, in color mode, either a
 * color swatch or an inline color picker that saves a new color through the category DAO. Taps go
 * to ItemClickListener, and drag moves go through onItemMove, which also rewrites each category's
 * order. submitList and setExpanded redraw everything; setCategoryCounts and the listener setters
 * only store values.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.repository.LocalDataSource;

import com.kunminx.architecture.utils.Utils;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.ColorPickerPopView;
import com.pridelor.libbase.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.RxUtils;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> implements ItemMoveCallback.ItemMoveListener {
    /**
     * Show types pick the row layout in onCreateViewHolder and the controls onBindViewHolder
     * enables; DEFAULT and MOVE always list every category, while FOLDER and TAB may be collapsed
     * in color mode.
     */
    public static final int SHOW_TYPE_DEFAULT = 1;
    public static final int SHOW_TYPE_FOLDER = 2;
    public static final int SHOW_TYPE_MOVE = 3;
    public static final int SHOW_TYPE_TAB = 4;


    /**
     * Replaced by a fresh copy in submitList; getList and getCategories hand out this live list,
     * so changes made through them reach the adapter without any notify call.
     */
    public List<Category> categories = new ArrayList<>();
    /**
     * Note counts keyed by category id; ids missing from the map display 0.
     */
    public Map<Long, Integer> categoryCounts = new HashMap<>();
    public boolean colorMode = false;
    public int showType;
    public ItemClickListener itemListener;
    public ColorPickerListener colorPickerListener;
    public int colorPickerPosition = 0;
    public int selectedPosition = -1;

    /**
     * Collapsing applies only in colorMode with FOLDER or TAB; see getItemCount.
     */
    public static final int COLLAPSED_COUNT = 7; // 折叠时显示的项数
    public boolean expanded = false; // 当前展开状态


    public CategoryListAdapter(Context context, int showType) {
        this.showType = showType;
        colorMode = context.getResources().getBoolean(R.bool.category_color);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged(); // 刷新以展开或折叠
    }

    @Override
    public int getItemCount() {
        // Example: 10 categories in colorMode with SHOW_TYPE_TAB give 7 rows while collapsed and
        // 10 when expanded; with colorMode off, or in DEFAULT or MOVE, all 10 always show.
        if (showType == SHOW_TYPE_DEFAULT || showType == SHOW_TYPE_MOVE || !colorMode) {
            return categories.size();
        } else {
        return expanded ? categories.size() : Math.min(categories.size(), COLLAPSED_COUNT);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps shift the items in between by one place. Example: moving 1 to 3 swaps
        // (1,2) then (2,3), so the dragged item lands at 3 and the former items 2 and 3 move up to
        // 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(categories, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(categories, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);

        // 更新order
        for (int i = 0; i < categories.size(); i++) {
            Category c = categories.get(i);
            // After a move every category's order equals its index; only categories whose order
            // actually changed get a new sync timestamp, so untouched ones are not marked
            // modified. Nothing is written to storage here.
            if (c.getOrder() != i) {
                c.setOrder(i);
                c.setSyncLastModification(System.currentTimeMillis());
            }
        }
    }

    public void submitList(@Nullable List<Category> list) {
        // Copies the list, so later changes to the caller's list do not alter the adapter's rows.
        categories = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        Category category = categories.get(position);
        // Category id 1 gets neither the edit icon nor the lock icon; other categories show the
        // edit icon only in colorMode with SHOW_TYPE_DEFAULT and otherwise keep whatever
        // visibility the view already had.
        if (category.getId() == 1) {
            holder.getEditView().setVisibility(View.GONE);
        } else if (colorMode && showType == SHOW_TYPE_DEFAULT) {
            holder.getEditView().setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // stays correct after moves or inserts; it can be -1 if the holder was removed.
                if (itemListener!=null){
                    itemListener.onNameClick(holder.getBindingAdapterPosition(), category);
                }
            }
        });
        holder.getNameView().setText(getCategoryName(category));
        // TAB rows use 15sp bold names; other types keep the layout's text style.
        if (showType == SHOW_TYPE_TAB) {
            holder.getNameView().setTextSize(15);
            holder.getNameView().setTypeface(Typeface.DEFAULT_BOLD);
        }
        holder.getNameView().setText(getCategoryName(category));
        holder.getEditView().setOnClickListener(v -> onItemViewClick(holder, category, v));
        // Lock icon: hidden for id 1 and in FOLDER mode; a locked category shows the locked icon,
        // and an unlocked one shows the unlock icon only if category_show_unlock_icon is true.
        // Either visible icon reports onLockClick.
        if (category.getId() == 1 || showType == SHOW_TYPE_FOLDER) {
            holder.getLockView().setVisibility(View.GONE);
            holder.getLockView().setOnClickListener(null);
        } else if (category.isLocked()) {
            holder.getLockView().setVisibility(View.VISIBLE);
            holder.getLockView().setImageResource(R.drawable.ic_lock_blue_menu2);
            holder.getLockView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onLockClick(holder.getBindingAdapterPosition(), category);
                    }
                }
            });
        } else {
            if (BaseApplication.getAppContext().getResources().getBoolean(R.bool.category_show_unlock_icon)) {
                holder.getLockView().setVisibility(View.VISIBLE);
                holder.getLockView().setImageResource(R.drawable.ic_unlock_category);
                holder.getLockView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onLockClick(holder.getBindingAdapterPosition(), category);
                        }
                    }
                });
            } else {
                holder.getLockView().setOnClickListener(null);
                holder.getLockView().setVisibility(View.GONE);
            }
        }
        // The containsKey guard avoids unboxing a null Integer for categories that have no count.
        int count = categoryCounts.containsKey(category.getId()) ? categoryCounts.get(category.getId()) : 0;
        holder.getCountView().setText(String.valueOf(count));
        if (colorMode) {
            int color = SettingsHelper.CategoryColorSettings.getCategoryColor(category.getColor());
            boolean enableColorAnimate = BaseApplication.getAppContext().getResources().getBoolean(R.bool.category_color_with_anim);
            // The animated picker is used only for DEFAULT rows when category_color_with_anim is
            // true; every other colorMode row just tints colorView with the resolved color.
            if (showType == SHOW_TYPE_DEFAULT && enableColorAnimate) {
                holder.colorPicker.applyColor(category.getColor(), color);
                holder.colorPicker.setLock(category.isLocked());
                // For a locked category, both picking a color and tapping the container are routed
                // to onLockClick instead of changing the color.
                if (category.isLocked()) {
                    holder.colorPicker.setOnColorSelectedListener(new ColorPickerPopView.ColorSelectListener() {
                        @Override
                        public void onColorSelected(int cid, int color) {
                            if (itemListener != null) {
                                itemListener.onLockClick(holder.getBindingAdapterPosition(), category);
                            }
                        }
                    });
                    holder.getColorPickerContainer().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemListener != null) {
                                itemListener.onLockClick(holder.getBindingAdapterPosition(), category);
                            }
                        }
                    });
                } else {
                    holder.getColorPickerContainer().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps anywhere on the container are forwarded to the picker as if it
                            // had been clicked itself.
                            holder.getColorPicker().performClick();
                        }
                    });
                    holder.colorPicker.setOnColorSelectedListener(new ColorPickerPopView.ColorSelectListener() {
                        @Override
                        public void onColorSelected(int cid, int color) {
                            // Picking the current color id does nothing, so no update or timestamp
                            // change happens.
                            if (category.getColor() == cid) {
                                return;
                            }
                            // The in-memory category changes first, then the DAO update runs
                            // inside the RxUtils emitter; colorPickerListener hears onColorUpdated
                            // only after the update call returns and true is emitted.
                            category.setColor(cid);
                            category.setSyncLastModification(System.currentTimeMillis());
                            RxUtils.<Boolean>create(emitter -> {
                                LocalDataSource.getInstance().getCategoryDao().update(category);
                                emitter.onNext(true);
                            }).subscribe(new RxUtils.SimpleObserver<Boolean>() {
                                @Override
                                public void onNext(Boolean result) {
                                    if (colorPickerListener!= null){
                                        colorPickerListener.onColorUpdated();
                                    }
                                }
                            });
                        }
                    });
                }
            } else {
                holder.getColorView().setColorFilter(color);
            }
        }
        // folderIcon is null in layouts without iv_folder_icon, since findViewById returns null
        // for a missing id, hence the checks.
        if (holder.itemView.getContext().getResources().getBoolean(R.bool.category_folder_item)) {
            if (holder.getFolderIcon() != null) {
                holder.getFolderIcon().setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.getFolderIcon() != null) {
                holder.getFolderIcon().setVisibility(View.GONE);
            }
        }
    }

    private void onItemViewClick(CategoryViewHolder categoryViewHolder, Category category, View view) {
        if (itemListener != null) {
            // Always passes the edit icon as the view, which is also the view this handler is
            // attached to.
            itemListener.onItemClick(categoryViewHolder.getBindingAdapterPosition(), category, categoryViewHolder.getEditView());
        }
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // colorMode: MOVE uses category_list_item_move, FOLDER and TAB use
        // folder_category_list_item, and DEFAULT or any other type uses category_list_item.
        // Without colorMode: FOLDER uses folder_category_count_item when category_folder_item is
        // true, and everything else uses category_list_item.
        if (colorMode) {
            if (showType == SHOW_TYPE_MOVE) {
                view = inflater.inflate(R.layout.category_list_item_move, parent, false);
            } else if (!(showType == SHOW_TYPE_FOLDER || showType == SHOW_TYPE_TAB)) {
                view = inflater.inflate(R.layout.category_list_item, parent, false);
            } else {
                view = inflater.inflate(R.layout.folder_category_list_item, parent, false);
            }
        } else {
            if (showType == SHOW_TYPE_FOLDER && parent.getContext().getResources().getBoolean(R.bool.category_folder_item)) {
                view = inflater.inflate(R.layout.folder_category_count_item, parent, false);
            } else {
                view = inflater.inflate(R.layout.category_list_item, parent, false);
            }
        }
        return new CategoryViewHolder(view);
    }

    /**
     * Localized categories carry a string resource name that is looked up by name in the app
     * package; others use their stored name. The resource must exist, because getIdentifier yields
     * 0 for an unknown name and getString cannot resolve 0.
     */
    public static String getCategoryName(Category category) {
        String name;
        if (!TextUtils.isEmpty(category.getResourceName())) {
            Context context = Utils.getApp();
            int resId = context.getResources().getIdentifier(
                    category.getResourceName(), "string", context.getPackageName()
            );
            name = context.getString(resId);
        } else {
            name = category.getName();
        }
        return name;
    }

    /**
     * Looks up every possible child id once; ids absent from the inflated layout leave the
     * matching field null, so the usable fields depend on the layout chosen in onCreateViewHolder.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView moveView;
        public ImageView folderIcon;
        public TextView nameView;
        public TextView prefixView;
        public TextView countView;
        public TextView suffixView;
        public ImageView lockView;
        public ImageView editView;
        public ImageView colorView;
        public FrameLayout colorPickerContainer;
        public ColorPickerPopView colorPicker;

        public ImageView getEditView() {
            return editView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public ImageView getLockView() {
            return lockView;
        }

        public TextView getCountView() {
            return countView;
        }

        public ColorPickerPopView getColorPicker() {
            return colorPicker;
        }

        public FrameLayout getColorPickerContainer() {
            return colorPickerContainer;
        }

        public ImageView getColorView() {
            return colorView;
        }

        public ImageView getFolderIcon() {
            return folderIcon;
        }

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            moveView = itemView.findViewById(R.id.move_view);
            folderIcon = itemView.findViewById(R.id.iv_folder_icon);
            nameView = itemView.findViewById(R.id.cate_name);
            prefixView = itemView.findViewById(R.id.pre);
            countView = itemView.findViewById(R.id.cate_numb);
            suffixView = itemView.findViewById(R.id.suffix);
            lockView = itemView.findViewById(R.id.cate_lock);
            editView = itemView.findViewById(R.id.cate_edit);
            colorView = itemView.findViewById(R.id.view_type_color);
            colorPickerContainer = itemView.findViewById(R.id.fl_picker_color);
            colorPicker = itemView.findViewById(R.id.color_picker);
        }
    }

    /**
     * Stores the map only; rows show the new counts after the next rebind, such as from submitList
     * or setExpanded.
     */
    public void setCategoryCounts(Map<Long, Integer> categoryCounts) {
        this.categoryCounts = categoryCounts;
    }

    public void setColorPickerListener(ColorPickerListener colorPickerListener) {
        this.colorPickerListener = colorPickerListener;
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public List<Category> getList() {
        return categories;
    }

    public void reset() {

    }

    public List<Category> getCategories() {
        return categories;
    }

    public Map<Long, Integer> getCategoryCounts() {
        return categoryCounts;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public interface ColorPickerListener {
        void onColorPicked(int cid);

        void onColorUpdated();
    }

    public interface ItemClickListener {
        void onItemClick(int position, Category category, View view);

        void onNameClick(int position, Category category);

        void onLockClick(int position, Category category);
    }

}
