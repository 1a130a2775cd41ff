/*
 * Typed handle for the view_edit_pop_bg layout, whose only bound view is popBgView, which the Impl
 * fills from slot 0, the layout root. It declares no variables. The static factories either
 * inflate the layout through ViewDataBinding.inflateInternal or wrap an existing view through
 * bind. Each falls back to DataBindingUtil's default component when none is given.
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

public abstract class ViewEditPopBgBinding extends ViewDataBinding {
  // bound values
  @NonNull
  public final View popBgView;

  public ViewEditPopBgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View popBgView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.popBgView = popBgView;
  }

  @NonNull
  @Deprecated
  public static ViewEditPopBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to the parent. With false the parent only supplies
    // layout parameters.
    return (ViewEditPopBgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_edit_pop_bg, root,
        attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewEditPopBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewEditPopBgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_edit_pop_bg, null, false,
        component);
  }

  public static ViewEditPopBgBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEditPopBgBinding bindView(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_edit_pop_bg for the cast to this type to hold.
    return (ViewEditPopBgBinding)bind(component, view, com.galtetix.notelist.R.layout.view_edit_pop_bg);
  }

  @NonNull
  public static ViewEditPopBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container until the
    // caller adds it to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewEditPopBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
