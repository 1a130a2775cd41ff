/*
 * Declares the search screen's view references, two bindable variables and the static factories
 * for R.layout.fragment_search. Callers set a SearchFragment.ClickHandler and a
 * SearchFragment.SearchStates through the abstract setters, which subclasses implement, and read
 * them back through getters that return the stored fields. The inflate and bindView overloads
 * without a component fetch DataBindingUtil's default component. They funnel into inflateInternal
 * or bind with this one layout id, so the choice of overload decides only the parent and
 * attachment.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.SearchFragment;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelSearch;

  @NonNull
  public final ClassicsFooter cfFooter;

  @NonNull
  public final ConstraintLayout clSearchHistoryContainer;

  @NonNull
  public final RecyclerView colorsRecycler;

  @NonNull
  public final TextView emptyDesc;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * One of three TagFlowLayout fields, along with searchHistoryLayout and tagLayout; each is a
   * separate view resolved from its own id.
   */
  @NonNull
  public final TagFlowLayout flowlayout;

  @NonNull
  public final ImageView ivClearSearchHistory;

  @NonNull
  public final RecyclerView notesList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView resetView;

  @NonNull
  public final ImageView searchDelete;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TagFlowLayout searchHistoryLayout;

  @NonNull
  public final ConstraintLayout searchInputLayout;

  @NonNull
  public final ScrollView searchScrollview;

  @NonNull
  public final ScrollView svCategoryData;

  @NonNull
  public final ScrollView svTagTitleData;

  @NonNull
  public final TagFlowLayout tagLayout;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final View topLayout;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvSearchHistoryTitle;

  @NonNull
  public final RecyclerView typeRecycler;

  @NonNull
  public final ImageView viewSearch;

  @NonNull
  public final ConstraintLayout viewSearchLayout;

  @Bindable
  public SearchFragment.ClickHandler mClick;

  /**
   * Same as mClick, but for the search state object; getVmSearch may therefore return null before
   * setVmSearch is called.
   */
  @Bindable
  public SearchFragment.SearchStates mVmSearch;

  /**
   * The 26 views arrive in alphabetical field order after the base arguments. A subclass must pass
   * them in exactly this order, since several share a type and a swap would still compile.
   */
  public FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelSearch, ClassicsFooter cfFooter, ConstraintLayout clSearchHistoryContainer,
      RecyclerView colorsRecycler, TextView emptyDesc, LinearLayout emptyLayout,
      TagFlowLayout flowlayout, ImageView ivClearSearchHistory, RecyclerView notesList,
      SmartRefreshLayout refreshLayout, ImageView resetView, ImageView searchDelete,
      EditText searchEdit, TagFlowLayout searchHistoryLayout, ConstraintLayout searchInputLayout,
      ScrollView searchScrollview, ScrollView svCategoryData, ScrollView svTagTitleData,
      TagFlowLayout tagLayout, TextView tagTitle, View topLayout, TextView tvCategoryTitle,
      TextView tvSearchHistoryTitle, RecyclerView typeRecycler, ImageView viewSearch,
      ConstraintLayout viewSearchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelSearch = cancelSearch;
    this.cfFooter = cfFooter;
    this.clSearchHistoryContainer = clSearchHistoryContainer;
    this.colorsRecycler = colorsRecycler;
    this.emptyDesc = emptyDesc;
    this.emptyLayout = emptyLayout;
    this.flowlayout = flowlayout;
    this.ivClearSearchHistory = ivClearSearchHistory;
    this.notesList = notesList;
    this.refreshLayout = refreshLayout;
    this.resetView = resetView;
    this.searchDelete = searchDelete;
    this.searchEdit = searchEdit;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchInputLayout = searchInputLayout;
    this.searchScrollview = searchScrollview;
    this.svCategoryData = svCategoryData;
    this.svTagTitleData = svTagTitleData;
    this.tagLayout = tagLayout;
    this.tagTitle = tagTitle;
    this.topLayout = topLayout;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvSearchHistoryTitle = tvSearchHistoryTitle;
    this.typeRecycler = typeRecycler;
    this.viewSearch = viewSearch;
    this.viewSearchLayout = viewSearchLayout;
  }

  /**
   * Implemented by the concrete binding; getClick only reads back whatever that implementation
   * stored in mClick.
   */
  public abstract void setClick(@Nullable SearchFragment.ClickHandler click);

  @Nullable
  public SearchFragment.ClickHandler getClick() {
    return mClick;
  }

  /**
   * getVmSearch returns mVmSearch, so it reflects a set value only if the implementation writes
   * that field.
   */
  public abstract void setVmSearch(@Nullable SearchFragment.SearchStates vmSearch);

  @Nullable
  public SearchFragment.SearchStates getVmSearch() {
    return mVmSearch;
  }

  /**
   * Inflates detached: delegates to the two-argument overload, which passes a null parent and
   * attachToRoot false.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the next one, both naming R.layout.fragment_search.
   * With a non-null root and attachToRoot true, the result is also added to root.
   */
  @Deprecated
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  /**
   * Binds an already inflated view rather than creating one, using the default component.
   */
  public static FragmentSearchBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bindView(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding to build; the cast then narrows the result to this
    // type.
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
