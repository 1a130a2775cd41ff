/*
 * Abstract data-binding holder for layout_reject, exposing its permission-setting text view as the
 * only field. Both inflate paths end in ViewDataBinding.inflateInternal with that layout id,
 * either detached or under a given root. Both bind paths end in ViewDataBinding.bind. Overloads
 * lacking a component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;

public abstract class LayoutRejectBinding extends ViewDataBinding {
  @NonNull
  public final TextView permissionSettingText;

  public LayoutRejectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView permissionSettingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.permissionSettingText = permissionSettingText;
  }

  @NonNull
  public static LayoutRejectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRejectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attach, the returned binding's root has no parent and no
    // parent-derived layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_reject, null, false, component);
  }

  @NonNull
  public static LayoutRejectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRejectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument keeps the result typed without a cast.
    return ViewDataBinding.<LayoutRejectBinding>inflateInternal(inflater, R.layout.layout_reject, root, attachToRoot, component);
  }

  public static LayoutRejectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRejectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_reject.
    return (LayoutRejectBinding)bind(component, view, R.layout.layout_reject);
  }
}
