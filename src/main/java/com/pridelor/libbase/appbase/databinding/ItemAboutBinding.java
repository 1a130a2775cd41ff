/*
 * Declares the binding for the item_about layout, exposing its root ConstraintLayout, a title
 * TextView, a right-side TextView and an ImageButton. It holds no variables, so it only supplies
 * typed views. The static methods inflate item_about or bind to an existing view. The short
 * overloads pass DataBindingUtil's default component to the deprecated ones, which call
 * inflateInternal or bind.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public abstract class ItemAboutBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton ibRightIcon;
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvRightText;
    @NonNull
    public final TextView tvTitle;

    /**
     * Parameter order is root, icon button, right text, title; the concrete binding passes views
     * from slots 0, 3, 2 and 1 in that order.
     */
    public ItemAboutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ImageButton ibRightIcon
        , TextView tvRightText
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ibRightIcon = ibRightIcon;
        this.tvRightText = tvRightText;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemAboutBinding inflateLayout(@NonNull LayoutInflater inflater) {
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemAboutBinding bindLayout(@NonNull View view) {
        return bindLayout(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAboutBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates with the default component; when attachToParent is true the inflated root is
        // added to parent.
        return inflateLayout(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAboutBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return (ItemAboutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_about, parent, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemAboutBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemAboutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_about, null, false, bindingComponent);
    }

    @Deprecated
    public static ItemAboutBinding bindLayout(@NonNull View view, @Nullable Object bindingComponent) {
        // Returns the binding of a view already inflated from item_about, cast to this type.
        return (ItemAboutBinding) bind(bindingComponent, view, R.layout.item_about);
    }
}
