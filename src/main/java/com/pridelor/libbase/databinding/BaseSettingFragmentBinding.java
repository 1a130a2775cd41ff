/*
 * Abstract data binding for the base_setting_fragment layout. It holds the included toolbar
 * binding and two bindable variables, a RecyclerView adapter and a SettingViewModel. Callers get
 * an instance from the static inflate or bind methods, which pass the layout to the data binding
 * library. BaseSettingFragmentBindingImpl implements the two setters, marks fields dirty and
 * writes the values into the views. The getters only read the public fields, so assigning those
 * fields directly skips change notification and rebinding.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.setting.SettingViewModel;

public abstract class BaseSettingFragmentBinding extends ViewDataBinding {
  /**
   * Binding for the included toolbar layout, set once by the constructor.
   */
  @NonNull
  public final IncludeBaseToolbarBinding toolbarBinding;

  @Bindable
  public RecyclerView.Adapter mAdapter;

  @Bindable
  public SettingViewModel mViewModel;

  public BaseSettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeBaseToolbarBinding toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBinding = toolbarBinding;
  }

  /**
   * The subclass stores the adapter, sets its dirty bit and requests a rebind; null is accepted.
   */
  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  /**
   * Same contract as setAdapter, but for the view model, whose LiveData fields feed the
   * RecyclerView.
   */
  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the library's default binding component and attaches the result to no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates base_setting_fragment against root; the tree is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<BaseSettingFragmentBinding>inflateInternal(inflater, R.layout.base_setting_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseSettingFragmentBinding>inflateInternal(inflater, R.layout.base_setting_fragment, null, false, component);
  }

  public static BaseSettingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseSettingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast expects that view to come from
    // base_setting_fragment.
    return (BaseSettingFragmentBinding)bind(component, view, R.layout.base_setting_fragment);
  }
}
