/*
 * Declares the same five views as ViewEditInputViewBinding, here for
 * R.layout.view_edit_input_view_scroll, with the same static factories. The factories without a
 * component take DataBindingUtil's default and forward to the forms that call
 * ViewDataBinding.inflateInternal or bind with this layout id. The scroll root view has no field
 * in this class. The subclass holds the root itself and passes only the five named views to the
 * constructor.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.rteditor.toolbar.InputHelperView;
import com.galtetix.notelist.R;

public abstract class ViewEditInputViewScrollBinding extends ViewDataBinding {
    /**
     * Unlike in ViewEditInputViewBinding, the toolbar here is a child of the root rather than the
     * root.
     */
    @NonNull
    public final InputHelperView rteToolbar;

    @NonNull
    public final RecyclerView rvFunctionBar;

    @NonNull
    public final FrameLayout toolbarMore;

    @NonNull
    public final View viewMoreBg;

    @NonNull
    public final View viewMoreDivider;

    public ViewEditInputViewScrollBinding(Object _bindingComponent, View _root,
            int _localFieldCount, InputHelperView rteToolbar, RecyclerView rvFunctionBar,
            FrameLayout toolbarMore, View viewMoreBg, View viewMoreDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rteToolbar = rteToolbar;
        this.rvFunctionBar = rvFunctionBar;
        this.toolbarMore = toolbarMore;
        this.viewMoreBg = viewMoreBg;
        this.viewMoreDivider = viewMoreDivider;
    }

    @NonNull
    public static ViewEditInputViewScrollBinding inflateWithRoot(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateAttach(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewEditInputViewScrollBinding inflateDefault(@NonNull LayoutInflater inflater) {
        return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditInputViewScrollBinding inflateAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewEditInputViewScrollBinding>inflateInternal(inflater, R.layout.view_edit_input_view_scroll, root, attachToRoot, component);
    }

    /**
     * The parent is fixed at null and attach at false, so the tree comes back unattached.
     */
    @Deprecated
    @NonNull
    public static ViewEditInputViewScrollBinding inflateDetached(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ViewEditInputViewScrollBinding>inflateInternal(inflater, R.layout.view_edit_input_view_scroll, null, false, component);
    }

    public static ViewEditInputViewScrollBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast expects the view to belong to view_edit_input_view_scroll.
     */
    @Deprecated
    public static ViewEditInputViewScrollBinding bindView(@NonNull View view,
            @Nullable Object component) {
        return (ViewEditInputViewScrollBinding)bind(component, view, R.layout.view_edit_input_view_scroll);
    }
}
