/*
 * Declares the view holders for the clipboard layout and the static entry points that build them
 * from R.layout.view_edit_clipboard. Each inflate and bind overload that takes no component fills
 * in DataBindingUtil.getDefaultComponent(). Each then ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, and the result is cast to this type. Subclasses supply the binding logic
 * and pass the three views in constructor order.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ViewEditClipboardBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView tvClipboardContent;
  @NonNull
  public final ConstraintLayout clipboardLayout;

  /**
   * The parameter order is layout, image, text, which differs from the order of the fields, so
   * callers must pass the views in this parameter order.
   */
  public ViewEditClipboardBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.constraintlayout.widget.ConstraintLayout clipboardLayout
      , ImageView imageView
      , android.widget.TextView tvClipboardContent
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.tvClipboardContent = tvClipboardContent;
    this.clipboardLayout = clipboardLayout;
  }

  @NonNull
  public static ViewEditClipboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, by way of the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewEditClipboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEditClipboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot as true adds the inflated layout to root here.
    return (ViewEditClipboardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_edit_clipboard, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewEditClipboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ViewEditClipboardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_edit_clipboard, null, false, component);
  }

  @Deprecated
  public static ViewEditClipboardBinding bind(@NonNull android.view.View view, @Nullable Object component) {
    return (ViewEditClipboardBinding) ViewDataBinding.bind(component, view, R.layout.view_edit_clipboard);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ViewEditClipboardBinding bind(@NonNull android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
