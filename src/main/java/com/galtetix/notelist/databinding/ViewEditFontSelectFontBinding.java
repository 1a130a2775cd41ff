/*
 * Exposes three views of the font picker layout, a recycler, a ConstraintLayout root and a
 * triangle image, plus static factories for R.layout.view_edit_font_select_font. The factories
 * without a component argument use DataBindingUtil's default component and delegate to the
 * component-taking forms. Those forms call ViewDataBinding.inflateInternal or bind with that
 * layout id. The concrete subclass supplies the views through the constructor.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

public abstract class ViewEditFontSelectFontBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView fontRecycler;

    @NonNull
    public final ConstraintLayout fontRecyclerLayout;

    @NonNull
    public final ImageView fontRecyclerTriangle;

    /**
     * Parameters are stored in the order received; _localFieldCount goes to the base class as the
     * number of observed fields, which is zero in the subclass shown.
     */
    public ViewEditFontSelectFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView fontRecycler, ConstraintLayout fontRecyclerLayout,
            ImageView viewFontRecyclerTriangle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fontRecycler = fontRecycler;
        this.fontRecyclerLayout = fontRecyclerLayout;
        this.fontRecyclerTriangle = viewFontRecyclerTriangle;
    }

    /**
     * Passing null for root leaves the tree detached whatever attachToRoot says.
     */
    @NonNull
    public static ViewEditFontSelectFontBinding inflateWithRoot(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateAttach(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewEditFontSelectFontBinding inflateDefault(@NonNull LayoutInflater inflater) {
        return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditFontSelectFontBinding inflateAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewEditFontSelectFontBinding>inflateInternal(inflater, R.layout.view_edit_font_select_font, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewEditFontSelectFontBinding inflateDetached(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ViewEditFontSelectFontBinding>inflateInternal(inflater, R.layout.view_edit_font_select_font, null, false, component);
    }

    /**
     * Binds a view that is already inflated; the result is cast to this type, so the view must
     * come from view_edit_font_select_font.
     */
    public static ViewEditFontSelectFontBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewEditFontSelectFontBinding bindView(@NonNull View view,
            @Nullable Object component) {
        return (ViewEditFontSelectFontBinding)bind(component, view, R.layout.view_edit_font_select_font);
    }
}
