/*
 * Gives typed access to the one FrameLayout container in
 * R.layout.activity_widget_desktop_select_notes_list and produces bindings for that layout. The
 * inflate overloads create a new view tree through ViewDataBinding.inflateInternal. The bind
 * overloads wrap a tree that already exists through ViewDataBinding.bind. Both return this class.
 * The container is stored once in the constructor.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ActivityWidgetDesktopSelectNotesListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  /**
   * Stores the container view handed in by the subclass; the binding component, root and local
   * field count pass to ViewDataBinding unchanged.
   */
  public ActivityWidgetDesktopSelectNotesListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
  }

  @NonNull
  public static ActivityWidgetDesktopSelectNotesListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default one and delegate to the
    // deprecated variants below; attachToRoot true adds the new tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWidgetDesktopSelectNotesListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetDesktopSelectNotesListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWidgetDesktopSelectNotesListBinding>inflateInternal(inflater, R.layout.activity_widget_desktop_select_notes_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetDesktopSelectNotesListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false, so the new tree is returned unattached.
    return ViewDataBinding.<ActivityWidgetDesktopSelectNotesListBinding>inflateInternal(inflater, R.layout.activity_widget_desktop_select_notes_list, null, false, component);
  }

  public static ActivityWidgetDesktopSelectNotesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetDesktopSelectNotesListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base pick the binding for this layout; the cast narrows the result to
    // this type.
    return (ActivityWidgetDesktopSelectNotesListBinding)bind(component, view, R.layout.activity_widget_desktop_select_notes_list);
  }
}
