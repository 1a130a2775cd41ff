/*
 * Gives typed access to the views of the activity_lock layout and holds two bindable variables, a
 * LockActivity.ClickHandler and a LockActivity.States. Callers get an instance from the static
 * inflate overloads, which inflate R.layout.activity_lock, or from bind, which attaches to a view
 * tree already inflated from that layout. Each overload with fewer arguments adds the default
 * binding component and delegates to a fuller one. The view fields are final and set once in the
 * constructor. The two variables change only through abstract setters left to a subclass, and
 * plain getters read the stored values back.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.LockActivity;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityLockBinding extends ViewDataBinding {
  @NonNull
  public final TextView appContentTv;

  @NonNull
  public final View appLockRed;

  @NonNull
  public final SwitchCompat appLockSwitch;

  @NonNull
  public final TextView appTitleTv;

  @NonNull
  public final TextView changePasscode;

  @NonNull
  public final RelativeLayout changePasscodeLayout;

  @NonNull
  public final TextView changePasscodeTv;

  @NonNull
  public final RelativeLayout clearLock;

  @NonNull
  public final TextView clearLockTv;

  @NonNull
  public final LinearLayout enableFingerprintLayout;

  @NonNull
  public final SwitchCompat enableFingerprintSwitch;

  @NonNull
  public final TextView enableFingerprintTv;

  @NonNull
  public final LinearLayout enableNoteLockLayout;

  @NonNull
  public final SwitchCompat enableNoteSwitch;

  @NonNull
  public final TextView enableNoteTv;

  @NonNull
  public final LinearLayout layoutAppLock;

  @NonNull
  public final ImageView noteVip;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  @Bindable
  public LockActivity.ClickHandler mClickListener;

  @Bindable
  public LockActivity.States mState;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. The views arrive in this fixed
   * parameter order, so reordering parameters means reordering the arguments of every subclass
   * constructor call.
   */
  public ActivityLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appContentTv, View appLockRed, SwitchCompat appLockSwitch, TextView appTitleTv,
      TextView changePasscode, RelativeLayout changePasscodeLayout, TextView changePasscodeTv,
      RelativeLayout clearLock, TextView clearLockTv, LinearLayout enableFingerprintLayout,
      SwitchCompat enableFingerprintSwitch, TextView enableFingerprintTv,
      LinearLayout enableNoteLockLayout, SwitchCompat enableNoteSwitch, TextView enableNoteTv,
      LinearLayout layoutAppLock, ImageView noteVip, ToolbarView toolbarLayout, View topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appContentTv = appContentTv;
    this.appLockRed = appLockRed;
    this.appLockSwitch = appLockSwitch;
    this.appTitleTv = appTitleTv;
    this.changePasscode = changePasscode;
    this.changePasscodeLayout = changePasscodeLayout;
    this.changePasscodeTv = changePasscodeTv;
    this.clearLock = clearLock;
    this.clearLockTv = clearLockTv;
    this.enableFingerprintLayout = enableFingerprintLayout;
    this.enableFingerprintSwitch = enableFingerprintSwitch;
    this.enableFingerprintTv = enableFingerprintTv;
    this.enableNoteLockLayout = enableNoteLockLayout;
    this.enableNoteSwitch = enableNoteSwitch;
    this.enableNoteTv = enableNoteTv;
    this.layoutAppLock = layoutAppLock;
    this.noteVip = noteVip;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
  }

  /**
   * The concrete subclass stores the handler in mClickListener, which getClickListener reads back.
   */
  public abstract void setClickListener(@Nullable LockActivity.ClickHandler clickListener);

  @Nullable
  public LockActivity.ClickHandler getClickListener() {
    return mClickListener;
  }

  public abstract void setState(@Nullable LockActivity.States state);

  @Nullable
  public LockActivity.States getState() {
    return mState;
  }

  /**
   * Inflates with no parent and no attachment, going through the two-argument overload below with
   * the default component.
   */
  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot keep their LayoutInflater meaning: with attachToRoot true the inflated
   * tree is added to root, and with a null root nothing is attached.
   */
  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if the binding created for R.layout.activity_lock is this class or a
    // subclass; otherwise a ClassCastException is thrown here.
    return (ActivityLockBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_lock, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityLockBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_lock, null, false, component);
  }

  /**
   * Inflates nothing; the view must already be the root of an activity_lock tree.
   */
  public static ActivityLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLockBinding bind(@NonNull View view, @Nullable Object component) {
    // This calls ViewDataBinding's static bind(Object, View, int), which takes the component
    // first, not this class's bind(View, Object), so there is no recursion.
    return (ActivityLockBinding)bind(component, view, R.layout.activity_lock);
  }
}
