/*
 * Concrete binding for the test layout, which has one view and no binding expressions. The vm and
 * click setters only store their values, without setting dirty bits or requesting a rebind, and no
 * field is observed, so executeBindings just clears the flags.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.galtetix.notelist.ui.page.EditNoteFragment;

import com.galtetix.notelist.BR;

public class FragmentEditNoteTestBindingImpl extends FragmentEditNoteTestBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are mapped by id; the single slot holds the root card.
        sViewsWithIds = null;
    }
    /**
     * All bits set until the constructor's invalidateAll replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;

    public FragmentEditNoteTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public FragmentEditNoteTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so nothing here registers a field.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[0]
            );
        // Clears the card's layout tag now that it has been mapped.
        this.detailRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, though no pass here reads it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings, since the setters set
            // no bits.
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
            setVm((EditNoteFragment.EditNoteStates) variable);
        }
        else if (BR.click == variableId) {
            setClick((EditNoteFragment.EditToolbarListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable EditNoteFragment.EditNoteStates Vm) {
        // Stores only: no bit is set and no rebind is requested, so nothing on screen reacts.
        this.mVm = Vm;
    }
    @Override
    public void setClick(@Nullable EditNoteFragment.EditToolbarListener Click) {
        this.mClick = Click;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so there is no change to act on.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to update; clearing the flags is what makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
