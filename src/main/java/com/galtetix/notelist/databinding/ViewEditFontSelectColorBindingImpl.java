/*
 * Builds the font-color binding from an inflated tree and records whether a binding pass is still
 * due. The view-only constructor collects the tree into a three-slot array via mapBindings and
 * hands it to the array constructor, which casts each slot to its field. No variable or observed
 * field feeds any view, so a pass just clears the dirty flag.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public class ViewEditFontSelectColorBindingImpl extends ViewEditFontSelectColorBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps each id to its slot index; slot 0 is absent here and holds the root view.
        sViewsWithIds.put(R.id.fontcolor_recycler, 1);
        sViewsWithIds.put(R.id.view_fontcolor_recycler_triangle, 2);
    }
    /**
     * Starts with all bits set; invalidateAll then narrows it to 0x1, and executeBindings sets it
     * to 0.
     */
    public long mDirtyFlags = -1L;

    public ViewEditFontSelectColorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ViewEditFontSelectColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (notes.easy.android.mynotes.view.SovietHorizontalScrollView) bindings[0]
            , (android.widget.ImageView) bindings[2]
            );
        // Removes from the root the marker tag that mapBindings read, before the binding is
        // attached to it.
        this.fontColorRecyclerLayout.setTag(null);
        setRootTag(root);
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
        // Accepts any id and value, keeps neither, and reports true.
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
