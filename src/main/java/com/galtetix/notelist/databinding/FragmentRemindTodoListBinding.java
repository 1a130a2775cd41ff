package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.galtetix.notelist.R;

public abstract class FragmentRemindTodoListBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Typed only as View, so any view kind with this id fits, but no type-specific calls are
   * available through this field.
   */
  @NonNull
  public final View guidToolbarBottom;

  @NonNull
  public final ImageView ivHomeSync;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView moreAction;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final View topLayout;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final FloatingActionMenu viewAddTodo;

  @NonNull
  public final View viewToolbarBackground;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields tracked.
   * The views follow in alphabetical field order, which callers must match argument by argument,
   * since several share a type and a swap would still compile.
   */
  public FragmentRemindTodoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, View guidToolbarBottom, ImageView ivHomeSync,
      ImageView ivVip, ImageView moreAction, RecyclerView rvList, AppCompatTextView toolbarTitle,
      View topLayout, TextView tvAllSelect, TextView tvCancel, TextView tvSelectedCount,
      FloatingActionMenu viewAddTodo, View viewToolbarBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.guidToolbarBottom = guidToolbarBottom;
    this.ivHomeSync = ivHomeSync;
    this.ivVip = ivVip;
    this.moreAction = moreAction;
    this.rvList = rvList;
    this.toolbarTitle = toolbarTitle;
    this.topLayout = topLayout;
    this.tvAllSelect = tvAllSelect;
    this.tvCancel = tvCancel;
    this.tvSelectedCount = tvSelectedCount;
    this.viewAddTodo = viewAddTodo;
    this.viewToolbarBackground = viewToolbarBackground;
  }

  /**
   * Passes no parent, so the result is inflated detached: this calls the two-argument overload,
   * which uses a null root and attachToRoot false.
   */
  @NonNull
  public static FragmentRemindTodoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRemindTodoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null root and attachToRoot true, the inflated layout is also added to that parent;
   * component is forwarded unchanged.
   */
  @Deprecated
  @NonNull
  public static FragmentRemindTodoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRemindTodoListBinding>inflateInternal(inflater, R.layout.fragment_remind_todo_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRemindTodoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRemindTodoListBinding>inflateInternal(inflater, R.layout.fragment_remind_todo_list, null, false, component);
  }

  /**
   * Binds a view that has already been inflated, instead of inflating a new one, using the default
   * component.
   */
  public static FragmentRemindTodoListBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemindTodoListBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (FragmentRemindTodoListBinding)bind(component, view, R.layout.fragment_remind_todo_list);
  }
}
