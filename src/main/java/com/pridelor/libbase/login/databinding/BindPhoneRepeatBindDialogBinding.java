/*
 * Declares the data-binding contract for the bind_phone_repeat_bind_dialog layout: three views,
 * plus a view model and a dismiss handler that a concrete subclass binds. Every static inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout,
 * using DataBindingUtil's default component when none is passed.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatViewModel;

public abstract class BindPhoneRepeatBindDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the subclass setters, which decide whether a change schedules a rebind; the getters
   * below just return these fields.
   */
  @Bindable
  public BindPhoneRepeatViewModel viewModel;

  @Bindable
  public BindPhoneRepeatDialog.DismissClickHandler handler;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register.
   */
  public BindPhoneRepeatBindDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvHint, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable BindPhoneRepeatViewModel viewModel);

  public abstract void setHandler(@Nullable BindPhoneRepeatDialog.DismissClickHandler handler);

  @Nullable
  public BindPhoneRepeatViewModel getViewModel() {
    return viewModel;
  }

  @Nullable
  public BindPhoneRepeatDialog.DismissClickHandler getHandler() {
    return handler;
  }

  /**
   * Inflates with no parent and without attaching, so the caller has to add the root view itself.
   */
  @NonNull
  public static BindPhoneRepeatBindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindPhoneRepeatBindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The variants taking an explicit component are deprecated; the other overloads call them with
   * the default component.
   */
  @Deprecated
  @NonNull
  public static BindPhoneRepeatBindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BindPhoneRepeatBindDialogBinding>inflateInternal(inflater, R.layout.bind_phone_repeat_bind_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BindPhoneRepeatBindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BindPhoneRepeatBindDialogBinding>inflateInternal(inflater, R.layout.bind_phone_repeat_bind_dialog, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout and casts the result to this type.
   */
  public static BindPhoneRepeatBindDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindPhoneRepeatBindDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (BindPhoneRepeatBindDialogBinding)ViewDataBinding.bind(component, view, R.layout.bind_phone_repeat_bind_dialog);
  }
}
