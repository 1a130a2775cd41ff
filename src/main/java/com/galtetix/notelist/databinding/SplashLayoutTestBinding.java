/*
 * Exposes the splash test layout's two image views and its ConstraintLayout, with static factories
 * to inflate or bind R.layout.splash_layout_test. The factories without a component pass
 * DataBindingUtil's default component on to the ones that take it, and those call the
 * ViewDataBinding helpers.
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

import com.galtetix.notelist.R;

public abstract class SplashLayoutTestBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logoSlogan;

  /**
   * Filled from the constructor parameter named root, which is not _root, though
   * SplashLayoutTestBindingImpl passes the root view for both.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The last argument goes into rootLayout. Because logo and logoSlogan share the ImageView type,
   * swapping them still compiles.
   */
  public SplashLayoutTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logo, ImageView logoSlogan, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.logoSlogan = logoSlogan;
    this.rootLayout = root;
  }

  @NonNull
  @Deprecated
  public static SplashLayoutTestBinding inflateWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.splash_layout_test, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SplashLayoutTestBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving the root view unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.splash_layout_test, null, false, component);
  }

  public static SplashLayoutTestBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SplashLayoutTestBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a splash_layout_test layout for the cast to hold.
    return (SplashLayoutTestBinding)bind(component, view, R.layout.splash_layout_test);
  }

  @NonNull
  public static SplashLayoutTestBinding inflateDefault(@NonNull LayoutInflater inflater) {
    // Default-component shortcut for inflating without a parent.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SplashLayoutTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as inflateWithRoot, with the default component filled in.
    return inflateWithRoot(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
