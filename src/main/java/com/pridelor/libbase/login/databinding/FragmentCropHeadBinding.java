/*
 * Declares the data-binding type for the crop-head fragment layout, exposing the crop image view,
 * toolbar controls and status bar view as final fields. Its static inflate and bind methods pass
 * the layout id and a binding component to ViewDataBinding. ViewDataBinding produces the concrete
 * subclass, and the result is cast back to this type. Overloads without a component use
 * DataBindingUtil's default.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.view.CropImageView;

public abstract class FragmentCropHeadBinding extends ViewDataBinding {
  /**
   * cropImage is typed as the module's own CropImageView, so the view with that id must be that
   * class.
   */
  @NonNull
  public final CropImageView cropImage;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvCrop;

  /**
   * The first three arguments go straight to ViewDataBinding. _localFieldCount sizes the
   * observable-field tracking there, and the view arguments are only stored.
   */
  public FragmentCropHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropImageView cropImage, ConstraintLayout root, ImageView ivBack, ImageView ivReset,
      ImageView ivRotate, ConstraintLayout layoutTop, View statusBarView, TextView tvCrop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropImage = cropImage;
    this.root = root;
    this.ivBack = ivBack;
    this.ivReset = ivReset;
    this.ivRotate = ivRotate;
    this.layoutTop = layoutTop;
    this.statusBarView = statusBarView;
    this.tvCrop = tvCrop;
  }

  @NonNull
  public static FragmentCropHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // This forwards with DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCropHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attaching. inflateInternal creates the binding for
    // R.layout.fragment_crop_head, and the cast assumes that layout maps to a subclass of this
    // type.
    return (FragmentCropHeadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crop_head, null, false, component);
  }

  @NonNull
  public static FragmentCropHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as above but keeps the caller's parent and attach flag, again with the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCropHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attach flag go to inflateInternal as given. Unlike the view-binding classes,
    // no manual addView is done here.
    return (FragmentCropHeadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crop_head, root, attachToRoot, component);
  }

  public static FragmentCropHeadBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCropHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind builds the binding for an existing view tagged with this layout. The
    // cast requires the result to be a FragmentCropHeadBinding.
    return (FragmentCropHeadBinding)ViewDataBinding.bind(component, view, R.layout.fragment_crop_head);
  }
}
