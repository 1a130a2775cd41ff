/*
 * Declares the binding for the logout_account_fragment layout: a logout button, a remind
 * container, the included toolbar binding, and two bindable variables, a view model and a click
 * listener. The static inflate and bind methods create the concrete binding for that layout
 * through ViewDataBinding and the default DataBindingComponent.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountViewModel;

public abstract class LogoutAccountFragmentBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton logoutButton;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat remindContainer;
    /**
     * Set by the subclass's setViewModel and returned by getViewModel.
     */
    @Bindable
    public LogoutAccountViewModel mViewModel;
    /**
     * Set by the subclass's setListener. The subclass reads it when a click arrives.
     */
    @Bindable
    public LogoutAccountFragment.LogoutClickHandler mListener;
    @NonNull
    public final IncludeBaseToolbarBinding toolbarBinding;

    /**
     * _localFieldCount is passed to the base class, which sizes its table of observed fields from
     * it.
     */
    public LogoutAccountFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton logoutButton
        , androidx.appcompat.widget.LinearLayoutCompat remindContainer
        , IncludeBaseToolbarBinding toolbarBinding
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoutButton = logoutButton;
        this.remindContainer = remindContainer;
        this.toolbarBinding = toolbarBinding;
    }
    public abstract void setViewModel(@Nullable LogoutAccountViewModel viewModel);
    @Nullable
    public LogoutAccountViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setListener(@Nullable LogoutAccountFragment.LogoutClickHandler listener);
    @Nullable
    public LogoutAccountFragment.LogoutClickHandler getListener() {
        return mListener;
    }
    /**
     * Inflates without a parent and without attaching, using the default binding component.
     */
    @NonNull
    public static LogoutAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LogoutAccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LogoutAccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates the layout by id and returns the binding created for it.
        // attachToParent is honoured only when parent is non-null.
        return ViewDataBinding.<LogoutAccountFragmentBinding>inflateInternal(inflater, R.layout.logout_account_fragment, parent, attachToParent, component);
    }
    @Deprecated
    @NonNull
    public static LogoutAccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LogoutAccountFragmentBinding>inflateInternal(inflater, R.layout.logout_account_fragment, null, false, component);
    }
    /**
     * Wraps a view already inflated from logout_account_fragment instead of inflating a new one.
     */
    public static LogoutAccountFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LogoutAccountFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view comes from this layout.
        return (LogoutAccountFragmentBinding)bind(component, view, R.layout.logout_account_fragment);
    }
}
