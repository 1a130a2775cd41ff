/*
 * Binds the lock-app layout, with its PIN and pattern password views, and accepts a States
 * variable through setVariable or setStates. The constructor maps three slots, casts them into the
 * base fields, and requests a full rebind with flag 0x2. executeBindings applies nothing to the
 * views and only clears the flags. The States value is kept for getStates but is not read during
 * binding.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.ui.page.activity.LockAppActivity;

import com.galtetix.notelist.BR;

@SuppressWarnings("unchecked")
public class ActivityLockAppBindingImpl extends ActivityLockAppBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, found by tag, so the two id-matched views take slots 1 and 2.
        sViewsWithIds.put(com.galtetix.notelist.R.id.pinSetPwdLayout, 1);
        sViewsWithIds.put(com.galtetix.notelist.R.id.setPatternPwdLayout, 2);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivityLockAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two password views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityLockAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, since no observable field is registered.
        super(bindingComponent, root, 0
            , (com.galtetix.notelist.ui.view.setpw.SetPinPwdLayout) bindings[1]
            , (com.galtetix.notelist.ui.view.setpw.SetPatternPwdLayout) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then links this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; here it only makes hasPendingBindings true until
                // the next pass.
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
        // Only BR.states is accepted; any other id returns false.
        if (BR.states == variableId) {
            setStates((LockAppActivity.States) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStates(@Nullable LockAppActivity.States Vm) {
        // Stores the value for getStates without setting a dirty flag or requesting a rebind.
        this.mStates = Vm;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so no field change asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // No binding expressions to apply; the pass only zeroes the flags under the lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): states
        flag 1 (0x2L): null
    flag mapping end*/
}
