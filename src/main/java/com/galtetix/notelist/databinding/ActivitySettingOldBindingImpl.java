/*
 * Binds the old settings screen layout, which has no bound expressions and one variable slot.
 * setVariable routes the vm id to setSettingStates, which only stores the reference. invalidateAll
 * marks the binding dirty and asks for a rebind, and executeBindings just clears the flags, so no
 * view is written.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.BR;

public class ActivitySettingOldBindingImpl extends com.galtetix.notelist.databinding.ActivitySettingOldBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public ActivitySettingOldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for zero slots with no include or id tables, and the three-argument
        // constructor does not read the returned array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 0, sIncludes, sViewsWithIds));
    }
    public ActivitySettingOldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        setRootTag(root);
        // The field initializer has already set every dirty bit by this point, since it runs right
        // after the parent constructor; this call replaces that value with 0x2 and schedules the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            // A value that is not a SettingStates throws ClassCastException here. Returning false
            // for any other id tells the caller that the variable is not on this layout.
            setSettingStates((com.galtetix.notelist.ui.page.activity.SettingsActivityOld.SettingStates) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingStates(@Nullable com.galtetix.notelist.ui.page.activity.SettingsActivityOld.SettingStates SettingStates) {
        this.mSettingStates = SettingStates;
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
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
