/*
 * Binds the add category fragment layout and routes taps on llAddCategoryLayout to the click
 * variable's onAddClicked. One OnClickListener, built in the constructor with source id 1, calls
 * back into notifyClick, which reads the current click at tap time. executeBindings attaches that
 * listener only when the full-invalidate bit 0x4 is set. The setters and setVariable update the
 * bindable variables, and mDirtyFlags, guarded by the instance lock, records what still needs
 * binding.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

import com.galtetix.notelist.BR;

public class FragmentAddCategoryBindingImpl extends FragmentAddCategoryBinding implements app.binding.callbacks.ClickListener.ClickCallback{

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1, llAddCategoryLayout, has no id entry here, yet mapBindings still fills it; with
        // the root at slot 0 and ids in 2 to 8, nine slots are needed.
        sViewsWithIds.put(R.id.view_toolbar_background, 2);
        sViewsWithIds.put(R.id.top_layout, 3);
        sViewsWithIds.put(R.id.toolbar_layout, 4);
        sViewsWithIds.put(R.id.category_recycler, 5);
        sViewsWithIds.put(R.id.add_view, 6);
        sViewsWithIds.put(R.id.iv_add, 7);
        sViewsWithIds.put(R.id.view_outside, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener clickListener;

    public FragmentAddCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentAddCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (notes.easy.android.mynotes.models.views.ToolbarView) bindings[4]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[2]
            );
        // Both bound views have their tags cleared after mapping, and setRootTag then ties this
        // binding to root.
        this.llAddCategoryLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new app.binding.callbacks.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 2 is set, and that is the bit executeBindings tests, so a full
                // invalidate reattaches the listener.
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
        // Dispatches by BR id. A value of the wrong type throws ClassCastException, and an unknown
        // id returns false without changing anything.
        if (BR.states == variableId) {
            setStates((com.galtetix.notelist.ui.page.AddCategoryFragment.AddCategoryStates) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.galtetix.notelist.ui.page.AddCategoryFragment.AddCategoryActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStates(@Nullable com.galtetix.notelist.ui.page.AddCategoryFragment.AddCategoryStates States) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.states = States;
    }
    @Override
    public void setClick(@Nullable com.galtetix.notelist.ui.page.AddCategoryFragment.AddCategoryActions Click) {
        // Sets bit 1, notifies observers of BR.click and schedules a rebind. The listener is not
        // reattached, because executeBindings checks only bit 2, and none is needed since
        // notifyClick reads click on every tap.
        this.click = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so any set during the pass raise fresh bits
        // for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor's invalidateAll, 0x4 & 0x4 is non-zero and the listener
        // is attached; after only setClick, 0x2 & 0x4 is zero and nothing is rebound.
        if ((dirtyFlags & 0x4L) != 0) {

            this.llAddCategoryLayout.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void notifyClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.galtetix.notelist.ui.page.AddCategoryFragment.AddCategoryActions click = this.click;

        // sourceId is not checked because only one callback, id 1, exists; a null click drops the
        // tap.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {

            click.onAddClicked();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): states
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
