/*
 * Holds the four views of R.layout.activity_widget_select that code can reach directly: a
 * RecyclerView, a ToolbarView, a plain top View and a LinearLayout. The static inflate overloads
 * build a new tree through ViewDataBinding.inflateInternal, and the bind overloads wrap an
 * existing tree through ViewDataBinding.bind, both keyed by that layout id. The views are final
 * and set once in the constructor, and the class declares no binding variables.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityWidgetSelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleViewWidget;

  @NonNull
  public final ToolbarView toolbarLayout;

  /**
   * Typed as a plain View, so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View topLayout;

  @NonNull
  public final LinearLayout widgetHint;

  /**
   * Stores the four views handed in positionally by the subclass; the first three arguments go to
   * ViewDataBinding unchanged.
   */
  public ActivityWidgetSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleViewWidget, ToolbarView toolbarLayout, View topLayout,
      LinearLayout widgetHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleViewWidget = recycleViewWidget;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
    this.widgetHint = widgetHint;
  }

  @NonNull
  public static ActivityWidgetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters. The
    // default component comes from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWidgetSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWidgetSelectBinding>inflateInternal(inflater, R.layout.activity_widget_select, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWidgetSelectBinding>inflateInternal(inflater, R.layout.activity_widget_select, null, false, component);
  }

  public static ActivityWidgetSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the base choose the binding for it before the cast narrows the
    // result.
    return (ActivityWidgetSelectBinding)bind(component, view, R.layout.activity_widget_select);
  }
}
