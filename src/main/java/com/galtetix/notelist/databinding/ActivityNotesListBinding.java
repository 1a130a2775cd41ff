/*
 * Typed access to the activity_notes_list layout and one bindable ListStates variable. The views
 * are an empty-state group (ImageView, TextView and a ConstraintLayout), the RecyclerView of
 * notes, the toolbar and a top view. Instances come from the inflate overloads, which inflate
 * R.layout.activity_notes_list, or from bind on an existing tree. Overloads without a binding
 * component add the default one and delegate to the fuller overload. The view fields are final and
 * set once in the constructor, and setState is left abstract.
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
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.states.ListStates;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityNotesListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView notesList;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  @Bindable
  public ListStates mState;

  /**
   * Views must be passed in this fixed order; the subclass constructor casts each array slot into
   * the matching position.
   */
  public ActivityNotesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyImg, ConstraintLayout emptyLayout, TextView emptyText,
      RecyclerView notesList, ToolbarView toolbarLayout, View topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyImg = emptyImg;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.notesList = notesList;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
  }

  public abstract void setState(@Nullable ListStates state);

  @Nullable
  public ListStates getState() {
    return mState;
  }

  @NonNull
  public static ActivityNotesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNotesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot follow LayoutInflater's meaning; a null root with false returns a
    // detached tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNotesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if the binding created for R.layout.activity_notes_list is this class
    // or a subclass.
    return (ActivityNotesListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_notes_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityNotesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityNotesListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_notes_list, null, false, component);
  }

  public static ActivityNotesListBinding bind(@NonNull View view) {
    // Inflates nothing; the view must be the root of an activity_notes_list tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotesListBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses ViewDataBinding's component-first bind overload, so this does not call back into
    // bind(View, Object).
    return (ActivityNotesListBinding)bind(component, view, R.layout.activity_notes_list);
  }
}
