/*
 * Gives typed access to the three views of the font-color picker layout, along with the static
 * ways to obtain it. The factories without a component argument take DataBindingUtil's default
 * component and forward to the component-taking forms. Those forms pass
 * R.layout.view_edit_font_select_color to ViewDataBinding.inflateInternal or bind. The returned
 * object is a subclass that fills these final fields through the constructor, so callers can read
 * them right after inflation.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.view.SovietHorizontalScrollView;

public abstract class ViewEditFontSelectColorBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView fontColorRecycler;

    @NonNull
    public final SovietHorizontalScrollView fontColorRecyclerLayout;

    @NonNull
    public final ImageView fontColorRecyclerTriangle;

    /**
     * The views are stored exactly as passed, so the subclass must cast each one from the inflated
     * tree into the right parameter; _localFieldCount goes to the base class as the number of
     * observed fields it tracks.
     */
    public ViewEditFontSelectColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView fontcolorRecycler, SovietHorizontalScrollView fontcolorRecyclerLayout,
            ImageView viewFontcolorRecyclerTriangle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fontColorRecycler = fontcolorRecycler;
        this.fontColorRecyclerLayout = fontcolorRecyclerLayout;
        this.fontColorRecyclerTriangle = viewFontcolorRecyclerTriangle;
    }

    /**
     * With attachToRoot true the new tree is added to root; with false it stays detached and root
     * only lends layout parameters, and a null root always leaves it detached.
     */
    @NonNull
    public static ViewEditFontSelectColorBinding inflateWithRoot(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateAttach(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Always detached, so the caller must add getRoot() to a parent itself.
     */
    @NonNull
    public static ViewEditFontSelectColorBinding inflateDefault(@NonNull LayoutInflater inflater) {
        return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditFontSelectColorBinding inflateAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewEditFontSelectColorBinding>inflateInternal(inflater, R.layout.view_edit_font_select_color, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewEditFontSelectColorBinding inflateDetached(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ViewEditFontSelectColorBinding>inflateInternal(inflater, R.layout.view_edit_font_select_color, null, false, component);
    }

    public static ViewEditFontSelectColorBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewEditFontSelectColorBinding bindView(@NonNull View view,
            @Nullable Object component) {
        return (ViewEditFontSelectColorBinding)bind(component, view, R.layout.view_edit_font_select_color);
    }
}
