/*
 * Declares the binding type for item_image_selected, which exposes the media and remove icons and
 * has static factories that inflate or bind that layout. Overloads without a component fetch
 * DataBindingUtil's default component and forward. The final calls, inflateInternal and
 * ViewDataBinding.bind, get the layout id so the library can build the matching binding.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;

public abstract class ItemImageSelectedBinding extends ViewDataBinding {
    @NonNull
    public final ImageView mediaIcon;
    @NonNull
    public final ImageView removeIcon;

    /**
     * The concrete class supplies the observed-field count, and ItemImageSelectedBindingImpl
     * passes zero.
     */
    public ItemImageSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView mediaIcon, ImageView removeIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mediaIcon = mediaIcon;
        this.removeIcon = removeIcon;
    }

    @NonNull
    public static ItemImageSelectedBinding inflate(@NonNull LayoutInflater inflater) {
        // This goes through the component overload at the bottom, so the root has no parent and no
        // parent layout params are applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemImageSelectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // When attachToRoot is true, root receives the inflated tree; when root is null, the root
        // view keeps no parent layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemImageSelectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemImageSelectedBinding>inflateInternal(inflater, R.layout.item_image_selected, root, attachToRoot, component);
    }

    public static ItemImageSelectedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemImageSelectedBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from item_image_selected.
        return (ItemImageSelectedBinding)bind(component, view, R.layout.item_image_selected);
    }

    @Deprecated
    @NonNull
    public static ItemImageSelectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemImageSelectedBinding>inflateInternal(inflater, R.layout.item_image_selected, null, false, component);
    }
}
