/*
 * Declares the binding for entry_list_fragment: it exposes the RecyclerView and holds two bindable
 * variables, the list adapter and a GridEntryViewModel, which the concrete binding pushes into the
 * RecyclerView. The setters are abstract so the concrete class can mark its dirty flags and
 * request a rebind, while the getters just return the stored fields. The static inflate and bind
 * methods route through DataBindingUtil's default component to inflateInternal or bind with
 * R.layout.entry_list_fragment.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.list.GridEntryFragment;
import com.pridelor.libbase.appbase.ui.list.GridEntryViewModel;

public abstract class EntryListFragmentBinding extends ViewDataBinding {
    @Bindable
    public GridEntryFragment.BaseEntryAdapter adapter;
    @Bindable
    public GridEntryViewModel viewModel;

    @NonNull
    public final RecyclerView recyclerView;

    public EntryListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Implementations store the value, flag it dirty and schedule executeBindings; assigning the
     * public field directly does none of that.
     */
    public abstract void setAdapter(@Nullable GridEntryFragment.BaseEntryAdapter adapter);
    public abstract void setViewModel(@Nullable GridEntryViewModel viewModel);

    @Nullable
    public GridEntryFragment.BaseEntryAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    public GridEntryViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static EntryListFragmentBinding inflateLayout(@NonNull LayoutInflater inflater) {
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static EntryListFragmentBinding bindLayout(@NonNull View view) {
        return bindLayout(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EntryListFragmentBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateLayout(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EntryListFragmentBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // Inflates entry_list_fragment, adding it to parent when attachToParent is true, and
        // returns its binding.
        return (EntryListFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.entry_list_fragment, parent, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static EntryListFragmentBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (EntryListFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.entry_list_fragment, null, false, bindingComponent);
    }

    @Deprecated
    public static EntryListFragmentBinding bindLayout(@NonNull View view, @Nullable Object bindingComponent) {
        // Finds the binding of a view already inflated from entry_list_fragment.
        return (EntryListFragmentBinding) bind(bindingComponent, view, R.layout.entry_list_fragment);
    }
}
