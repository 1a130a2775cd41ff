/*
 * Declares the appbase_dialog_video_edit_save binding, which exposes only the llAd row and has no
 * bindable variables. The inflate overloads end in ViewDataBinding.inflateInternal and the bind
 * overloads in ViewDataBinding.bind, all with this layout's id. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

/**
 * Abstract binding for the appbase_dialog_video_edit_save layout: the ll_ad confirm row, no
 * variables.
 */
public abstract class AppbaseDialogVideoEditSaveBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llAd;

    /**
     * llAd comes from slot 1 of the Impl's bindings array, where it is placed through the ll_ad
     * id.
     */
    public AppbaseDialogVideoEditSaveBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llAd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llAd = llAd;
    }

    @NonNull
    public static AppbaseDialogVideoEditSaveBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the component overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppbaseDialogVideoEditSaveBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppbaseDialogVideoEditSaveBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot,
                                                            @Nullable Object component) {
        return ViewDataBinding.<AppbaseDialogVideoEditSaveBinding>inflateInternal(inflater, R.layout.appbase_dialog_video_edit_save, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AppbaseDialogVideoEditSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AppbaseDialogVideoEditSaveBinding>inflateInternal(inflater, R.layout.appbase_dialog_video_edit_save, null, false, component);
    }

    public static AppbaseDialogVideoEditSaveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppbaseDialogVideoEditSaveBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view being the root of this layout, whose id is passed along.
        return (AppbaseDialogVideoEditSaveBinding) ViewDataBinding.bind(component, view, R.layout.appbase_dialog_video_edit_save);
    }
}
