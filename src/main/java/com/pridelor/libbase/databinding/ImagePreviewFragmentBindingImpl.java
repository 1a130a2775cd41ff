/*
 * Implements the image preview binding by recording changes in a bit mask and applying them in
 * executeBindings. Setters and LiveData change callbacks OR bits into mDirtyFlags and request a
 * rebind. executeBindings takes and clears the mask under the lock and re-reads only the
 * view-model values whose bits are set. It then passes loading to the visibility adapter for seven
 * views and the current URL to the title text. Clicks on four views go through ViewClickListener
 * callbacks into handleClick, which forwards them to whatever listener is set at click time.
 */
package com.pridelor.libbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BR;
import com.pridelor.libbase.R;

public class ImagePreviewFragmentBindingImpl extends ImagePreviewFragmentBinding implements com.pridelor.libbase.generated.callback.ViewClickListener.ClickHandler {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the view pager's id to slot 8 of the nine-entry bindings array that mapBindings
        // fills; it is the only id entry registered here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public ImagePreviewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ImagePreviewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local observable count: url uses slot 0 and loading slot 1. The array indexes
        // pick views out of the mapped bindings: 0 is the root, 1 the unnamed image view, and 2
        // through 8 the named fields.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.pridelor.libbase.view.HackyViewPager) bindings[8]
            );
        this.backButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.imageView.setTag(null);
        this.closeText.setTag(null);
        this.deleteText.setTag(null);
        this.editText.setTag(null);
        this.titleText.setTag(null);
        // setRootTag stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback3 = new com.pridelor.libbase.generated.callback.ViewClickListener(this, 3);
        mCallback4 = new com.pridelor.libbase.generated.callback.ViewClickListener(this, 4);
        mCallback1 = new com.pridelor.libbase.generated.callback.ViewClickListener(this, 1);
        mCallback2 = new com.pridelor.libbase.generated.callback.ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces any pending bits with 0x10; that bit alone is
                // enough because each mask executeBindings tests (0x17, 0x15, 0x16, 0x10) includes
                // it.
                mDirtyFlags = 0x10L;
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
        // Returns false for an unknown variable id, so the caller can tell that this binding does
        // not declare that variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.ui.preview.ImagePreviewViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.pridelor.libbase.ui.preview.ImagePreviewFragment.PreviewClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.ui.preview.ImagePreviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls in both the 0x15 and 0x16 masks, so the next pass reads url and
            // loading again from the new view model and registers observers on them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.pridelor.libbase.ui.preview.ImagePreviewFragment.PreviewClickHandler Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x8 is in no mask that executeBindings tests, so a new listener changes no view;
            // handleClick reads mListener at click time instead.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the url LiveData and
        // 1 for loading; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUrl, int fieldId) {
        // Only BR._all counts as a change for a LiveData slot; returning true makes the base class
        // request a rebind, which then runs with bit 0x1 set.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed inside the lock, so bits set by changes that arrive
            // during this pass stay for the next pass and are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUrl = null;
        com.pridelor.libbase.ui.preview.ImagePreviewViewModel viewModel = mViewModel;
        java.lang.String viewModelUrlGetValue = null;
        boolean viewModelLoadingGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;

        // Example: with only 0x2 set (loading changed), 0x2 & 0x17 is non-zero, 0x2 & 0x15 is zero
        // so url is skipped, and 0x2 & 0x16 is non-zero so only loading is read again and the
        // visibility calls run.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.url
                    viewModelUrl = viewModel.currentUrl;
                }
                // Called even with null, so slot 0 follows the current view model's LiveData or is
                // unregistered when there is none.
                updateLiveDataRegistration(0, viewModelUrl);

                if (viewModelUrl != null) {
                    // read viewModel.url.getValue()
                    viewModelUrlGetValue = viewModelUrl.getValue();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                updateLiveDataRegistration(1, viewModelLoading);

                // With a null view model or a null LiveData value this stays null, and safeUnbox
                // then yields false.
                java.lang.Boolean viewModelLoadingValue = null;
                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingValue = viewModelLoading.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                viewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingValue);
            }
        }
        // Click listeners are attached only on a full rebind (bit 0x10), which invalidateAll sets
        // from the constructor; back uses callback 1, edit 2, delete 3 and close 4.
        if ((dirtyFlags & 0x10L) != 0) {

            this.backButton.setOnClickListener(mCallback1);
            this.closeText.setOnClickListener(mCallback4);
            this.deleteText.setOnClickListener(mCallback3);
            this.editText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // The same loading flag is applied to all seven views passed here; the view pager is
            // not among them.
            com.pridelor.libbase.binding.ViewBindingAdapters.bindVisibleGone(this.backButton, viewModelLoadingGetValue);
            com.pridelor.libbase.binding.ViewBindingAdapters.bindVisibleGone(this.mboundView1, viewModelLoadingGetValue);
            com.pridelor.libbase.binding.ViewBindingAdapters.bindVisibleGone(this.imageView, viewModelLoadingGetValue);
            com.pridelor.libbase.binding.ViewBindingAdapters.bindVisibleGone(this.closeText, viewModelLoadingGetValue);
            com.pridelor.libbase.binding.ViewBindingAdapters.bindVisibleGone(this.deleteText, viewModelLoadingGetValue);
            com.pridelor.libbase.binding.ViewBindingAdapters.bindVisibleGone(this.editText, viewModelLoadingGetValue);
            com.pridelor.libbase.binding.ViewBindingAdapters.bindVisibleGone(this.titleText, viewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // titleText receives the URL value, which is null when the view model, its LiveData or
            // the value itself is absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelUrlGetValue);
        }
    }

    // dispatches a click to the listener method bound to the callback id
    @Override
    public final void handleClick(int callbackId, android.view.View view) {
        // Callback 1 (back button) calls onBackClick, 2 (edit text) onEditClick, 3 (delete text)
        // onShareClick and 4 (close text) onSaveClick; when no listener is set, the click is
        // ignored.
        switch(callbackId) {
            case 1: {
                com.pridelor.libbase.ui.preview.ImagePreviewFragment.PreviewClickHandler listener = mListener;
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            }
            case 2: {
                com.pridelor.libbase.ui.preview.ImagePreviewFragment.PreviewClickHandler listener = mListener;
                if (listener != null) {
                    listener.onEditClick();
                }
                break;
            }
            case 3: {
                com.pridelor.libbase.ui.preview.ImagePreviewFragment.PreviewClickHandler listener = mListener;
                if (listener != null) {
                    listener.onShareClick();
                }
                break;
            }
            case 4: {
                com.pridelor.libbase.ui.preview.ImagePreviewFragment.PreviewClickHandler listener = mListener;
                if (listener != null) {
                    listener.onSaveClick();
                }
                break;
            }
        }
    }
    // dirty flags: 0x1 viewModel.url, 0x2 viewModel.loading, 0x4 viewModel, 0x8 listener, 0x10 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
