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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class FragmentTodoSearchBinding extends ViewDataBinding {

  /**
   * Read by getClickListener and written only by a subclass's setClickListener, so a new binding
   * holds null here.
   */
  @Bindable
  public com.galtetix.notelist.ui.page.TodoSearchFragment.ClickListener mClickListener;

  @NonNull
  public final TextView cancelSearch;

  @NonNull
  public final ConstraintLayout clSearchHistoryContainer;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView ivClearSearchHistory;

  @NonNull
  public final ImageView resetView;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final ImageView searchDelete;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TagFlowLayout searchHistoryLayout;

  @NonNull
  public final ConstraintLayout searchInputLayout;

  @NonNull
  public final TextView tvSearchHistoryTitle;

  @NonNull
  public final TextView tvSearchSize;

  @NonNull
  public final ImageView viewSearch;

  @NonNull
  public final ConstraintLayout viewSearchLayout;

  /**
   * The views arrive in a fixed parameter order that callers must match. _localFieldCount is
   * handed to ViewDataBinding as the number of observable fields it watches.
   */
  public FragmentTodoSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelSearch, ConstraintLayout clSearchHistoryContainer, LinearLayout emptyLayout,
      ImageView ivClearSearchHistory, ImageView resetView, RecyclerView rvSearchResult,
      ImageView searchDelete, EditText searchEdit, TagFlowLayout searchHistoryLayout,
      ConstraintLayout searchInputLayout, TextView tvSearchHistoryTitle, TextView tvSearchSize,
      ImageView viewSearch, ConstraintLayout viewSearchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored once; the fields are final, so a binding never points at a different
    // view later.
    this.cancelSearch = cancelSearch;
    this.clSearchHistoryContainer = clSearchHistoryContainer;
    this.emptyLayout = emptyLayout;
    this.ivClearSearchHistory = ivClearSearchHistory;
    this.resetView = resetView;
    this.rvSearchResult = rvSearchResult;
    this.searchDelete = searchDelete;
    this.searchEdit = searchEdit;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchInputLayout = searchInputLayout;
    this.tvSearchHistoryTitle = tvSearchHistoryTitle;
    this.tvSearchSize = tvSearchSize;
    this.viewSearch = viewSearch;
    this.viewSearchLayout = viewSearchLayout;
  }

  /**
   * Implemented by the concrete binding, which setVariable also routes to when given the
   * listener's variable id.
   */
  public abstract void setClickListener(
      @Nullable com.galtetix.notelist.ui.page.TodoSearchFragment.ClickListener clickListener);

  @Nullable
  public com.galtetix.notelist.ui.page.TodoSearchFragment.ClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static FragmentTodoSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTodoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTodoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTodoSearchBinding>inflateInternal(inflater, R.layout.fragment_todo_search, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTodoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachment, so the root view gets no parent-based layout
    // params.
    return ViewDataBinding.<FragmentTodoSearchBinding>inflateInternal(inflater, R.layout.fragment_todo_search, null, false, component);
  }

  /**
   * For a view already inflated from fragment_todo_search; uses the default component.
   */
  public static FragmentTodoSearchBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTodoSearchBinding bindView(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id through ViewDataBinding.bind and narrows it to this
    // type.
    return (FragmentTodoSearchBinding)bind(component, view, R.layout.fragment_todo_search);
  }
}
