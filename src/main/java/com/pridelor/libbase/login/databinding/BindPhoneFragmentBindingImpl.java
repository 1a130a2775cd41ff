/*
 * Binds the phone-binding screen's layout to a BindPhoneViewModel and a
 * BindPhoneFragment.ActionHandler. Setters and LiveData change callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, reads
 * viewModel.loading and viewModel.phoneValid, registers them as observed fields 1 and 2, and uses
 * them to enable two action views. Seven ViewClickListener instances carry source ids 1 to 7 into
 * onViewClick, which forwards each click to the listener set at that moment. The included toolbar
 * binding is invalidated, checked, given the lifecycle owner and executed alongside this one.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.BindingVariable;
import com.pridelor.libbase.login.generated.callback.ViewClickListener;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.login.view.pinview.PinView;

public class BindPhoneFragmentBindingImpl extends BindPhoneFragmentBinding implements ViewClickListener.OnViewClickCallback {

    /**
     * Describes the one include in the layout: the view in binding slot 1 contains
     * include_base_toolbar, whose binding is stored in slot 9 of the 26-slot bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression; mapBindings puts each into the slot given
     * here, 10 to 25, so the constructor can pass them to the base class.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1, 
            new String[] {"include_base_toolbar"},
            new int[] {9},
            new int[] {R.layout.include_base_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_message_code, 10);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_tips, 11);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_tips_number, 12);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.layout_phone, 13);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_no, 14);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.view_divider, 15);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.et_input_phone, 16);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.pin_view, 17);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.view_phone_line, 18);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.et_input_verification, 19);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.view_verification_line, 20);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.ll_check, 21);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.check_box, 22);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_login_hint, 23);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_login_other, 24);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_vip_login, 25);
    }
    // views
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ConstraintLayout rootLayout2;
    @NonNull
    public final TextView btnLogin;
    /**
     * Click listeners created once in the constructor; each reports its own source id to
     * onViewClick, and executeBindings attaches them only on a full rebind.
     */
    @Nullable
    public final View.OnClickListener mCallbackSix;
    @Nullable
    public final View.OnClickListener mCallbackFour;
    @Nullable
    public final View.OnClickListener mCallbackOne;
    @Nullable
    public final View.OnClickListener mCallbackSeven;
    @Nullable
    public final View.OnClickListener mCallbackFive;
    @Nullable
    public final View.OnClickListener mCallbackThree;
    @Nullable
    public final View.OnClickListener mCallbackTwo;

    /**
     * Finds all 26 tagged, id-bearing and included views under root in one pass, then delegates to
     * the array constructor.
     */
    public BindPhoneFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public BindPhoneFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields: 0 toolbar binding, 1 viewModel.loading, 2
        // viewModel.phoneValid, matching the cases in onFieldChange. The casts depend on the slot
        // numbers fixed by sIncludes and sViewsWithIds.
        super(bindingComponent, root, 3
            , (AppCompatImageButton) bindings[22]
            , (AppCompatEditText) bindings[16]
            , (EditText) bindings[19]
            , (IncludeBaseToolbarBinding) bindings[9]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[8]
            , (ConstraintLayout) bindings[13]
            , (LinearLayout) bindings[21]
            , (AppCompatButton) bindings[4]
            , (PinView) bindings[17]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[14]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[5]
            , (TextView) bindings[25]
            , (View) bindings[15]
            , (View) bindings[18]
            , (View) bindings[20]
            );
        // Registers the toolbar binding so that its changes arrive in onFieldChange as local field
        // 0.
        setContainedBinding(this.toolbarBinding);
        // Clearing each tag removes the binding marker mapBindings used to find the view, which
        // leaves the view's tag free for other use.
        this.logoImage.setTag(null);
        this.phoneContainer.setTag(null);
        this.submitButton.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rootLayout2 = (ConstraintLayout) bindings[1];
        this.rootLayout2.setTag(null);
        this.btnLogin = (TextView) bindings[3];
        this.btnLogin.setTag(null);
        this.phoneLabel.setTag(null);
        this.codeLabel.setTag(null);
        this.noteText.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the root later.
        setRootTag(root);
        // listeners
        mCallbackSix = new ViewClickListener(this, 6);
        mCallbackFour = new ViewClickListener(this, 4);
        mCallbackOne = new ViewClickListener(this, 1);
        mCallbackSeven = new ViewClickListener(this, 7);
        mCallbackFive = new ViewClickListener(this, 5);
        mCallbackThree = new ViewClickListener(this, 3);
        mCallbackTwo = new ViewClickListener(this, 2);
        // Runs after every callback field is assigned, so the first executeBindings can attach all
        // of them.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x20 alone. That bit falls inside both masks 0x2e and 0x2c
     * and is the one that attaches click listeners, so a full rebind recomputes every view state.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The included toolbar keeps its own dirty state, so it has to be invalidated separately.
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
        // Pending work in the toolbar also counts, because executeBindings runs it through
        // executeBindingsOn.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches a generic variable id to the typed setter. An id this layout does not declare
     * returns false and the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariable.viewModel == variableId) {
            setViewModel((BindPhoneViewModel) variable);
        }
        else if (BindingVariable.listener == variableId) {
            setListener((BindPhoneFragment.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x8, which lies inside both masks, so the next executeBindings rereads loading and
     * phoneValid from the new object and moves the LiveData registrations to it.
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
     * Sets 0x10, which no mask in executeBindings tests. The new handler still takes effect
     * because onViewClick reads the listener field at click time.
     */
    @Override
    public void setListener(@Nullable BindPhoneFragment.ActionHandler Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariable.listener);
        super.requestRebind();
    }

    /**
     * Called when an observed field changes; a true result tells the base class to schedule a
     * rebind. Local ids match the registrations made in the constructor and in executeBindings.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBinding((IncludeBaseToolbarBinding) object, fieldId);
            case 1 :
                return onChangeLoadingState((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeCountdownState((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange method reacts only to the whole-object id _all and records it as its own dirty
     * bit. Any other property id returns false and causes no rebind.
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
    public final boolean onChangeLoadingState(MutableLiveData<Boolean> LoadingState, int fieldId) {
        if (fieldId == BindingVariable._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2 is registered in executeBindings with viewModel.phoneValid, so this records a
     * phoneValid change as bit 0x4.
     */
    public final boolean onChangeCountdownState(MutableLiveData<Boolean> CountdownState, int fieldId) {
        if (fieldId == BindingVariable._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded to the toolbar so that its LiveData bindings follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock. A change arriving during the rest of this
        // method sets fresh bits and triggers another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindPhoneViewModel viewModel = this.viewModel;
        // 0x2e covers loading 0x2, phoneValid 0x4, viewModel 0x8 and rebind-all 0x20. The listener
        // bit 0x10 or toolbar bit 0x1 on its own skips this block.
        long viewModelDirty = dirtyFlags & 0x2eL;
        boolean notLoading;
        LiveData<Boolean> viewModelPhoneValid;
        boolean phoneValid;
        Boolean phoneValidValue;

        if (viewModelDirty != 0) {
            LiveData<Boolean> viewModelLoadingState;
            if (viewModel != null) {
                viewModelLoadingState = viewModel.loading;
            } else {
                viewModelLoadingState = null;
            }
            // Registering on every pass moves the observer to the current view model's loading
            // LiveData. It drops the observer when the view model or the LiveData is null.
            updateLiveDataRegistration(1, viewModelLoadingState);
            // read !safeUnbox(viewModel.loading.getValue())
            notLoading = !ViewDataBinding.safeUnbox(viewModelLoadingState != null ? viewModelLoadingState.getValue() : null);
            // safeUnbox turns null into false, so a missing view model or an unset loading value
            // gives notLoading true. The bits record the branch taken below: 0x80 when not
            // loading, so phoneValid must be read, and 0x40 when loading, so it can be skipped.
            if (viewModelDirty != 0) {
                if (notLoading) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // 0x2c leaves out 0x2, so a change to loading alone neither rereads phoneValid here
            // nor touches submitButton.
            if ((dirtyFlags & 0x2cL) != 0) {
                if (viewModel != null) {
                    viewModelPhoneValid = viewModel.phoneValid;
                } else {
                    viewModelPhoneValid = null;
                }
                updateLiveDataRegistration(2, viewModelPhoneValid);
                if (viewModelPhoneValid != null) {
                    phoneValidValue = viewModelPhoneValid.getValue();
                } else {
                    phoneValidValue = null;
                }
                phoneValid = ViewDataBinding.safeUnbox(phoneValidValue);
            } else {
                phoneValid = false;
                viewModelPhoneValid = null;
                phoneValidValue = null;
            }
        } else {
            phoneValid = false;
            notLoading = false;
            viewModelPhoneValid = null;
            phoneValidValue = null;
        }
        // When not loading, phoneValid is read even if 0x2c was clear. Example: only loading
        // changes from true to false, so the flags go from 0x2 to 0x82. The block above is
        // skipped, this one reads phoneValid's current value, and btnLogin becomes enabled exactly
        // when that value is true.
        if ((dirtyFlags & 0x80L) != 0) {
            if (viewModel != null) {
                viewModelPhoneValid = viewModel.phoneValid;
            }
            updateLiveDataRegistration(2, viewModelPhoneValid);
            if (viewModelPhoneValid != null) {
                phoneValidValue = viewModelPhoneValid.getValue();
            }
        }
        // Uses the same mask as viewModelDirty, so loginEnabled is recomputed whenever loading,
        // phoneValid, the view model or a full rebind is pending.
        long loginEnabledDirty = dirtyFlags & 0x2eL;
        // read (!safeUnbox(viewModel.loading.getValue())) ? viewModel.phoneValid.getValue() : false
        boolean loginEnabled = loginEnabledDirty != 0
                ? ViewDataBinding.safeUnbox(Boolean.valueOf(notLoading ? ViewDataBinding.safeUnbox(phoneValidValue) : false))
                : false;
        // Click listeners are attached only on a full rebind, which the constructor's
        // invalidateAll ensures. A later listener change needs no reattachment, since the
        // callbacks look up the listener at click time.
        if ((dirtyFlags & 0x20L) != 0) {
            this.logoImage.setOnClickListener(mCallbackOne);
            this.phoneContainer.setOnClickListener(mCallbackSeven);
            this.submitButton.setOnClickListener(mCallbackThree);
            this.btnLogin.setOnClickListener(mCallbackTwo);
            this.phoneLabel.setOnClickListener(mCallbackFive);
            this.codeLabel.setOnClickListener(mCallbackSix);
            this.noteText.setOnClickListener(mCallbackFour);
        }
        // submitButton follows phoneValid alone, whatever the loading state.
        if ((dirtyFlags & 0x2cL) != 0) {
            this.submitButton.setEnabled(phoneValid);
        }
        if (loginEnabledDirty != 0) {
            this.btnLogin.setEnabled(loginEnabled);
        }
        // Runs the toolbar's pending bindings after this layout's own.
        executeBindingsOn(toolbarBinding);
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        BindPhoneFragment.ActionHandler listener = this.listener;

        // Each source id maps to one ActionHandler call: 1 clearPhoneInput from logoImage, 2
        // onCountdownClick from btnLogin, 3 onBindPhoneClick from submitButton, 4 onResendClick
        // from noteText, 5 openUserAgreement from phoneLabel, 6 openPrivacyPolicy from codeLabel,
        // 7 onOtherLoginClick from phoneContainer. Clicks made with no listener set do nothing.
        switch(sourceId) {
            case 1: {
                if (listener != null) {
                    listener.clearPhoneInput();
                }
                break;
            }
            case 2: {
                if (listener != null) {
                    listener.onCountdownClick();
                }
                break;
            }
            case 3: {
                if (listener != null) {
                    listener.onBindPhoneClick();
                }
                break;
            }
            case 4: {
                if (listener != null) {
                    listener.onResendClick();
                }
                break;
            }
            case 5: {
                if (listener != null) {
                    listener.openUserAgreement();
                }
                break;
            }
            case 6: {
                if (listener != null) {
                    listener.openPrivacyPolicy();
                }
                break;
            }
            case 7: {
                if (listener != null) {
                    listener.onOtherLoginClick();
                }
                break;
            }
            default:
                break;
        }
    }
    // dirty flags: 0x1 toolbar, 0x2 loadingState, 0x4 phoneValid, 0x8 viewModel, 0x10 listener,
    // 0x20 rebind all, 0x40 / 0x80 loadingState false / true branch
    public long mDirtyFlags = 0xffffffffffffffffL;
}
