/*
 * Binds the image-selection screen's views to an ImageSelectViewModel and a ToolbarActions
 * listener. The constructor finds every view from the inflated root and passes them to the
 * ImageSelectFragmentBinding base. It then registers the included reject layout and calls
 * invalidateAll. Setters and LiveData callbacks only OR bits into mDirtyFlags and ask for a
 * rebind; executeBindings later takes and clears those bits, updates only what they mark, and then
 * runs the included binding. Clicks on the back button and the bottom bar come back through
 * handleClick, which reads the current listener at click time.
 */
package com.pridelor.libbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.pridelor.libbase.BR;

public class ImageSelectFragmentBindingImpl extends ImageSelectFragmentBinding implements com.pridelor.libbase.generated.callback.ViewClickListener.ClickHandler {

    /**
     * The include table covers 20 slots. The layout_reject include sits inside the view at index 1
     * and its binding goes in slot 5, which is why the constructor casts bindings[5] to
     * LayoutRejectBinding.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"layout_reject"},
            new int[] {5},
            new int[] {com.pridelor.libbase.R.layout.layout_reject});
        // Views found by id take slots 6 to 19, after the tagged views in slots 0 to 4 and the
        // include in slot 5. The constructor casts each slot to a fixed view type, so the numbers
        // here and there must agree.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridelor.libbase.R.id.status_bar_view, 6);
        sViewsWithIds.put(com.pridelor.libbase.R.id.view_top, 7);
        sViewsWithIds.put(com.pridelor.libbase.R.id.pop_anchor, 8);
        sViewsWithIds.put(com.pridelor.libbase.R.id.tv_folder_name, 9);
        sViewsWithIds.put(com.pridelor.libbase.R.id.tv_folder_icon, 10);
        sViewsWithIds.put(com.pridelor.libbase.R.id.tv_save, 11);
        sViewsWithIds.put(com.pridelor.libbase.R.id.gallery, 12);
        sViewsWithIds.put(com.pridelor.libbase.R.id.iv_empty, 13);
        sViewsWithIds.put(com.pridelor.libbase.R.id.tv_empty, 14);
        sViewsWithIds.put(com.pridelor.libbase.R.id.cl_selected_list_container, 15);
        sViewsWithIds.put(com.pridelor.libbase.R.id.iv_delete_tag, 16);
        sViewsWithIds.put(com.pridelor.libbase.R.id.tv_selected_count_text, 17);
        sViewsWithIds.put(com.pridelor.libbase.R.id.rv_selected_list, 18);
        sViewsWithIds.put(com.pridelor.libbase.R.id.crop_container, 19);
    }
    /**
     * These are tagged views the base class has no field for; mboundView4 is the one whose
     * visibility follows the loading state.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    /**
     * Both click listeners are built once in the constructor and installed only on a full rebind
     * in executeBindings.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    /**
     * Bits are 0x1 for a new loadingState value, 0x2 for a reject layout change, 0x4 for a new
     * view model, 0x8 for a new listener and 0x10 for a full rebind. The field starts with every
     * bit set until the constructor's invalidateAll replaces it with 0x10, and it is always read
     * and written under the lock on this.
     */
    public long mDirtyFlags = -1L;

