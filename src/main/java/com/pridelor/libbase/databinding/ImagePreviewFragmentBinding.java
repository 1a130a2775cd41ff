/*
 * Declares the data-binding contract for the image preview screen: seven typed view fields plus
 * two bindable variables, an ImagePreviewViewModel and a PreviewClickHandler.
 * ImagePreviewFragmentBindingImpl implements the two abstract setters and does the actual view
 * updates. Every static inflate and bind overload leads to ViewDataBinding.inflateInternal or bind
 * with the image_preview_fragment layout, using DataBindingUtil's default component when none is
 * passed.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.preview.ImagePreviewFragment;
import com.pridelor.libbase.ui.preview.ImagePreviewViewModel;
import com.pridelor.libbase.view.HackyViewPager;

public abstract class ImagePreviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView editText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final HackyViewPager viewPager;

  /**
   * Written by the subclass setter, which also marks the binding dirty and requests a rebind;
   * assigning the field directly skips both, so callers should go through setViewModel.
   */
  @Bindable
  public ImagePreviewViewModel mViewModel;

  @Bindable
  public ImagePreviewFragment.PreviewClickHandler mListener;

  /**
   * _localFieldCount is the number of observable slots the subclass watches;
   * ImagePreviewFragmentBindingImpl passes 2, one for the url LiveData and one for loading.
   */
  public ImagePreviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, ImageView imageView, TextView closeText, TextView deleteText,
      TextView editText, TextView titleText, HackyViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.imageView = imageView;
    this.closeText = closeText;
    this.deleteText = deleteText;
    this.editText = editText;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  /**
   * The implementation stores the value, sets a dirty bit and requests a rebind, so the views
   * change on the next executeBindings rather than during this call.
   */
  public abstract void setViewModel(@Nullable ImagePreviewViewModel viewModel);

  @Nullable
  public ImagePreviewViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setListener(@Nullable ImagePreviewFragment.PreviewClickHandler listener);

  @Nullable
  public ImagePreviewFragment.PreviewClickHandler getListener() {
    return mListener;
  }

  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImagePreviewFragmentBinding>inflateInternal(inflater, R.layout.image_preview_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImagePreviewFragmentBinding>inflateInternal(inflater, R.layout.image_preview_fragment, null, false, component);
  }

  public static ImagePreviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImagePreviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so this cast relies on the view having been
    // inflated from image_preview_fragment.
    return (ImagePreviewFragmentBinding)bind(component, view, R.layout.image_preview_fragment);
  }
}
