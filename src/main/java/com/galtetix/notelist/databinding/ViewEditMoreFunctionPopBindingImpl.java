/*
 * Connects the more-function pop-up layout to an EditToolbarListener. Six FrameLayouts act as
 * buttons, and each gets its own ClickListener built with a source id from 1 to 6. The first
 * executeBindings after invalidateAll attaches those listeners, and clicks then arrive in
 * notifyClick, which reads the current clickHandler and calls the matching toolbar action. The
 * handler is read at click time rather than captured when the listeners are attached, so a new one
 * set through setClickHandler takes effect on the next click with nothing reattached. mDirtyFlags
 * is guarded by synchronized(this) and uses 0x2 for a changed click handler and 0x4 for a full
 * invalidation.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.ui.page.EditNoteFragment;

import app.binding.callbacks.ClickListener;

import com.galtetix.notelist.BR;

public class ViewEditMoreFunctionPopBindingImpl extends ViewEditMoreFunctionPopBinding implements ClickListener.ClickCallback  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The ImageViews sit in slots 7 to 10, after the six FrameLayouts. The constructor's casts
        // must use these numbers, which is why divider is bindings[9] and number is bindings[8]
        // even though divider is passed first.
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_more_bullet, 7);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_more_number, 8);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_more_divider, 9);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_more_record, 10);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView1;
    @NonNull
    public final android.widget.FrameLayout mboundView2;
    @NonNull
    public final android.widget.FrameLayout mboundView3;
    @NonNull
    public final android.widget.FrameLayout mboundView4;
    @NonNull
    public final android.widget.FrameLayout mboundView5;
    @NonNull
    public final android.widget.FrameLayout mboundView6;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;

    public ViewEditMoreFunctionPopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 is the CardView root, 1 to 6 are the FrameLayouts that have no entry in
        // sViewsWithIds, and 7 to 10 are the ImageViews looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ViewEditMoreFunctionPopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            );
        this.moreFunctionPop.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickListener(this, 3);
        mCallback4 = new ClickListener(this, 4);
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        mCallback5 = new ClickListener(this, 5);
        mCallback6 = new ClickListener(this, 6);
        // Sets 0x4 and schedules a rebind, and that rebind is what attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending 0x2, which changes nothing because
                // executeBindings acts only on 0x4.
                mDirtyFlags = 0x4L;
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
        // Dispatches on the BR ids. An id that matches neither variable returns false, so the
        // caller learns that this layout does not declare it.
        if (BR.editState == variableId) {
            setEditState((EditNoteFragment.EditNoteStates) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((EditNoteFragment.EditToolbarListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEditState(@Nullable EditNoteFragment.EditNoteStates EditState) {
        // Only stores the value, which getEditState returns.
        this.editState = EditState;
    }
    @Override
    public void setClickHandler(@Nullable EditNoteFragment.EditToolbarListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // 0x2 marks the handler as changed. With 0x4 clear, the rebind leaves the listeners in
            // place, which is enough because notifyClick reads the field on each click.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers registered on this binding that clickHandler changed.
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a flag set while the rebind runs
            // is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // 0x4L is only set by invalidateAll(), so the click listeners are attached on a full rebind
            if ((dirtyFlags & 0x4L) != 0) {
                // mboundViewN is always paired with mCallbackN. Example: a tap on mboundView3 goes
                // through mCallback3, built with id 3, so notifyClick runs case 3 and calls
                // onItalicClick.
                this.mboundView1.setOnClickListener(mCallback1);
                this.mboundView2.setOnClickListener(mCallback2);
                this.mboundView3.setOnClickListener(mCallback3);
                this.mboundView4.setOnClickListener(mCallback4);
                this.mboundView5.setOnClickListener(mCallback5);
                this.mboundView6.setOnClickListener(mCallback6);
            }
    }
    // callback impls
    @Override
    public final void notifyClick(int sourceId, android.view.View view) {
        boolean clickHandlerJavaLangObjectNull = false;
        boolean clickHandlerJavaLangObjectNull1 = false;
        boolean clickHandlerJavaLangObjectNull2 = false;
        boolean clickHandlerJavaLangObjectNull4 = false;
        boolean clickHandlerJavaLangObjectNull3 = false;
        boolean clickHandlerJavaLangObjectNull5 = false;

        // Ids 1 to 6 map to bold, strike, italic, quote, bullet and underline. Any other id
        // matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                EditNoteFragment.EditToolbarListener clickHandler = this.clickHandler;
                // The handler is copied into a local, so the null check and the call see the same
                // object even if setClickHandler runs in between. A null handler turns the click
                // into a no-op.
                clickHandlerJavaLangObjectNull3 = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull3) {
                    clickHandler.onBoldClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                EditNoteFragment.EditToolbarListener clickHandler = this.clickHandler;
                clickHandlerJavaLangObjectNull5 = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull5) {
                    clickHandler.onStrikeClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                EditNoteFragment.EditToolbarListener clickHandler = this.clickHandler;
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onItalicClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                EditNoteFragment.EditToolbarListener clickHandler = this.clickHandler;
                clickHandlerJavaLangObjectNull1 = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull1) {
                    clickHandler.onQuoteClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                EditNoteFragment.EditToolbarListener clickHandler = this.clickHandler;
                clickHandlerJavaLangObjectNull4 = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull4) {
                    clickHandler.onBulletClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                EditNoteFragment.EditToolbarListener clickHandler = this.clickHandler;
                clickHandlerJavaLangObjectNull2 = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull2) {
                    clickHandler.onUnderlineClick();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
