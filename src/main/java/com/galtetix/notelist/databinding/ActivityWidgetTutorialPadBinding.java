/*
 * Exposes the eight named views of the activity_widget_tutorial_pad layout as final fields, with
 * static helpers to inflate or bind it. Overloads without a component fetch DataBindingUtil's
 * default component and forward to deprecated overloads, which call into ViewDataBinding with this
 * layout id. A concrete subclass supplies the views to the constructor. The field names and types
 * match the tutorial binding's, but the two classes are separate types that each extend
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityWidgetTutorialPadBinding extends ViewDataBinding {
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
   * The order of the view parameters is the contract with the subclass constructor, which passes
   * the views by position; reordering here needs the same change there.
   */
  public ActivityWidgetTutorialPadBinding(Object _bindingComponent, View _root,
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
  public static ActivityWidgetTutorialPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWidgetTutorialPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the root element's layout attributes be resolved against it, even when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetTutorialPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWidgetTutorialPadBinding>inflateInternal(inflater, R.layout.activity_widget_tutorial_pad, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetTutorialPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<ActivityWidgetTutorialPadBinding>inflateInternal(inflater, R.layout.activity_widget_tutorial_pad, null, false, component);
  }

  public static ActivityWidgetTutorialPadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetTutorialPadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The concrete binding is selected by this layout id, which is why the result is cast to this
    // class.
    return (ActivityWidgetTutorialPadBinding)bind(component, view, R.layout.activity_widget_tutorial_pad);
  }
}