    public ImageSelectFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 20-slot array from the layout tags, the
        // include table and the id table.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public ImageSelectFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for viewModel.loadingState and slot
        // 1 for rejectLayout, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (com.pridelor.libbase.databinding.LayoutRejectBinding) bindings[5]
            , (android.view.View) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[7]
            );
        // Clears the marker tags that mapBindings used to locate these views, so those view tags
        // are free again.
        this.backButton.setTag(null);
        setContainedBinding(this.rejectLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.bottomBar.setTag(null);
        // setRootTag links the root to this binding so the binding can later be found from the
        // view.
        setRootTag(root);
        // The ids 2 and 1 are the sourceId values handleClick switches on: 2 leads to back and 1
        // leads to showFolders.
        mCallback2 = new com.pridelor.libbase.generated.callback.ViewClickListener(this, 2);
        mCallback1 = new com.pridelor.libbase.generated.callback.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This replaces the flags rather than ORing into them, because 0x10 alone passes both
        // masks in executeBindings and so covers every binding there.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The included layout is invalidated too, so a full rebind reaches it as well.
        rejectLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in this binding or in the included reject layout both count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rejectLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel and listener returns false, which tells the caller that the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.ui.selector.ImageSelectViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.pridelor.libbase.ui.selector.ImageSelectFragment.ToolbarActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.ui.selector.ImageSelectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // For example, from clean flags this leaves 0x4. Since 0x4 & 0x15 = 0x4, the next pass
            // re-reads loadingState from the new model and moves the observer to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.pridelor.libbase.ui.selector.ImageSelectFragment.ToolbarActions Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The 0x8 bit is in neither mask of executeBindings (0x8 & 0x15 = 0 and 0x8 & 0x10 =
            // 0), so a new listener triggers no view update. handleClick reads mListener when the
            // click happens instead.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on to the included layout as well; LiveData registered through
        // updateLiveDataRegistration is observed only when an owner is set.
        rejectLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used by updateLiveDataRegistration or by the contained binding.
        // Any other id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadingState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeRejectLayout((com.pridelor.libbase.databinding.LayoutRejectBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelLoadingState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingState, int fieldId) {
        // Only a whole-object change (BR._all) marks the value dirty; returning true tells the
        // base class that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRejectLayout(com.pridelor.libbase.databinding.LayoutRejectBinding RejectLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // No mask in executeBindings tests 0x2, because the included layout is rebound by
                // executeBindingsOn at the end of every pass anyway.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits, and the next pass handles it instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean ViewModelLoadingStateGetValue = null;
        boolean viewModelLoadingState = false;
        com.pridelor.libbase.ui.selector.ImageSelectViewModel viewModel = mViewModel;

        // 0x15 is 0x1 | 0x4 | 0x10, meaning a new loading value, a new view model or a full
        // rebind. For example, after only setViewModel the flags are 0x4, and 0x4 & 0x15 = 0x4, so
        // this block runs.
        if ((dirtyFlags & 0x15L) != 0) {
                // read viewModel.loadingState
                LiveData<java.lang.Boolean> viewModelLoadingStateData = null;
                if (viewModel != null) {
                    viewModelLoadingStateData = viewModel.loadingState;
                }
                // This runs even when the model or its LiveData is null, so the observer on a
                // previous model's LiveData is replaced or dropped rather than left attached.
                updateLiveDataRegistration(0, viewModelLoadingStateData);

                if (viewModelLoadingStateData != null) {
                    // read viewModel.loadingState.getValue()
                    ViewModelLoadingStateGetValue = viewModelLoadingStateData.getValue();
                }

                // A null model, a null LiveData or a null value all end up as false here.
                viewModelLoadingState = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelLoadingStateGetValue);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            com.pridelor.libbase.binding.ViewBindingAdapters.bindVisibleGone(this.mboundView4, viewModelLoadingState);
        }
        // The click listeners depend on no variable, so they are set only on a full rebind, which
        // the constructor triggers.
        if ((dirtyFlags & 0x10L) != 0) {
            this.backButton.setOnClickListener(mCallback2);
            this.bottomBar.setOnClickListener(mCallback1);
        }
        // The included reject layout is executed on every pass, whatever the flags are.
        executeBindingsOn(rejectLayout);
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // When no listener has been set, both cases do nothing, and an unmatched sourceId also
        // does nothing.
        switch(sourceId) {
            case 1: {
                // listener
                com.pridelor.libbase.ui.selector.ImageSelectFragment.ToolbarActions listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    // Case 1 comes from mCallback1, which is installed on bottomBar.
                    listener.showFolders();
                }
                break;
            }
            case 2: {
                // listener
                com.pridelor.libbase.ui.selector.ImageSelectFragment.ToolbarActions listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    // Case 2 comes from mCallback2, which is installed on backButton.
                    listener.back();
                }
                break;
            }
        }
    }
}
