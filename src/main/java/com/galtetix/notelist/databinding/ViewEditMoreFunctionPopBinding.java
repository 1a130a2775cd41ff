/*
 * Declares the typed handle for the view_edit_more_function_pop layout: a CardView root, four icon
 * ImageViews and two bindable variables, an edit state and a toolbar click handler. Subclasses
 * supply the setters, and the getters return the stored fields directly. Each static inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout's resource id, and each
 * bindView overload ends in bind. The short forms fill in DataBindingUtil's default component when
 * the caller gives none, and each result is cast to this type.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;

public abstract class ViewEditMoreFunctionPopBinding extends ViewDataBinding {
  // bound values
  @NonNull
  public final CardView moreFunctionPop;
  @NonNull
  public final ImageView moreBulletIcon;
  @NonNull
  public final ImageView moreDividerIcon;
  @NonNull
  public final ImageView moreNumberIcon;
  @NonNull
  public final ImageView moreRecordIcon;
  /**
   * Stored through setEditState. getEditState returns whatever was last stored, or null before any
   * call.
   */
  @Bindable
  public EditNoteFragment.EditNoteStates editState;
  /**
   * ViewEditMoreFunctionPopBindingImpl reads this on every click and ignores the click while it is
   * null.
   */
  @Bindable
  public EditNoteFragment.EditToolbarListener clickHandler;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the Impl passes 0.
   */
  public ViewEditMoreFunctionPopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView moreFunctionPop, ImageView moreBulletIcon, ImageView moreDividerIcon,
      ImageView moreNumberIcon, ImageView moreRecordIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreFunctionPop = moreFunctionPop;
    this.moreBulletIcon = moreBulletIcon;
    this.moreDividerIcon = moreDividerIcon;
    this.moreNumberIcon = moreNumberIcon;
    this.moreRecordIcon = moreRecordIcon;
  }

  public abstract void setEditState(@Nullable EditNoteFragment.EditNoteStates editState);

  @Nullable
  public EditNoteFragment.EditNoteStates getEditState() {
    return editState;
  }

  public abstract void setClickHandler(
      @Nullable EditNoteFragment.EditToolbarListener clickHandler);

  @Nullable
  public EditNoteFragment.EditToolbarListener getClickHandler() {
    return clickHandler;
  }

  @NonNull
  public static ViewEditMoreFunctionPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the (inflater, component) overload with the default component, so the result has no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewEditMoreFunctionPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEditMoreFunctionPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the binding registered for R.layout.view_edit_more_function_pop, and
    // the cast holds only if that binding is this type.
    return (ViewEditMoreFunctionPopBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.view_edit_more_function_pop, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewEditMoreFunctionPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated card unattached, so the caller
    // must add getRoot() to a parent itself.
    return (ViewEditMoreFunctionPopBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.view_edit_more_function_pop, null, false, component);
  }

  public static ViewEditMoreFunctionPopBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEditMoreFunctionPopBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // bind wraps a view that is already inflated instead of inflating a new one, so the view must
    // be the root of this layout.
    return (ViewEditMoreFunctionPopBinding)bind(component, view, com.galtetix.notelist.R.layout.view_edit_more_function_pop);
  }
}
