/*
 * Abstract binding for the item_note layout, carrying one bindable Note. The subclass implements
 * setNote, which stores the value in mNote and schedules a rebind, and getNote reads that field
 * back. Static factories funnel into ViewDataBinding.inflateInternal or bind with
 * R.layout.item_note. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;

public abstract class ItemNoteBinding extends ViewDataBinding {
    @Bindable
    public Note mNote;

    public ItemNoteBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // No view fields are passed here; the subclass holds item_note's views itself.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_* attributes are ignored until it is
        // attached.
        return inflateWithoutRoot(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNoteBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root,
                                                       boolean attachToRoot,
                                                       @Nullable Object component) {
        // When attachToRoot is true the view is added to root; the binding is returned either way.
        return (ItemNoteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_note, root, attachToRoot,
                component);
    }

    @NonNull
    @Deprecated
    public static ItemNoteBinding inflateWithoutRoot(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        return (ItemNoteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_note, null, false, component);
    }

    public static ItemNoteBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemNoteBinding bindWithComponent(@NonNull View view, @Nullable Object
            component) {
        // Wraps an existing item_note view rather than inflating one.
        return (ItemNoteBinding) ViewDataBinding.bind(component, view, R.layout.item_note);
    }

    public abstract void setNote(@Nullable Note Note);

    @Nullable
    public Note getNote() {
        // Returns whatever setNote last stored, or null before any call.
        return mNote;
    }
}
