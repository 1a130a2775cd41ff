/*
 * Binds the search layout by resolving six views into slots: the root ConstraintLayout in slot 0
 * and five views in slots 1 to 5, looked up through sViewsWithIds. The constructor reorders those
 * slots into the superclass's parameter order, clears the root's tag and schedules a first rebind
 * with invalidateAll. There are no variables or expressions, so the dirty flag only tracks whether
 * that rebind has run. setVariable and onFieldChange store nothing.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewEditSearchBindingImpl extends ViewEditSearchBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id's slot number must equal the bindings index cast in the constructor. For
        // example, search_edit at 3 becomes the EditText searchEditText.
        sViewsWithIds.put(com.galtetix.notelist.R.id.view_search_layout, 1);
        sViewsWithIds.put(com.galtetix.notelist.R.id.view_search, 2);
        sViewsWithIds.put(com.galtetix.notelist.R.id.search_edit, 3);
        sViewsWithIds.put(com.galtetix.notelist.R.id.search_delete, 4);
        sViewsWithIds.put(com.galtetix.notelist.R.id.cancel_search, 5);
    }

    public ViewEditSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ViewEditSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Only the root's tag is cleared here; the five children were located by id.
        this.searchInputLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag and stays set until executeBindings zeroes it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
