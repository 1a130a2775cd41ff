/*
 * Binds the scrolling input layout, whose root is a HorizontalScrollView. The view-only
 * constructor maps the tree into six slots, with the root in slot 0 and the five id views in slots
 * 1 to 5. The array constructor then casts the named views into the parent's fields and keeps the
 * root in its own field. Binding passes clear the dirty flag and write nothing to the views.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public class ViewEditInputViewScrollBindingImpl extends ViewEditInputViewScrollBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The toolbar has an id in this layout, so it takes slot 1; the constructor reads slots 1,
        // 2, 4, 5 and 3 for toolbar, recycler, frame, background and divider.
        sViewsWithIds.put(R.id.rte_toolbar, 1);
        sViewsWithIds.put(R.id.rv_function_bar, 2);
        sViewsWithIds.put(R.id.view_more_divider, 3);
        sViewsWithIds.put(R.id.toolbar_more, 4);
        sViewsWithIds.put(R.id.view_more_bg, 5);
    }
    public long mDirtyFlags = -1L;
    /**
     * Holds slot 0, the root; the parent class declares no field for it.
     */
    @NonNull
    public final android.widget.HorizontalScrollView mboundView0;

    public ViewEditInputViewScrollBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ViewEditInputViewScrollBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.onegravity.rteditor.toolbar.InputHelperView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.HorizontalScrollView) bindings[0];
        // Cleared after the cast so that the marker tag mapBindings used does not stay on the
        // root.
        this.mboundView0.setTag(null);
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
