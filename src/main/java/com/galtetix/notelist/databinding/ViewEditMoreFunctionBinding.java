/*
 * Gives typed access to a LinearLayout and a RecyclerView from R.layout.view_edit_more_function,
 * plus static factories. The factories without a component use DataBindingUtil's default component
 * and forward to the forms that call ViewDataBinding.inflateInternal or bind with the layout id.
 * The fields are set once by the constructor, which a concrete subclass calls with views taken
 * from the inflated tree.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

public abstract class ViewEditMoreFunctionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llMoreFunction;

    @NonNull
    public final RecyclerView rvMoreFunction;

    /**
     * Stores the two views as passed, linear layout first; _localFieldCount goes to the base class
     * unchanged.
     */
    public ViewEditMoreFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llMoreFunction, RecyclerView rvMoreFunction) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llMoreFunction = llMoreFunction;
        this.rvMoreFunction = rvMoreFunction;
    }

    /**
     * A null root means the tree stays detached; a non-null root with attachToRoot false only
     * supplies layout parameters.
     */
    @NonNull
    public static ViewEditMoreFunctionBinding inflateWithRoot(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateAttach(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewEditMoreFunctionBinding inflateDefault(@NonNull LayoutInflater inflater) {
        return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditMoreFunctionBinding inflateAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewEditMoreFunctionBinding>inflateInternal(inflater, R.layout.view_edit_more_function, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewEditMoreFunctionBinding inflateDetached(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ViewEditMoreFunctionBinding>inflateInternal(inflater, R.layout.view_edit_more_function, null, false, component);
    }

    /**
     * Uses the default component; the view must come from view_edit_more_function for the cast in
     * the two-argument form to succeed.
     */
    public static ViewEditMoreFunctionBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewEditMoreFunctionBinding bindView(@NonNull View view,
            @Nullable Object component) {
        return (ViewEditMoreFunctionBinding)bind(component, view, R.layout.view_edit_more_function);
    }
}
