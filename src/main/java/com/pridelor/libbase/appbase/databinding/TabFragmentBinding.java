/*
 * Abstract binding for the tab_fragment layout that exposes four views and a bindable
 * TabViewModel. The model is supplied through setViewModel, which the subclass implements by
 * storing it, marking the binding dirty and requesting a rebind; getViewModel reads the same field
 * back. Instances come from the static inflate overloads or from bindView on an existing view. The
 * component-less overloads pass DataBindingUtil.getDefaultComponent() to the deprecated ones,
 * which hand R.layout.tab_fragment to ViewDataBinding.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.tab.TabViewModel;
import notes.pro.android.notepad.view.NoScrollViewPager;

public abstract class TabFragmentBinding extends ViewDataBinding {
    @NonNull
    public final View bottomLine;
    @NonNull
    public final AppCompatImageView centerIcon;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final NoScrollViewPager viewPager;
    /**
     * Written by setViewModel, which also sets the dirty bit; assigning the field directly changes
     * nothing on screen until some other rebind runs.
     */
    @Bindable
    public TabViewModel mViewModel;

    public TabFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View bottomLine, AppCompatImageView centerIcon, TabLayout tabLayout,
            NoScrollViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLine = bottomLine;
        this.centerIcon = centerIcon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Null is allowed: the subclass then binds the loading state as false, so the tab layout is
     * bound as not loading.
     */
    public abstract void setViewModel(@Nullable TabViewModel viewModel);

    @Nullable
    public TabViewModel getViewModel() {
        // Returns the last model passed to setViewModel, or null if none was set.
        return mViewModel;
    }

    @NonNull
    public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root supplies layout params for the inflated view, and attachToRoot only adds
        // the view to root when root is non-null.
        return ViewDataBinding.<TabFragmentBinding>inflateInternal(inflater, R.layout.tab_fragment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached, with no parent and no parent-derived layout params.
        return ViewDataBinding.<TabFragmentBinding>inflateInternal(inflater, R.layout.tab_fragment, null, false, component);
    }

    public static TabFragmentBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TabFragmentBinding bindView(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for a view inflated from tab_fragment and casts it to this type.
        return (TabFragmentBinding)bind(component, view, R.layout.tab_fragment);
    }
}
