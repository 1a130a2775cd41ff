/*
 * Exposes the views of the fragment_update_name layout as final typed fields: a name EditText with
 * a clear icon, a count label, a toolbar and two text views. The static inflate and bind overloads
 * build or attach the binding; those without a component pass DataBindingUtil's default one. Every
 * overload ends in ViewDataBinding's inflateInternal or bind with this layout id.
 */
package com.pridelor.libbase.login.databinding;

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

import com.google.android.material.appbar.MaterialToolbar;
import com.pridelor.libbase.login.R;

public abstract class FragmentUpdateNameBinding extends ViewDataBinding {
  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ConstraintLayout layoutName;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvNameCount;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTips;

  /**
   * Stores the views in parameter order after the superclass has recorded the component, root and
   * local field count. Three arguments are TextViews and two are ConstraintLayouts, so a swapped
   * argument compiles silently and must be avoided.
   */
  public FragmentUpdateNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etName, ImageView ivClear, ConstraintLayout layoutName,
      ConstraintLayout layoutRoot, MaterialToolbar toolbar, TextView tvNameCount, TextView tvSure,
      TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.ivClear = ivClear;
    this.layoutName = layoutName;
    this.layoutRoot = layoutRoot;
    this.toolbar = toolbar;
    this.tvNameCount = tvNameCount;
    this.tvSure = tvSure;
    this.tvTips = tvTips;
  }

  @Deprecated
  @NonNull
  public static FragmentUpdateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateNameBinding>inflateInternal(inflater, R.layout.fragment_update_name, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUpdateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component filled in.
    return FragmentUpdateNameBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUpdateNameBinding inflate(@NonNull LayoutInflater inflater) {
    return FragmentUpdateNameBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUpdateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateNameBinding>inflateInternal(inflater, R.layout.fragment_update_name, null, false, component);
  }

  public static FragmentUpdateNameBinding bind(@NonNull View view) {
    return FragmentUpdateNameBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUpdateNameBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for fragment_update_name, so the view passed in
    // should be that layout's root.
    return (FragmentUpdateNameBinding) ViewDataBinding.bind(component, view, R.layout.fragment_update_name);
  }
}
