/*
 * Declares the typed binding for the verify_ori_phone_fragment layout: twenty view fields, the
 * included toolbar binding, and two bindable variables, a VerifyOriPhoneFragment.ClickHandler
 * listener and a BindPhoneViewModel. The constructor receives the views already found in the
 * inflated layout and stores each one once in a final field. The static inflate and bind factories
 * all resolve the same layout id, and the overloads without a component forward
 * DataBindingUtil.getDefaultComponent(). Setters for the two variables are abstract, while the
 * getters return the stored fields directly.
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
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.login.ui.bindphone.VerifyOriPhoneFragment;

public abstract class VerifyOriPhoneFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageButton backButton;
    /**
     * The two input fields differ in type: this one is an AppCompatEditText and codeEditText is a
     * plain EditText. Code that handles both should therefore use EditText, their common type.
     */
    @NonNull
    public final AppCompatEditText phoneEditText;
    @NonNull
    public final EditText codeEditText;
    /**
     * The binding of an included layout rather than a view. The included layout's views are
     * reached through it.
     */
    @NonNull
    public final IncludeBaseToolbarBinding toolbarBinding;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ConstraintLayout phoneLayout;
    @NonNull
    public final ConstraintLayout codeLayout;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final AppCompatButton nextButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView phoneLabelText;
    @NonNull
    public final TextView codeLabelText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView sendCodeText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView countdownText;
    @NonNull
    public final TextView actionText;
    /**
     * The three dividers are typed only as View, so widget-specific methods need a cast.
     */
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    /**
     * Holds the value from the last setListener call and is null until one is made.
     */
    @Bindable
    public VerifyOriPhoneFragment.ClickHandler listener;
    @Bindable
    public BindPhoneViewModel viewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass registers.
     * The remaining arguments must arrive in exactly this order, because each one is stored in the
     * field matching its position.
     */
    public VerifyOriPhoneFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageButton backButton, AppCompatEditText phoneEditText, EditText codeEditText, IncludeBaseToolbarBinding toolbarBinding, ImageView iconView, ConstraintLayout phoneLayout, ConstraintLayout codeLayout, LinearLayout containerLayout, AppCompatButton nextButton, TextView titleText, TextView phoneLabelText, TextView codeLabelText, TextView hintText, TextView tipText, TextView sendCodeText, TextView errorText, TextView countdownText, TextView actionText, View divider1, View divider2, View divider3) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final and assigned only here, so the views stay fixed for the life of the
        // binding. Pointing a field at a different view requires a new binding.
        this.backButton = backButton;
        this.phoneEditText = phoneEditText;
        this.codeEditText = codeEditText;
        this.toolbarBinding = toolbarBinding;
        this.iconView = iconView;
        this.phoneLayout = phoneLayout;
        this.codeLayout = codeLayout;
        this.containerLayout = containerLayout;
        this.nextButton = nextButton;
        this.titleText = titleText;
        this.phoneLabelText = phoneLabelText;
        this.codeLabelText = codeLabelText;
        this.hintText = hintText;
        this.tipText = tipText;
        this.sendCodeText = sendCodeText;
        this.errorText = errorText;
        this.countdownText = countdownText;
        this.actionText = actionText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
    }

    @Deprecated
    @NonNull
    public static VerifyOriPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot,
                                                        @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout parameters.
        return ViewDataBinding.<VerifyOriPhoneFragmentBinding>inflateInternal(inflater, R.layout.verify_ori_phone_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static VerifyOriPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object component) {
        // A null parent and false mean the view comes back detached, with no parent layout
        // parameters.
        return ViewDataBinding.<VerifyOriPhoneFragmentBinding>inflateInternal(inflater, R.layout.verify_ori_phone_fragment, null, false, component);
    }

    @NonNull
    public static VerifyOriPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component from DataBindingUtil stands in for the component that the
        // deprecated overloads take explicitly.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VerifyOriPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VerifyOriPhoneFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view of this layout that already exists instead of inflating one. The result is
        // cast to this binding type for the layout id passed.
        return (VerifyOriPhoneFragmentBinding) ViewDataBinding.bind(component, view, R.layout.verify_ori_phone_fragment);
    }

    public static VerifyOriPhoneFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Left to the subclass, which decides whether storing a new listener schedules a rebind.
     */
    public abstract void setListener(@Nullable VerifyOriPhoneFragment.ClickHandler listener);

    @Nullable
    public VerifyOriPhoneFragment.ClickHandler getListener() {
        return listener;
    }

    /**
     * Left to the subclass in the same way as setListener.
     */
    public abstract void setViewModel(@Nullable BindPhoneViewModel viewModel);

    /**
     * Returns the stored view model without going through the subclass, so it is null until
     * setViewModel has stored one.
     */
    @Nullable
    public BindPhoneViewModel getViewModel() {
        return viewModel;
    }
}
