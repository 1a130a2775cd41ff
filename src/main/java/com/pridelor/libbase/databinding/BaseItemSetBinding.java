/*
 * Data binding base for the base_item_set settings row, holding eight views of that layout and one
 * SettingViewModel variable. The inflate and bind factories go through the ViewDataBinding
 * helpers, which create the binding class registered for this layout. The overloads without a
 * component use the default one from DataBindingUtil.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.setting.SettingViewModel;

public abstract class BaseItemSetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View bottomDivider;

  /**
   * Written by the concrete setSettingViewModel, which also marks it dirty and notifies
   * BR.settingViewModel so bound expressions recompute.
   */
  @Bindable
  public SettingViewModel mSettingViewModel;

  /**
   * _localFieldCount is the number of observable fields a subclass can register, and
   * BaseItemSetBindingImpl passes 5.
   */
  public BaseItemSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivArrow, AppCompatImageView ivIcon, ConstraintLayout itemContainer,
      View topDivider, TextView tvTitle, TextView tvTip, TextView tvVersion,
      View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.itemContainer = itemContainer;
    this.topDivider = topDivider;
    this.tvTitle = tvTitle;
    this.tvTip = tvTip;
    this.tvVersion = tvVersion;
    this.bottomDivider = bottomDivider;
  }

  /**
   * The implementation stores the model and requests a rebind, and with null every bound value
   * falls back to zero or null.
   */
  public abstract void setSettingViewModel(@Nullable SettingViewModel settingViewModel);

  @Nullable
  public SettingViewModel getSettingViewModel() {
    return mSettingViewModel;
  }

  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.base_item_set and returns the binding that the data
    // binding mapper creates for that layout, cast to this base type.
    return ViewDataBinding.<BaseItemSetBinding>inflateInternal(inflater, R.layout.base_item_set, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseItemSetBinding>inflateInternal(inflater, R.layout.base_item_set, null, false, component);
  }

  public static BaseItemSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseItemSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view, and the layout id tells the mapper which binding class to
    // create for it.
    return (BaseItemSetBinding)bind(component, view, R.layout.base_item_set);
  }
}
