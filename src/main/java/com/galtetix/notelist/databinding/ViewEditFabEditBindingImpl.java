/*
 * Binds the edit floating button so that a click on it calls the toolbar listener's onClearClick.
 * The listener object is created once in the constructor and attached to the card on the first
 * full rebind. setClick only swaps the stored handler, which notifyClick reads each time a click
 * arrives. The handler is set through the BR.handler variable id.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;

import app.binding.callbacks.ClickListener;

import com.galtetix.notelist.BR;

public class ViewEditFabEditBindingImpl extends ViewEditFabEditBinding implements ClickListener.ClickCallback {


    // views
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the image is mapped by id, to slot 1, and the root card in slot 0 has its tag
        // cleared in the constructor, hence two slots in mapBindings.
        sViewsWithIds.put(R.id.iv_fab_reading, 1);
    }

    // bit 0x1: click handler, 0x2: full rebind
    public long mDirtyFlags = -1L;

    public ViewEditFabEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ViewEditFabEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.ImageView) bindings[1]
        );
        this.fabEdit.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit 0x2 replaces any pending bits, and the next pass attaches the
            // listener.
            mDirtyFlags = 2L;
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
        boolean variableSet = true;
        // The variable with id handler goes to setClick, and any other id returns false.
        if (BR.handler == variableId) {
            setClick((EditNoteFragment.EditToolbarListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable EditNoteFragment.EditToolbarListener Click) {
        this.mClick = Click;
        synchronized (this) {
            // Bit 0x1 is never tested in executeBindings, so a new handler updates no views and
            // only marks a pass as pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit attaches the listener; later handler changes need no new
        // listener because it hands every click to notifyClick.
        if ((dirtyFlags & 0x2L) != 0) {

            this.fabEdit.setOnClickListener(mCallback5);
        }
    }

    // callback impls
    @Override
    public final void notifyClick(int __sourceId, @Nullable android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        EditNoteFragment.EditToolbarListener click = mClick;


        clickJavaLangObjectNull = (click) != (null);
        // A click with no handler set does nothing.
        if (clickJavaLangObjectNull) {


            click.onClearClick();
        }
    }
}
