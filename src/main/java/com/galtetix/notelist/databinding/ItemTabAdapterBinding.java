/*
 * Abstract binding for the item_tab_adapter layout. It exposes a LinearLayout and an
 * AppCompatTextView and carries a bindable Category. getCategory returns the stored mCategory,
 * which the subclass's setCategory writes. Each static factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_tab_adapter and casts the result. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;

public abstract class ItemTabAdapterBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout itemAddCardView;
    @NonNull
    public final AppCompatTextView itemBtn;
    @Bindable
    public Category mCategory;

    /**
     * The views arrive already cast from the slots that mapBindings filled. The subclass passes
     * slot 2 and then slot 1 to match this parameter order.
     */
    public ItemTabAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout itemAddCardView
            , AppCompatTextView itemBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemAddCardView = itemAddCardView;
        this.itemBtn = itemBtn;
    }

    @NonNull
    public static ItemTabAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_* attributes are ignored until it is
        // attached.
        return inflateWithoutRoot(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTabAdapterBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root,
                                                             boolean attachToRoot,
                                                             @Nullable Object component) {
        // When attachToRoot is true the view is added to root; the binding is returned either way.
        return (ItemTabAdapterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_tab_adapter, root,
                attachToRoot, component);
    }

    @NonNull
    public static ItemTabAdapterBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTabAdapterBinding inflateWithoutRoot(@NonNull LayoutInflater inflater,
                                                           @Nullable Object component) {
        return (ItemTabAdapterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_tab_adapter, null, false,
                component);
    }

    @Deprecated
    public static ItemTabAdapterBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // Wraps an existing item_tab_adapter view rather than inflating one.
        return (ItemTabAdapterBinding) ViewDataBinding.bind(component, view, R.layout.item_tab_adapter);
    }

    public static ItemTabAdapterBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setCategory(@Nullable Category Category);

    @Nullable
    public Category getCategory() {
        // Returns the last value stored by setCategory, or null before any call.
        return mCategory;
    }
}
