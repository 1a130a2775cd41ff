/*
 * Holds typed references to the views of the widget tutorial layout and offers static ways to
 * inflate or bind it. The overloads that take no component supply DataBindingUtil's default one
 * and delegate to deprecated overloads. Those overloads pass R.layout.activity_widget_tutorial to
 * ViewDataBinding, and a concrete subclass builds the instance and provides the eight views
 * through the constructor.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityWidgetTutorialBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btmImageView;

  @NonNull
  public final TextView textDes1;

  @NonNull
  public final TextView textDes2;

  @NonNull
  public final TextView textDes3;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View titleTextViewBg;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  /**
   * The views arrive already found and cast. The base constructor receives the root and the number
   * of observed fields, and each field is then set once.
   */
  public ActivityWidgetTutorialBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btmImageView, TextView textDes1, TextView textDes2,
      TextView textDes3, TextView titleTextView, View titleTextViewBg, ToolbarView toolbarLayout,
      View topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btmImageView = btmImageView;
    this.textDes1 = textDes1;
    this.textDes2 = textDes2;
    this.textDes3 = textDes3;
    this.titleTextView = titleTextView;
    this.titleTextViewBg = titleTextViewBg;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
  }

  @NonNull
  public static ActivityWidgetTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the shortest form: no parent view and no attach, so the caller places the returned
    // root itself, for example with setContentView on binding.getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWidgetTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWidgetTutorialBinding>inflateInternal(inflater, R.layout.activity_widget_tutorial, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWidgetTutorialBinding>inflateInternal(inflater, R.layout.activity_widget_tutorial, null, false, component);
  }

  public static ActivityWidgetTutorialBinding bind(@NonNull View view) {
    // The view should be the root of a tutorial layout that is already inflated; no new views are
    // created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class the library builds, hence the cast.
    return (ActivityWidgetTutorialBinding)bind(component, view, R.layout.activity_widget_tutorial);
  }
}
