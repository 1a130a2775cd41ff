/*
 * Holds typed references to the twelve child views of the theme layout, among them a Banner, a
 * RecyclerView, a SwitchCompat and several TextViews, and declares no bindable variables. Static
 * inflate and bind methods create the binding from the activity_theme layout or from an already
 * inflated view. The overloads without a component fill in the default DataBindingComponent and
 * delegate to the deprecated ones, which hand the layout id to ViewDataBinding.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.youth.banner.Banner;

public abstract class ActivityThemeBinding extends ViewDataBinding {
  @NonNull
  public final Banner bannerPreview;

  @NonNull
  public final ConstraintLayout clFollow;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final SwitchCompat swFollowSys;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvFollowDesc;

  @NonNull
  public final TextView tvNoColor;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View viewTop;

  /**
   * Views arrive already cast by the subclass in this order. The fields are final, so they stay
   * fixed for the life of the binding.
   */
  public ActivityThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner bannerPreview, ConstraintLayout clFollow, ImageView ivPreview, RecyclerView rvColor,
      ScrollView scroll, SwitchCompat swFollowSys, TextView tvBack, TextView tvFollow,
      TextView tvFollowDesc, TextView tvNoColor, TextView tvSure, View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerPreview = bannerPreview;
    this.clFollow = clFollow;
    this.ivPreview = ivPreview;
    this.rvColor = rvColor;
    this.scroll = scroll;
    this.swFollowSys = swFollowSys;
    this.tvBack = tvBack;
    this.tvFollow = tvFollow;
    this.tvFollowDesc = tvFollowDesc;
    this.tvNoColor = tvNoColor;
    this.tvSure = tvSure;
    this.viewTop = viewTop;
  }

  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null root without attaching, so the inflated root view has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is also added to root before the binding is
    // returned.
    return ViewDataBinding.<ActivityThemeBinding>inflateInternal(inflater, R.layout.activity_theme, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityThemeBinding>inflateInternal(inflater, R.layout.activity_theme, null, false, component);
  }

  public static ActivityThemeBinding bind(@NonNull View view) {
    // The cast in the overload below assumes the view was inflated from activity_theme.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityThemeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityThemeBinding)bind(component, view, R.layout.activity_theme);
  }
}
