/*
 * Data binding class for R.layout.view_drawer_encode_note. inflate builds the views through
 * ViewDataBinding.inflateInternal with DataBindingUtil's default component, and bind wraps a view
 * that is already inflated. ViewDrawerEncodeNoteBindingImpl does the binding work itself.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

/**
 * Binding of view_drawer_encode_note, which DataBinderMapperImpl maps. No code reads its views or sets variables,
 * so it holds the root only.
 */
public abstract class ViewDrawerEncodeNoteBinding extends ViewDataBinding {

    public ViewDrawerEncodeNoteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ViewDrawerEncodeNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The views are attached to root only when attachToRoot is true. Root may be null, and
        // then no parent supplies layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_drawer_encode_note, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewDrawerEncodeNoteBinding bind(@NonNull View view) {
        return (ViewDrawerEncodeNoteBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_drawer_encode_note);
    }
}
