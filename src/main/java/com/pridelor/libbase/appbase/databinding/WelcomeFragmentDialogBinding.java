/*
 * Abstract binding for the welcome_fragment_dialog layout that exposes its root ConstraintLayout
 * and a ViewPager2. Instances come from the static inflate overloads or from bindView on a view
 * already inflated from that layout. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which pass
 * R.layout.welcome_fragment_dialog to ViewDataBinding. The constructor takes both views already
 * found and stores them as final fields.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pridelor.libbase.appbase.R;

public abstract class WelcomeFragmentDialogBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned, like viewPager.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * A subclass must pass the views in this order, rootLayout before viewPager.
     */
    public WelcomeFragmentDialogBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout rootLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static WelcomeFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WelcomeFragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WelcomeFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root supplies layout params for the inflated view, and attachToRoot only adds
        // the view to root when root is non-null.
        return ViewDataBinding.<WelcomeFragmentDialogBinding>inflateInternal(inflater, R.layout.welcome_fragment_dialog, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static WelcomeFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached, with no parent and no parent-derived layout params.
        return ViewDataBinding.<WelcomeFragmentDialogBinding>inflateInternal(inflater, R.layout.welcome_fragment_dialog, null, false, component);
    }

    public static WelcomeFragmentDialogBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WelcomeFragmentDialogBinding bindView(@NonNull View view,
            @Nullable Object component) {
        // Looks up the binding for a view inflated from welcome_fragment_dialog and casts it to
        // this type.
        return (WelcomeFragmentDialogBinding)bind(component, view, R.layout.welcome_fragment_dialog);
    }
}
