/*
 * Abstract binding for the welcome_child_fragment layout that exposes seven views as final fields:
 * two image views, the root ConstraintLayout, a status bar view, two text views and a VideoView.
 * It holds no bindable variables. Instances come from the static inflate overloads or from
 * bindView on an already inflated view. The component-less overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which give
 * R.layout.welcome_child_fragment to ViewDataBinding. WelcomeChildFragmentBindingImpl subclasses
 * it and maps the views.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public abstract class WelcomeChildFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView backgroundIcon;
    @NonNull
    public final AppCompatImageView leftTopIcon;
    /**
     * The layout's root; the subclass passes slot 0 of its bindings array here.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View statusBar;
    @NonNull
    public final TextView bottomText;
    @NonNull
    public final TextView rightTopText;
    @NonNull
    public final VideoView video;

    /**
     * The subclass casts its bindings entries in this parameter order: slot 2 becomes
     * backgroundIcon, slot 4 leftTopIcon, slot 1 statusBar, slot 6 bottomText, slot 5 rightTopText
     * and slot 3 video. Reordering parameters means reordering those casts.
     */
    public WelcomeChildFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView backgroundIcon, AppCompatImageView leftTopIcon,
            ConstraintLayout rootLayout, View statusBar, TextView bottomText, TextView rightTopText,
            VideoView video) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundIcon = backgroundIcon;
        this.leftTopIcon = leftTopIcon;
        this.rootLayout = rootLayout;
        this.statusBar = statusBar;
        this.bottomText = bottomText;
        this.rightTopText = rightTopText;
        this.video = video;
    }

    @NonNull
    public static WelcomeChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WelcomeChildFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WelcomeChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root supplies layout params for the inflated view, and attachToRoot only adds
        // the view to root when root is non-null.
        return ViewDataBinding.<WelcomeChildFragmentBinding>inflateInternal(inflater, R.layout.welcome_child_fragment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static WelcomeChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached, with no parent and no parent-derived layout params.
        return ViewDataBinding.<WelcomeChildFragmentBinding>inflateInternal(inflater, R.layout.welcome_child_fragment, null, false, component);
    }

    public static WelcomeChildFragmentBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WelcomeChildFragmentBinding bindView(@NonNull View view,
            @Nullable Object component) {
        // Looks up the binding for a view inflated from welcome_child_fragment and casts it to
        // this type.
        return (WelcomeChildFragmentBinding)bind(component, view, R.layout.welcome_child_fragment);
    }
}
