/*
 * Binds a grid entry item layout to a GridEntryViewModel by turning four Float LiveData values on
 * the view model into the start, top, end and bottom padding of the root ConstraintLayout. Three
 * things set bits in mDirtyFlags and request a rebind: setting the view model, calling
 * invalidateAll, and a LiveData change reported through onFieldChange. executeBindings then takes
 * and clears those bits. It re-reads and re-applies only the paddings whose own bit, the
 * view-model bit or the rebind-all bit is set. Every access to mDirtyFlags is under the instance
 * lock, so a bit set while a pass is running is not lost.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.BR;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.list.GridEntryViewModel;

public class BaseItemEntryBindingImpl extends BaseItemEntryBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to their slots in the array that mapBindings fills: ib_icon goes to 1 and
        // tv_title to 2, while slot 0 holds the root ConstraintLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ib_icon, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }

    // 0x1 extraValue, 0x2 topMargin, 0x4 middleSpacing, 0x8 bottomMargin, 0x10 viewModel, 0x20 rebind all
    public long mDirtyFlags = -1L;

    public BaseItemEntryBindingImpl(
        @Nullable androidx.databinding.DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Collects the root and the two mapped views into a three-slot array, then hands it to the
        // array constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public BaseItemEntryBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 4 reserves local field slots 0 to 3 for the four observed LiveData objects,
        // the same ids that onFieldChange switches on and executeBindings registers; the casts
        // pick each view out of its mapBindings slot.
        super(bindingComponent, root, 4
            , (AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
        );

        this.rootLayout.setTag(null);
        // setRootTag links this binding to the root view so it can be looked up from that view
        // later; invalidateAll then replaces the initial all-ones flags with the rebind-all bit
        // and schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable GridEntryViewModel viewModel) {
        // Every read mask in executeBindings includes 0x10, so a new view model makes all four
        // LiveData fields be fetched again, re-registered and applied as padding.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x20 is part of every mask in executeBindings and
            // so already covers each individual bit.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateLiveDataRegistration slots: 0 extraValue, 1 topMargin,
        // 2 middleSpacing, 3 bottomMargin; a true result tells the base class to request a rebind,
        // and an unknown id triggers none.
        switch (localFieldId) {
            case 0:
                return onFirstLiveDataChanged((MutableLiveData<Float>) object, fieldId);
            case 1:
                return onSecondLiveDataChanged((MutableLiveData<Float>) object, fieldId);
            case 2:
                return onThirdLiveDataChanged((MutableLiveData<Float>) object, fieldId);
            case 3:
                return onFourthLiveDataChanged((MutableLiveData<Float>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Only the viewModel variable belongs to this layout; any other id returns false so the
        // caller can see it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((GridEntryViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onFirstLiveDataChanged(MutableLiveData<Float> ViewModelExtraValue, int fieldId) {
        // Only a change to the whole value, reported as BR._all, marks the extraValue bit; any
        // other field id is ignored and returns false.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    public final boolean onSecondLiveDataChanged(MutableLiveData<Float> ViewModelTopMargin, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    /**
     * Bit 0x4 set here drives the end padding in executeBindings.
     */
    public final boolean onThirdLiveDataChanged(MutableLiveData<Float> ViewModelMiddleSpacing, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    public final boolean onFourthLiveDataChanged(MutableLiveData<Float> ViewModelBottomMargin, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them in one locked step, so a change arriving while the views
        // are updated sets fresh bits and causes another pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelExtraValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelTopMargin = null;
        float viewModelMiddleSpacingGet = 0f;
        androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelBottomMargin = null;
        float viewModelBottomMarginGet = 0f;
        float ViewModelExtraValueGet = 0f;
        com.pridelor.libbase.appbase.ui.list.GridEntryViewModel viewModel = this.viewModel;
        java.lang.Float viewModelBottomMarginValue = null;
        float viewModelTopMarginGet = 0f;
        androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelMiddleSpacing = null;
        java.lang.Float viewModelExtraValueValue = null;
        java.lang.Float viewModelTopMarginValue = null;
        java.lang.Float viewModelMiddleSpacingValue = null;

        // 0x3f matches any bit; each inner mask is the field's own bit plus 0x10 and 0x20, for
        // example 0x31 = 0x20 | 0x10 | 0x1 for extraValue.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.extraValue
                    ViewModelExtraValue = viewModel.extraValue;
                }
                // Points observer slot 0 at the current extraValue LiveData, replacing whatever it
                // watched before; with no view model the reference is null and the slot stops
                // observing.
                updateLiveDataRegistration(0, ViewModelExtraValue);

                if (ViewModelExtraValue != null) {
                    // read ViewModel.extraValue.getValue()
                    viewModelExtraValueValue = ViewModelExtraValue.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.extraValue.getValue())
                ViewModelExtraValueGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExtraValueValue);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.topMargin
                    ViewModelTopMargin = viewModel.topMargin;
                }
                updateLiveDataRegistration(1, ViewModelTopMargin);

                if (ViewModelTopMargin != null) {
                    // read ViewModel.topMargin.getValue()
                    viewModelTopMarginValue = ViewModelTopMargin.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.topMargin.getValue())
                viewModelTopMarginGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTopMarginValue);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.middleSpacing
                    ViewModelMiddleSpacing = viewModel.middleSpacing;
                }
                updateLiveDataRegistration(2, ViewModelMiddleSpacing);

                if (ViewModelMiddleSpacing != null) {
                    // read ViewModel.middleSpacing.getValue()
                    viewModelMiddleSpacingValue = ViewModelMiddleSpacing.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.middleSpacing.getValue())
                viewModelMiddleSpacingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMiddleSpacingValue);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.bottomMargin
                    ViewModelBottomMargin = viewModel.bottomMargin;
                }
                updateLiveDataRegistration(3, ViewModelBottomMargin);

                if (ViewModelBottomMargin != null) {
                    // read ViewModel.bottomMargin.getValue()
                    viewModelBottomMarginValue = ViewModelBottomMargin.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.bottomMargin.getValue())
                viewModelBottomMarginGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBottomMarginValue);
            }
        }
        // Each setter uses the same mask as its read block, so a padding is only applied in a pass
        // that just computed it. Example: if only topMargin changed, dirtyFlags is 0x2, 0x32
        // matches and 0x31, 0x34 and 0x38 do not, so only setPaddingTop runs.
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.rootLayout, ViewModelExtraValueGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.rootLayout, viewModelTopMarginGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.rootLayout, viewModelMiddleSpacingGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.rootLayout, viewModelBottomMarginGet);
        }
    }
}
