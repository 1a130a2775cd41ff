/*
 * Concrete binding for activity_notes_common_list, whose only mapped view is the root
 * ConstraintLayout. No ids are registered, so mapBindings fills a one-slot array with the tagged
 * root. invalidateAll sets bit 0x2 and schedules executeBindings, which only clears the flags.
 * setState stores the value without marking anything dirty.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.ui.page.activity.states.ListStates;

import com.galtetix.notelist.BR;

public class ActivityNotesCommonListBindingImpl extends ActivityNotesCommonListBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public ActivityNotesCommonListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 1 is the array size: slot 0 alone, the root view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  public ActivityNotesCommonListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // Clears the binding tag mapBindings used to find the root.
    this.conLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // executeBindings never tests this bit; it clears whatever is set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (BR.state == variableId) {
        // Returns false for any id other than state. A value that is not a ListStates throws
        // ClassCastException at the cast.
        setState((ListStates) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setState(@Nullable ListStates State) {
    // No dirty bit or rebind follows, so a new state changes no view.
    this.mState = State;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Resets every bit under the lock, so hasPendingBindings reports false afterwards.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
