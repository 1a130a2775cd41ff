/*
 * Gives typed access to the nine named views of the activity_widget_tutorial_pad_land layout, with
 * static helpers to inflate it or bind an existing tree. Its fields match the pad tutorial
 * binding's, plus textScrollview, a NestedScrollView. The constructor therefore takes one more
 * view argument, placed between textDes3 and titleTextView. Overloads without a component fill in
 * DataBindingUtil's default one before reaching the deprecated forms, which pass the layout id to
 * ViewDataBinding.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityWidgetTutorialPadLandBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btmImageView;

  @NonNull
  public final TextView textDes1;

  @NonNull
  public final TextView textDes2;

  @NonNull
  public final TextView textDes3;

  @NonNull
  public final NestedScrollView textScrollview;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View titleTextViewBg;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  /**
   * The parameters are in alphabetical field order, which is the order a subclass must use when
   * passing the views it found.
   */
  public ActivityWidgetTutorialPadLandBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btmImageView, TextView textDes1, TextView textDes2,
      TextView textDes3, NestedScrollView textScrollview, TextView titleTextView,
      View titleTextViewBg, ToolbarView toolbarLayout, View topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btmImageView = btmImageView;
    this.textDes1 = textDes1;
    this.textDes2 = textDes2;
    this.textDes3 = textDes3;
    this.textScrollview = textScrollview;
    this.titleTextView = titleTextView;
    this.titleTextViewBg = titleTextViewBg;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
  }

  @NonNull
  public static ActivityWidgetTutorialPadLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches the returned root, for instance as an
    // activity's content view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWidgetTutorialPadLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetTutorialPadLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated view is added to root only when attachToRoot is true; the binding is returned
    // either way.
    return ViewDataBinding.<ActivityWidgetTutorialPadLandBinding>inflateInternal(inflater, R.layout.activity_widget_tutorial_pad_land, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetTutorialPadLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWidgetTutorialPadLandBinding>inflateInternal(inflater, R.layout.activity_widget_tutorial_pad_land, null, false, component);
  }

  public static ActivityWidgetTutorialPadLandBinding bind(@NonNull View view) {
    // Works on a view already inflated from this layout and reuses its children instead of
    // creating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetTutorialPadLandBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWidgetTutorialPadLandBinding)bind(component, view, R.layout.activity_widget_tutorial_pad_land);
  }
}
