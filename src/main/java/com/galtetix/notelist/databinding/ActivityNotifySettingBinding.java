/*
 * Typed access to the activity_notify_setting layout and one bindable
 * NotificationSettingActivity.States variable. The views are two Switch widgets, three TextViews,
 * a LinearLayout, the settingRoot RelativeLayout, the toolbar and a top view. Callers get an
 * instance from the inflate overloads, which inflate R.layout.activity_notify_setting, or from
 * bind on a tree inflated from that layout. Each shorter overload adds the default binding
 * component and delegates. Views are set once in the constructor, and setState is abstract so a
 * subclass decides what storing a new state does.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.NotificationSettingActivity;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityNotifySettingBinding extends ViewDataBinding {
  /**
   * Typed as the platform android.widget.Switch, not SwitchCompat, so the view passed in must be
   * an android.widget.Switch or a subclass of it.
   */
  @NonNull
  public final Switch appNotificationSwitch;

  @NonNull
  public final TextView appNotificationTv;

  @NonNull
  public final TextView appNotificationTv2;

  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final Switch notificationSwitch;

  @NonNull
  public final TextView notificationTv;

  @NonNull
  public final RelativeLayout settingRoot;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  /**
   * Public so the subclass setter can assign it; getState returns it unchanged, and it may be
   * null.
   */
  @Bindable
  public NotificationSettingActivity.States mState;

  /**
   * Views arrive in this fixed parameter order; a subclass must pass each one in its matching
   * position.
   */
  public ActivityNotifySettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Switch appNotificationSwitch, TextView appNotificationTv,
      TextView appNotificationTv2, LinearLayout notificationLayout, Switch notificationSwitch,
      TextView notificationTv, RelativeLayout settingRoot, ToolbarView toolbarLayout,
      View topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appNotificationSwitch = appNotificationSwitch;
    this.appNotificationTv = appNotificationTv;
    this.appNotificationTv2 = appNotificationTv2;
    this.notificationLayout = notificationLayout;
    this.notificationSwitch = notificationSwitch;
    this.notificationTv = notificationTv;
    this.settingRoot = settingRoot;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
  }

  public abstract void setState(@Nullable NotificationSettingActivity.States state);

  @Nullable
  public NotificationSettingActivity.States getState() {
    return mState;
  }

  @NonNull
  public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root, following LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if the binding created for R.layout.activity_notify_setting is this
    // class or a subclass; otherwise it throws ClassCastException.
    return (ActivityNotifySettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_notify_setting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null root and no attachment.
    return (ActivityNotifySettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_notify_setting, null, false, component);
  }

  public static ActivityNotifySettingBinding bind(@NonNull View view) {
    // Inflates nothing; the view must already be the root of an activity_notify_setting tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotifySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's component-first bind overload rather than bind(View, Object), so
    // there is no recursion.
    return (ActivityNotifySettingBinding)bind(component, view, R.layout.activity_notify_setting);
  }
}
