/*
 * Implements the about page binding with one dirty-flag word. Setters and the entries LiveData set
 * bits in it, and executeBindings reads and clears them under the lock. It then pushes the adapter
 * and the current entry list into recyclerView through RecyclerViewBindings. The current view
 * model's entries LiveData is registered as observed slot 0, so a change to it sets bit 0x1 via
 * onEntriesChanged.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.appbase.BR;
import com.pridelor.libbase.appbase.ui.about.AboutFragment;
import com.pridelor.libbase.appbase.ui.about.AboutViewModel;
import com.pridelor.libbase.recyclerview.RecyclerViewBindings;

import java.util.List;

/**
 * Binds the about page: the adapter onto recyclerView and the view model's entries submitted to
 * it. One observed LiveData slot: 0 entries.
 */
public class AboutFragmentBindingImpl extends AboutFragmentBinding {

    /**
     * Null because this layout includes no other layouts and no view is looked up by id.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout rootLayout;
    // 0x1 entries, 0x2 viewModel, 0x4 adapter, 0x8 rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;

    public AboutFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: bindings[0] is the root layout and bindings[1] is the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * The 1 passed to super is the number of observed fields, matching slot 0 for the entries
     * LiveData.
     */
    public AboutFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The tags that mapBindings used to find these views are cleared once the views are held
        // in fields.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Marks everything pending so the first executeBindings sets the adapter and submits the
        // list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 stands for every binding; the masks 0xb, 0xc and 0xf in executeBindings each
            // contain it, so all three steps run.
            mDirtyFlags = 0x8L;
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
        // An unknown id returns false so the caller can tell the variable was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((AboutViewModel) variable);
        } else if (BR.adapter == variableId) {
            setAdapter((AboutFragment.AboutEntryListAdapter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable AboutViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // A new view model changes which LiveData is observed. Bit 0x2 falls in masks 0xb and
            // 0xf, so the entries read and the list submit run again, but not bindAdapter (0xc).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable AboutFragment.AboutEntryListAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            // Bit 0x4 falls in masks 0xc and 0xf but not 0xb, so setting the adapter runs
            // bindAdapter and bindSubmitList without re-reading the entries.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the entries LiveData registered in executeBindings; no other id is
        // observed here.
        if (localFieldId == 0) {
            return onEntriesChanged((MutableLiveData<List<String>>) object, fieldId);
        }
        return false;
    }

    public final boolean onEntriesChanged(MutableLiveData<List<String>> ViewModelEntries, int fieldId) {
        // Only a whole-value change (BR._all) marks the list dirty; returning true makes the base
        // class schedule a rebind.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving during binding
            // sets a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AboutViewModel viewModel = this.viewModel;
        AboutFragment.AboutEntryListAdapter adapter = this.adapter;
        MutableLiveData<List<String>> ViewModelEntries = null;
        List<String> viewModelEntriesGet = null;

        // Mask 0xb covers entries, viewModel and rebind-all, the cases where the observed LiveData
        // or its value may differ.
        if ((dirtyFlags & 0xbL) != 0) {
            if (viewModel != null) {
                // read viewModel.entries
                ViewModelEntries = viewModel.entries;
            }
            // Registering null when there is no view model drops the old observation, so a
            // previous view model's entries stop triggering rebinds.
            updateLiveDataRegistration(0, ViewModelEntries);
            if (ViewModelEntries != null) {
                // read viewModel.entries.getValue()
                viewModelEntriesGet = ViewModelEntries.getValue();
            }
        }
        // The adapter is set before the list is submitted to it.
        if ((dirtyFlags & 0xcL) != 0) {
            RecyclerViewBindings.bindAdapter(this.recyclerView, adapter);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Every dirty bit is in mask 0xf, so any pending change submits the list.
            RecyclerViewBindings.bindSubmitList(this.recyclerView, viewModelEntriesGet);
        }
    }
}
