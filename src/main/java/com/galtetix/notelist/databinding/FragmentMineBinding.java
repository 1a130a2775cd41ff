/*
 * Declares the typed view references and the two bindable variables of the fragment_mine layout,
 * plus the static factories that create or attach a binding for it. Each factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_mine and casts
 * the result. Callers therefore hold this abstract type while a subclass supplies setVm and
 * setClick. The subclass constructor passes every view to the constructor here, which only stores
 * them.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.MineFragment;
import com.pridelor.libbase.login.view.UserInfoView;
import com.pridelor.libbase.login.view.VipLabelView;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout allNotes;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final LinearLayout favoriteNotes;

  @NonNull
  public final FrameLayout flVipContainer;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final ImageView ivFeed;

  @NonNull
  public final ImageView ivRate;

  @NonNull
  public final ImageView ivRight1;

  @NonNull
  public final ImageView ivRight2;

  @NonNull
  public final ImageView ivRight3;

  @NonNull
  public final ImageView ivRight4;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSync;

  @NonNull
  public final LinearLayout llArchive;

  @NonNull
  public final LinearLayout llNote;

  @NonNull
  public final LinearLayout llUseDay;

  @NonNull
  public final ViewStubProxy stubSyncLoading;

  @NonNull
  public final View topLayout;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAllNoteCount;

  @NonNull
  public final TextView tvArchiveCount;

  @NonNull
  public final TextView tvFavoriteNoteCount;

  @NonNull
  public final TextView tvFeed;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSync;

  @NonNull
  public final TextView tvUserDay;

  @NonNull
  public final UserInfoView uivUserinfoView;

  @NonNull
  public final VipLabelView vlvVipLabel;

  /**
   * Written by the subclass's setVm and returned by getVm, and null until first set.
   */
  @Bindable
  public MineFragment.States mVm;

  /**
   * Written by the subclass's setClick, and the subclass reads it at tap time to dispatch clicks.
   */
  @Bindable
  public MineFragment.ClickHandler mClick;

  /**
   * _localFieldCount sizes the base class's observable-registration slots. The view parameters are
   * stored by position, so a caller must pass views in exactly this order.
   */
  public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout allNotes, ConstraintLayout cl1, LinearLayout favoriteNotes,
      FrameLayout flVipContainer, ImageView ivAbout, ImageView ivFeed, ImageView ivRate,
      ImageView ivRight1, ImageView ivRight2, ImageView ivRight3, ImageView ivRight4,
      ImageView ivSetting, ImageView ivSync, LinearLayout llArchive, LinearLayout llNote,
      LinearLayout llUseDay, ViewStubProxy stubSyncLoading, View topLayout, TextView tvAbout,
      TextView tvAllNoteCount, TextView tvArchiveCount, TextView tvFavoriteNoteCount,
      TextView tvFeed, TextView tvRate, TextView tvSetting, TextView tvSync, TextView tvUserDay,
      UserInfoView uivUserinfoView, VipLabelView vlvVipLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allNotes = allNotes;
    this.cl1 = cl1;
    this.favoriteNotes = favoriteNotes;
    this.flVipContainer = flVipContainer;
    this.ivAbout = ivAbout;
    this.ivFeed = ivFeed;
    this.ivRate = ivRate;
    this.ivRight1 = ivRight1;
    this.ivRight2 = ivRight2;
    this.ivRight3 = ivRight3;
    this.ivRight4 = ivRight4;
    this.ivSetting = ivSetting;
    this.ivSync = ivSync;
    this.llArchive = llArchive;
    this.llNote = llNote;
    this.llUseDay = llUseDay;
    this.stubSyncLoading = stubSyncLoading;
    this.topLayout = topLayout;
    this.tvAbout = tvAbout;
    this.tvAllNoteCount = tvAllNoteCount;
    this.tvArchiveCount = tvArchiveCount;
    this.tvFavoriteNoteCount = tvFavoriteNoteCount;
    this.tvFeed = tvFeed;
    this.tvRate = tvRate;
    this.tvSetting = tvSetting;
    this.tvSync = tvSync;
    this.tvUserDay = tvUserDay;
    this.uivUserinfoView = uivUserinfoView;
    this.vlvVipLabel = vlvVipLabel;
  }

  /**
   * Abstract so the subclass decides whether setting vm triggers a rebind. In
   * FragmentMineBindingImpl it only stores the value.
   */
  public abstract void setVm(@Nullable MineFragment.States vm);

  @Nullable
  public MineFragment.States getVm() {
    return mVm;
  }

  /**
   * The subclass implementation marks a dirty bit and requests a rebind, but dispatch still reads
   * mClick live.
   */
  public abstract void setClick(@Nullable MineFragment.ClickHandler click);

  @Nullable
  public MineFragment.ClickHandler getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params for the inflated view, and with attachToRoot true the view is
    // also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding, and the cast assumes that
    // binding is of this type.
    return (FragmentMineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view gets no parent layout params and is not attached
    // anywhere.
    return (FragmentMineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  /**
   * Expects view to be the root of an inflated fragment_mine layout, since the binding is produced
   * for that layout id.
   */
  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMineBinding)ViewDataBinding.bind(component, view, R.layout.fragment_mine);
  }
}
