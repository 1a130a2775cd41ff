/*
 * Wraps the safe_center_fragment layout in a typed binding that exposes the included toolbar
 * binding and two bindable variables, a LogoutClickHandler listener and a SafeCenterViewModel. Its
 * static inflate and bind factories each resolve the same layout id. Every overload that takes no
 * component forwards to the one that does, supplying DataBindingUtil.getDefaultComponent(), so all
 * paths end in ViewDataBinding.inflateInternal or ViewDataBinding.bind. Setters are left to a
 * subclass, while the getters read the public fields directly.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.safe.SafeCenterFragment;
import com.pridelor.libbase.login.ui.safe.SafeCenterViewModel;

public abstract class SafeCenterFragmentBinding extends ViewDataBinding {
    /**
     * Set once by the constructor and never reassigned, so it refers to the same included toolbar
     * binding for the life of this binding.
     */
    @NonNull
    public final IncludeBaseToolbarBinding toolbarBinding;
    /**
     * Holds whatever the last setListener call stored. Whether a change triggers a rebind is
     * decided by the subclass's setter.
     */
    @Bindable
    public SafeCenterFragment.LogoutClickHandler listener;
    @Bindable
    public SafeCenterViewModel viewModel;

    public SafeCenterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, IncludeBaseToolbarBinding toolbarBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarBinding = toolbarBinding;
    }

    @Deprecated
    @NonNull
    public static SafeCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot,
                                                    @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout parameters for it.
        return ViewDataBinding.<SafeCenterFragmentBinding>inflateInternal(inflater, R.layout.safe_center_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SafeCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
        // Passes a null parent and false, so the returned root view comes back detached and
        // without parent layout parameters until the caller adds it somewhere.
        return ViewDataBinding.<SafeCenterFragmentBinding>inflateInternal(inflater, R.layout.safe_center_fragment, null, false, component);
    }

    @NonNull
    public static SafeCenterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SafeCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SafeCenterFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches a binding to a view of this layout that is already inflated, instead of
        // inflating a new one.
        return (SafeCenterFragmentBinding) ViewDataBinding.bind(component, view, R.layout.safe_center_fragment);
    }

    public static SafeCenterFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setListener(@Nullable SafeCenterFragment.LogoutClickHandler listener);

    /**
     * Returns the field as last stored, which is null until a listener has been set.
     */
    @Nullable
    public SafeCenterFragment.LogoutClickHandler getListener() {
        return listener;
    }

    public abstract void setViewModel(@Nullable SafeCenterViewModel viewModel);

    @Nullable
    public SafeCenterViewModel getViewModel() {
        return viewModel;
    }
}
