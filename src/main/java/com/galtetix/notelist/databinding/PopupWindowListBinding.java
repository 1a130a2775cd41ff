/*
 * Declares typed references to the popup list layout's views (a ConstraintLayout, an image, a
 * text, a RecyclerView and a LinearLayout) and static factories that inflate or bind
 * R.layout.popup_window_list. The inflate and bind entry points without a component pass
 * DataBindingUtil's default component on to the variants that take one. Those variants call the
 * ViewDataBinding helpers. PopupWindowListBindingImpl finds the views and passes them to the
 * constructor.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

public abstract class PopupWindowListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addCategoryView;

  @NonNull
  public final ImageView itemPopupImg;

  @NonNull
  public final TextView itemPopupTv;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout llContent;

  public PopupWindowListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout addCategoryView, ImageView itemPopupImg, TextView itemPopupTv,
      RecyclerView listView, LinearLayout llContent) {
    // _localFieldCount is how many observable fields the subclass watches; the views arrive
    // already found and cast, and are only stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.addCategoryView = addCategoryView;
    this.itemPopupImg = itemPopupImg;
    this.itemPopupTv = itemPopupTv;
    this.listView = listView;
    this.llContent = llContent;
  }

  @NonNull
  @Deprecated
  public static PopupWindowListBinding inflateWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters, and a null root leaves the view detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.popup_window_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PopupWindowListBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the returned binding's root view has no parent
    // yet.
    return ViewDataBinding.inflateInternal(inflater, R.layout.popup_window_list, null, false, component);
  }

  public static PopupWindowListBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWindowListBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind returns for this layout; the view passed in must
    // be the root of a popup_window_list layout.
    return (PopupWindowListBinding)bind(component, view, R.layout.popup_window_list);
  }

  @NonNull
  public static PopupWindowListBinding inflateDefault(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent, using the default component.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupWindowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as inflateWithRoot, but with the default component filled in.
    return inflateWithRoot(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
