package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.galtetix.notelist.R;

public class FragmentRemindTodoListBindingImpl extends FragmentRemindTodoListBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers are positions in the bindings array; slot 0 is reserved for the root, giving 14
    // slots for indices up to 13.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_layout, 1);
    sViewsWithIds.put(R.id.view_toolbar_background, 2);
    sViewsWithIds.put(R.id.guid_toolbar_bottom, 3);
    sViewsWithIds.put(R.id.more_action, 4);
    sViewsWithIds.put(R.id.iv_home_sync, 5);
    sViewsWithIds.put(R.id.toolbar_title, 6);
    sViewsWithIds.put(R.id.tv_all_select, 7);
    sViewsWithIds.put(R.id.tv_cancel, 8);
    sViewsWithIds.put(R.id.tv_selected_count, 9);
    sViewsWithIds.put(R.id.iv_vip, 10);
    sViewsWithIds.put(R.id.rv_list, 11);
    sViewsWithIds.put(R.id.view_add_todo, 12);
    sViewsWithIds.put(R.id.fragment_container, 13);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Starts with all bits set; the constructor's invalidateAll then narrows it to 0x1 until
   * executeBindings clears it.
   */
  public long mDirtyFlags = -1L;

  public FragmentRemindTodoListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  public FragmentRemindTodoListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are cast in the superclass parameter order; for example, fragment_container at slot 13
    // is the first view argument.
    super(bindingComponent, root, 0, (FragmentContainerView) bindings[13], (View) bindings[3], (ImageView) bindings[5], (ImageView) bindings[10], (ImageView) bindings[4], (RecyclerView) bindings[11], (AppCompatTextView) bindings[6], (View) bindings[1], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (FloatingActionMenu) bindings[12], (View) bindings[2]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so the value is discarded and true comes back for every id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With no expressions to evaluate, clearing the flag is all a rebind does;
      // hasPendingBindings then returns false.
      mDirtyFlags = 0;
    }
  }
}
