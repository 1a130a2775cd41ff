/*
 * Builds the font picker binding from an inflated tree and tracks whether a binding pass is
 * pending. The view-only constructor asks mapBindings for a three-slot array, with slot 0 for the
 * root and slots 1 and 2 from the id table. The array constructor casts those slots into the
 * parent's fields. Binding passes write nothing to the views and only reset the dirty flag.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public class ViewEditFontSelectFontBindingImpl extends ViewEditFontSelectFontBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // R.id.font_recycler goes to slot 1 and becomes fontRecycler after the cast below; the
        // triangle id goes to slot 2.
        sViewsWithIds.put(R.id.font_recycler, 1);
        sViewsWithIds.put(R.id.view_font_recycler_triangle, 2);
    }
    /**
     * Non-zero means a pass is pending; -1 covers the moment before the constructor calls
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ViewEditFontSelectFontBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ViewEditFontSelectFontBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            );
        this.fontRecyclerLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks the base class for a rebind, so the first
        // executeBindings follows construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
}
