package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.BR;

public class FragmentTodoSearchBindingImpl extends FragmentTodoSearchBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so the ids start at 1. The fifteen passed to mapBindings is these
        // fourteen plus the root.
        sViewsWithIds.put(com.galtetix.notelist.R.id.search_input_layout, 1);
        sViewsWithIds.put(com.galtetix.notelist.R.id.reset_view, 2);
        sViewsWithIds.put(com.galtetix.notelist.R.id.view_search_layout, 3);
        sViewsWithIds.put(com.galtetix.notelist.R.id.view_search, 4);
        sViewsWithIds.put(com.galtetix.notelist.R.id.search_edit, 5);
        sViewsWithIds.put(com.galtetix.notelist.R.id.search_delete, 6);
        sViewsWithIds.put(com.galtetix.notelist.R.id.cancel_search, 7);
        sViewsWithIds.put(com.galtetix.notelist.R.id.cl_search_history_container, 8);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_search_history_title, 9);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_clear_search_history, 10);
        sViewsWithIds.put(com.galtetix.notelist.R.id.search_history_layout, 11);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_search_size, 12);
        sViewsWithIds.put(com.galtetix.notelist.R.id.rv_search_result, 13);
        sViewsWithIds.put(com.galtetix.notelist.R.id.empty_layout, 14);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentTodoSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public FragmentTodoSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in parent-parameter order, not slot order. For example, cancel_search was put
        // at 7, so bindings[7] becomes the first view argument, cancelSearch. search_input_layout,
        // put at 1, lands in the tenth argument, searchInputLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        // The root has no field in the parent, so it is kept here. Its plain tag is cleared after
        // mapping, and setRootTag then attaches this binding to the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero flags keep hasPendingBindings true until executeBindings clears them.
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
        // Only BR.click is accepted; other ids return false and change nothing.
        if (BR.click == variableId) {
            setClickListener((com.galtetix.notelist.ui.page.TodoSearchFragment.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable com.galtetix.notelist.ui.page.TodoSearchFragment.ClickListener ClickListener) {
        // Stores the listener without setting a dirty bit or requesting a rebind, so nothing in
        // the views changes in response.
        this.mClickListener = ClickListener;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the parent got a count of 0), so there is never a
        // change to report.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears all bits without writing to any view; the pending state ends here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
