/*
 * Declares the typed views of the add category fragment layout, two bindable variables and the
 * static factories that inflate or bind that layout. The variables are a click actions object and
 * a states object. They are read through plain getters, but written through abstract setters that
 * the subclass implements so it can mark itself dirty and rebind. Factories without a component
 * fill in the default binding component and then call the data binding library with
 * R.layout.fragment_add_category.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.AddCategoryFragment;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class FragmentAddCategoryBinding extends ViewDataBinding {
  @NonNull
  public final CardView addView;

  @NonNull
  public final RecyclerView categoryRecycler;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final LinearLayout llAddCategoryLayout;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  @NonNull
  public final View viewOutside;

  @NonNull
  public final View viewToolbarBackground;

  /**
   * Written through setClick; the subclass reads it when a click arrives, so it may be null, and
   * taps are then ignored.
   */
  @Bindable
  public AddCategoryFragment.AddCategoryActions click;

  /**
   * Written by setStates; getStates returns null until it has been set.
   */
  @Bindable
  public AddCategoryFragment.AddCategoryStates states;

  /**
   * Views arrive in this order from the subclass, which takes them from its slot array. topLayout,
   * viewOutside and viewToolbarBackground all have the View type, so a mix-up in the caller's
   * order would still compile.
   */
  public FragmentAddCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView addView, RecyclerView categoryRecycler, ImageView ivAdd, LinearLayout llAddCategoryLayout,
      ToolbarView toolbarLayout, View topLayout, View viewOutside, View viewToolbarBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addView = addView;
    this.categoryRecycler = categoryRecycler;
    this.ivAdd = ivAdd;
    this.llAddCategoryLayout = llAddCategoryLayout;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
    this.viewOutside = viewOutside;
    this.viewToolbarBackground = viewToolbarBackground;
  }

  @NonNull
  public static FragmentAddCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as with LayoutInflater; the result is the binding class the
    // library registered for this layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_category, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAddCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_category, null, false, component);
  }

  public static FragmentAddCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout.
    return (FragmentAddCategoryBinding)bind(component, view, R.layout.fragment_add_category);
  }

  @Nullable
  public AddCategoryFragment.AddCategoryActions getClick() {
    // Returns null until setClick has been called.
    return click;
  }

  @Nullable
  public AddCategoryFragment.AddCategoryStates getStates() {
    return states;
  }

  /**
   * Implemented by the subclass, which also marks click dirty and requests a rebind.
   */
  public abstract void setClick(@Nullable AddCategoryFragment.AddCategoryActions click);

  public abstract void setStates(@Nullable AddCategoryFragment.AddCategoryStates states);
}
