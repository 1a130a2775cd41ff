/*
 * Declares typed, final references to the views of the sidebar note-list selection layout, plus
 * the static entry points that create or attach a binding for it. The overloads without a
 * component argument fill in the default component from DataBindingUtil and forward to a
 * deprecated overload. That overload passes this layout's resource id to the ViewDataBinding
 * machinery, and the concrete subclass supplies the views through the constructor.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityWidgetSidebarSelectNotesListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addImg;

  @NonNull
  public final RecyclerView categoryRecycler;

  @NonNull
  public final LinearLayout createNowLayout;

  @NonNull
  public final TextView createNowTv;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  @NonNull
  public final View view;

  @NonNull
  public final ViewPager2 vpPagerCategories;

  /**
   * Each view argument is stored once and never reassigned. The subclass picks the views out of
   * the array built from the layout, and _localFieldCount tells the base class how many observed
   * fields to track.
   */
  public ActivityWidgetSidebarSelectNotesListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addImg, RecyclerView categoryRecycler,
      LinearLayout createNowLayout, TextView createNowTv, ConstraintLayout emptyLayout,
      TextView emptyTv, LinearLayout tagLayout, ToolbarView toolbarLayout, View topLayout,
      View view, ViewPager2 vpPagerCategories) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addImg = addImg;
    this.categoryRecycler = categoryRecycler;
    this.createNowLayout = createNowLayout;
    this.createNowTv = createNowTv;
    this.emptyLayout = emptyLayout;
    this.emptyTv = emptyTv;
    this.tagLayout = tagLayout;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
    this.view = view;
    this.vpPagerCategories = vpPagerCategories;
  }

  @NonNull
  public static ActivityWidgetSidebarSelectNotesListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root view comes back unattached and
    // its layout attributes are not resolved against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWidgetSidebarSelectNotesListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetSidebarSelectNotesListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // A root, when given, supplies layout parameters for the inflated view; the view is added to
    // that root only when attachToRoot is true.
    return ViewDataBinding.<ActivityWidgetSidebarSelectNotesListBinding>inflateInternal(inflater, R.layout.activity_widget_sidebar_select_notes_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetSidebarSelectNotesListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityWidgetSidebarSelectNotesListBinding>inflateInternal(inflater, R.layout.activity_widget_sidebar_select_notes_list, null, false, component);
  }

  public static ActivityWidgetSidebarSelectNotesListBinding bind(@NonNull View view) {
    // Expects a view already inflated from this layout; the binding is built over that existing
    // tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetSidebarSelectNotesListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library chooses which binding to create from the layout id passed here, so the result is
    // cast to this class.
    return (ActivityWidgetSidebarSelectNotesListBinding)bind(component, view, R.layout.activity_widget_sidebar_select_notes_list);
  }
}
