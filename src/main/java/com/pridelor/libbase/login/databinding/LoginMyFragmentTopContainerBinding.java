/*
 * Declares the view references and two bindable variables, a click handler and a view model, for
 * the login_my_fragment_top_container layout. Callers inflate or bind through the static methods,
 * which resolve to ViewDataBinding with this layout id, and then assign the variables through the
 * setters. The setters are abstract, so a subclass decides how an assignment reaches the views.
 * The getters return the public fields as they stand.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.my.MyTopContainerFragment;
import com.pridelor.libbase.login.ui.my.MyTopContainerViewModel;

public abstract class LoginMyFragmentTopContainerBinding extends ViewDataBinding {
  @Bindable
  public MyTopContainerFragment.TopClickHandler mClickHandler;

  @Bindable
  public MyTopContainerViewModel mViewModel;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ConstraintLayout layoutUserInfo;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvLoginHint;

  /**
   * Eleven views arrive with the root layout first. Keep the arguments matched to the parameters,
   * since several share the ImageView, TextView or ConstraintLayout types and a swap would not
   * fail to compile.
   */
  public LoginMyFragmentTopContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout layoutRoot, View viewBackground, ImageView ivBadge,
      ShapeableImageView ivAvatar, ImageView ivSettings, ImageView ivMessage,
      ConstraintLayout layoutUserInfo, TextView tvNickname, TextView tvFollowCount,
      TextView tvFansCount, TextView tvLoginHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.viewBackground = viewBackground;
    this.ivBadge = ivBadge;
    this.ivAvatar = ivAvatar;
    this.ivSettings = ivSettings;
    this.ivMessage = ivMessage;
    this.layoutUserInfo = layoutUserInfo;
    this.tvNickname = tvNickname;
    this.tvFollowCount = tvFollowCount;
    this.tvFansCount = tvFansCount;
    this.tvLoginHint = tvLoginHint;
  }

  public abstract void setClickHandler(@Nullable MyTopContainerFragment.TopClickHandler clickHandler);

  /**
   * Returns the stored field as it is, null unless a handler has been stored.
   */
  @Nullable
  public MyTopContainerFragment.TopClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setViewModel(@Nullable MyTopContainerViewModel viewModel);

  @Nullable
  public MyTopContainerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload with the default component, which inflates with no
    // parent and no attachment.
    return LoginMyFragmentTopContainerBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return LoginMyFragmentTopContainerBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the overload below. Each names
    // R.layout.login_my_fragment_top_container, so ViewDataBinding builds the binding that matches
    // this layout.
    return ViewDataBinding.<LoginMyFragmentTopContainerBinding>inflateInternal(inflater, R.layout.login_my_fragment_top_container, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginMyFragmentTopContainerBinding>inflateInternal(inflater, R.layout.login_my_fragment_top_container, null, false, component);
  }

  public static LoginMyFragmentTopContainerBinding bind(@NonNull View view) {
    return LoginMyFragmentTopContainerBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginMyFragmentTopContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes ViewDataBinding.bind returns a binding for this layout, so the view passed
    // in should be that layout's root.
    return (LoginMyFragmentTopContainerBinding) ViewDataBinding.bind(component, view, R.layout.login_my_fragment_top_container);
  }
}
