/*
 * Binds a Category to a list-row layout: the category's name goes into the row's text view, while
 * the two ImageViews located by id are only exposed and never bound. A setter or setVariable
 * records the change as a dirty bit and requests a rebind. executeBindings later takes and clears
 * the bits under the object lock and pushes the name to the view. The constructor maps the views
 * first and then calls invalidateAll, so the first pass writes the text even if no category has
 * been set.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;

import com.galtetix.notelist.BR;

public class ItemCatelogBindingImpl extends ItemCatelogBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    // bit 0x1: category changed, bit 0x2: full rebind requested
    public long mDirtyFlags = -1L;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slots 0 and 1 have no
        // entry because they are found through layout tags, which the constructor clears
        // afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_category_color, 2);
        sViewsWithIds.put(R.id.item_popup_img, 3);
    }

    public ItemCatelogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 3 (item_popup_img) is passed before slot 2 (iv_category_color) to match the base
        // constructor's parameter order. Both are ImageView, so swapping them would still compile
        // but bind the wrong views.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[2]);
        // Clears the tags that mapBindings used to locate these two views.
        this.clRoot.setTag(null);
        this.itemPopupTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public ItemCatelogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root, the text view and the two id-mapped images.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x2 alone passes the 0x3 test in executeBindings, so a
            // pending category change is covered too.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than BR.category, so the caller learns that this layout
        // has no such variable. A value that is not a Category throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (BR.category == variableId) {
            setCategory((Category) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCategory(@Nullable Category Category) {
        this.mCategory = Category;
        synchronized (this) {
            // The bit is set under the same lock that executeBindings uses to take the flags, so a
            // category set during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear: any bit set after this point survives for a later pass. Example:
        // setCategory on a fresh binding before its first pass leaves 0x2 | 0x1 = 0x3; this pass
        // takes 0x3 and leaves 0.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String CategoryName = null;
        com.galtetix.notelist.data.bean.Category category = mCategory;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null category leaves the name null, and the text view is still set, so any earlier
            // name is replaced by empty text.
            if (category != null) {
                // read category.name
                CategoryName = category.getName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemPopupTv, CategoryName);
        }
    }
}
