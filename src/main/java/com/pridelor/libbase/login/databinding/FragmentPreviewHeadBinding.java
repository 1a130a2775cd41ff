/*
 * Holds typed references to the views of the fragment_preview_head layout and offers static ways
 * to inflate that layout or bind an already inflated view to it. Each inflate and bind overload
 * without a component supplies DataBindingUtil's default component. Every path then reaches
 * ViewDataBinding's inflateInternal or bind with R.layout.fragment_preview_head, and that call
 * builds the concrete binding. The eight view fields are final and set once in the constructor, so
 * a binding object always points at one fixed view tree.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.login.R;

public abstract class FragmentPreviewHeadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPreviewClose;

  @NonNull
  public final ShapeableImageView ivPreviewHead;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ConstraintLayout layoutUpdateHead;

  @NonNull
  public final TextView tvPreviewHeadTips;

  @NonNull
  public final TextView tvSaveHead;

  @NonNull
  public final TextView tvUpdateHead;

  @NonNull
  public final View viewDivider;

  /**
   * Passes the component, root view and local field count to ViewDataBinding, then stores each
   * view in its field. Callers must give the views in exactly this parameter order: four of them
   * share TextView or ConstraintLayout types, so a swapped pair would still compile but point
   * fields at the wrong views.
   */
  public FragmentPreviewHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPreviewClose, ShapeableImageView ivPreviewHead, ConstraintLayout layoutRoot,
      ConstraintLayout layoutUpdateHead, TextView tvPreviewHeadTips, TextView tvSaveHead,
      TextView tvUpdateHead, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPreviewClose = ivPreviewClose;
    this.ivPreviewHead = ivPreviewHead;
    this.layoutRoot = layoutRoot;
    this.layoutUpdateHead = layoutUpdateHead;
    this.tvPreviewHeadTips = tvPreviewHeadTips;
    this.tvSaveHead = tvSaveHead;
    this.tvUpdateHead = tvUpdateHead;
    this.viewDivider = viewDivider;
  }

  @Deprecated
  @NonNull
  public static FragmentPreviewHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root only supplies layout parameters and the new view
    // stays unattached.
    return ViewDataBinding.<FragmentPreviewHeadBinding>inflateInternal(inflater, R.layout.fragment_preview_head, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPreviewHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return FragmentPreviewHeadBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPreviewHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return FragmentPreviewHeadBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPreviewHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the layout root's own layout parameters are
    // not resolved against any container.
    return ViewDataBinding.<FragmentPreviewHeadBinding>inflateInternal(inflater, R.layout.fragment_preview_head, null, false, component);
  }

  public static FragmentPreviewHeadBinding bind(@NonNull View view) {
    return FragmentPreviewHeadBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreviewHeadBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPreviewHeadBinding) ViewDataBinding.bind(component, view, R.layout.fragment_preview_head);
  }
}
