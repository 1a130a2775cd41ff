/*
 * Holds direct references to five views of the layout R.layout.checbox_detail_content, with static
 * factories that either inflate that layout or bind to a view already inflated from it. The
 * overloads without a component fill in the default binding component and delegate to the
 * overloads that take one, which hand off to the data binding library with this layout's resource
 * id. The concrete subclass finds the views and supplies them through the constructor.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ChecboxDetailContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addChecklist;

  @NonNull
  public final TextView addChecklistTv;

  @NonNull
  public final LinearLayout addItemLayout;

  @NonNull
  public final EditText detailContent;

  @NonNull
  public final LinearLayout checklistLayout;

  /**
   * Stores the views in the order passed; the subclass takes them from the slots its id table
   * assigns, so its argument order must match this parameter list.
   */
  public ChecboxDetailContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addChecklist, TextView addChecklistTv, LinearLayout addItemLayout,
      EditText detailContent, LinearLayout checklistLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addChecklist = addChecklist;
    this.addChecklistTv = addChecklistTv;
    this.addItemLayout = addItemLayout;
    this.detailContent = detailContent;
    this.checklistLayout = checklistLayout;
  }

  @NonNull
  public static ChecboxDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, through the component-taking overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChecboxDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChecboxDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules; the result is the binding class the
    // library registered for this layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.checbox_detail_content, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ChecboxDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.checbox_detail_content, null, false, component);
  }

  public static ChecboxDetailContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChecboxDetailContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout.
    return (ChecboxDetailContentBinding)bind(component, view, R.layout.checbox_detail_content);
  }
}
