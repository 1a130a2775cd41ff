/*
 * Abstract binding for the layout_note_list_empty layout, exposing an ImageView and a TextView.
 * Each static factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.layout_note_list_empty and casts the result. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), so callers only choose between inflating a fresh view and
 * binding an existing one.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class LayoutNoteListEmptyBinding extends ViewDataBinding {
    @NonNull
    public final ImageView emptyImg;
    @NonNull
    public final TextView emptyText;

    public LayoutNoteListEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView emptyImg
            , TextView emptyText) {
        // The two views arrive already cast from the slots that mapBindings filled in the concrete
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyImg = emptyImg;
        this.emptyText = emptyText;
    }

    @NonNull
    public static LayoutNoteListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_* attributes are ignored until it is
        // attached.
        return inflateWithoutRoot(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutNoteListEmptyBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup root,
                                                                  boolean attachToRoot,
                                                                  @Nullable Object component) {
        // When attachToRoot is true the view is added to root; the binding is returned either way.
        return (LayoutNoteListEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_note_list_empty,
                root, attachToRoot, component);
    }

    @NonNull
    public static LayoutNoteListEmptyBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the deprecated overload, with the default component filled in.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutNoteListEmptyBinding inflateWithoutRoot(@NonNull LayoutInflater inflater,
                                                                @Nullable Object component) {
        // Passes a null parent and false, so the inflated view is never attached here.
        return (LayoutNoteListEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_note_list_empty,
                null, false, component);
    }

    @Deprecated
    public static LayoutNoteListEmptyBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // Wraps an existing layout_note_list_empty view rather than inflating one.
        return (LayoutNoteListEmptyBinding) ViewDataBinding.bind(component, view, R.layout.layout_note_list_empty);
    }

    public static LayoutNoteListEmptyBinding bind(@NonNull View view) {
        // Same as bindWithComponent, with the default component filled in.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
