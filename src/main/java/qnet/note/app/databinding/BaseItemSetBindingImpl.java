/*
 * Binds a SettingViewModel to the base_item_set views. Five LiveData fields of the view model set
 * the title's size and color, the container's vertical padding, and whether the icon and bottom
 * divider are shown. Each source owns one bit of mDirtyFlags, and setters and LiveData callbacks
 * set bits and request a rebind. executeBindings takes and clears the flags, re-reads only the
 * sources whose bits are set along with the view-model and full-refresh bits, and writes the new
 * values to the views. Flags are read and written only while holding this binding's lock.
 */
package qnet.note.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import qnet.note.app.BR;
import qnet.note.app.R;

public class BaseItemSetBindingImpl extends BaseItemSetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have ids but no tag take slots 5 to 8 of the bindings array. Slots 0 to 4
        // hold the tagged views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_divider, 5);
        sViewsWithIds.put(R.id.tv_tip, 6);
        sViewsWithIds.put(R.id.iv_arrow, 7);
        sViewsWithIds.put(R.id.tv_version, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the view tree once and fills a 9-slot array, one slot per listed view, and
     * the slot numbers match the indices used in the private constructor.
     */
    public BaseItemSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BaseItemSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed LiveData fields, local ids 0 to 4 in onFieldChange. The
        // casts pick views by slot, so ivArrow is slot 7 and tvTitle is slot 3.
        super(bindingComponent, root, 5
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[4]
        );
        // Clears the tags mapBindings used to find these views, then setRootTag stores this
        // binding on the root view.
        this.ivIcon.setTag(null);
        this.container.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        this.bottomDivider.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views get values even before a view model is set.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x40, the full-refresh bit, rather than adding to them. Every mask
     * in executeBindings includes 0x40; for example 0x40 & 0x61 is non-zero, so all five values
     * are re-read.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Returns true while any flag bit is still set, meaning executeBindings has not yet used up a
     * change.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the id BR.vm is accepted. Any other id returns false and changes nothing, and a value
     * of the wrong type for BR.vm fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setViewModel((com.pridelor.libbase.ui.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x20, which is in every mask in executeBindings, so replacing the view model
     * re-reads all five LiveData fields and moves the observers onto the new ones.
     */
    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.ui.setting.SettingViewModel ViewModel) {
        this.mVm = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Runs when an observed LiveData changes. localFieldId is the index given to
     * updateLiveDataRegistration, and the result says whether a rebind is needed; any id above 4
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitleSize((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 1 :
                return onChangeVmDividerVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmPaddingValue((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 3 :
                return onChangeVmIconVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeVmTitleColor((androidx.lifecycle.MutableLiveData<android.content.res.ColorStateList>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported as BR._all marks the source dirty. The five handlers differ only in
     * their bit, from 0x1 for titleSize up to 0x10 for titleColor.
     */
    private boolean onChangeVmTitleSize(androidx.lifecycle.MutableLiveData<java.lang.Float> VmTitleSize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDividerVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmDividerVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPaddingValue(androidx.lifecycle.MutableLiveData<java.lang.Float> VmPaddingValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIconVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmIconVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitleColor(androidx.lifecycle.MutableLiveData<android.content.res.ColorStateList> VmTitleColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock before any value is read, so a change
        // that arrives during this pass sets new bits and starts another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float safeUnboxVmPaddingValue = 0f;
        java.lang.Float vmTitleSizeGetValue = null;
        com.pridelor.libbase.ui.setting.SettingViewModel vm = mVm;
        int safeUnboxVmIconVisibility = 0;
        int safeUnboxVmDividerVisibility = 0;
        float safeUnboxVmTitleSize = 0f;
        androidx.lifecycle.MutableLiveData<java.lang.Float> vmTitleSize = null;
        android.content.res.ColorStateList vmTitleColorGetValue = null;
        androidx.lifecycle.MutableLiveData<android.content.res.ColorStateList> vmTitleColor = null;
        java.lang.Integer vmDividerVisibilityGetValue = null;
        java.lang.Integer vmIconVisibilityGetValue = null;
        java.lang.Float vmPaddingValueGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> vmPaddingValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmDividerVisibility = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmIconVisibility = null;

        // 0x7f covers all seven bits, so if none is set there is nothing to re-read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 is titleSize's own bit plus the view-model and full-refresh bits. This
            // block runs when titleSize changed, the view model was replaced or everything was
            // invalidated; a change to dividerVisibility alone (0x2) skips it.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (vm != null) {
                        // read vm.titleSize
                        vmTitleSize = vm.titleSize;
                    }
                    // Registration runs even when vm or its field is null, so any earlier observer
                    // is dropped and local field 0 always follows the current LiveData.
                    updateLiveDataRegistration(0, vmTitleSize);


                    if (vmTitleSize != null) {
                        // read vm.titleSize.getValue()
                        vmTitleSizeGetValue = vmTitleSize.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.titleSize.getValue())
                    safeUnboxVmTitleSize = androidx.databinding.ViewDataBinding.safeUnbox(vmTitleSizeGetValue);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (vm != null) {
                        // read vm.dividerVisibility
                        vmDividerVisibility = vm.dividerVisibility;
                    }
                    updateLiveDataRegistration(1, vmDividerVisibility);


                    if (vmDividerVisibility != null) {
                        // read vm.dividerVisibility.getValue()
                        vmDividerVisibilityGetValue = vmDividerVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.dividerVisibility.getValue())
                    safeUnboxVmDividerVisibility = androidx.databinding.ViewDataBinding.safeUnbox(vmDividerVisibilityGetValue);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (vm != null) {
                        // read vm.paddingValue
                        vmPaddingValue = vm.paddingValue;
                    }
                    updateLiveDataRegistration(2, vmPaddingValue);


                    if (vmPaddingValue != null) {
                        // read vm.paddingValue.getValue()
                        vmPaddingValueGetValue = vmPaddingValue.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.paddingValue.getValue())
                    safeUnboxVmPaddingValue = androidx.databinding.ViewDataBinding.safeUnbox(vmPaddingValueGetValue);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (vm != null) {
                        // read vm.iconVisibility
                        vmIconVisibility = vm.iconVisibility;
                    }
                    updateLiveDataRegistration(3, vmIconVisibility);


                    if (vmIconVisibility != null) {
                        // read vm.iconVisibility.getValue()
                        vmIconVisibilityGetValue = vmIconVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.iconVisibility.getValue())
                    safeUnboxVmIconVisibility = androidx.databinding.ViewDataBinding.safeUnbox(vmIconVisibilityGetValue);
            }
            // titleColor is the one value passed on without unboxing, so whatever getValue
            // returns, null included, goes straight to setTextColor.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (vm != null) {
                        // read vm.titleColor
                        vmTitleColor = vm.titleColor;
                    }
                    updateLiveDataRegistration(4, vmTitleColor);


                    if (vmTitleColor != null) {
                        // read vm.titleColor.getValue()
                        vmTitleColorGetValue = vmTitleColor.getValue();
                    }
            }
        }
        // Each view is written under the same mask used to read its value, so only values
        // recomputed in this pass reach the views.
        if ((dirtyFlags & 0x68L) != 0) {

            com.pridelor.libbase.binding.BindingAdapters.setVisibility(this.ivIcon, safeUnboxVmIconVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The one paddingValue sets both the top and the bottom padding of container.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.container, safeUnboxVmPaddingValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.container, safeUnboxVmPaddingValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.tvTitle.setTextColor(vmTitleColorGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvTitle, safeUnboxVmTitleSize);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            com.pridelor.libbase.binding.BindingAdapters.setVisibility(this.bottomDivider, safeUnboxVmDividerVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.titleSize
        flag 1 (0x2L): vm.dividerVisibility
        flag 2 (0x4L): vm.paddingValue
        flag 3 (0x8L): vm.iconVisibility
        flag 4 (0x10L): vm.titleColor
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
