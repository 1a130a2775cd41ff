/*
 * Typed handle for the view_edit_saving_text layout, whose root TextView is exposed as savingText.
 * It declares no bindable variables. The inflate overloads all end in
 * ViewDataBinding.inflateInternal with this layout's id, and the bindView overloads end in bind.
 * The shorter forms fill in DataBindingUtil's default component, and inflate(inflater) also passes
 * a null parent with attachToRoot false.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ViewEditSavingTextBinding extends ViewDataBinding {
  // bound values
  @NonNull
  public final TextView savingText;

  /**
   * The Impl passes 0 as _localFieldCount because nothing in this layout is observed.
   */
  public ViewEditSavingTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView savingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.savingText = savingText;
  }

  @NonNull
  public static ViewEditSavingTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewEditSavingTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEditSavingTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewEditSavingTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_edit_saving_text,
        root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewEditSavingTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the TextView gets no layout parameters from a container, so add getRoot() to
    // a parent after inflating.
    return (ViewEditSavingTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_edit_saving_text,
        null, false, component);
  }

  public static ViewEditSavingTextBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEditSavingTextBinding bindView(@NonNull View view, @Nullable Object component) {
    // Wraps a TextView already inflated from this layout, so the view passed in must be that
    // layout's root.
    return (ViewEditSavingTextBinding)bind(component, view, com.galtetix.notelist.R.layout.view_edit_saving_text);
  }
}
