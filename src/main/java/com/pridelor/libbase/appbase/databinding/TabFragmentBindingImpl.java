/*
 * Concrete binding for tab_fragment that ties the tab layout's visibility to the view model's
 * loading LiveData and sets its bottom padding and height from resources. Its state is a
 * dirty-flag word guarded by synchronized(this). setViewModel and the LiveData callback OR bits
 * into it; executeBindings takes a snapshot, clears it and reruns only the blocks whose bits are
 * set. The loading LiveData is registered as local field 0, so its updates return through
 * onFieldChange and onLoadingChanged. Visibility is rebound on any of the three bits, but padding
 * and height only on a full rebind.
 */
package com.pridelor.libbase.appbase.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.appbase.BR;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.binding.common.CommonBindingAdapters;
import com.pridelor.libbase.appbase.ui.tab.TabViewModel;
import com.pridelor.libbase.binding.ViewBindingAdapters;
import notes.pro.android.notepad.view.NoScrollViewPager;

public class TabFragmentBindingImpl extends TabFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 are filled by these ids. Slot 0 is the root, and slot 1, the tab layout, is
        // absent here and is located through its binding tag instead.
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.bottom_line, 3);
        sViewsWithIds.put(R.id.iv_center_icon, 4);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public TabFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root, tab layout and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public TabFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that executeBindings uses
        // for the loading LiveData.
        super(bindingComponent, root, 1
            , (View) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (TabLayout) bindings[1]
            , (NoScrollViewPager) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The two tag-located views, root and tab layout, have their binding tags cleared after
        // mapping.
        this.tabLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind sets only 0x4, which also satisfies the 0x7 mask in
                // executeBindings, so both the visibility and the sizing blocks run.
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
        if (BR.viewModel == variableId) {
            setViewModel((TabViewModel) variable);
        }
        else {
            // Any other id yields false, telling the caller this binding does not hold that
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TabViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 alone makes the next pass reread the loading LiveData from the new model and
            // rebind visibility, but leaves padding and height as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the loading LiveData registered in executeBindings; nothing else is
        // registered, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onLoadingChanged(MutableLiveData<Boolean> ViewModelLoading, int fieldId) {
        // A LiveData value update arrives as a whole-object change (BR._all); setting 0x1 and
        // returning true lets ViewDataBinding schedule the rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means bits set by another thread during this
            // pass are kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the entire pass works against one model, even if setViewModel runs
        // meanwhile.
        TabViewModel viewModel = mViewModel;

        // Only construction or invalidateAll sets 0x4, so this resource check runs on full rebinds
        // alone.
        if ((dirtyFlags & 0x4L) != 0) {
            boolean activeIcon = this.tabLayout.getResources().getBoolean(R.bool.home_bottom_tab_active_icon);
            if (activeIcon) {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x8L;
                dirtyFlags |= 0x20L;
            }
        }

        boolean viewModelLoadingValue = false;
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<Boolean> viewModelLoading = null;
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }
            // Re-registering on each pass moves the observer to the current model's LiveData;
            // passing null when there is no model drops the old registration.
            updateLiveDataRegistration(0, viewModelLoading);
            // A null LiveData or a null value unboxes to false. For example, a model whose loading
            // holds true yields true, and a missing model yields false.
            viewModelLoadingValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs whenever bit 0x1, 0x2 or 0x4 was set, so even a null model rebinds the tab
            // layout with false.
            ViewBindingAdapters.bindVisibleGone(this.tabLayout, viewModelLoadingValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // padding and height of the tab bar depend on whether the active tab shows an enlarged icon
            Resources resources = this.tabLayout.getResources();
            ViewBindingAdapter.setPaddingBottom(this.tabLayout,
                    resources.getBoolean(R.bool.home_bottom_tab_active_icon)
                            ? this.tabLayout.getResources().getDimension(R.dimen.home_bottom_tab_active_icon_padding_bottom)
                            : this.tabLayout.getResources().getDimension(R.dimen.home_bottom_tab_inactive_padding_bottom));
            // getDimension returns the size in pixels as a float, and that value is passed
            // unchanged to CommonBindingAdapters.setLayoutHeight.
            CommonBindingAdapters.setLayoutHeight(this.tabLayout,
                    this.tabLayout.getResources().getBoolean(R.bool.home_bottom_tab_active_icon)
                            ? this.tabLayout.getResources().getDimension(R.dimen.home_bottom_tab_active_icon_height)
                            : this.tabLayout.getResources().getDimension(R.dimen.home_bottom_tab_inactive_icon_height));
        }
    }
    // dirty flag: 0x1 loading changed, 0x2 view model set, 0x4 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
