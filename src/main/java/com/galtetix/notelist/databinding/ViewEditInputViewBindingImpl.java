/*
 * Binds the input-view layout, whose root is the InputHelperView itself. The view-only constructor
 * maps the tree into five slots, with slot 0 for the root and slots 1 to 4 from the id table. The
 * array constructor casts them into the parent's fields. Rebinding only clears a dirty flag, since
 * no data reaches the views.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public class ViewEditInputViewBindingImpl extends ViewEditInputViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers follow this table, not the field order: the constructor passes slots 0, 1,
        // 3, 4 and 2 to toolbar, recycler, frame, background and divider.
        sViewsWithIds.put(R.id.rv_function_bar, 1);
        sViewsWithIds.put(R.id.view_more_divider, 2);
        sViewsWithIds.put(R.id.toolbar_more, 3);
        sViewsWithIds.put(R.id.view_more_bg, 4);
    }
    public long mDirtyFlags = -1L;

    public ViewEditInputViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ViewEditInputViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.onegravity.rteditor.toolbar.InputHelperView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[2]
            );
        // Here the toolbar is the root, so its marker tag is cleared before setRootTag attaches
        // the binding to the root.
        this.rteToolbar.setTag(null);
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
            // Any non-zero bit, including the initial -1, counts as pending.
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
