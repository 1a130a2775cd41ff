/*
 * Connects the settings screen layout to its binding. A static table assigns the top and toolbar
 * views to array slots, and the constructor casts those slots into the parent's view fields. A
 * long of dirty bits tracks whether a rebind is pending: invalidateAll raises a bit and asks for a
 * rebind, executeBindings clears the bits, and hasPendingBindings reports whether any remain. No
 * view property is written anywhere in between.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.BR;

public class FragmentSettingBindingImpl extends FragmentSettingBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is taken by the root view, so the named views start at 1. The count of 3 passed
        // to mapBindings below is these two plus the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galtetix.notelist.R.id.top_layout, 1);
        sViewsWithIds.put(com.galtetix.notelist.R.id.toolbar_layout, 2);
    }

    public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields watched, which is why onFieldChange has nothing
        // to handle. Slots are cast in parent-constructor order, not slot order: the toolbar comes
        // from slot 2 and the top layout from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (notes.easy.android.mynotes.models.views.ToolbarView) bindings[2]
            , (android.view.View) bindings[1]
            );
        // Clears the root layout's plain tag once mapping is done, and setRootTag then attaches
        // this binding to the root view.
        this.settingRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // runs.
                mDirtyFlags = 0x2L;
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
        // Only BR.vm is accepted; any other id returns false and leaves the state untouched. A
        // value of the wrong type fails the cast with ClassCastException.
        if (BR.vm == variableId) {
            setSettingStates((com.galtetix.notelist.ui.page.SettingsFragment.SettingStates) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingStates(@Nullable com.galtetix.notelist.ui.page.SettingsFragment.SettingStates SettingStates) {
        // Stores the reference only; no dirty bit is set and no rebind is requested.
        this.mSettingStates = SettingStates;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears every bit without writing to any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
