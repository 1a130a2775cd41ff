/*
 * Holds direct references to the views of the user_info_fragment layout and offers static ways to
 * inflate or bind it. The class is abstract: inflate and bind hand the layout id to
 * ViewDataBinding, which builds the concrete binding, and that binding passes each found view to
 * the constructor. The overloads without a component forward to the deprecated ones with
 * DataBindingUtil's default component. The binding declares no variables, so nothing here requests
 * a rebind.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.login.R;

/**
 * Abstract binding for the user_info_fragment layout: references to its views, no variables.
 */
public abstract class UserInfoFragmentBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once by the constructor, so it refers to the same view for
     * the binding's whole life. Callers change the views, never the references.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView icLoginUnbindPhone;
    @NonNull
    public final ImageView ivLoginType;
    @NonNull
    public final ImageView ivRight1;
    @NonNull
    public final ImageView ivRight2;
    @NonNull
    public final ImageView ivRight5;
    @NonNull
    public final ImageView ivRight6;
    @NonNull
    public final ImageView ivRight7;
    /**
     * Typed as ShapeableImageView, so callers can use its shape API without a cast.
     */
    @NonNull
    public final ShapeableImageView ivUserIcon;
    @NonNull
    public final ConstraintLayout layoutBindPhone;
    @NonNull
    public final ConstraintLayout layoutHead;
    @NonNull
    public final ConstraintLayout layoutLoginType;
    @NonNull
    public final ConstraintLayout layoutName;
    @NonNull
    public final ConstraintLayout layoutSafeCenter;
    @NonNull
    public final ConstraintLayout layoutToVip;
    /**
     * Typed as MaterialToolbar, so callers can set navigation and menu on it without a cast.
     */
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView tvLoginType;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final TextView tvOutlogin;
    @NonNull
    public final TextView tvTitleHead;
    @NonNull
    public final TextView tvTitleLoginType;
    @NonNull
    public final TextView tvTitleName;
    @NonNull
    public final TextView tvTitleNumber;
    @NonNull
    public final TextView tvTitleSafe;
    @NonNull
    public final TextView tvTitleUserid;
    @NonNull
    public final TextView tvTitleVip;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final TextView tvUserid;
    @NonNull
    public final TextView tvVip;

    /**
     * Parameter order must match what the concrete binding passes. Swapping two arguments of the
     * same type, such as two TextViews, still compiles but assigns the wrong views to the fields.
     */
    public UserInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, ImageView icLoginUnbindPhone, ImageView ivLoginType, ImageView ivRight1, ImageView ivRight2, ImageView ivRight5, ImageView ivRight6, ImageView ivRight7, ShapeableImageView ivUserIcon, ConstraintLayout layoutBindPhone, ConstraintLayout layoutHead, ConstraintLayout layoutLoginType, ConstraintLayout layoutName, ConstraintLayout layoutSafeCenter, ConstraintLayout layoutToVip, MaterialToolbar toolbar, TextView tvLoginType, TextView tvNumber, TextView tvOutlogin, TextView tvTitleHead, TextView tvTitleLoginType, TextView tvTitleName, TextView tvTitleNumber, TextView tvTitleSafe, TextView tvTitleUserid, TextView tvTitleVip, TextView tvUserName, TextView tvUserid, TextView tvVip) {
        // ViewDataBinding sizes its table of observed-field listeners from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icLoginUnbindPhone = icLoginUnbindPhone;
        this.ivLoginType = ivLoginType;
        this.ivRight1 = ivRight1;
        this.ivRight2 = ivRight2;
        this.ivRight5 = ivRight5;
        this.ivRight6 = ivRight6;
        this.ivRight7 = ivRight7;
        this.ivUserIcon = ivUserIcon;
        this.layoutBindPhone = layoutBindPhone;
        this.layoutHead = layoutHead;
        this.layoutLoginType = layoutLoginType;
        this.layoutName = layoutName;
        this.layoutSafeCenter = layoutSafeCenter;
        this.layoutToVip = layoutToVip;
        this.toolbar = toolbar;
        this.tvLoginType = tvLoginType;
        this.tvNumber = tvNumber;
        this.tvOutlogin = tvOutlogin;
        this.tvTitleHead = tvTitleHead;
        this.tvTitleLoginType = tvTitleLoginType;
        this.tvTitleName = tvTitleName;
        this.tvTitleNumber = tvTitleNumber;
        this.tvTitleSafe = tvTitleSafe;
        this.tvTitleUserid = tvTitleUserid;
        this.tvTitleVip = tvTitleVip;
        this.tvUserName = tvUserName;
        this.tvUserid = tvUserid;
        this.tvVip = tvVip;
    }

    /**
     * Takes an explicit binding component; root and attachToRoot behave as in
     * LayoutInflater.inflate.
     */
    @Deprecated
    @NonNull
    public static UserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot,
                                                  @Nullable Object component) {
        return ViewDataBinding.<UserInfoFragmentBinding>inflateInternal(inflater, R.layout.user_info_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static UserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // Inflates with no parent and without attaching. The caller adds the returned root view to
        // a parent itself.
        return ViewDataBinding.<UserInfoFragmentBinding>inflateInternal(inflater, R.layout.user_info_fragment, null, false, component);
    }

    @NonNull
    public static UserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the component overload, using the default component DataBindingUtil holds.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component form of the three-argument inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding ViewDataBinding.bind returns for this layout id, so view must be the
        // root of a user_info_fragment layout.
        return (UserInfoFragmentBinding) ViewDataBinding.bind(component, view, R.layout.user_info_fragment);
    }

    public static UserInfoFragmentBinding bind(@NonNull View view) {
        // Default-component form of bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
