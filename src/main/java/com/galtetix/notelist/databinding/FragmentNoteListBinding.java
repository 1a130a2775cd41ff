/*
 * Holds typed references to the views of one inflated fragment_note_list tree. Two of them are
 * stub proxies whose content exists only after inflation. Every static inflate and bind overload
 * ends in a ViewDataBinding call with this layout id and casts the result to this type. There are
 * no bindable variables, so the fields stay fixed views for the binding's life.
 */
package com.galtetix.notelist.databinding;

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
import androidx.databinding.ViewStubProxy;

import com.galtetix.notelist.R;
import com.galtetix.notelist.view.VpRecyclerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Declares no variables or setters, so a subclass has no data to push into these views.
 */
public abstract class FragmentNoteListBinding extends ViewDataBinding {
  @NonNull
  public final ClassicsFooter cfFooter;

  @NonNull
  public final ConstraintLayout clNoteList;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final VpRecyclerView recycleList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A stub proxy: the trash tips content and its binding are absent until the stub is inflated.
   */
  @NonNull
  public final ViewStubProxy stubTrashTips;

  @NonNull
  public final FrameLayout trashTipsContainer;

  /**
   * Same lazy rule as stubTrashTips for the category lock content.
   */
  @NonNull
  public final ViewStubProxy vsCategoryLockContainer;

  /**
   * Views arrive by position, so swapping the two ViewStubProxy arguments, or two views of the
   * same type, at the call site compiles but wires the wrong fields.
   */
  public FragmentNoteListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClassicsFooter cfFooter, ConstraintLayout clNoteList, ImageView emptyImg, TextView emptyText,
      VpRecyclerView recycleList, SmartRefreshLayout refreshLayout, ViewStubProxy stubTrashTips,
      FrameLayout trashTipsContainer, ViewStubProxy vsCategoryLockContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cfFooter = cfFooter;
    this.clNoteList = clNoteList;
    this.emptyImg = emptyImg;
    this.emptyText = emptyText;
    this.recycleList = recycleList;
    this.refreshLayout = refreshLayout;
    this.stubTrashTips = stubTrashTips;
    this.trashTipsContainer = trashTipsContainer;
    this.vsCategoryLockContainer = vsCategoryLockContainer;
  }

  /**
   * Inflates with no parent and the default component, so the returned root is detached.
   */
  @NonNull
  public static FragmentNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated, you should use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the tree is added to root; otherwise root
    // only supplies layout params.
    return ViewDataBinding.<FragmentNoteListBinding>inflateInternal(inflater, R.layout.fragment_note_list, root, attachToRoot, component);
  }

  /**
   * This version is deprecated, you should use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNoteListBinding>inflateInternal(inflater, R.layout.fragment_note_list, null, false, component);
  }

  /**
   * Preferred overload: delegates to the four-argument form with the default component.
   */
  @NonNull
  public static FragmentNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root of an already inflated fragment_note_list tree.
   */
  public static FragmentNoteListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated, you should use {@link #bind(android.view.View)}
   */
  @Deprecated
  public static FragmentNoteListBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type. The layout id ties the lookup to this one layout.
    return (FragmentNoteListBinding)bind(component, view, R.layout.fragment_note_list);
  }
}
