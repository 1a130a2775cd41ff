/*
 * Binding for the activity_notes_common_list layout. It exposes the layout's ConstraintLayout as
 * conLayout and holds one bindable ListStates variable. The static inflate and bind overloads end
 * in ViewDataBinding's inflateInternal or bind with this layout id, adding the default binding
 * component when none is given. setState is abstract, and getState returns whatever the subclass
 * stored.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.states.ListStates;

public abstract class ActivityNotesCommonListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout conLayout;

  @Bindable
  public ListStates mState;

  /**
   * The parameter conLl is stored as conLayout, so the field name and the parameter name differ.
   */
  public ActivityNotesCommonListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout conLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conLayout = conLl;
  }

  /**
   * The concrete subclass assigns mState, which getState reads back.
   */
  public abstract void setState(@Nullable ListStates state);

  @Nullable
  public ListStates getState() {
    return mState;
  }

  @NonNull
  public static ActivityNotesCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root, as with LayoutInflater.
   */
  @NonNull
  public static ActivityNotesCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNotesCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if the binding created for this layout id is this class or a
    // subclass.
    return (ActivityNotesCommonListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_notes_common_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityNotesCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityNotesCommonListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_notes_common_list, null, false, component);
  }

  /**
   * Attaches to a view already inflated from activity_notes_common_list; nothing is inflated.
   */
  public static ActivityNotesCommonListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotesCommonListBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's component-first bind overload, not bind(View, Object), so there is
    // no recursion.
    return (ActivityNotesCommonListBinding)bind(component, view, R.layout.activity_notes_common_list);
  }
}
