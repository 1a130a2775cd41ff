/*
 * Data-binding base for the view_edit_tag layout, holding its RecyclerView and the bound
 * edit-states object. Every inflate or bind overload without a component passes DataBindingUtil's
 * default component to the overload that takes one. That overload hands R.layout.view_edit_tag to
 * the ViewDataBinding internals, which build the binding. The concrete subclass supplies
 * setEditStates and the rebinding that copies the states' tags into the list.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;

public abstract class ViewEditTagBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView tagList;

  /**
   * Only the subclass's setEditStates writes this field, and getEditStates returns it unchanged.
   */
  @Bindable
  public EditNoteFragment.EditNoteStates editStates;

  public ViewEditTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView tagList) {
    // _localFieldCount tells the base class how many observable fields this binding can watch; the
    // subclass passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.tagList = tagList;
  }

  public abstract void setEditStates(@Nullable EditNoteFragment.EditNoteStates editStates);

  @Nullable
  public EditNoteFragment.EditNoteStates getEditStates() {
    return editStates;
  }

  @NonNull
  public static ViewEditTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewEditTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEditTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewEditTagBinding>inflateInternal(inflater, R.layout.view_edit_tag, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewEditTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated view detached for the caller to
    // add.
    return ViewDataBinding.<ViewEditTagBinding>inflateInternal(inflater, R.layout.view_edit_tag, null, false, component);
  }

  public static ViewEditTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEditTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id choosing this binding type for the view.
    return (ViewEditTagBinding)bind(component, view, R.layout.view_edit_tag);
  }
}
