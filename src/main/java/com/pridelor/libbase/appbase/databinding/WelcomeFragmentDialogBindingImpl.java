/*
 * Binds the welcome dialog layout to its root ConstraintLayout and one ViewPager2, and declares no
 * binding variables. The constructor maps the views into slots. The dirty flags then drive the
 * request-rebind and execute cycle.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.appbase.R;

public class WelcomeFragmentDialogBindingImpl extends WelcomeFragmentDialogBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The pager takes slot 1 of the two slots requested in mapBindings, and slot 0 is the
        // root, which matches the casts in the three-argument constructor.
        sViewsWithIds.put(R.id.vp_pager, 1);
    }
    /**
     * Starts at -1 so every bit counts as dirty. invalidateAll sets it to 1 and executeBindings
     * clears it to 0, and hasPendingBindings reads exactly this value.
     */
    public long mDirtyFlags = -1L;

    public WelcomeFragmentDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public WelcomeFragmentDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        // Clears the tag used while mapping the root, then setRootTag links this binding to root.
        this.rootLayout.setTag(null);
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
        // The layout declares no variables, so any id is accepted and nothing is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flags, since there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
