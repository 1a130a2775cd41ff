/*
 * Declares the binding for the fragment_edit_note_test layout: one MaterialCardView field, plus
 * bindable vm and click variables, with static inflate and bind entry points. The setters are
 * abstract and left to a subclass, and the getters return the stored fields. Every overload leads
 * to ViewDataBinding.inflateInternal or the static bind with R.layout.fragment_edit_note_test,
 * using the default component when none is given.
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

import com.google.android.material.card.MaterialCardView;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;

public abstract class FragmentEditNoteTestBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView detailRoot;

  @Bindable
  public EditNoteFragment.EditNoteStates mVm;

  @Bindable
  public EditNoteFragment.EditToolbarListener mClick;

  /**
   * _localFieldCount is the number of observable slots the subclass will register.
   */
  public FragmentEditNoteTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView detailRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailRoot = detailRoot;
  }

  public abstract void setVm(@Nullable EditNoteFragment.EditNoteStates vm);

  @Nullable
  public EditNoteFragment.EditNoteStates getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable EditNoteFragment.EditToolbarListener click);

  @Nullable
  public EditNoteFragment.EditToolbarListener getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentEditNoteTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditNoteTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditNoteTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view comes back
    // unattached.
    return ViewDataBinding.<FragmentEditNoteTestBinding>inflateInternal(inflater, R.layout.fragment_edit_note_test, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentEditNoteTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditNoteTestBinding>inflateInternal(inflater, R.layout.fragment_edit_note_test, null, false, component);
  }

  public static FragmentEditNoteTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditNoteTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated, looked up by this layout id.
    return (FragmentEditNoteTestBinding)bind(component, view, R.layout.fragment_edit_note_test);
  }
}
