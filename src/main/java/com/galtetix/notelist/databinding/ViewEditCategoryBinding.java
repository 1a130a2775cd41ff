/*
 * Data binding class for R.layout.view_edit_category. It holds the four views with ids in that
 * layout and two bindable variables: an EditNoteFragment.EditNoteStates and an
 * EditNoteFragment.EditToolbarListener. The inflate and bind overloads without a component pass
 * DataBindingUtil's default one. The two setters are abstract, so a subclass implements how the
 * values are stored and bound.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;

/**
 * Binding for R.layout.view_edit_category: the editor's category row (its name and two images);
 * noteEditState and the handler are its bindable variables.
 */
public abstract class ViewEditCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView categoryImg;

  @NonNull
  public final ImageView detailTopCategoryImg;

  @NonNull
  public final ConstraintLayout detailTopCategoryLayout;

  @NonNull
  public final TextView detailTopCategoryText;

  @Bindable
  protected EditNoteFragment.EditNoteStates mNoteEditState;

  @Bindable
  protected EditNoteFragment.EditToolbarListener mCategoryHandler;

  protected ViewEditCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView categoryImg, ImageView detailTopCategoryImg, ConstraintLayout detailTopCategoryLayout,
      TextView detailTopCategoryText) {
    // The view fields are final and are filled once here, from views the caller has already found
    // in the inflated layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryImg = categoryImg;
    this.detailTopCategoryImg = detailTopCategoryImg;
    this.detailTopCategoryLayout = detailTopCategoryLayout;
    this.detailTopCategoryText = detailTopCategoryText;
  }

  /**
   * Abstract here, so what the layout receives depends on the subclass's implementation. The
   * getter below only reads the protected field.
   */
  public abstract void setNoteEditState(@Nullable EditNoteFragment.EditNoteStates noteEditState);

  @Nullable
  public EditNoteFragment.EditNoteStates getNoteEditState() {
    return mNoteEditState;
  }

  public abstract void setCategoryHandler(@Nullable EditNoteFragment.EditToolbarListener categoryHandler);

  @Nullable
  public EditNoteFragment.EditToolbarListener getCategoryHandler() {
    return mCategoryHandler;
  }

  @NonNull
  public static ViewEditCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEditCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates view_edit_category under root and returns a binding already tied to the new views.
    // They are added to root only when attachToRoot is true.
    return ViewDataBinding.<ViewEditCategoryBinding>inflateInternal(inflater, R.layout.view_edit_category, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEditCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEditCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller adds binding.getRoot() to its own
    // container.
    return ViewDataBinding.<ViewEditCategoryBinding>inflateInternal(inflater, R.layout.view_edit_category, null, false, component);
  }

  public static ViewEditCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEditCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from view_edit_category, because bind looks up the
    // binding for that layout id.
    return (ViewEditCategoryBinding)bind(component, view, R.layout.view_edit_category);
  }
}
