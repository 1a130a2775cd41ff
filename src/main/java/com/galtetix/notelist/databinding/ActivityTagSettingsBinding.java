/*
 * Holds typed references to the nine child views of the tag settings layout, plus two bindable
 * variables: a screen state and a click handler. Static entry points build the binding either by
 * inflating that layout or by wrapping an already inflated view. The overloads without a component
 * fill in the default DataBindingComponent and delegate to their deprecated counterparts, which
 * hand the layout id to ViewDataBinding. Setting the variables is left to the subclass through the
 * abstract setters.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.TagSettingActivity;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityTagSettingsBinding extends ViewDataBinding {
  @NonNull
  public final CardView addView;

  @NonNull
  public final RecyclerView categoryRecycler;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  @NonNull
  public final View viewToolbarBackground;

  /**
   * Written by the subclass setter and returned as is by getStates; it is null until a value is
   * set.
   */
  @Bindable
  public TagSettingActivity.States mStates;

  @Bindable
  public TagSettingActivity.ClickProxy mClickProxy;

  /**
   * Receives views already cast by the subclass in this argument order. _localFieldCount sizes the
   * parent's tracking of observed fields, and the subclass passes 0 because it observes none.
   */
  public ActivityTagSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView addView, RecyclerView categoryRecycler, ImageView emptyImg,
      ConstraintLayout emptyLayout, TextView emptyText, ImageView ivAdd, ToolbarView toolbarLayout,
      View topLayout, View viewToolbarBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addView = addView;
    this.categoryRecycler = categoryRecycler;
    this.emptyImg = emptyImg;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.ivAdd = ivAdd;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
    this.viewToolbarBackground = viewToolbarBackground;
  }

  public abstract void setStates(@Nullable TagSettingActivity.States states);

  @Nullable
  public TagSettingActivity.States getStates() {
    return mStates;
  }

  public abstract void setClickProxy(@Nullable TagSettingActivity.ClickProxy clickProxy);

  @Nullable
  public TagSettingActivity.ClickProxy getClickProxy() {
    return mClickProxy;
  }

  @NonNull
  public static ActivityTagSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload with a null root and no attaching, so the returned root
    // view has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTagSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTagSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; with attachToRoot true the view
    // is also added to root.
    return ViewDataBinding.<ActivityTagSettingsBinding>inflateInternal(inflater, R.layout.activity_tag_settings, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityTagSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTagSettingsBinding>inflateInternal(inflater, R.layout.activity_tag_settings, null, false, component);
  }

  public static ActivityTagSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTagSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_tag_settings.
    return (ActivityTagSettingsBinding)bind(component, view, R.layout.activity_tag_settings);
  }
}
