/*
 * Typed handle for the view_edit_search layout, exposing six views: two ConstraintLayouts, a
 * search icon, an EditText, a delete icon and a cancel TextView. No bindable variables are
 * declared. The inflate overloads resolve to ViewDataBinding.inflateInternal with
 * R.layout.view_edit_search, and the bindView overloads resolve to bind. Each substitutes
 * DataBindingUtil's default component when none is given and casts the result to this type.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ViewEditSearchBinding extends ViewDataBinding {
  // bound values
  @NonNull
  public final TextView cancelSearchView;
  @NonNull
  public final ImageView searchDeleteIcon;
  @NonNull
  public final EditText searchEditText;
  /**
   * Holds the layout's root view, which is slot 0 in the Impl.
   */
  @NonNull
  public final ConstraintLayout searchInputLayout;
  @NonNull
  public final ImageView viewSearchIcon;
  @NonNull
  public final ConstraintLayout viewSearchLayout;

  /**
   * The parameters follow field order, not slot order, so the Impl passes bindings[5], [4], [3],
   * [0], [2] and [1] in that sequence.
   */
  public ViewEditSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelSearchView, ImageView searchDeleteIcon, EditText searchEditText,
      ConstraintLayout searchInputLayout, ImageView viewSearchIcon,
      ConstraintLayout viewSearchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelSearchView = cancelSearchView;
    this.searchDeleteIcon = searchDeleteIcon;
    this.searchEditText = searchEditText;
    this.searchInputLayout = searchInputLayout;
    this.viewSearchIcon = viewSearchIcon;
    this.viewSearchLayout = viewSearchLayout;
  }

  @NonNull
  public static ViewEditSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewEditSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEditSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to the given parent. With false the parent is
    // used only for layout parameters.
    return (ViewEditSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_edit_search, root,
        attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewEditSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewEditSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_edit_search, null, false,
        component);
  }

  public static ViewEditSearchBinding bindView(@NonNull View view) {
    // Uses the default component, and the view must be the root of view_edit_search.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEditSearchBinding bindView(@NonNull View view, @Nullable Object component) {
    return (ViewEditSearchBinding)bind(component, view, com.galtetix.notelist.R.layout.view_edit_search);
  }
}
