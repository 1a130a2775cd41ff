/*
 * Drives the settings screen, which has a root LinearLayout, a RecyclerView and an included
 * toolbar. Setters and LiveData callbacks only OR bits into mDirtyFlags under the object lock and
 * request a rebind. Later, executeBindings snapshots and clears those bits. It then reads the view
 * model's backgroundColor, loading and items LiveData as the bits require and passes the values to
 * the RecyclerView through RecyclerViewBindings. The meaning of each bit is listed in the flag
 * mapping block at the end. Local field id 0 is the toolbar and ids 1 to 3 are the LiveData
 * registrations; onFieldChange maps each id back to its bit.
 */
package com.pridelor.libbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.BR;
import com.pridelor.libbase.recyclerview.RecyclerViewBindings;
import com.pridelor.libbase.ui.setting.SettingViewModel;
import com.pridelor.libbase.ui.setting.bean.MyListBean;

import java.util.List;

public class BaseSettingFragmentBindingImpl extends BaseSettingFragmentBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Three views are mapped. The toolbar layout is included into the root at index 0 and its
    // binding lands at index 2 of the bindings array.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"include_base_toolbar"},
        new int[] {2},
        new int[] {R.layout.include_base_toolbar});
    // No views are looked up by plain id, so only the bound views and the include are mapped.
    sViewsWithIds = null;
  }

  @NonNull
  public final LinearLayout mboundView0;

  @NonNull
  public final RecyclerView mboundView1;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces the value with 0x40.
   */
  public long mDirtyFlags = -1L;

  public BaseSettingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public BaseSettingFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Reserves four local field ids: 0 for the toolbar binding and 1 to 3 for the three LiveData
    // values.
    super(bindingComponent, root, 4
        , (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[2]
        );
    mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find this view during binding.
    mboundView0.setTag(null);
    mboundView1 = (RecyclerView) bindings[1];
    mboundView1.setTag(null);
    // Registers the toolbar binding as a child, so it rebinds together with this binding.
    setContainedBinding(this.toolbarBinding);
    setRootTag(root);
    // Sets the full-invalidate bit, so the first executeBindings writes every view.
    invalidateAll();
  }

  @Override
  public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
    this.mAdapter = adapter;
    synchronized(this) {
      // Bit 0x10 matches only the 0x50 mask in executeBindings, so a new adapter re-runs
      // bindAdapter and touches no other view.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.adapter);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable SettingViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x20 is in the 0x62, 0x64 and 0x68 masks, so a new view model re-reads and
      // re-registers all three LiveData fields but does not rebind the adapter.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work still pending in the included toolbar counts as pending here too.
    if (toolbarBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of ORing because 0x40 is in every mask in executeBindings, so it already
      // covers any earlier bits.
      mDirtyFlags = 0x40L;
    }
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.adapter == variableId) {
      setAdapter((RecyclerView.Adapter) variable);
    } else {
      // Returns false for any variable id this layout does not declare, so the caller can tell the
      // variable was not taken.
      if (BR.viewModel != variableId) {
        return false;
      }
      setViewModel((SettingViewModel) variable);
    }
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration, or 0 for the toolbar. Each
    // case sets the matching bit from the flag mapping.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarBinding((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
      case 1 :
        return onChangeLiveData$background((MutableLiveData<Integer>) object, fieldId);
      case 2 :
        return onChangeLiveData$loading((MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onChangeLiveData$listData((MutableLiveData<List<MyListBean>>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeToolbarBinding(
      com.pridelor.libbase.databinding.IncludeBaseToolbarBinding ToolbarBinding, int fieldId) {
    // Only a whole-object change (BR._all) marks the source dirty; any other fieldId returns false
    // and leaves the flags unchanged. The three LiveData handlers below follow the same rule.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeLiveData$background(MutableLiveData<Integer> liveData$background, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeLiveData$loading(MutableLiveData<Boolean> liveData$loading, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeLiveData$listData(MutableLiveData<List<MyListBean>> liveData$listData, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so that LiveData observed inside the toolbar binding follows the same
    // lifecycle.
    this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock; bits set by another thread while the views update
    // stay for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RecyclerView.Adapter adapter = mAdapter;
    SettingViewModel viewModel = mViewModel;
    // Default values used when the view model or its LiveData is null: resource 0, false and a
    // null list.
    int androidxDatabindingViewDataBindingSafeUnboxLiveData$backgroundGet = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxLiveData$loadingGet = false;
    List<MyListBean> liveData$listDataGet = null;
    LiveData<List<MyListBean>> liveData$listData = null;
    LiveData<Boolean> liveData$loading = null;
    LiveData<Integer> liveData$background = null;

    // 0x6e covers every bit that needs the view model to be read: background, loading, list, view
    // model replaced, or full invalidate.
    if ((dirtyFlags & 0x6eL) != 0) {
      if ((dirtyFlags & 0x62L) != 0) {
        if (viewModel != null) {
          // read viewModel.background
          liveData$background = viewModel.backgroundColor;
        }
        // Observes under local field id 1 and replaces the previously observed object. A null view
        // model registers null, so no background LiveData is observed.
        updateLiveDataRegistration(1, liveData$background);

        if (liveData$background != null) {
          // safeUnbox turns a null Integer into 0.
          androidxDatabindingViewDataBindingSafeUnboxLiveData$backgroundGet = ViewDataBinding.safeUnbox(liveData$background.getValue());
        }
      }
      if ((dirtyFlags & 0x64L) != 0) {
        if (viewModel != null) {
          // read viewModel.loading
          liveData$loading = viewModel.loading;
        }
        updateLiveDataRegistration(2, liveData$loading);

        if (liveData$loading != null) {
          androidxDatabindingViewDataBindingSafeUnboxLiveData$loadingGet = ViewDataBinding.safeUnbox(liveData$loading.getValue());
        }
      }
      if ((dirtyFlags & 0x68L) != 0) {
        if (viewModel != null) {
          // read viewModel.listData
          liveData$listData = viewModel.items;
        }
        updateLiveDataRegistration(3, liveData$listData);

        if (liveData$listData != null) {
          liveData$listDataGet = liveData$listData.getValue();
        }
      }
    }
    if ((dirtyFlags & 0x62L) != 0) {
      // Example: after setViewModel, dirtyFlags is 0x20 and 0x20 & 0x62 is non-zero, so the
      // background is applied. A resource id of 0 removes the background.
      this.mboundView1.setBackgroundResource(androidxDatabindingViewDataBindingSafeUnboxLiveData$backgroundGet);
    }
    if ((dirtyFlags & 0x50L) != 0) {
      // Reached only for the adapter bit or a full invalidate; for example 0x10 & 0x50 = 0x10.
      RecyclerViewBindings.bindAdapter(this.mboundView1, adapter);
    }
    if ((dirtyFlags & 0x64L) != 0) {
      // A missing or null loading value arrives here as false.
      RecyclerViewBindings.bindNotifyCurrentListChanged(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxLiveData$loadingGet);
    }
    if ((dirtyFlags & 0x68L) != 0) {
      // Passes null when the view model, the items LiveData or its value is missing.
      RecyclerViewBindings.bindSubmitList(this.mboundView1, liveData$listDataGet);
    }
    // Runs the toolbar's pending bindings after this layout's own views are written.
    executeBindingsOn(toolbarBinding);
  }
  /* flag mapping
      flag 0 (0x1L): toolbarBinding
      flag 1 (0x2L): viewModel.background
      flag 2 (0x4L): viewModel.loading
      flag 3 (0x8L): viewModel.listData
      flag 4 (0x10L): adapter
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): null
    flag mapping end*/
}
