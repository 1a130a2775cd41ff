/*
 * Connects the verify-old-phone layout to a BindPhoneViewModel and a click handler. Setters and
 * LiveData changes set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the flags, re-registers the view model's loading and phoneValid LiveData, and updates the
 * enabled state of two views. Each of the five click wrappers calls onViewClick with its source
 * id, which dispatches to the listener held at click time. The included toolbar binding is
 * invalidated, given the lifecycle owner and executed together with this one.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.BindingVariable;
import com.pridelor.libbase.login.generated.callback.ViewClickListener;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.login.ui.bindphone.VerifyOriPhoneFragment;

/**
 * Binds the verify-old-phone layout: three observed local fields (toolbar, loading, phoneValid),
 * five click callbacks routed by source id, and the enabled state of nextButton and countdownText.
 */
public class VerifyOriPhoneFragmentBindingImpl extends VerifyOriPhoneFragmentBinding implements ViewClickListener.OnViewClickCallback {

    /**
     * Static tables shared by every instance; mapBindings reads both to fill the 22-slot bindings
     * array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 22 slots; the toolbar include goes in slot 1, directly inside the root at slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0,
            new String[] {"include_base_toolbar"},
            new int[] {1},
            new int[] {R.layout.include_base_toolbar});
        // Slots 2 to 6 hold the views with expressions (found by tag), 7 to 21 the id-only views.
        sViewsWithIds = new SparseIntArray();
        // Each slot number must match the index the constructor casts. For example, check_box goes
        // to slot 17, and the constructor reads bindings[17] as an AppCompatImageButton.
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_verify_title, 7);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_verify_tips, 8);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_verify_phone, 9);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.layout_phone, 10);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.et_input_phone, 11);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.view_phone_line, 12);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.layout_code, 13);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.et_input_verification, 14);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.view_verification_line, 15);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.ll_check, 16);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.check_box, 17);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_login_hint, 18);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_verify_error, 19);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_vip_login, 20);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.view_divider, 21);
    }
    /**
     * The layout's root, taken from slot 0.
     */
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Each callback wraps this binding with a fixed source id from 1 to 5, which onViewClick
     * switches on.
     */
    @Nullable
    public final View.OnClickListener mCallbackOne;
    @Nullable
    public final View.OnClickListener mCallbackTwo;
    @Nullable
    public final View.OnClickListener mCallbackThree;
    @Nullable
    public final View.OnClickListener mCallbackFour;
    @Nullable
    public final View.OnClickListener mCallbackFive;

