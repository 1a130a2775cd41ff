/*
 * Abstract binding for the item_gally layout that exposes its PhotoView, while the concrete
 * subclass supplies the binding lifecycle. Each static factory ends in either
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_gally and casts the
 * result to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so callers only choose between inflating a new view and
 * binding an existing one.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.galtetix.notelist.R;

public abstract class ItemGallyBinding extends ViewDataBinding {
    @NonNull
    public final PhotoView touchView;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the subclass passes
     * 0.
     */
    public ItemGallyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , PhotoView touchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.touchView = touchView;
    }

    @NonNull
    public static ItemGallyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_* attributes from XML are ignored until
        // the caller attaches the view.
        return inflateWithoutRoot(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGallyBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root,
                                                        boolean attachToRoot,
                                                        @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root; the binding object is
        // returned in both cases.
        return (ItemGallyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_gally, root, attachToRoot,
                component);
    }

    @NonNull
    public static ItemGallyBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the deprecated overload, with the default component filled in.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGallyBinding inflateWithoutRoot(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
        return (ItemGallyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_gally, null, false, component);
    }

    @Deprecated
    public static ItemGallyBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated item_gally view instead of inflating a new one.
        return (ItemGallyBinding) ViewDataBinding.bind(component, view, R.layout.item_gally);
    }

    public static ItemGallyBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
