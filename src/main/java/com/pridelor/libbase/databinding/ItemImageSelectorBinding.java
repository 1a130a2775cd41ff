/*
 * Abstract data-binding holder for the item_image_selector layout, exposing its mask container,
 * thumbnail image and count text as final fields. The static inflate overloads funnel into
 * ViewDataBinding.inflateInternal with that layout id, and the bind overloads funnel into
 * ViewDataBinding.bind. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). The views themselves are resolved by the concrete
 * subclass and handed in through the constructor.
 */
package com.pridelor.libbase.databinding;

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

import com.pridelor.libbase.R;

public abstract class ItemImageSelectorBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSelectedMask;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView countText;

  /**
   * The three views arrive already resolved by the subclass, and _localFieldCount is passed
   * through to ViewDataBinding unchanged.
   */
  public ItemImageSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSelectedMask, ImageView thumbImage, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSelectedMask = clSelectedMask;
    this.thumbImage = thumbImage;
    this.countText = countText;
  }

  @NonNull
  public static ItemImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and there is no attach, so the inflated view gets no layout params from a
    // parent and is returned detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_image_selector, null, false, component);
  }

  @NonNull
  public static ItemImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument keeps the result typed as ItemImageSelectorBinding without a
    // cast.
    return ViewDataBinding.<ItemImageSelectorBinding>inflateInternal(inflater, R.layout.item_image_selector, root, attachToRoot, component);
  }

  public static ItemImageSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImageSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_image_selector, whose layout id is what
    // ViewDataBinding.bind resolves against.
    return (ItemImageSelectorBinding)bind(component, view, R.layout.item_image_selector);
  }
}
