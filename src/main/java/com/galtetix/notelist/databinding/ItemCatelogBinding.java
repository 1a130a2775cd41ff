/*
 * Holds the four views of a catalog item (a ConstraintLayout, a popup image and text, and a
 * category color image) together with a Category reference. It also gives static factories that
 * inflate R.layout.item_catelog or bind an existing view. Overloads without a component use
 * DataBindingUtil's default one and end in inflateInternal or bind. A subclass implements
 * setCategory; getCategory returns the last stored value, which starts as null.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;

public abstract class ItemCatelogBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView itemPopupImg;

  @NonNull
  public final TextView itemPopupTv;

  @NonNull
  public final ImageView ivCategoryColor;

  /**
   * Written only through a subclass's setCategory.
   */
  @Bindable
  public Category mCategory;

  /**
   * Views are stored once in final fields and must be passed in this order.
   */
  public ItemCatelogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, ImageView itemPopupImg, TextView itemPopupTv,
      ImageView ivCategoryColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.itemPopupImg = itemPopupImg;
    this.itemPopupTv = itemPopupTv;
    this.ivCategoryColor = ivCategoryColor;
  }

  /**
   * Left to the concrete binding to implement.
   */
  public abstract void setCategory(@Nullable Category category);

  @Nullable
  public Category getCategory() {
    return mCategory;
  }

  @NonNull
  public static ItemCatelogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCatelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root provides the layout params; attachToRoot true also adds the inflated view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCatelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCatelogBinding>inflateInternal(inflater, R.layout.item_catelog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCatelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCatelogBinding>inflateInternal(inflater, R.layout.item_catelog, null, false, component);
  }

  /**
   * Binds a view already inflated from item_catelog, using the default component.
   */
  public static ItemCatelogBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCatelogBinding bindView(@NonNull View view, @Nullable Object component) {
    // Narrows the binding ViewDataBinding.bind returns for this layout id to this type.
    return (ItemCatelogBinding)bind(component, view, R.layout.item_catelog);
  }
}
