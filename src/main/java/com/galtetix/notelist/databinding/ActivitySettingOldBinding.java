/*
 * Abstract binding for the activity_setting_old layout, whose one variable is a
 * SettingsActivityOld.SettingStates object. The field holds that object, the getter returns it,
 * and the subclass implements setSettingStates. Every inflate and bind call resolves to
 * ViewDataBinding with R.layout.activity_setting_old, adding the default component where none is
 * given.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.SettingsActivityOld;

public abstract class ActivitySettingOldBinding extends ViewDataBinding {
  @Bindable
  public SettingsActivityOld.SettingStates mSettingStates;

  /**
   * Takes no view references, so this binding exposes no view fields.
   */
  public ActivitySettingOldBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the subclass, which decides how a new value reaches the views.
   */
  public abstract void setSettingStates(@Nullable SettingsActivityOld.SettingStates settingStates);

  @Nullable
  public SettingsActivityOld.SettingStates getSettingStates() {
    // Null until a state has been set.
    return mSettingStates;
  }

  @NonNull
  public static ActivitySettingOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the old settings layout; the deprecated forms take the component explicitly.
    return ViewDataBinding.<ActivitySettingOldBinding>inflateInternal(inflater, R.layout.activity_setting_old, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivitySettingOldBinding>inflateInternal(inflater, R.layout.activity_setting_old, null, false, bindingComponent);
  }

  public static ActivitySettingOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingOldBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from activity_setting_old.
    return (ActivitySettingOldBinding)bind(bindingComponent, view, R.layout.activity_setting_old);
  }
}
