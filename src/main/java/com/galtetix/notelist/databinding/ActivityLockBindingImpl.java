/*
 * Concrete lock-screen binding: mapBindings collects the layout's 20 views into an array, the
 * constructor hands them to the parent, and two rows are wired to forward clicks.
 * changePasscodeLayout and clearLock each get their own ClickListener carrying a source id, 1 or
 * 2. A click comes back through notifyClick, which passes the view to whatever ClickHandler is
 * current at that moment. mDirtyFlags, guarded by synchronized(this), records pending work.
 * invalidateAll sets bit 0x4, and executeBindings attaches the listeners when it sees that bit.
 * setClickListener sets bit 0x2, and setState only stores its value.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

import com.galtetix.notelist.BR;

import app.binding.callbacks.ClickListener;

public class ActivityLockBindingImpl extends ActivityLockBinding implements ClickListener.ClickCallback {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slots 0, 1 and 2 have no entry; they
    // are the root, changePasscodeLayout and clearLock, whose tags the constructor clears.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.note_vip, 3);
    sViewsWithIds.put(R.id.change_passcode_tv, 4);
    sViewsWithIds.put(R.id.change_passcode, 5);
    sViewsWithIds.put(R.id.clear_lock_tv, 6);
    sViewsWithIds.put(R.id.app_content_tv, 7);
    sViewsWithIds.put(R.id.layout_app_lock, 8);
    sViewsWithIds.put(R.id.app_title_tv, 9);
    sViewsWithIds.put(R.id.app_lock_switch, 10);
    sViewsWithIds.put(R.id.app_lock_red, 11);
    sViewsWithIds.put(R.id.enable_fingerprint_layout, 12);
    sViewsWithIds.put(R.id.enable_fingerprint_tv, 13);
    sViewsWithIds.put(R.id.enable_fingerprint_switch, 14);
    sViewsWithIds.put(R.id.enable_note_lock_layout, 15);
    sViewsWithIds.put(R.id.enable_note_tv, 16);
    sViewsWithIds.put(R.id.enable_note_switch, 17);
    sViewsWithIds.put(R.id.top_layout, 18);
    sViewsWithIds.put(R.id.toolbar_layout, 19);
  }
  // views
  @NonNull
  public final android.widget.RelativeLayout rootLayout;
  /**
   * Kept as fields so every executeBindings pass reattaches the same listener instances instead of
   * creating new ones.
   */
  @Nullable
  public final android.view.View.OnClickListener changePasscodeClickListener;
  @Nullable
  public final android.view.View.OnClickListener clearLockClickListener;

  public ActivityLockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 20 is the array size, slots 0 to 19, where 19 is the highest slot (toolbar_layout) in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  public ActivityLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable local fields, which is consistent with onFieldChange always
    // returning false. Each cast takes its slot from sViewsWithIds; for example app_content_tv
    // maps to 7, so bindings[7] becomes appContentTv.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.view.View) bindings[11]
        , (androidx.appcompat.widget.SwitchCompat) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[12]
        , (androidx.appcompat.widget.SwitchCompat) bindings[14]
        , (android.widget.TextView) bindings[13]
        , (android.widget.LinearLayout) bindings[15]
        , (androidx.appcompat.widget.SwitchCompat) bindings[17]
        , (android.widget.TextView) bindings[16]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageView) bindings[3]
        , (notes.easy.android.mynotes.models.views.ToolbarView) bindings[19]
        , (android.view.View) bindings[18]
        );
    // Clears the tags mapBindings used to locate these views, so the views do not keep binding
    // tags.
    this.changePasscodeLayout.setTag(null);
    this.clearLock.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Records this binding on the root view, so a later lookup on the same root finds this
    // instance.
    setRootTag(root);
    // listeners
    this.changePasscodeClickListener = new ClickListener(this, 1);
    this.clearLockClickListener = new ClickListener(this, 2);
    // Sets the full-rebind bit and schedules executeBindings, which is where the two listeners get
    // attached. Until that pass runs, clicks on these rows do nothing.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so any pending 0x2 from setClickListener is replaced; 0x4 is the
      // only bit executeBindings tests.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports pending work while any bit is set, including 0x2.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Returns false for any id other than state or clickListener, so the caller knows the
      // variable was not taken. A value of the wrong type fails with ClassCastException at the
      // cast.
      if (BR.state == variableId) {
        setState((com.galtetix.notelist.ui.page.activity.LockActivity.States) variable);
      }
      else if (BR.clickListener == variableId) {
        setClickListener((com.galtetix.notelist.ui.page.activity.LockActivity.ClickHandler) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable com.galtetix.notelist.ui.page.activity.LockActivity.ClickHandler ClickListener) {
    // The next click uses the new handler even before any rebind, because notifyClick reads
    // mClickListener when the click happens.
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }
  @Override
  public void setState(@Nullable com.galtetix.notelist.ui.page.activity.LockActivity.States State) {
    // Only stores the value: no dirty bit, no notification and no rebind follow, so no view reacts
    // to a new state.
    this.mState = State;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The parent was given zero local fields, so there is nothing here whose change could trigger
    // a rebind.
    return false;
  }

  @Override
  public final void notifyClick(int sourceId , android.view.View callbackArg_0) {
    boolean clickListenerJavaLangObjectNull = false;
    switch(sourceId) {
      case 1: {
        // Reads the field once into a local so the null check and the call see the same handler.
        // With a null handler the click is ignored.
        com.galtetix.notelist.ui.page.activity.LockActivity.ClickHandler clickListener = mClickListener;
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {


          clickListener.onClick(callbackArg_0);
        }
        break;
      }
      case 2: {
        // Source 2 (clearLock) takes the same path as source 1. Both reach the same onClick with
        // the clicked view, so the handler can tell them apart only by that view.
        com.galtetix.notelist.ui.page.activity.LockActivity.ClickHandler clickListener = mClickListener;
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {


          clickListener.onClick(callbackArg_0);
        }
        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes a snapshot and resets the flags under the lock, so bits set by a setter during this
    // pass are kept for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The listeners are set only on the full-invalidate bit: once after construction and again
    // after any invalidateAll.
    if ((dirtyFlags & 0x4L) != 0) {

        this.changePasscodeLayout.setOnClickListener(this.changePasscodeClickListener);
        this.clearLock.setOnClickListener(this.clearLockClickListener);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
