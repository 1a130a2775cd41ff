/*
 * Concrete binding for layout_reject with a LinearLayout root and one text view that has an id,
 * holding no variables. mapBindings fills a two-slot array, with the root in slot 0 and
 * tv_permission_setting in slot 1. The constructor passes slot 1 up, keeps slot 0, and then calls
 * invalidateAll. A single dirty flag guarded by this is set on invalidation, cleared by
 * executeBindings and read by hasPendingBindings.
 */
package com.pridelor.libbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;

public class LayoutRejectBindingImpl extends LayoutRejectBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 must match the bindings[1] read in the constructor, and the size of 2 given to
        // mapBindings covers it plus the root.
        sViewsWithIds.put(R.id.tv_permission_setting, 1);
    }
    @NonNull
    public final LinearLayout mboundView0;

    /**
     * Starts with all bits set, so a binding is pending from construction.
     */
    public long mDirtyFlags = -1L;
    public LayoutRejectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public LayoutRejectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag tags the root for this binding.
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
            // Returns true for every id while storing nothing.
            return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all that happens, and no view is written.
            mDirtyFlags = 0;
        }
    }
}
