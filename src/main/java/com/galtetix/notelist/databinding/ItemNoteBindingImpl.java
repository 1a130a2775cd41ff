/*
 * Binds a Note's title into the single TextView of the item_note layout. setNote or setVariable
 * marks bit 0x1 and requests a rebind. executeBindings then takes and clears the flags under the
 * lock, reads the title once and writes it. Because sViewsWithIds is null, both views are located
 * through layout tags, which the constructor clears after mapping.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.data.bean.Note;

import com.galtetix.notelist.BR;

public class ItemNoteBindingImpl extends ItemNoteBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // bit 0x1: note changed, bit 0x2: full rebind requested
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView mboundView1;

    public ItemNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root.
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the tag that mapBindings used to locate the title view.
        this.mboundView1.setTag(null);

        setRootTag(root);
        // Marks a full rebind, so the first pass writes the title even if setNote is never called;
        // that leaves the view with null text.
        invalidateAll();
    }

    public ItemNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root LinearLayout and the title TextView.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: 0x2 alone passes the 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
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
        // Returns false for any id other than BR.note. A value that is not a Note throws
        // ClassCastException.
        boolean variableSet = true;
        if (BR.note == variableId) {
            setNote((Note) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNote(@Nullable Note Note) {
        this.mNote = Note;
        // Set under the lock that executeBindings uses, so a note set during a pass is picked up
        // by the next one.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.note);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Example: a fresh binding with setNote called before the first pass holds 0x2 | 0x1 =
        // 0x3; this snapshot takes 0x3 and leaves 0.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mNote is read once, so the null check and the title read below see the same object.
        com.galtetix.notelist.data.bean.Note note = mNote;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxNoteTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null note gives a null title, which is still written, so any earlier title is
                // replaced.
                if (note != null) {
                    // read Note.title
                    androidxDatabindingViewDataBindingSafeUnboxNoteTitle = note.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxNoteTitle);
        }
    }
}
