/*
 * Concrete binding with no variables and no observed fields, so a bind pass only clears its dirty
 * flag. invalidateAll sets bit 0x1 and asks for a rebind, hasPendingBindings reports any non-zero
 * flag, and executeBindings resets it to 0.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewDrawerEncodeNoteBindingImpl extends ViewDrawerEncodeNoteBinding {

    public ViewDrawerEncodeNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped, and slot 0 is the root view, which the next constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    public ViewDrawerEncodeNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, so the count is 0. The root's tag is then cleared and
        // replaced by this binding through setRootTag.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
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

    public long mDirtyFlags = 0xffffffffffffffffL;
}
