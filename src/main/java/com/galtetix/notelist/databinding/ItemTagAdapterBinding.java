/*
 * Abstract binding for the item_tag_adapter layout, with no variables. It only exposes four views:
 * two TextViews, a delete ImageView and the root LinearLayout. The concrete subclass fills these
 * fields from the slots that mapBindings returns. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_tag_adapter and casts to this type.
 * The overloads lacking a component pass DataBindingUtil.getDefaultComponent().
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ItemTagAdapterBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemBtn;
    @NonNull
    public final ImageView itemDelete;
    @NonNull
    public final TextView itemLine;
    /**
     * Filled from slot 0, so this is the layout's root view as well.
     */
    @NonNull
    public final LinearLayout rootLayout;

    public ItemTagAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView itemBtn
            , ImageView itemDelete
            , TextView itemLine
            , LinearLayout rootLayout) {
        // The subclass passes 0 local fields: nothing in this layout is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemBtn = itemBtn;
        this.itemDelete = itemDelete;
        this.itemLine = itemLine;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ItemTagAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_* attributes are ignored until it is
        // attached.
        return inflateWithoutRoot(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTagAdapterBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root,
                                                             boolean attachToRoot,
                                                             @Nullable Object component) {
        // When attachToRoot is true the view is added to root; the binding is returned either way.
        return (ItemTagAdapterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_tag_adapter, root,
                attachToRoot, component);
    }

    @NonNull
    public static ItemTagAdapterBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTagAdapterBinding inflateWithoutRoot(@NonNull LayoutInflater inflater,
                                                           @Nullable Object component) {
        return (ItemTagAdapterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_tag_adapter, null, false,
                component);
    }

    @Deprecated
    public static ItemTagAdapterBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // Wraps an existing item_tag_adapter view rather than inflating one.
        return (ItemTagAdapterBinding) ViewDataBinding.bind(component, view, R.layout.item_tag_adapter);
    }

    public static ItemTagAdapterBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
