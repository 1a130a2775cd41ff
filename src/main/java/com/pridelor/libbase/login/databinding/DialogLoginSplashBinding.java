/*
 * Binds the splash login dialog layout, exposing its sixteen named child views and its
 * ConstraintLayout root as final fields. The inflate overloads inflate the layout detached,
 * optionally add it to a parent, and hand the root to bind. bind looks up each child by id in a
 * fixed order. It throws on the first missing one and otherwise constructs the binding. Nothing is
 * cached or shared between instances.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class DialogLoginSplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * This is looked up under R.id.check_box and stored as an AppCompatImageButton. The view
   * carrying that id must therefore be that class or a subclass, or the assignment in bind fails
   * with ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton checkBox;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final ImageView ivLauncherIcon;

  @NonNull
  public final LinearLayout llLoginItem;

  @NonNull
  public final LinearLayout llPrivateContainer;

  /**
   * statusBarView and viewCenter are held as plain View, so only View methods are reachable
   * through them without a cast.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvDeviceLogin;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvLoginPrivate;

  @NonNull
  public final TextView tvLoginQq;

  @NonNull
  public final TextView tvLoginService;

  @NonNull
  public final TextView tvLoginTip;

  @NonNull
  public final TextView tvLoginWeibo;

  @NonNull
  public final TextView tvLoginWeixin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewCenter;

  /**
   * The constructor only stores the root and the sixteen children. It does no lookup or checking,
   * so code calling it directly must supply the right, non-null views itself.
   */
  public DialogLoginSplashBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageButton checkBox, @NonNull ImageView ivDismiss,
      @NonNull ImageView ivLauncherIcon, @NonNull LinearLayout llLoginItem,
      @NonNull LinearLayout llPrivateContainer, @NonNull View statusBarView,
      @NonNull TextView tvDeviceLogin, @NonNull TextView tvLoginHint,
      @NonNull TextView tvLoginPrivate, @NonNull TextView tvLoginQq,
      @NonNull TextView tvLoginService, @NonNull TextView tvLoginTip,
      @NonNull TextView tvLoginWeibo, @NonNull TextView tvLoginWeixin, @NonNull TextView tvTitle,
      @NonNull View viewCenter) {
    this.root = root;
    this.checkBox = checkBox;
    this.ivDismiss = ivDismiss;
    this.ivLauncherIcon = ivLauncherIcon;
    this.llLoginItem = llLoginItem;
    this.llPrivateContainer = llPrivateContainer;
    this.statusBarView = statusBarView;
    this.tvDeviceLogin = tvDeviceLogin;
    this.tvLoginHint = tvLoginHint;
    this.tvLoginPrivate = tvLoginPrivate;
    this.tvLoginQq = tvLoginQq;
    this.tvLoginService = tvLoginService;
    this.tvLoginTip = tvLoginTip;
    this.tvLoginWeibo = tvLoginWeibo;
    this.tvLoginWeixin = tvLoginWeixin;
    this.tvTitle = tvTitle;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogLoginSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a convenience overload: there is no parent, so nothing is attached and no parent
    // layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own top view rather than
    // the parent. bind depends on that, and attaching is then done separately only when requested.
    View root = inflater.inflate(R.layout.dialog_login_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginSplashBinding bind(@NonNull View rootView) {
    int id;
    // A failed findViewById breaks out of this block to the error path. Because id is updated
    // before each lookup, it always names the view that was just searched for.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. A layout lacking both
      // check_box and view_center therefore reports only check_box.
      id = R.id.check_box;
      AppCompatImageButton checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iv_dismiss;
      ImageView ivDismiss = rootView.findViewById(id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.iv_launcher_icon;
      ImageView ivLauncherIcon = rootView.findViewById(id);
      if (ivLauncherIcon == null) {
        break missingId;
      }

      id = R.id.ll_login_item;
      LinearLayout llLoginItem = rootView.findViewById(id);
      if (llLoginItem == null) {
        break missingId;
      }

      id = R.id.ll_private_container;
      LinearLayout llPrivateContainer = rootView.findViewById(id);
      if (llPrivateContainer == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tv_device_login;
      TextView tvDeviceLogin = rootView.findViewById(id);
      if (tvDeviceLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = rootView.findViewById(id);
      if (tvLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_login_private;
      TextView tvLoginPrivate = rootView.findViewById(id);
      if (tvLoginPrivate == null) {
        break missingId;
      }

      id = R.id.tv_login_qq;
      TextView tvLoginQq = rootView.findViewById(id);
      if (tvLoginQq == null) {
        break missingId;
      }

      id = R.id.tv_login_service;
      TextView tvLoginService = rootView.findViewById(id);
      if (tvLoginService == null) {
        break missingId;
      }

      id = R.id.tv_login_tip;
      TextView tvLoginTip = rootView.findViewById(id);
      if (tvLoginTip == null) {
        break missingId;
      }

      id = R.id.tv_login_weibo;
      TextView tvLoginWeibo = rootView.findViewById(id);
      if (tvLoginWeibo == null) {
        break missingId;
      }

      id = R.id.tv_login_weixin;
      TextView tvLoginWeixin = rootView.findViewById(id);
      if (tvLoginWeixin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = rootView.findViewById(id);
      if (viewCenter == null) {
        break missingId;
      }

      // This is reached only after all sixteen lookups return non-null. The unchecked cast
      // requires the top view of the bound hierarchy to be a ConstraintLayout.
      return new DialogLoginSplashBinding((ConstraintLayout) rootView, checkBox, ivDismiss,
          ivLauncherIcon, llLoginItem, llPrivateContainer, statusBarView, tvDeviceLogin,
          tvLoginHint, tvLoginPrivate, tvLoginQq, tvLoginService, tvLoginTip, tvLoginWeibo,
          tvLoginWeixin, tvTitle, viewCenter);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // The failure is surfaced as a NullPointerException rather than a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
