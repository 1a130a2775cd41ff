/*
 * Declares the binding for the fragment_folder layout: final references to its views, filled once
 * by the constructor, plus one bindable quick-entry click listener. The setter is abstract and
 * supplied by a subclass, while getClick returns the stored field. Every inflate and bind overload
 * resolves to R.layout.fragment_folder, using DataBindingUtil's default component when the caller
 * gives none.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.FolderFragment;

public abstract class FragmentFolderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final View guidToolbarBottom;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llArchive;

  @NonNull
  public final LinearLayout llCategoryList;

  @NonNull
  public final LinearLayout llCollection;

  @NonNull
  public final LinearLayout llTrash;

  @NonNull
  public final RecyclerView rvType;

  /**
   * A proxy rather than a view, because the sync-loading layout stays a ViewStub until it is
   * inflated; its view and binding are reached through the proxy.
   */
  @NonNull
  public final ViewStubProxy stubSyncLoading;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final View topLayout;

  @NonNull
  public final TextView tvArchiveCount;

  @NonNull
  public final TextView tvCollectionCount;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvToggle;

  @NonNull
  public final TextView tvTrashCount;

  @NonNull
  public final View viewToolbarBackground;

  /**
   * Set through the abstract setClick. getClick returns it as it is, which is null until a value
   * is set.
   */
  @Bindable
  public FolderFragment.QuickEntryClickListener mClick;

  /**
   * The arguments follow the field order, and the subclass must pass views of exactly these types
   * from its bindings array.
   */
  public FragmentFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cl2, View guidToolbarBottom, ImageView ivVip, LinearLayout llArchive,
      LinearLayout llCategoryList, LinearLayout llCollection, LinearLayout llTrash,
      RecyclerView rvType, ViewStubProxy stubSyncLoading, AppCompatTextView toolbarTitle,
      View topLayout, TextView tvArchiveCount, TextView tvCollectionCount, TextView tvManager,
      TextView tvToggle, TextView tvTrashCount, View viewToolbarBackground) {
    // _localFieldCount tells the base class how many observable slots to allocate.
    super(_bindingComponent, _root, _localFieldCount);
    this.cl2 = cl2;
    this.guidToolbarBottom = guidToolbarBottom;
    this.ivVip = ivVip;
    this.llArchive = llArchive;
    this.llCategoryList = llCategoryList;
    this.llCollection = llCollection;
    this.llTrash = llTrash;
    this.rvType = rvType;
    this.stubSyncLoading = stubSyncLoading;
    this.toolbarTitle = toolbarTitle;
    this.topLayout = topLayout;
    this.tvArchiveCount = tvArchiveCount;
    this.tvCollectionCount = tvCollectionCount;
    this.tvManager = tvManager;
    this.tvToggle = tvToggle;
    this.tvTrashCount = tvTrashCount;
    this.viewToolbarBackground = viewToolbarBackground;
  }

  public abstract void setClick(@Nullable FolderFragment.QuickEntryClickListener click);

  @Nullable
  public FolderFragment.QuickEntryClickListener getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, inflating with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, it provides layout parameters; the view is added to it only if
    // attachToRoot is true.
    return ViewDataBinding.<FragmentFolderBinding>inflateInternal(inflater, R.layout.fragment_folder, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return ViewDataBinding.<FragmentFolderBinding>inflateInternal(inflater, R.layout.fragment_folder, null, false, component);
  }

  public static FragmentFolderBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFolderBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from fragment_folder; the cast relies on that layout
    // id.
    return (FragmentFolderBinding)bind(component, view, R.layout.fragment_folder);
  }
}
