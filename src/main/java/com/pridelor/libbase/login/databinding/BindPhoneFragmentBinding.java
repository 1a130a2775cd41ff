/*
 * Data-binding base class for the bind_phone_fragment layout, holding a field for each bound view
 * plus a nested toolbar binding, and two bindable variables, a BindPhoneViewModel and a
 * BindPhoneFragment.ActionHandler. It is abstract: the concrete subclass implements setViewModel
 * and setListener, while this class stores the values the getters return. The static inflate and
 * bind methods all resolve to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout, using the default binding component unless one is passed.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.login.view.pinview.PinView;

public abstract class BindPhoneFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final EditText codeInput;

  /**
   * Binding of an included toolbar layout, exposed as its own binding object rather than a single
   * view.
   */
  @NonNull
  public final IncludeBaseToolbarBinding toolbarBinding;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout codeContainer;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerBottom;

  /**
   * The names BindPhoneFragment reads six of the views above by.
   */
  @NonNull
  public final ConstraintLayout phoneLayout;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final LinearLayout otherLoginLayout;

  @NonNull
  public final ImageView clearPhoneButton;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final AppCompatImageButton agreementCheck;

  /**
   * Stored here but assigned by the subclass's setViewModel; getViewModel returns it, and it stays
   * null until a model is set.
   */
  @Bindable
  public BindPhoneViewModel viewModel;

  /**
   * Assigned through setListener in the subclass and returned unchanged by getListener.
   */
  @Bindable
  public BindPhoneFragment.ActionHandler listener;

  /**
   * The view arguments arrive in a fixed order that binds each one to the field of the same name;
   * _localFieldCount is handed to ViewDataBinding along with the component and root.
   */
  public BindPhoneFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton backButton, AppCompatEditText phoneInput, EditText codeInput,
      IncludeBaseToolbarBinding toolbarBinding, ImageView logoImage, LinearLayout phoneContainer,
      ConstraintLayout rootLayout, LinearLayout codeContainer, AppCompatButton submitButton,
      PinView pinView, TextView titleText, TextView descriptionText, TextView phoneLabel,
      TextView codeLabel, TextView countdownText, TextView hintText, TextView tipText,
      TextView actionText, TextView noteText, TextView linkText, View dividerTop,
      View dividerMiddle, View dividerBottom) {
    // super must run first, so the views are assigned only after ViewDataBinding has set up root
    // and component.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.toolbarBinding = toolbarBinding;
    this.logoImage = logoImage;
    this.phoneContainer = phoneContainer;
    this.rootLayout = rootLayout;
    this.codeContainer = codeContainer;
    this.submitButton = submitButton;
    this.pinView = pinView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.phoneLabel = phoneLabel;
    this.codeLabel = codeLabel;
    this.countdownText = countdownText;
    this.hintText = hintText;
    this.tipText = tipText;
    this.actionText = actionText;
    this.noteText = noteText;
    this.linkText = linkText;
    this.dividerTop = dividerTop;
    this.dividerMiddle = dividerMiddle;
    this.dividerBottom = dividerBottom;
    // The six aliases point at the same instances as fields above, so a change through either name
    // hits one view; for example, hiding phoneText hides hintText, and agreementCheck is the
    // backButton object.
    this.phoneLayout = rootLayout;
    this.agreementLayout = codeContainer;
    this.otherLoginLayout = phoneContainer;
    this.clearPhoneButton = logoImage;
    this.phoneText = hintText;
    this.agreementCheck = backButton;
  }

  public abstract void setViewModel(@Nullable BindPhoneViewModel viewModel);

  @Nullable
  public BindPhoneViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setListener(@Nullable BindPhoneFragment.ActionHandler listener);

  @Nullable
  public BindPhoneFragment.ActionHandler getListener() {
    return listener;
  }

  @NonNull
  public static BindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in inflateInternal with bind_phone_fragment; this one forwards
    // root, attachToRoot and the given component.
    return ViewDataBinding.<BindPhoneFragmentBinding>inflateInternal(inflater, R.layout.bind_phone_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent and attaching off.
    return ViewDataBinding.<BindPhoneFragmentBinding>inflateInternal(inflater, R.layout.bind_phone_fragment, null, false, component);
  }

  public static BindPhoneFragmentBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, binds it using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindPhoneFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind takes the layout ID to choose the binding; the cast assumes the result
    // is this type.
    return (BindPhoneFragmentBinding) ViewDataBinding.bind(component, view, R.layout.bind_phone_fragment);
  }
}
