/*
 * Holds the five views of the view_edit_input_view layout: an InputHelperView, a function-bar
 * recycler, a FrameLayout and two plain Views. Static factories come alongside them. The factories
 * without a component fall back to DataBindingUtil's default component and forward to the forms
 * that call ViewDataBinding.inflateInternal or bind with that layout id. The subclass fills the
 * fields once, through the constructor.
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

public abstract class ViewEditInputViewBinding extends ViewDataBinding {
    @NonNull
    public final InputHelperView rteToolbar;

    @NonNull
    public final RecyclerView rvFunctionBar;

    @NonNull
    public final FrameLayout toolbarMore;

    /**
     * viewMoreBg and viewMoreDivider are typed as plain View, so only View methods are available
     * on them without a cast.
     */
    @NonNull
    public final View viewMoreBg;

    @NonNull
    public final View viewMoreDivider;

    /**
     * Stored in parameter order (toolbar, recycler, frame, background, divider), so the subclass
     * must hand each view to its matching parameter.
     */
    public ViewEditInputViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            InputHelperView rteToolbar, RecyclerView rvFunctionBar, FrameLayout toolbarMore,
            View viewMoreBg, View viewMoreDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rteToolbar = rteToolbar;
        this.rvFunctionBar = rvFunctionBar;
        this.toolbarMore = toolbarMore;
        this.viewMoreBg = viewMoreBg;
        this.viewMoreDivider = viewMoreDivider;
    }

    @NonNull
    public static ViewEditInputViewBinding inflateWithRoot(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateAttach(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewEditInputViewBinding inflateDefault(@NonNull LayoutInflater inflater) {
        return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditInputViewBinding inflateAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewEditInputViewBinding>inflateInternal(inflater, R.layout.view_edit_input_view, root, attachToRoot, component);
    }

    /**
     * Always passes a null parent and false, so the caller must add the root to a container.
     */
    @Deprecated
    @NonNull
    public static ViewEditInputViewBinding inflateDetached(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ViewEditInputViewBinding>inflateInternal(inflater, R.layout.view_edit_input_view, null, false, component);
    }

    public static ViewEditInputViewBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewEditInputViewBinding bindView(@NonNull View view,
            @Nullable Object component) {
        return (ViewEditInputViewBinding)bind(component, view, R.layout.view_edit_input_view);
    }
}
