/*
 * Holds the single TextView of a category tab item and a Category reference for it. It also offers
 * static factories that inflate R.layout.item_category_tab or bind an existing view to it. The
 * factories without a component use DataBindingUtil's default one. The concrete subclass supplies
 * setCategory, while getCategory returns whatever was last stored.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;

public abstract class ItemCategoryTabBinding extends ViewDataBinding {

  @NonNull
  public final TextView itemBtn;

  /**
   * Null until setCategory, or setVariable with the item id, stores a value.
   */
  @Bindable
  public Category mCategory;

  /**
   * The tab's root view has no field here; only the text view is passed in.
   */
  public ItemCategoryTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBtn = itemBtn;
  }

  /**
   * Implemented by the concrete binding, and also reached through setVariable.
   */
  public abstract void setCategory(@Nullable Category category);

  @Nullable
  public Category getCategory() {
    return mCategory;
  }

  @NonNull
  public static ItemCategoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCategoryTabBinding>inflateInternal(inflater, R.layout.item_category_tab, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCategoryTabBinding>inflateInternal(inflater, R.layout.item_category_tab, null, false, component);
  }

  /**
   * Binds an existing view from item_category_tab using the default component.
   */
  public static ItemCategoryTabBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCategoryTabBinding bindView(@NonNull View view, @Nullable Object component) {
    // Narrows the binding ViewDataBinding.bind returns for this layout id to this type.
    return (ItemCategoryTabBinding)bind(component, view, R.layout.item_category_tab);
  }
}
