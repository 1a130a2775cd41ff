/*
 * Abstract binding for the qnet_appbase_activity_main layout that exposes its
 * FragmentContainerView. Instances come from the static inflate overloads or from bindView on a
 * view already inflated from that layout. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, which pass the layout
 * id to ViewDataBinding. QnetAppbaseActivityMainBindingImpl subclasses it and supplies
 * construction and the empty rebind cycle.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.pridelor.libbase.appbase.R;

public abstract class QnetAppbaseActivityMainBinding extends ViewDataBinding {
    /**
     * This is the layout's root view itself; the subclass passes slot 0 of its bindings array
     * here.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    public QnetAppbaseActivityMainBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FragmentContainerView fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static QnetAppbaseActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static QnetAppbaseActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QnetAppbaseActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // A non-null root supplies layout params for the inflated view, and attachToRoot only adds
        // the view to root when root is non-null.
        return ViewDataBinding.<QnetAppbaseActivityMainBinding>inflateInternal(inflater, R.layout.qnet_appbase_activity_main, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static QnetAppbaseActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the container is returned detached and the caller must add
        // it to a hierarchy.
        return ViewDataBinding.<QnetAppbaseActivityMainBinding>inflateInternal(inflater, R.layout.qnet_appbase_activity_main, null, false, component);
    }

    public static QnetAppbaseActivityMainBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QnetAppbaseActivityMainBinding bindView(@NonNull View view,
            @Nullable Object component) {
        // Looks up the binding for a view inflated from qnet_appbase_activity_main and casts it to
        // this type.
        return (QnetAppbaseActivityMainBinding)bind(component, view, R.layout.qnet_appbase_activity_main);
    }
}
