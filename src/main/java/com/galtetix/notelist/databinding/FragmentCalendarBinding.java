/*
 * Exposes the views of the fragment_calendar layout as typed final fields, and holds the two
 * bindable variables that drive the layout: a CalendarFragment.States and a
 * CalendarFragment.ViewClickHandler. A caller gets an instance from one of the static inflate
 * overloads, or from bind on a view that is already inflated. Every overload ends in
 * ViewDataBinding's inflateInternal or bind with R.layout.fragment_calendar, so that layout id
 * decides which concrete binding is built. The setters are abstract, leaving to the subclass how a
 * new value schedules a rebind, while the getters here only return the stored field.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.CalendarFragment;

public abstract class FragmentCalendarBinding extends ViewDataBinding {
  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final FloatingActionButton fabAddNote;

  @NonNull
  public final FloatingActionButton fabList;

  @NonNull
  public final FrameLayout flSingleListContainer;

  @NonNull
  public final ImageView imgSearchExpand;

  @NonNull
  public final ImageView ivCalendarTitleArrow;

  @NonNull
  public final ImageView ivMonthNext;

  @NonNull
  public final ImageView ivMonthPre;

  @NonNull
  public final AppCompatImageView ivNoteSectionArrow;

  @NonNull
  public final AppCompatImageView ivTodoSectionArrow;

  @NonNull
  public final LinearLayout llCalendarTitle;

  @NonNull
  public final LinearLayout llNoteSectionHeader;

  @NonNull
  public final LinearLayout llTodoSectionHeader;

  @NonNull
  public final NestedScrollView nestedScrollCalendarContent;

  @NonNull
  public final FloatingActionMenu noteFab2;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RecyclerView rvCalendarTodo;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final View topLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNoteSectionCount;

  @NonNull
  public final TextView tvTodoSectionCount;

  /**
   * Holds the last handler passed to setClickHandler and is read back by getClickHandler; it is
   * null until a handler is set.
   */
  @Bindable
  public CalendarFragment.ViewClickHandler mClickHandler;

  /**
   * Holds the last state object passed to setStates and is returned by getStates; it is null until
   * one is set.
   */
  @Bindable
  public CalendarFragment.States mStates;

  /**
   * Receives each view already looked up from the inflated hierarchy and stores it in its final
   * field. _localFieldCount goes to the base class, which sizes its table of observed objects from
   * it.
   */
  public FragmentCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarLayout calendarLayout, CalendarView calendarView, FloatingActionButton fabAddNote,
      FloatingActionButton fabList, FrameLayout flSingleListContainer, ImageView imgSearchExpand,
      ImageView ivCalendarTitleArrow, ImageView ivMonthNext, ImageView ivMonthPre,
      AppCompatImageView ivNoteSectionArrow, AppCompatImageView ivTodoSectionArrow,
      LinearLayout llCalendarTitle, LinearLayout llNoteSectionHeader,
      LinearLayout llTodoSectionHeader, NestedScrollView nestedScrollCalendarContent,
      FloatingActionMenu noteFab2, RelativeLayout rlRoot, RecyclerView rvCalendarTodo,
      ImageView toolbarBack, View topLayout, TextView tvDate, TextView tvNoteSectionCount,
      TextView tvTodoSectionCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.fabAddNote = fabAddNote;
    this.fabList = fabList;
    this.flSingleListContainer = flSingleListContainer;
    this.imgSearchExpand = imgSearchExpand;
    this.ivCalendarTitleArrow = ivCalendarTitleArrow;
    this.ivMonthNext = ivMonthNext;
    this.ivMonthPre = ivMonthPre;
    this.ivNoteSectionArrow = ivNoteSectionArrow;
    this.ivTodoSectionArrow = ivTodoSectionArrow;
    this.llCalendarTitle = llCalendarTitle;
    this.llNoteSectionHeader = llNoteSectionHeader;
    this.llTodoSectionHeader = llTodoSectionHeader;
    this.nestedScrollCalendarContent = nestedScrollCalendarContent;
    this.noteFab2 = noteFab2;
    this.rlRoot = rlRoot;
    this.rvCalendarTodo = rvCalendarTodo;
    this.toolbarBack = toolbarBack;
    this.topLayout = topLayout;
    this.tvDate = tvDate;
    this.tvNoteSectionCount = tvNoteSectionCount;
    this.tvTodoSectionCount = tvTodoSectionCount;
  }

  /**
   * Abstract so that the subclass can both store the value and mark its bindings dirty; the text
   * the layout shows comes from the object passed here.
   */
  public abstract void setStates(@Nullable CalendarFragment.States States);

  /**
   * Returns whatever setStates stored last, or null if it was never called.
   */
  @Nullable
  public CalendarFragment.States getStates() {
    return mStates;
  }

  public abstract void setClickHandler(@Nullable CalendarFragment.ViewClickHandler ClickHandler);

  @Nullable
  public CalendarFragment.ViewClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Fills in the default binding component and, through the two-argument overload, inflates with
   * no parent and without attaching.
   */
  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller give a parent and choose whether to attach the result to it, while the default
   * binding component is filled in.
   */
  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The central inflating overload: the generic call returns the binding built for
   * R.layout.fragment_calendar, cast to this type.
   */
  @NonNull
  @Deprecated
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCalendarBinding>inflateInternal(inflater, R.layout.fragment_calendar, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with no parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCalendarBinding>inflateInternal(inflater, R.layout.fragment_calendar, null, false, component);
  }

  /**
   * Wraps a view that was already inflated instead of inflating a new one, using the default
   * component.
   */
  public static FragmentCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view really comes from fragment_calendar, because the layout id
    // chooses the binding class that bind creates.
    return (FragmentCalendarBinding)bind(component, view, R.layout.fragment_calendar);
  }
}
