/*
 * Connects the layout to its binding; the root LinearLayout is itself the checklistLayout field.
 * The id table places four views in slots 1 to 4 of a five-slot array, and the root fills slot 0.
 * The constructor passes these to the superclass and marks the binding dirty. The layout has no
 * variables, so a binding pass only clears mDirtyFlags.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

public class ChecboxDetailContentBindingImpl extends ChecboxDetailContentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so only the four inner ids are listed and mapBindings is given a
        // size of 5.
        sViewsWithIds.put(R.id.detail_content, 1);
        sViewsWithIds.put(R.id.additem_layout, 2);
        sViewsWithIds.put(R.id.addchecklist, 3);
        sViewsWithIds.put(R.id.addchecklist_tv, 4);
    }

    public ChecboxDetailContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ChecboxDetailContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // checklistLayout is the root from slot 0, so its tag is cleared here, standing in for the
        // rootLayout field the other bindings keep.
        this.checklistLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0 under the lock and schedules the first binding pass.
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
        // Reports true for any id without storing the value.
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
            // No view is written; clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
