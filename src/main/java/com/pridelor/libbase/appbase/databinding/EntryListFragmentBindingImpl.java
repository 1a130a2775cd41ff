/*
 * Connects the entry list fragment's RecyclerView to a GridEntryViewModel and a BaseEntryAdapter.
 * Three LiveData values on the view model (entries, columnCount and configLoaded) are observed in
 * local field slots 0 to 2. Their changes, and calls to setViewModel or setAdapter, set bits in
 * mDirtyFlags and request a rebind. executeBindings takes the bits and re-reads only the affected
 * LiveData. It then calls the RecyclerViewBindings helpers to set the adapter, submit the entry
 * list, set the span count and notify that the current list changed.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.appbase.BR;
import com.pridelor.libbase.appbase.bean.BaseEntryBean;
import com.pridelor.libbase.appbase.ui.list.GridEntryFragment;
import com.pridelor.libbase.appbase.ui.list.GridEntryViewModel;

import java.util.List;

public class EntryListFragmentBindingImpl extends EntryListFragmentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map is needed: mapBindings fills slot 0 with the root and slot 1 with the
     * RecyclerView, and the constructor clears the tags of both.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // 0x1 entries, 0x2 columnCount, 0x4 configLoaded, 0x8 viewModel, 0x10 adapter, 0x20 rebind all
    public long mDirtyFlags = -1L;

    public EntryListFragmentBindingImpl(
        @Nullable androidx.databinding.DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public EntryListFragmentBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots, one per observed LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (RecyclerView) bindings[1]
        );

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x20 and schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void setAdapter(@Nullable GridEntryFragment.BaseEntryAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            // 0x10 only feeds the adapter mask 0x30, so a new adapter re-runs bindAdapter without
            // re-reading any LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable GridEntryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in the entries, columnCount and configLoaded masks, so a new view model
            // re-reads and re-registers all three LiveData; the adapter is not rebound for it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is included in every mask, so this single bit redoes the whole pass.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onEntriesChanged((MutableLiveData<List<BaseEntryBean>>) object, fieldId);
            case 1:
                return onCountChanged((MutableLiveData<Integer>) object, fieldId);
            case 2:
                return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts viewModel and adapter and returns false for any other id, so unrelated variables
        // are reported as not set.
        if (BR.viewModel == variableId) {
            setViewModel((GridEntryViewModel) variable);
        } else {
            if (BR.adapter != variableId) {
                return false;
            }
            setAdapter((GridEntryFragment.BaseEntryAdapter) variable);
        }
        return true;
    }

    public final boolean onEntriesChanged(MutableLiveData<List<BaseEntryBean>> ViewModelEntries, int fieldId) {
        // Only whole-value changes (BR._all) mark bit 0x1; other ids return false and request
        // nothing.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    public final boolean onCountChanged(MutableLiveData<Integer> ViewModelColumnCount, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    public final boolean onLoadingChanged(MutableLiveData<Boolean> ViewModelConfigLoaded, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so changes during the pass set new bits and
        // schedule another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pridelor.libbase.appbase.ui.list.GridEntryViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelColumnCount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelConfigLoaded = null;
        com.pridelor.libbase.appbase.ui.list.GridEntryFragment.BaseEntryAdapter adapter = this.adapter;
        int viewModelColumnCountGet = 0;
        androidx.lifecycle.MutableLiveData<java.util.List<com.pridelor.libbase.appbase.bean.BaseEntryBean>> ViewModelEntries = null;
        boolean viewModelConfigLoadedGet = false;
        java.util.List<com.pridelor.libbase.appbase.bean.BaseEntryBean> viewModelEntriesGet = null;
        java.lang.Integer viewModelColumnCountValue = null;
        java.lang.Boolean viewModelConfigLoadedValue = null;

        // 0x2f covers every bit except the adapter bit 0x10, since the adapter needs no LiveData
        // read. Each inner mask adds 0x8 and 0x20 to the field's own bit, for example 0x2a = 0x20
        // | 0x8 | 0x2 for columnCount.
        if ((dirtyFlags & 0x2fL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.entries
                    ViewModelEntries = viewModel.entries;
                }
                // Slot 0 now watches the current entries LiveData; a null reference, when there is
                // no view model, stops that observation.
                updateLiveDataRegistration(0, ViewModelEntries);

                // The list is not unboxed: it stays null when the LiveData or its value is missing
                // and is passed on as null.
                if (ViewModelEntries != null) {
                    // read ViewModel.entries.getValue()
                    viewModelEntriesGet = ViewModelEntries.getValue();
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                if (viewModel != null) {
                    // read ViewModel.columnCount
                    ViewModelColumnCount = viewModel.columnCount;
                }
                updateLiveDataRegistration(1, ViewModelColumnCount);

                if (ViewModelColumnCount != null) {
                    // read ViewModel.columnCount.getValue()
                    viewModelColumnCountValue = ViewModelColumnCount.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.columnCount.getValue())
                viewModelColumnCountGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelColumnCountValue);
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                if (viewModel != null) {
                    // read ViewModel.configLoaded
                    ViewModelConfigLoaded = viewModel.configLoaded;
                }
                updateLiveDataRegistration(2, ViewModelConfigLoaded);

                if (ViewModelConfigLoaded != null) {
                    // read ViewModel.configLoaded.getValue()
                    viewModelConfigLoadedValue = ViewModelConfigLoaded.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.configLoaded.getValue())
                viewModelConfigLoadedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelConfigLoadedValue);
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The adapter is bound first in the pass, before the list, span count and notify calls
            // that follow.
            com.pridelor.libbase.recyclerview.RecyclerViewBindings.bindAdapter(this.recyclerView, adapter);
        }
        // Example: if only the entries LiveData fired, dirtyFlags is 0x1; 0x29 matches and 0x30,
        // 0x2a and 0x2c do not, so only bindSubmitList runs.
        if ((dirtyFlags & 0x29L) != 0) {
            com.pridelor.libbase.recyclerview.RecyclerViewBindings.bindSubmitList(this.recyclerView, viewModelEntriesGet);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            com.pridelor.libbase.recyclerview.RecyclerViewBindings.bindSpanCount(this.recyclerView, viewModelColumnCountGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            com.pridelor.libbase.recyclerview.RecyclerViewBindings.bindNotifyCurrentListChanged(this.recyclerView, viewModelConfigLoadedGet);
        }
    }
}
