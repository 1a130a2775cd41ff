/*
 * Concrete binding for the search layout. It maps twenty-six id-tagged views plus the root
 * LinearLayout into a 27-slot array, hands them to the superclass in its parameter order, and
 * accepts the two variables vmSearch and click by BR id. The setters only store their argument,
 * and executeBindings writes no view, so setting a variable changes nothing on screen through this
 * class.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.SearchFragment;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.galtetix.notelist.BR;

public class FragmentSearchBindingImpl extends FragmentSearchBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, so ids numbered 1 to 26 need the 27 slots passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_layout, 1);
    sViewsWithIds.put(R.id.search_input_layout, 2);
    sViewsWithIds.put(R.id.reset_view, 3);
    sViewsWithIds.put(R.id.view_search_layout, 4);
    sViewsWithIds.put(R.id.view_search, 5);
    sViewsWithIds.put(R.id.search_edit, 6);
    sViewsWithIds.put(R.id.search_delete, 7);
    sViewsWithIds.put(R.id.cancel_search, 8);
    sViewsWithIds.put(R.id.refreshLayout, 9);
    sViewsWithIds.put(R.id.notes_list, 10);
    sViewsWithIds.put(R.id.cf_footer, 11);
    sViewsWithIds.put(R.id.search_scrollview, 12);
    sViewsWithIds.put(R.id.cl_search_history_container, 13);
    sViewsWithIds.put(R.id.iv_clear_search_history, 14);
    sViewsWithIds.put(R.id.tv_search_history_title, 15);
    sViewsWithIds.put(R.id.search_history_Layout, 16);
    sViewsWithIds.put(R.id.colors_recycler, 17);
    sViewsWithIds.put(R.id.type_recycler, 18);
    sViewsWithIds.put(R.id.tv_category_title, 19);
    sViewsWithIds.put(R.id.sv_category_data, 20);
    sViewsWithIds.put(R.id.flowlayout, 21);
    sViewsWithIds.put(R.id.tag_title, 22);
    sViewsWithIds.put(R.id.sv_tag_title_data, 23);
    sViewsWithIds.put(R.id.tagLayout, 24);
    sViewsWithIds.put(R.id.empty_layout, 25);
    sViewsWithIds.put(R.id.empty_desc, 26);
  }

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x4.
   */
  public long mDirtyFlags = -1L;

  public FragmentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }

  public FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order follows the superclass; for example, cancel_search at slot 8 comes first and
    // cf_footer at slot 11 second.
    super(bindingComponent, root, 0, (TextView) bindings[8], (ClassicsFooter) bindings[11], (ConstraintLayout) bindings[13], (RecyclerView) bindings[17], (TextView) bindings[26], (LinearLayout) bindings[25], (TagFlowLayout) bindings[21], (ImageView) bindings[14], (RecyclerView) bindings[10], (SmartRefreshLayout) bindings[9], (ImageView) bindings[3], (ImageView) bindings[7], (EditText) bindings[6], (TagFlowLayout) bindings[16], (ConstraintLayout) bindings[2], (ScrollView) bindings[12], (ScrollView) bindings[20], (ScrollView) bindings[23], (TagFlowLayout) bindings[24], (TextView) bindings[22], (View) bindings[1], (TextView) bindings[19], (TextView) bindings[15], (RecyclerView) bindings[18], (ImageView) bindings[5], (ConstraintLayout) bindings[4]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Neither setter below writes mDirtyFlags, so assigning a variable does not by itself make
      // hasPendingBindings return true; this method does.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Dispatches on the BR id. An unknown id leaves both variables untouched and returns false,
    // and a value of the wrong type for a known id fails the cast with ClassCastException.
    if (BR.vmSearch == variableId) {
      setVmSearch((SearchFragment.SearchStates) variable);
    } else if (BR.click == variableId) {
      setClick((SearchFragment.ClickHandler) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClick(@Nullable SearchFragment.ClickHandler click) {
    // Stores the handler without requesting a rebind; getClick returns it.
    this.mClick = click;
  }

  @Override
  public void setVmSearch(@Nullable SearchFragment.SearchStates vmSearch) {
    // Like setClick, this only stores the value; executeBindings reads neither variable.
    this.mVmSearch = vmSearch;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the local field count is 0, so no change is ever
    // reported.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No binding expressions run; clearing the flags is the whole rebind.
      mDirtyFlags = 0;
    }
  }
}
