/*
 * Concrete binding for item_gally, which has no variables or expressions; it only maps the root
 * RelativeLayout and the PhotoView found by id. Its flag handling follows the same pattern as the
 * other bindings, but executeBindings has nothing to write and only clears the pending flag.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

public class ItemGallyBindingImpl extends ItemGallyBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // touch_view goes to slot 1. Slot 0 is the root, found through its layout tag, which the
        // constructor then clears.
        sViewsWithIds.put(R.id.touch_view, 1);
    }

    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ItemGallyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The PhotoView is handed to the base field. The root stays in mboundView0 here because
        // the base class declares no field for it.
        super(bindingComponent, root, 0, (com.github.chrisbanes.photoview.PhotoView) bindings[1]);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public ItemGallyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and the PhotoView.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there are no variables to track separately.
            mDirtyFlags = 0x1L;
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags makes hasPendingBindings return false after the pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
