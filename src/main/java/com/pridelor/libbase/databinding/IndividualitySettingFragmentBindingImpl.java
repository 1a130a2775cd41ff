/*
 * Concrete binding for the individuality ad setting screen. The constructor maps five views, with
 * the toolbar include in slot 2, registers the included binding and requests a full rebind.
 * setViewModel and the observed switchState LiveData OR bits into mDirtyFlags. executeBindings
 * takes those bits, re-reads switchState when they call for it and sets adSwitch's checked state,
 * then runs the toolbar binding.
 */
package com.pridelor.libbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.pridelor.libbase.BR;
import com.pridelor.libbase.R;

public class IndividualitySettingFragmentBindingImpl extends IndividualitySettingFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The include sits in the root view at index 0, and its binding takes slot 2, which
        // matches the IncludeBaseToolbarBinding cast in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"include_base_toolbar"},
            new int[] {2},
            new int[] {R.layout.include_base_toolbar});
        // The title and hint text views take slots 3 and 4, while slot 1 is the tagged adSwitch.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_individuality_ad_title, 3);
        sViewsWithIds.put(R.id.tv_individuality_ad_hint, 4);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    /**
     * Bits are 0x1 for a new switchState value, 0x2 for a toolbar include change, 0x4 for a new
     * view model and 0x8 for a full rebind. Every bit is set until the constructor's invalidateAll
     * runs.
     */
    public long mDirtyFlags = -1L;
    public IndividualitySettingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public IndividualitySettingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two observed local fields: slot 0 for viewModel.switchState and slot 1 for the
        // toolbar include, matching onFieldChange.
        super(bindingComponent, root, 2
            , (ToggleButton) bindings[1]
            , (IncludeBaseToolbarBinding) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.adSwitch.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 by itself passes the 0xd test in executeBindings, so a full rebind re-reads
                // the switch state.
                mDirtyFlags = 0x8L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable here, so any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.ui.setting.IndividualityAdSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.ui.setting.IndividualityAdSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // For example, from clean flags this leaves 0x4. Since 0x4 & 0xd = 0x4, the next pass
            // reads switchState from the new model and moves the observer to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Without a lifecycle owner the switchState LiveData is not observed, so the owner is also
        // passed on to the toolbar include.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData registered in executeBindings, and slot 1 is the contained
        // toolbar binding; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSwitchState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeToolbarBinding((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbarBinding(com.pridelor.libbase.databinding.IncludeBaseToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // No mask in executeBindings tests 0x2, because the toolbar is rebound by
                // executeBindingsOn at the end of every pass anyway.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSwitchState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSwitchState, int fieldId) {
        // Only a whole-value change (BR._all) marks the switch state dirty and asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets changes made during this pass set new
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelSwitchStateGetValue = null;
        boolean viewModelSwitchState = false;
        com.pridelor.libbase.ui.setting.IndividualityAdSettingViewModel viewModel = mViewModel;

        // 0xd is 0x1 | 0x4 | 0x8, meaning a new switch value, a new view model or a full rebind; a
        // flag set of only 0x2 skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.switchState
                LiveData<java.lang.Boolean> viewModelSwitchStateData = null;
                if (viewModel != null) {
                    viewModelSwitchStateData = viewModel.switchState;
                }
                // This also runs with null, so an observer left on a replaced model's LiveData is
                // dropped.
                updateLiveDataRegistration(0, viewModelSwitchStateData);

                if (viewModelSwitchStateData != null) {
                    // read viewModel.switchState.getValue()
                    viewModelSwitchStateGetValue = viewModelSwitchStateData.getValue();
                }

                // A null model, LiveData or value becomes false, so the switch shows as unchecked.
                viewModelSwitchState = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSwitchStateGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // This binding only writes the checked state and sets no listener, so a user toggle is
            // not written back to switchState here.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.adSwitch, viewModelSwitchState);
        }
        // The included toolbar is executed on every pass, whatever the flags are.
        executeBindingsOn(toolbarBinding);
    }
}
