/*
 * Gives typed, non-null access to the 56 views of the activity_setting layout, along with the
 * static entry points that create a binding for it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal, and bind ends in ViewDataBinding.bind, both with
 * R.layout.activity_setting. The overloads without a component add the default one from
 * DataBindingUtil. The subclass maps the inflated views into an array and passes them to the
 * constructor, which stores each in a final field; no variables are declared, so there are no
 * setters.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

/**
 * Abstract because the subclass supplies view mapping and the rebind cycle; this class fixes only
 * the set of view fields.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once by the constructor from the argument the subclass
   * passes in the same position.
   */
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ImageView ivAddNote;

  @NonNull
  public final ImageView ivClip;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ImageView ivLocateNote;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final ImageView ivNotify;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivRead;

  @NonNull
  public final ImageView ivRememberBg;

  @NonNull
  public final ImageView ivTheme;

  @NonNull
  public final ImageView ivTodo;

  @NonNull
  public final ImageView ivWeek;

  @NonNull
  public final ImageView ivWidget;

  @NonNull
  public final ConstraintLayout layoutAutoSortTodo;

  @NonNull
  public final ConstraintLayout layoutLocateNote;

  /**
   * The seven switches get neither a checked value nor a listener from this binding, since the
   * subclass's executeBindings only clears its flags.
   */
  @NonNull
  public final SwitchCompat swClip;

  @NonNull
  public final SwitchCompat swLocateNote;

  @NonNull
  public final SwitchCompat swLogo;

  @NonNull
  public final SwitchCompat swNotify;

  @NonNull
  public final SwitchCompat swRead;

  @NonNull
  public final SwitchCompat swRememberBg;

  @NonNull
  public final SwitchCompat swTodo;

  @NonNull
  public final TextView tvAddNote;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvClip;

  @NonNull
  public final TextView tvClipDesc;

  @NonNull
  public final TextView tvCreateModeDesc;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateDesc;

  @NonNull
  public final TextView tvLocateNote;

  @NonNull
  public final TextView tvLocateNoteDesc;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvLogo;

  @NonNull
  public final TextView tvLogoDesc;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvNoteDesc;

  @NonNull
  public final TextView tvNotify;

  @NonNull
  public final TextView tvPic;

  @NonNull
  public final TextView tvPicDesc;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvReadDesc;

  @NonNull
  public final TextView tvRememberBg;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvTodo;

  @NonNull
  public final TextView tvTodoDesc;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvWeekDesc;

  @NonNull
  public final TextView tvWeekDescEmp;

  @NonNull
  public final TextView tvWidget;

  @NonNull
  public final TextView tvWidgetDesc;

  @NonNull
  public final View viewCreateNoteTemp;

  @NonNull
  public final View viewTop;

  /**
   * Parameters follow alphabetical order of the field names, not slot order. The subclass casts
   * each array slot to the matching type, so adding a view means changing the field list, this
   * list and the subclass's argument list together.
   */
  public ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cl1, ConstraintLayout cl2, ImageView ivAddNote, ImageView ivClip,
      ImageView ivDate, ImageView ivLocateNote, ImageView ivLock, ImageView ivLogo,
      ImageView ivNote, ImageView ivNotify, ImageView ivPic, ImageView ivRead,
      ImageView ivRememberBg, ImageView ivTheme, ImageView ivTodo, ImageView ivWeek,
      ImageView ivWidget, ConstraintLayout layoutAutoSortTodo, ConstraintLayout layoutLocateNote,
      SwitchCompat swClip, SwitchCompat swLocateNote, SwitchCompat swLogo, SwitchCompat swNotify,
      SwitchCompat swRead, SwitchCompat swRememberBg, SwitchCompat swTodo, TextView tvAddNote,
      TextView tvBack, TextView tvClip, TextView tvClipDesc, TextView tvCreateModeDesc,
      TextView tvDate, TextView tvDateDesc, TextView tvLocateNote, TextView tvLocateNoteDesc,
      TextView tvLock, TextView tvLogo, TextView tvLogoDesc, TextView tvNote, TextView tvNoteDesc,
      TextView tvNotify, TextView tvPic, TextView tvPicDesc, TextView tvRead, TextView tvReadDesc,
      TextView tvRememberBg, TextView tvTheme, TextView tvTodo, TextView tvTodoDesc,
      TextView tvWeek, TextView tvWeekDesc, TextView tvWeekDescEmp, TextView tvWidget,
      TextView tvWidgetDesc, View viewCreateNoteTemp, View viewTop) {
    // _localFieldCount tells the base class how many observable slots to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.ivAddNote = ivAddNote;
    this.ivClip = ivClip;
    this.ivDate = ivDate;
    this.ivLocateNote = ivLocateNote;
    this.ivLock = ivLock;
    this.ivLogo = ivLogo;
    this.ivNote = ivNote;
    this.ivNotify = ivNotify;
    this.ivPic = ivPic;
    this.ivRead = ivRead;
    this.ivRememberBg = ivRememberBg;
    this.ivTheme = ivTheme;
    this.ivTodo = ivTodo;
    this.ivWeek = ivWeek;
    this.ivWidget = ivWidget;
    this.layoutAutoSortTodo = layoutAutoSortTodo;
    this.layoutLocateNote = layoutLocateNote;
    this.swClip = swClip;
    this.swLocateNote = swLocateNote;
    this.swLogo = swLogo;
    this.swNotify = swNotify;
    this.swRead = swRead;
    this.swRememberBg = swRememberBg;
    this.swTodo = swTodo;
    this.tvAddNote = tvAddNote;
    this.tvBack = tvBack;
    this.tvClip = tvClip;
    this.tvClipDesc = tvClipDesc;
    this.tvCreateModeDesc = tvCreateModeDesc;
    this.tvDate = tvDate;
    this.tvDateDesc = tvDateDesc;
    this.tvLocateNote = tvLocateNote;
    this.tvLocateNoteDesc = tvLocateNoteDesc;
    this.tvLock = tvLock;
    this.tvLogo = tvLogo;
    this.tvLogoDesc = tvLogoDesc;
    this.tvNote = tvNote;
    this.tvNoteDesc = tvNoteDesc;
    this.tvNotify = tvNotify;
    this.tvPic = tvPic;
    this.tvPicDesc = tvPicDesc;
    this.tvRead = tvRead;
    this.tvReadDesc = tvReadDesc;
    this.tvRememberBg = tvRememberBg;
    this.tvTheme = tvTheme;
    this.tvTodo = tvTodo;
    this.tvTodoDesc = tvTodoDesc;
    this.tvWeek = tvWeek;
    this.tvWeekDesc = tvWeekDesc;
    this.tvWeekDescEmp = tvWeekDescEmp;
    this.tvWidget = tvWidget;
    this.tvWidgetDesc = tvWidgetDesc;
    this.viewCreateNoteTemp = viewCreateNoteTemp;
    this.viewTop = viewTop;
  }

  /**
   * Uses the default component from DataBindingUtil and inflates with no parent.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a parent: attachToRoot decides whether the inflated view is added to root.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // Deprecated form that takes the component explicitly; inflateInternal inflates
    // R.layout.activity_setting and returns its binding.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the view is inflated detached.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, bindingComponent);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The base bind builds the binding for this layout id, and the cast assumes the view was
    // inflated from activity_setting.
    return (ActivitySettingBinding)bind(bindingComponent, view, R.layout.activity_setting);
  }
}