    public VerifyOriPhoneFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns one object per slot, 22 in all.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public VerifyOriPhoneFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: toolbar, loading and phoneValid, matching
        // onFieldChange cases 0 to 2. The casts must follow the superclass constructor's parameter
        // order.
        super(bindingComponent, root, 3
            , (AppCompatImageButton) bindings[17]
            , (AppCompatEditText) bindings[11]
            , (EditText) bindings[14]
            , (IncludeBaseToolbarBinding) bindings[1]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[10]
            , (ConstraintLayout) bindings[13]
            , (LinearLayout) bindings[16]
            , (AppCompatButton) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[18]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[19]
            , (TextView) bindings[3]
            , (TextView) bindings[20]
            , (View) bindings[12]
            , (View) bindings[15]
            , (View) bindings[21]
            );
        // Makes the toolbar binding report to this one, so its rebind requests go through this
        // binding.
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings found these views by their tags; the tags are cleared once the views are
        // held in fields.
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.countdownText.setTag(null);
        this.nextButton.setTag(null);
        this.phoneLabelText.setTag(null);
        this.codeLabelText.setTag(null);
        // Stores this binding on the root view, so binding lookups on that view find it.
        setRootTag(root);
        // listeners
        mCallbackOne = new ViewClickListener(this, 1);
        mCallbackTwo = new ViewClickListener(this, 2);
        mCallbackThree = new ViewClickListener(this, 3);
        mCallbackFour = new ViewClickListener(this, 4);
        mCallbackFive = new ViewClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone passes both masks executeBindings
                // tests, so every part is redone.
                mDirtyFlags = 0x20L;
        }
        // The toolbar is invalidated as well, so the first pass also binds the include.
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
        // Pending work in the included toolbar counts as pending here too.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not use, so a caller can tell the variable was
     * ignored. A value of the wrong type for a known id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariable.viewModel == variableId) {
            setViewModel((BindPhoneViewModel) variable);
        }
        else if (BindingVariable.listener == variableId) {
            setListener((VerifyOriPhoneFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only marks 0x8 and requests a rebind. The view model's LiveData is registered later, in
     * executeBindings.
     */
    @Override
    public void setViewModel(@Nullable BindPhoneViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariable.viewModel);
        super.requestRebind();
    }
    /**
     * 0x10 is in neither mask executeBindings tests, so a new listener changes no view. Clicks
     * read this.listener when they happen.
     */
    @Override
    public void setListener(@Nullable VerifyOriPhoneFragment.ClickHandler Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariable.listener);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given at registration: 1 and 2 come from the
     * updateLiveDataRegistration calls below, and 0 is the toolbar. Any other id is ignored.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBinding((IncludeBaseToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPhoneValid((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (_all) marks the flag and returns true. Any other field id
     * returns false and triggers no rebind.
     */
    public final boolean onChangeToolbarBinding(IncludeBaseToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == BindingVariable._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLoading(MutableLiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BindingVariable._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelPhoneValid(MutableLiveData<Boolean> ViewModelPhoneValid, int fieldId) {
        if (fieldId == BindingVariable._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards the owner to the toolbar, so the include's LiveData observers follow the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        // Flags are read and cleared under the lock, so a change that arrives during binding sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps one view model for the whole pass, even if setViewModel runs
        // meanwhile.
        BindPhoneViewModel viewModel = this.viewModel;
        // Both stay false when the masked flags are clear or the view model is null. In the null
        // case both views end up disabled.
        boolean notLoading = false;
        boolean phoneValid = false;

        // 0x2e is loading 0x2, phoneValid 0x4, viewModel 0x8 and rebind-all 0x20 combined.
        if ((dirtyFlags & 0x2eL) != 0) {
            LiveData<Boolean> viewModelLoading = null;
            LiveData<Boolean> viewModelPhoneValid = null;
            // With a null view model, both registrations receive null, which drops any LiveData
            // observed before.
            if (viewModel != null) {
                viewModelLoading = viewModel.loading;
                viewModelPhoneValid = viewModel.phoneValid;
            }
            updateLiveDataRegistration(1, viewModelLoading);
            updateLiveDataRegistration(2, viewModelPhoneValid);
            // read !safeUnbox(viewModel.loading.getValue())
            notLoading = !ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            // read safeUnbox(viewModel.phoneValid.getValue())
            phoneValid = ViewDataBinding.safeUnbox(viewModelPhoneValid != null ? viewModelPhoneValid.getValue() : null);
        }
        // Listeners are attached only on a full rebind; each click reads the current listener.
        if ((dirtyFlags & 0x20L) != 0) {
            this.iconView.setOnClickListener(mCallbackOne);
            this.countdownText.setOnClickListener(mCallbackTwo);
            this.nextButton.setOnClickListener(mCallbackThree);
            this.phoneLabelText.setOnClickListener(mCallbackFour);
            this.codeLabelText.setOnClickListener(mCallbackFive);
        }
        if ((dirtyFlags & 0x2eL) != 0) {
            // nextButton follows phoneValid; the code request also waits for the countdown.
            this.nextButton.setEnabled(phoneValid);
            // safeUnbox turns a null value into false, so a null loading value counts as not
            // loading. Example: loading true and phoneValid true enables nextButton but disables
            // countdownText; once loading is false, both are enabled.
            this.countdownText.setEnabled(notLoading && phoneValid);
        }
        // Runs the toolbar's pending bindings after this layout's own.
        executeBindingsOn(toolbarBinding);
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        VerifyOriPhoneFragment.ClickHandler listener = this.listener;

        // A click before setListener, or after it is set to null, does nothing.
        if (listener == null) {
            return;
        }
        // Source ids follow the wiring in executeBindings: 1 iconView, 2 countdownText, 3
        // nextButton, 4 phoneLabelText, 5 codeLabelText. For example, tapping nextButton calls
        // onBindPhoneClick.
        switch(sourceId) {
            case 1:
                listener.onClearClick();
                break;
            case 2:
                listener.onCountdownClick();
                break;
            case 3:
                listener.onBindPhoneClick();
                break;
            case 4:
                listener.onAgreementClick();
                break;
            case 5:
                listener.onPrivacyClick();
                break;
            default:
                break;
        }
    }
    // dirty flags: 0x1 toolbar, 0x2 loading, 0x4 phoneValid, 0x8 viewModel, 0x10 listener,
    // 0x20 rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
