/*
 * Fills the two cover views by id. It maps the root's tree into a three-slot array and passes the
 * lock container and unlock button up. It keeps a dirty flag that construction sets and
 * executeBindings clears. No variables or observed fields exist, so binding work is only clearing
 * the flag.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

public class ViewCategoryLockContainerBindingImpl extends ViewCategoryLockContainerBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the two views take slots 1 and 2.
        sViewsWithIds.put(R.id.lock_container, 1);
        sViewsWithIds.put(R.id.unlock_category, 2);
    }

    public ViewCategoryLockContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public ViewCategoryLockContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot numbers: slot 1 is the LinearLayout and slot 2 is the TextView.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[2]);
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
            // Any nonzero value means a bind is pending, because only bit 1 is ever set after
            // construction.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, because this binding takes no variables.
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

    /**
     * The all-ones value is set once super returns. The constructor's invalidateAll then narrows
     * it to 1, and executeBindings clears it to 0.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
