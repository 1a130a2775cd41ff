/*
 * Finds the action record dialog's views in an eight-slot array and hands them to the superclass
 * fields, keeping the LinearLayout root in slot 0 as rootLayout. The layout declares no variables,
 * so the binding only keeps a dirty flag. The constructor sets that flag, and executeBindings
 * clears it without touching any view.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

public class DialogActionRecordBindingImpl extends DialogActionRecordBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take slots 1 to 7 in layout order; the constructor below reorders them into the
        // superclass's parameter order.
        sViewsWithIds.put(R.id.record_container, 1);
        sViewsWithIds.put(R.id.dialog_record_time, 2);
        sViewsWithIds.put(R.id.dialog_record_sound_wave, 3);
        sViewsWithIds.put(R.id.dialog_record_recording_btn, 4);
        sViewsWithIds.put(R.id.dialog_record_recording_tv, 5);
        sViewsWithIds.put(R.id.dialog_record_cancel_btn, 6);
        sViewsWithIds.put(R.id.dialog_record_finish_btn, 7);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public DialogActionRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover the seven ids plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public DialogActionRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order, not slot order. For example, the cancel button id
        // maps to 6, and bindings[6] goes first so it lands in cancelBtn, while bindings[1], the
        // container, goes last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.galtetix.notelist.ui.view.AudioRecordWaveView2) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared after mapping, and setRootTag then ties this binding to root so it
        // can be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists; setting it under the lock and requesting a rebind schedules
                // one binding pass.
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
        // Returns true for every id and keeps nothing.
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
            // This is the whole pass: clearing the flags makes hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
