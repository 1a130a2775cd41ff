/*
 * Gives typed access to the main toolbar layout's four ImageViews and title TextView, with static
 * factories to inflate or bind R.layout.toolbar_main. Each factory without a component supplies
 * DataBindingUtil's default component and forwards to the variant that takes one.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ToolbarMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView checkAction;

  @NonNull
  public final ImageView exitEditAction;

  @NonNull
  public final ImageView moreAction;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Parameter names differ from the fields: backIv fills backButton and exitEdit fills
   * exitEditAction. Four arguments share the ImageView type, so their order alone decides which
   * view lands in which field.
   */
  public ToolbarMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, ImageView checkAction, ImageView exitEdit, ImageView moreAction,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backIv;
    this.checkAction = checkAction;
    this.exitEditAction = exitEdit;
    this.moreAction = moreAction;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  @Deprecated
  public static ToolbarMainBinding inflateWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters, and a null root leaves it detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.toolbar_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ToolbarMainBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.toolbar_main, null, false, component);
  }

  public static ToolbarMainBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarMainBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view is the root of a toolbar_main layout.
    return (ToolbarMainBinding)bind(component, view, R.layout.toolbar_main);
  }

  @NonNull
  public static ToolbarMainBinding inflateDefault(@NonNull LayoutInflater inflater) {
    // Default-component shortcut for inflating without a parent.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as inflateWithRoot, with DataBindingUtil's default component filled in.
    return inflateWithRoot(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
