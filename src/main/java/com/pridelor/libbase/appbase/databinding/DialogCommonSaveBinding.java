/*
 * Declares the binding for the dialog_common_save layout, holding its LinearLayout and TextView
 * and offering static ways to inflate the layout or attach to an existing view. Each short
 * overload passes DataBindingUtil's default component to the matching overload marked deprecated,
 * which inflates or binds R.layout.dialog_common_save and casts the result to this type.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public abstract class DialogCommonSaveBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llAd;

    @NonNull
    public final TextView tvAd;

    /**
     * Receives the views already looked up by the concrete binding; _localFieldCount is the number
     * of observed field slots the base class reserves.
     */
    public DialogCommonSaveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llAd
        , TextView tvAd
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llAd = llAd;
        this.tvAd = tvAd;
    }

    @NonNull
    public static DialogCommonSaveBinding inflateLayout(@NonNull LayoutInflater inflater) {
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCommonSaveBinding bindLayout(@NonNull View view) {
        return bindLayout(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCommonSaveBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateLayout(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCommonSaveBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // With attachToParent true the inflated root is added to parent; parent may be null, as in
        // the overload below that passes null and false.
        return (DialogCommonSaveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_common_save, parent, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DialogCommonSaveBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DialogCommonSaveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_common_save, null, false, bindingComponent);
    }

    @Deprecated
    public static DialogCommonSaveBinding bindLayout(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for this layout id on the given root view and casts it to this
        // type.
        return (DialogCommonSaveBinding) bind(bindingComponent, view, R.layout.dialog_common_save);
    }
}
