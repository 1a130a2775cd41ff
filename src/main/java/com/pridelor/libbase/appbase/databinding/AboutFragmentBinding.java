/*
 * Declares the about_fragment binding: the RecyclerView it holds, and the bindable adapter and
 * view-model fields whose setters AboutFragmentBindingImpl implements. Every inflate overload ends
 * in ViewDataBinding.inflateInternal, and both bind overloads end in ViewDataBinding.bind, always
 * with R.layout.about_fragment. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
import com.pridelor.libbase.appbase.ui.about.AboutFragment;
import com.pridelor.libbase.appbase.ui.about.AboutViewModel;

/**
 * Abstract binding for the about_fragment layout: the entry list and its two variables, the
 * entry adapter and the view model whose entries it shows.
 */
public abstract class AboutFragmentBinding extends ViewDataBinding {
    /**
     * Filled by the Impl from slot 1 of its bindings array.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    public AboutFragment.AboutEntryListAdapter adapter;
    @Bindable
    public AboutViewModel viewModel;

    /**
     * _localFieldCount is how many observable fields the subclass tracks; the Impl passes 1, for
     * the entries LiveData.
     */
    public AboutFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Abstract so the Impl can set a dirty bit and request a rebind after storing the field.
     */
    public abstract void setAdapter(@Nullable AboutFragment.AboutEntryListAdapter adapter);

    @Nullable
    public AboutFragment.AboutEntryListAdapter getAdapter() {
        return adapter;
    }

    public abstract void setViewModel(@Nullable AboutViewModel viewModel);

    @Nullable
    public AboutViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Same as inflating with no parent and without attaching, through the component overload
     * below.
     */
    @NonNull
    public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot,
                                               @Nullable Object component) {
        return ViewDataBinding.<AboutFragmentBinding>inflateInternal(inflater, R.layout.about_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AboutFragmentBinding>inflateInternal(inflater, R.layout.about_fragment, null, false, component);
    }

    /**
     * Wraps an already inflated view; the cast assumes the view is the root of about_fragment.
     */
    public static AboutFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AboutFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (AboutFragmentBinding) ViewDataBinding.bind(component, view, R.layout.about_fragment);
    }
}
