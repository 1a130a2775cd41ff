/*
 * Holds typed references to five child views of the widget course layout, three TextViews and two
 * plain Views, and declares no bindable variables. Static inflate and bind methods build the
 * binding from the activity_widget_course layout or from an already inflated view. The overloads
 * that lack a component fill in the default DataBindingComponent before delegating.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ActivityWidgetCourseBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTitleCenterLine;

  @NonNull
  public final View viewTop;

  /**
   * Arguments arrive already cast by the subclass in this order.
   */
  public ActivityWidgetCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAppName, TextView tvBack, TextView tvTitle, View viewTitleCenterLine,
      View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAppName = tvAppName;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
    this.viewTitleCenterLine = viewTitleCenterLine;
    this.viewTop = viewTop;
  }

  @NonNull
  public static ActivityWidgetCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root with no attaching gives a root view without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWidgetCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWidgetCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is also added to root.
    return ViewDataBinding.<ActivityWidgetCourseBinding>inflateInternal(inflater, R.layout.activity_widget_course, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWidgetCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWidgetCourseBinding>inflateInternal(inflater, R.layout.activity_widget_course, null, false, component);
  }

  public static ActivityWidgetCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_widget_course.
    return (ActivityWidgetCourseBinding)bind(component, view, R.layout.activity_widget_course);
  }
}
