/*
 * Abstract binding for the layout_home_menu_item layout that exposes its single text view as a
 * final field. Callers get an instance in one of two ways: inflating the layout through a static
 * inflate overload, or attaching to a view already inflated from it through bindView. The
 * overloads without a component argument supply DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated overloads, which pass the layout id to ViewDataBinding.
 * LayoutHomeMenuItemBindingImpl subclasses it and supplies view lookup and rebinding.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public abstract class LayoutHomeMenuItemBinding extends ViewDataBinding {
    /**
     * Set once by the constructor; the subclass passes the view it found under R.id.tv_item_name.
     */
    @NonNull
    public final TextView itemName;

    public LayoutHomeMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView itemName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemName = itemName;
    }

    @NonNull
    public static LayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Standard LayoutInflater rules apply: a non-null root supplies layout params for the
        // inflated view, and attachToRoot only takes effect when root is non-null.
        return ViewDataBinding.<LayoutHomeMenuItemBinding>inflateInternal(inflater, R.layout.layout_home_menu_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned root view has no parent and no
        // parent-derived layout params.
        return ViewDataBinding.<LayoutHomeMenuItemBinding>inflateInternal(inflater, R.layout.layout_home_menu_item, null, false, component);
    }

    public static LayoutHomeMenuItemBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutHomeMenuItemBinding bindView(@NonNull View view,
            @Nullable Object component) {
        // Looks up the binding for a view inflated from layout_home_menu_item and casts it to this
        // type.
        return (LayoutHomeMenuItemBinding)bind(component, view, R.layout.layout_home_menu_item);
    }
}
