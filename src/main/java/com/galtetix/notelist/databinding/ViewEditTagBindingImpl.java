/*
 * Drives the view_edit_tag binding with three dirty bits: 0x1 when the observed currentTags field
 * changes, 0x2 when editStates is replaced, and 0x4 after invalidateAll. executeBindings takes and
 * clears the bits under the lock. If any bit is set, it reads editStates.currentTags again,
 * watches that field as slot 0 so later changes arrive through onFieldChange, and submits its list
 * to tagList.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.ui.page.EditNoteFragment;

import recyclerbinding.RecyclerViewBindingAdapters;

import com.galtetix.notelist.BR;

import java.util.List;

public class ViewEditTagBindingImpl extends ViewEditTagBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts with all bits set until the constructor's invalidateAll replaces it with 0x4.
   */
  public long mDirtyFlags = -1L;

  public ViewEditTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One binding slot is mapped, and index 0 comes back as the RecyclerView.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  public ViewEditTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[0]
        );
    this.tagList.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so only 0x4 is left pending, which still passes the 0x7 mask in
        // executeBindings.
        mDirtyFlags = 4L;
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
    if (BR.editStates == variableId) {
      setEditStates((EditNoteFragment.EditNoteStates) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEditStates(@Nullable EditNoteFragment.EditNoteStates EditStates) {
    this.editStates = EditStates;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.editStates);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Case 0 matches the slot that executeBindings registers with updateRegistration(0, ...).
        return onChangeVmCurrentTags((State<List<String>>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeVmCurrentTags(State<List<String>> VmCurrentTags, int fieldId) {
    // Only a whole-object change or a currentTags change marks the tags dirty; other field ids
    // return false.
    if (fieldId == BR._all || fieldId == BR.currentTags) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying then zeroing under the lock means a change that arrives during this pass sets
      // fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableField<List<String>> vmCurrentTags = null;
    List<String> oldVmCurrentTagsGet = null;
    EditNoteFragment.EditNoteStates editStates = this.editStates;

    if ((dirtyFlags & 0x7L) != 0) {



        if (editStates != null) {
          // read editStates.currentTags
          vmCurrentTags = editStates.currentTags;
        }
        // Registering again on every pass lets a replaced editStates be followed through its own
        // currentTags field.
        updateRegistration(0, vmCurrentTags);


        if (vmCurrentTags != null) {
          // read currentTags.get()
          oldVmCurrentTagsGet = vmCurrentTags.get();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // When editStates or its field is null, null is what the adapter receives.
      RecyclerViewBindingAdapters.submitList(this.tagList, oldVmCurrentTagsGet);
    }
  }
}
