/*
 * Declares the binding for the activity_calendar layout, whose only held view is a
 * FragmentContainerView, together with the static inflate and bind entry points. Every inflate
 * overload reaches ViewDataBinding.inflateInternal with R.layout.activity_calendar, and the bind
 * overloads wrap an existing view, so the framework builds the concrete subclass. There is no
 * bindable variable, so the class only gives typed access to the container.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.galtetix.notelist.R;

public abstract class ActivityCalendarBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * Keeps the container that the subclass located. _localFieldCount goes to ViewDataBinding,
     * which sizes its observable-field tracking from it.
     */
    public ActivityCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FragmentContainerView fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot true the tree is added to root; otherwise
        // root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller places the returned root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCalendarBinding>inflateInternal(inflater, R.layout.activity_calendar, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityCalendarBinding>inflateInternal(inflater, R.layout.activity_calendar, null, false, component);
    }

    public static ActivityCalendarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCalendarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_calendar.
        return (ActivityCalendarBinding)bind(component, view, R.layout.activity_calendar);
    }
}
