/*
 * Declares the binding type for the toolbar include, with public fields for its container, toolbar
 * and divider, and static factories that inflate or bind layout include_base_toolbar. Each factory
 * without a component argument looks up DataBindingUtil's default component and forwards to the
 * overload that takes one. Those overloads end in inflateInternal or ViewDataBinding.bind, both
 * given the layout id, so the data binding library creates the concrete instance.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.pridelor.libbase.R;

public abstract class IncludeBaseToolbarBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout toolbarContainer;
    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final View toolbarDivider;

    /**
     * _localFieldCount is the number of observed slots the concrete binding needs, and it is
     * handed straight to ViewDataBinding.
     */
    public IncludeBaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout toolbarContainer, MaterialToolbar toolbar, View toolbarDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarContainer = toolbarContainer;
        this.toolbar = toolbar;
        this.toolbarDivider = toolbarDivider;
    }

    @NonNull
    public static IncludeBaseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // This path goes through the component overload at the bottom, which inflates with no
        // parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeBaseToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // When attachToRoot is true, the inflated tree is added to root; when root is null, no
        // parent layout params are applied.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeBaseToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IncludeBaseToolbarBinding>inflateInternal(inflater, R.layout.include_base_toolbar, root, attachToRoot, component);
    }

    public static IncludeBaseToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeBaseToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to build for the view, so the view must
        // have been inflated from include_base_toolbar for the cast to hold.
        return (IncludeBaseToolbarBinding)bind(component, view, R.layout.include_base_toolbar);
    }

    @Deprecated
    @NonNull
    public static IncludeBaseToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<IncludeBaseToolbarBinding>inflateInternal(inflater, R.layout.include_base_toolbar, null, false, component);
    }
}
