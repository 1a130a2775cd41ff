/*
 * Declares the data-binding contract for the image selection screen. It holds sixteen typed views,
 * one nested binding for an included layout, and two bindable variables: an ImageSelectViewModel
 * and an ImageSelectFragment.ToolbarActions. The two setters are abstract, so a subclass decides
 * how a new value reaches the views, while the getters only return the stored fields. Every
 * inflate and bind overload leads to ViewDataBinding.inflateInternal or bind with the
 * image_select_fragment layout, using DataBindingUtil's default component unless one is passed.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.selector.ImageSelectFragment;
import com.pridelor.libbase.ui.selector.ImageSelectViewModel;

public abstract class ImageSelectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView checkIcon;

  /**
   * This field is the binding object of an included layout, not a View, so the views inside that
   * layout are reached through it.
   */
  @NonNull
  public final LayoutRejectBinding rejectLayout;

  /**
   * Typed only as View, so code that needs a more specific widget type has to cast it.
   */
  @NonNull
  public final View loadingView;

  @NonNull
  public final RecyclerView selectedRecyclerView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView selectedCountText;

  @NonNull
  public final View overlayView;

  /**
   * Meant to be set through the abstract setViewModel; a direct write to the field skips whatever
   * that implementation does when the value changes.
   */
  @Bindable
  public ImageSelectViewModel mViewModel;

  @Bindable
  public ImageSelectFragment.ToolbarActions mListener;

  /**
   * The parameter order must match the subclass's super call. The three View-typed parameters, the
   * two RecyclerViews and the five TextViews differ only by position, so a swap would still
   * compile.
   */
  public ImageSelectFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FrameLayout containerLayout, RecyclerView recyclerView,
      ImageButton backButton, ImageView previewImage, ImageView checkIcon,
      LayoutRejectBinding rejectLayout, View loadingView, RecyclerView selectedRecyclerView,
      LinearLayout bottomBar, View bottomDivider, TextView titleText, TextView confirmText,
      TextView errorText, TextView hintText, TextView selectedCountText, View overlayView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.recyclerView = recyclerView;
    this.backButton = backButton;
    this.previewImage = previewImage;
    this.checkIcon = checkIcon;
    this.rejectLayout = rejectLayout;
    this.loadingView = loadingView;
    this.selectedRecyclerView = selectedRecyclerView;
    this.bottomBar = bottomBar;
    this.bottomDivider = bottomDivider;
    this.titleText = titleText;
    this.confirmText = confirmText;
    this.errorText = errorText;
    this.hintText = hintText;
    this.selectedCountText = selectedCountText;
    this.overlayView = overlayView;
  }

  public abstract void setViewModel(@Nullable ImageSelectViewModel viewModel);

  @Nullable
  public ImageSelectViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setListener(@Nullable ImageSelectFragment.ToolbarActions listener);

  @Nullable
  public ImageSelectFragment.ToolbarActions getListener() {
    return mListener;
  }

  @NonNull
  public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: with attachToRoot false the root only
    // supplies layout parameters, and the inflated tree is not added to it.
    return ViewDataBinding.<ImageSelectFragmentBinding>inflateInternal(inflater, R.layout.image_select_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImageSelectFragmentBinding>inflateInternal(inflater, R.layout.image_select_fragment, null, false, component);
  }

  public static ImageSelectFragmentBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated; that view is expected to be a root inflated
    // from image_select_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageSelectFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImageSelectFragmentBinding)bind(component, view, R.layout.image_select_fragment);
  }
}
