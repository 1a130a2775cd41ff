/*
 * Declares the settings screen's three view references, the bindable
 * SettingsFragment.SettingStates variable and the factories for R.layout.fragment_setting. The
 * abstract setSettingStates is left to a concrete subclass, while getSettingStates returns the
 * stored field. The inflate and bindView overloads without a component fill in DataBindingUtil's
 * default component before delegating.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.SettingsFragment;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class FragmentSettingBinding extends ViewDataBinding {
  /**
   * Starts null, so getSettingStates returns null until a setter assigns it.
   */
  @Bindable
  public SettingsFragment.SettingStates mSettingStates;

  @NonNull
  public final RelativeLayout settingRoot;

  /**
   * A ToolbarView from the notes.easy.android.mynotes package, resolved from the layout like the
   * other views.
   */
  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  /**
   * Views arrive in alphabetical field order after the base arguments and are only stored.
   */
  public FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout settingRoot, ToolbarView toolbarLayout, View topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingRoot = settingRoot;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
  }

  public abstract void setSettingStates(@Nullable SettingsFragment.SettingStates settingStates);

  @Nullable
  public SettingsFragment.SettingStates getSettingStates() {
    return mSettingStates;
  }

  /**
   * Inflates detached through the two-argument overload, which passes a null parent and
   * attachToRoot false.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  public static FragmentSettingBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Reuses an existing view, with the layout id telling bind which binding to build.
   */
  @Deprecated
  public static FragmentSettingBinding bindView(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
