/*
 * Declares the view holders and the click-handler variable for the edit floating button layout,
 * plus the static inflate and bind entry points for R.layout.view_edit_fab_edit. Overloads that
 * take no component use DataBindingUtil.getDefaultComponent() and end in
 * ViewDataBinding.inflateInternal or bind. Subclasses keep mClick in step with their dirty flags
 * through setClick, while getClick only returns the stored value.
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

public abstract class ViewEditFabEditBinding extends ViewDataBinding {
  // variables
  @Bindable
  public EditNoteFragment.EditToolbarListener mClick;
  // views
  @NonNull
  public final CardView fabEdit;
  @NonNull
  public final ImageView ivFabReading;

  /**
   * The root card comes first and then the image, in the same order as slots 0 and 1 of the
   * subclass mapping.
   */
  public ViewEditFabEditBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.cardview.widget.CardView fabEdit
      , ImageView ivFabReading
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabEdit = fabEdit;
    this.ivFabReading = ivFabReading;
  }

  @NonNull
  public static ViewEditFabEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewEditFabEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEditFabEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewEditFabEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_edit_fab_edit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewEditFabEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ViewEditFabEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_edit_fab_edit, null, false, component);
  }

  @Deprecated
  public static ViewEditFabEditBinding bind(@NonNull android.view.View view, @Nullable Object component) {
    return (ViewEditFabEditBinding) ViewDataBinding.bind(component, view, R.layout.view_edit_fab_edit);
  }

  public static ViewEditFabEditBinding bind(@NonNull android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public EditNoteFragment.EditToolbarListener getClick() {
    return mClick;
  }

  /**
   * Implementations must store the listener in mClick, because getClick reads that field.
   */
  public abstract void setClick(@Nullable EditNoteFragment.EditToolbarListener Click);
}
