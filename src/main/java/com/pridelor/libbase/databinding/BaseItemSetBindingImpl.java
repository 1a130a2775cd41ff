/*
 * Copies five LiveData values of a SettingViewModel onto the row's views: title size and colour,
 * row padding, icon visibility and bottom divider visibility. Setters and LiveData callbacks
 * record changes as bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the bits, re-registers the LiveData it needs and updates only the views whose bits are
 * set. mDirtyFlags is read and written only under the object's lock, and view updates run outside
 * it.
 */
package com.pridelor.libbase.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.R;
import com.pridelor.libbase.BR;
import com.pridelor.libbase.binding.ViewBindingAdapters;
import com.pridelor.libbase.ui.setting.SettingViewModel;

public class BaseItemSetBindingImpl extends BaseItemSetBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views without binding expressions to slots 5 to 8 of the bindings array, and
     * views with expressions take slots 0 to 4 through their layout tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * A nonzero value means a rebind is pending, and the meaning of each bit is listed in
     * executeBindings.
     */
    public long mDirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;

    public BaseItemSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a nine-slot array from the view tree, one slot for each view this
        // class keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public BaseItemSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are 0 root LinearLayout, 1 itemContainer, 2 ivIcon, 3 tvTitle, 4
        // bottomDivider, 5 topDivider, 6 tvTip, 7 ivArrow and 8 tvVersion, and 5 is the number of
        // LiveData fields that can be registered.
        super(bindingComponent, root, 5, (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[2], (ConstraintLayout) bindings[1], (View) bindings[5], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[8], (View) bindings[4]);
        this.mDirtyFlags = -1L;
        // Clears the tags that marked these views for lookup, now that they are collected.
        this.ivIcon.setTag(null);
        this.itemContainer.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.bottomDivider.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough because bit 6 alone passes every mask tested
            // in executeBindings, for example 97 = 64 + 32 + 1.
            this.mDirtyFlags = 64L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.settingViewModel is accepted, and any other id returns false and changes
        // nothing.
        if (BR.settingViewModel == variableId) {
            this.setSettingViewModel((SettingViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setSettingViewModel(@Nullable SettingViewModel SettingViewModel) {
        // The field is written before the bit is set, so the pass that requestRebind starts reads
        // the new model.
        this.mSettingViewModel = SettingViewModel;
        synchronized (this) {
            // 32 is bit 5, which every mask in executeBindings includes, so replacing the model
            // refreshes all five bound values.
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(BR.settingViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 text size, 1 divider
        // visibility, 2 padding, 3 icon visibility and 4 title colour.
        switch (localFieldId) {
            case 0:
                return onChangeTextSize((MutableLiveData) object, fieldId);
            case 1:
                return onChangeVisibility((MutableLiveData) object, fieldId);
            case 2:
                return onChangePadding((MutableLiveData) object, fieldId);
            case 3:
                return onChangeIconTint((MutableLiveData) object, fieldId);
            case 4:
                return onChangeTextColor((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeTextSize(MutableLiveData<Float> MutableLiveData, int fieldId) {
        // LiveData changes arrive with fieldId BR._all, and returning true makes ViewDataBinding
        // request a rebind, while other ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0 = 1, tested by mask 97 for the title text size.
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeVisibility(MutableLiveData<Integer> MutableLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 1 = 2, tested by mask 98 for the bottom divider.
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangePadding(MutableLiveData<Float> MutableLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 2 = 4, tested by mask 100 for the row padding.
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeIconTint(MutableLiveData<Integer> MutableLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Slot 3 holds leftIconVisibility, so bit 3 = 8 drives ivIcon through mask 104.
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeTextColor(MutableLiveData<ColorStateList> MutableLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 4 = 16, tested by mask 112 for the title colour.
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        float androidXmlPaddingItemPadding = 0.0F;
        float androidXmlAppcompatTextSizeTitleTextSize = 0.0F;
        int androidXmlVisibilityDividerVisibility = 0;
        int androidXmlVisibilityLeftIconVisibility = 0;
        ColorStateList androidXmlTextColorTitleColor = null;

        synchronized (this) {
            // Takes and clears the bits in one locked step, so a change that arrives during this
            // pass sets fresh bits and is applied by the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read once, so every value in this pass comes from the same model even if the setter runs
        // meanwhile.
        SettingViewModel SettingViewModel = this.mSettingViewModel;
        // Bits 0-4 mark the view model's LiveData fields, bit 5 the view model itself, bit 6 a full rebind
        if ((127L & dirtyFlags) != 0L) {
            LiveData<Float> androidXmlAppcompatTextSizeTitleTextSizeGetSettingViewModel = null;
            // 97 = 64 + 32 + 1, so the title size is re-read on a full rebind, on a new view model
            // or on a titleTextSize change.
            if ((dirtyFlags & 97L) != 0L) {
                if (SettingViewModel != null) {
                    androidXmlAppcompatTextSizeTitleTextSizeGetSettingViewModel = SettingViewModel.titleTextSize;
                }

                // Moves slot 0's observer to the current LiveData, or drops it when the model is
                // null, so a replaced model stops driving this view.
                this.updateLiveDataRegistration(0, androidXmlAppcompatTextSizeTitleTextSizeGetSettingViewModel);
                // safeUnbox turns a null into 0, so a null model or an unset LiveData gives text
                // size 0.
                androidXmlAppcompatTextSizeTitleTextSize = safeUnbox(androidXmlAppcompatTextSizeTitleTextSizeGetSettingViewModel != null ? androidXmlAppcompatTextSizeTitleTextSizeGetSettingViewModel.getValue() : null);
            }

            LiveData<Integer> androidXmlVisibilityDividerVisibilityGetSettingViewModel = null;
            // 98 = 64 + 32 + 2, the divider visibility case.
            if ((dirtyFlags & 98L) != 0L) {
                if (SettingViewModel != null) {
                    androidXmlVisibilityDividerVisibilityGetSettingViewModel = SettingViewModel.dividerVisibility;
                }

                this.updateLiveDataRegistration(1, androidXmlVisibilityDividerVisibilityGetSettingViewModel);
                androidXmlVisibilityDividerVisibility = safeUnbox(androidXmlVisibilityDividerVisibilityGetSettingViewModel != null ? androidXmlVisibilityDividerVisibilityGetSettingViewModel.getValue() : null);
            }

            LiveData<Float> androidXmlPaddingItemPaddingGetSettingViewModel = null;
            // 100 = 64 + 32 + 4, and the same padding value feeds both top and bottom below.
            if ((dirtyFlags & 100L) != 0L) {
                if (SettingViewModel != null) {
                    androidXmlPaddingItemPaddingGetSettingViewModel = SettingViewModel.itemPadding;
                }

                this.updateLiveDataRegistration(2, androidXmlPaddingItemPaddingGetSettingViewModel);
                androidXmlPaddingItemPadding = safeUnbox(androidXmlPaddingItemPaddingGetSettingViewModel != null ? androidXmlPaddingItemPaddingGetSettingViewModel.getValue() : null);
            }

            LiveData<Integer> androidXmlVisibilityLeftIconVisibilityGetSettingViewModel = null;
            // 104 = 64 + 32 + 8, the icon visibility case.
            if ((dirtyFlags & 104L) != 0L) {
                if (SettingViewModel != null) {
                    androidXmlVisibilityLeftIconVisibilityGetSettingViewModel = SettingViewModel.leftIconVisibility;
                }

                this.updateLiveDataRegistration(3, androidXmlVisibilityLeftIconVisibilityGetSettingViewModel);
                androidXmlVisibilityLeftIconVisibility = safeUnbox(androidXmlVisibilityLeftIconVisibilityGetSettingViewModel != null ? androidXmlVisibilityLeftIconVisibilityGetSettingViewModel.getValue() : null);
            }

            LiveData<ColorStateList> androidXmlTextColorTitleColorGetSettingViewModel = null;
            // 112 = 64 + 32 + 16. The colour is not unboxed, so it stays null when the model or
            // its value is null.
            if ((dirtyFlags & 112L) != 0L) {
                if (SettingViewModel != null) {
                    androidXmlTextColorTitleColorGetSettingViewModel = SettingViewModel.titleColor;
                }

                this.updateLiveDataRegistration(4, androidXmlTextColorTitleColorGetSettingViewModel);
                if (androidXmlTextColorTitleColorGetSettingViewModel != null) {
                    androidXmlTextColorTitleColor = androidXmlTextColorTitleColorGetSettingViewModel.getValue();
                }
            }
        }

        // The view updates use the same masks as the reads above, so each view is touched only
        // when its value was recomputed in this pass.
        if ((104L & dirtyFlags) != 0L) {
            ViewBindingAdapters.bindVisibleFormInt(this.ivIcon, androidXmlVisibilityLeftIconVisibility);
        }

        if ((dirtyFlags & 100L) != 0L) {
            // Only top and bottom padding are bound, and left and right keep their layout values.
            ViewBindingAdapter.setPaddingTop(this.itemContainer, androidXmlPaddingItemPadding);
            ViewBindingAdapter.setPaddingBottom(this.itemContainer, androidXmlPaddingItemPadding);
        }

        if ((112L & dirtyFlags) != 0L) {
            this.tvTitle.setTextColor(androidXmlTextColorTitleColor);
        }

        if ((97L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setTextSize(this.tvTitle, androidXmlAppcompatTextSizeTitleTextSize);
        }

        if ((dirtyFlags & 98L) != 0L) {
            ViewBindingAdapters.bindVisibleFormInt(this.bottomDivider, androidXmlVisibilityDividerVisibility);
        }

    }

    static {
        // Filled once when the class loads, before any constructor passes sViewsWithIds to
        // mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_divider, 5);
        sViewsWithIds.put(R.id.tv_tip, 6);
        sViewsWithIds.put(R.id.iv_arrow, 7);
        sViewsWithIds.put(R.id.tv_version, 8);
    }
}
