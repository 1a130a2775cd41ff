/*
 * Binds the top area of the "my" screen to six LiveData fields of MyTopContainerViewModel and to a
 * TopClickHandler. Setters and the LiveData change callbacks set bits in mDirtyFlags under
 * synchronized(this) and ask for a rebind. executeBindings takes the bits and reads only the
 * LiveData that the bits call for. It then adds derived bits from the values it read (hide switch,
 * VIP state, login state, a resource boolean) and writes the results to the views through binding
 * adapters. Clicks on four views reach onViewClick through ViewClickListener, which hands them to
 * whatever handler is set at that moment.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.binding.ViewBindingAdapters;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.BindingVariable;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.binding.viewadapter.image.ImageBindingAdapter;
import com.pridelor.libbase.login.generated.callback.ViewClickListener;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.my.MyTopContainerFragment;
import com.pridelor.libbase.login.ui.my.MyTopContainerViewModel;

public class LoginMyFragmentTopContainerBindingImpl extends LoginMyFragmentTopContainerBinding implements ViewClickListener.OnViewClickCallback {

    /**
     * No included layouts, so mapBindings resolves every view from this layout alone.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The center line view gets slot 11 through its resource id, because the other ten slots
        // come from the layout's binding tags; mapBindings needs both to fill all 12 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.csl_vip_container_center_line, 11);
    }
    @NonNull
    public final View vipBackgroundSplit;
    @Nullable
    public final View.OnClickListener layoutRootClickListener;
    @Nullable
    public final View.OnClickListener followCountClickListener;
    @Nullable
    public final View.OnClickListener userInfoClickListener;
    @Nullable
    public final View.OnClickListener nicknameClickListener;

    /**
     * mapBindings walks the view tree once and returns a 12-slot array (indices 0 to 11) that the
     * second constructor casts into the typed view fields.
     */
    public LoginMyFragmentTopContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public LoginMyFragmentTopContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields and matches the registration slots 0 to 5
        // handled in onFieldChange. Slot 4 is kept here as vipBackgroundSplit rather than passed
        // to the base class.
        super(bindingComponent, root, 6
            , (ConstraintLayout) bindings[5]
            , (View) bindings[11]
            , (ImageView) bindings[3]
            , (ShapeableImageView) bindings[1]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            );
        // Clearing each tag removes the marker mapBindings used to find the view, so the tag is
        // free for other use.
        this.layoutRoot.setTag(null);
        this.ivBadge.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivSettings.setTag(null);
        this.ivMessage.setTag(null);
        this.layoutUserInfo.setTag(null);
        this.vipBackgroundSplit = (View) bindings[4];
        this.vipBackgroundSplit.setTag(null);
        this.tvNickname.setTag(null);
        this.tvFollowCount.setTag(null);
        this.tvFansCount.setTag(null);
        this.tvLoginHint.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        layoutRootClickListener = new ViewClickListener(this, 3);
        // These ids and the one above select the case in onViewClick. Ids 1 and 2
        // call onLoginClick; ids 3 and 4 call onVipButtonClick.
        followCountClickListener = new ViewClickListener(this, 2);
        userInfoClickListener = new ViewClickListener(this, 1);
        nicknameClickListener = new ViewClickListener(this, 4);
        // Marks everything dirty and schedules the first bind pass.
        invalidateAll();
    }

    /**
     * 0x100 is part of every mask that executeBindings tests for views, so one pass recomputes
     * every view. The assignment replaces the earlier bits instead of OR-ing with them, which is
     * fine because 0x100 already covers their work.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Stays true from any setter or LiveData change until executeBindings takes and clears the
     * flags.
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
     * An unknown variable id leaves the binding unchanged and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariable.viewModel == variableId) {
            setViewModel((MyTopContainerViewModel) variable);
        }
        else if (BindingVariable.listener == variableId) {
            setClickHandler((MyTopContainerFragment.TopClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x80 is in no mask that executeBindings tests, so a new handler updates no view.
     * onViewClick reads mClickHandler at click time, so the new handler applies from the next
     * click on.
     */
    @Override
    public void setClickHandler(@Nullable MyTopContainerFragment.TopClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingVariable.listener);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is in every view-model mask (0x155, 0x142, 0x148, 0x160), so the next pass re-reads
     * all LiveData fields and moves each observer registration onto the new view model's fields.
     */
    @Override
    public void setViewModel(@Nullable MyTopContainerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingVariable.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration, and slot n maps to bit 1<<n: 0
     * hide switch 0x1, 1 VIP info 0x2, 2 avatar 0x4, 3 pay enabled 0x8, 4 user info 0x10, 5 login
     * state 0x20. Returning true makes the base class schedule a rebind. An unknown slot returns
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveHidesSwitch((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLiveVipInfo((MutableLiveData<VipInfoEntity>) object, fieldId);
            case 2 :
                return onChangeViewModelLiveAvatarRes((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelLivePayEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelLiveUserInfo((MutableLiveData<UserInfoBean>) object, fieldId);
            case 5 :
                return onChangeViewModelLiveLoginState((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only the whole-object change id marks the bit. Any other field id returns false and does not
     * cause a rebind. The five handlers below follow the same pattern with their own bit.
     */
    public final boolean onChangeViewModelLiveHidesSwitch(MutableLiveData<Boolean> ViewModelLiveHidesSwitch, int fieldId) {
        if (fieldId == BindingVariable.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLiveVipInfo(MutableLiveData<VipInfoEntity> ViewModelLiveVipInfo, int fieldId) {
        if (fieldId == BindingVariable.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLiveAvatarRes(MutableLiveData<Integer> ViewModelLiveAvatarRes, int fieldId) {
        if (fieldId == BindingVariable.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLivePayEnabled(MutableLiveData<Boolean> ViewModelLivePayEnabled, int fieldId) {
        if (fieldId == BindingVariable.all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLiveUserInfo(MutableLiveData<UserInfoBean> ViewModelLiveUserInfo, int fieldId) {
        if (fieldId == BindingVariable.all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLiveLoginState(MutableLiveData<Boolean> ViewModelLiveLoginState, int fieldId) {
        if (fieldId == BindingVariable.all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * sourceId is the id given to each ViewClickListener in the constructor. When no handler is
     * set the click does nothing, and an id outside 1 to 4 is ignored.
     */
    @Override
    public final void onViewClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                MyTopContainerFragment.TopClickHandler clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onLoginClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickHandler
                MyTopContainerFragment.TopClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onVipButtonClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // clickHandler
                MyTopContainerFragment.TopClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onLoginClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // clickHandler
                MyTopContainerFragment.TopClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onVipButtonClick();
                }
                break;
            }
        }
    }

    /**
     * Flags are copied and zeroed in one locked step, so a change that arrives during this pass
     * sets fresh bits and triggers another pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so every section below works on the same instance even if
        // setViewModel runs in the meantime.
        MyTopContainerViewModel viewModel = mViewModel;
        boolean followCountEnabled = false;
        boolean hidesSwitch;
        int avatarRes;
        String vipSlogan;
        boolean isVip;
        String vipTitle;
        String moreText;
        boolean payEnabled;
        boolean loginState;
        boolean userInfoEnabled;

        // 0x17f is every input bit except 0x80. When only the click handler changed, the view
        // model is not read and the defaults in the final else are used; no view section runs,
        // because none of them tests 0x80.
        if ((dirtyFlags & 0x17fL) != 0) {

            // 0x155 combines the full invalidate, view model, user info, avatar and hide switch
            // bits, which are the inputs of the avatar image and the follow count text.
            if ((dirtyFlags & 0x155L) != 0) {
                LiveData<Boolean> viewModelLiveHidesSwitch = null;
                LiveData<Integer> viewModelLiveAvatarRes = null;
                if (viewModel != null) {
                    // read viewModel.liveHidesSwitch
                    viewModelLiveHidesSwitch = viewModel.hidesSwitchLiveData;
                    // read viewModel.liveAvatarRes
                    viewModelLiveAvatarRes = viewModel.avatarResLiveData;
                }

                // Each call points slot 0 or 2 at the current LiveData, or at nothing when it is
                // null, so later value changes come back through onFieldChange.
                updateLiveDataRegistration(0, viewModelLiveHidesSwitch);
                updateLiveDataRegistration(2, viewModelLiveAvatarRes);

                Boolean viewModelLiveHidesSwitchValue = viewModelLiveHidesSwitch != null ? viewModelLiveHidesSwitch.getValue() : null;
                Integer viewModelLiveAvatarResValue = viewModelLiveAvatarRes != null ? viewModelLiveAvatarRes.getValue() : null;

                // safeUnbox turns null into false or 0, so a missing view model or an unset
                // LiveData gives hidesSwitch false and avatarRes 0.
                hidesSwitch = ViewDataBinding.safeUnbox(viewModelLiveHidesSwitchValue);
                avatarRes = ViewDataBinding.safeUnbox(viewModelLiveAvatarResValue);
                // Derived bits record the switch state for later sections: 0x1000 when on, 0x800
                // when off. 0x800 later allows reading the user info and icon URL.
                if((dirtyFlags & 0x155L) != 0) {
                    if(hidesSwitch) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x141L) != 0) {
                    if(hidesSwitch) {
                            dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                    }
                }
                // 0x20000 means the switch is off within the 0x151 inputs, and later allows
                // isLogin, the display name and the follow count text to be read from user info.
                if((dirtyFlags & 0x151L) != 0) {
                    if(hidesSwitch) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x141L) != 0) {
                    // both views are only enabled while the switch is off and the login vip feature is on
                    if (hidesSwitch) {
                        userInfoEnabled = false;
                    }
                    else {
                        // Example: with the switch off and isOpenLoginVip true, both views are
                        // enabled. With the switch on, both are disabled whatever the resource
                        // says.
                        userInfoEnabled = layoutUserInfo.getResources().getBoolean(R.bool.isOpenLoginVip);
                    }
                    // With the switch on, followCountEnabled keeps the false it was given when
                    // declared.
                    if (!hidesSwitch) {
                        followCountEnabled = tvFollowCount.getResources().getBoolean(R.bool.isOpenLoginVip);
                    }
                }
                else {
                    userInfoEnabled = false;
                    followCountEnabled = false;
                }
            }
            else {
                // These defaults never reach a view, because every output that uses them is gated
                // by 0x155 or one of its subsets, 0x141 or 0x151.
                userInfoEnabled = false;
                followCountEnabled = false;
                hidesSwitch = false;
                avatarRes = 0;
            }
            // 0x142 combines the full invalidate, view model and VIP info bits, which are the
            // inputs of the selected state and the three VIP texts.
            if ((dirtyFlags & 0x142L) != 0) {
                LiveData<VipInfoEntity> viewModelLiveVipInfo = null;
                if (viewModel != null) {
                    // read viewModel.liveVipInfo
                    viewModelLiveVipInfo = viewModel.vipInfoLiveData;
                }

                updateLiveDataRegistration(1, viewModelLiveVipInfo);

                VipInfoEntity viewModelLiveVipInfoValue = null;
                if (viewModelLiveVipInfo != null) {
                    // read viewModel.liveVipInfo.getValue()
                    viewModelLiveVipInfoValue = viewModelLiveVipInfo.getValue();
                }

                // Missing VIP info means not VIP, with null title and slogan, so those text views
                // are cleared.
                if (viewModelLiveVipInfoValue != null) {
                    vipSlogan = viewModelLiveVipInfoValue.slogan;
                    isVip = viewModelLiveVipInfoValue.isVip;
                    vipTitle = viewModelLiveVipInfoValue.title;
                }
                else {
                    vipTitle = null;
                    vipSlogan = null;
                    isVip = false;
                }
                if((dirtyFlags & 0x142L) != 0) {
                    if(isVip) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // The VIP state picks one of two string resources. For example, isVip true gives
                // the "selected" more-text and false gives the "unselected" one.
                moreText = isVip ? tvNickname.getResources().getString(R.string.my_vip_container_more_text_selected) : tvNickname.getResources().getString(R.string.my_vip_container_more_text_unselected);
            }
            else {
                vipTitle = null;
                vipSlogan = null;
                moreText = null;
                isVip = false;
            }

            // 0x148 adds pay enabled to the full invalidate and view model bits, and is the only
            // input of layoutRoot's visibility.
            if ((dirtyFlags & 0x148L) != 0) {
                LiveData<Boolean> viewModelLivePayEnabled = null;
                if (viewModel != null) {
                    // read viewModel.livePayEnabled
                    viewModelLivePayEnabled = viewModel.payEnabledLiveData;
                }

                updateLiveDataRegistration(3, viewModelLivePayEnabled);

                payEnabled = ViewDataBinding.safeUnbox(viewModelLivePayEnabled != null ? viewModelLivePayEnabled.getValue() : null);
            }
            else {
                payEnabled = false;
            }
            // 0x160 adds login state to the full invalidate and view model bits, and drives only
            // the badge.
            if ((dirtyFlags & 0x160L) != 0) {
                LiveData<Boolean> viewModelLiveLoginState = null;
                if (viewModel != null) {
                    // read viewModel.liveLoginState
                    viewModelLiveLoginState = viewModel.loginStateLiveData;
                }

                updateLiveDataRegistration(5, viewModelLiveLoginState);

                loginState = ViewDataBinding.safeUnbox(viewModelLiveLoginState != null ? viewModelLiveLoginState.getValue() : null);
            }
            else {
                loginState = false;
            }
        }
        else {
            loginState = false;
            userInfoEnabled = false;
            vipTitle = null;
            vipSlogan = null;
            followCountEnabled = false;
            hidesSwitch = false;
            moreText = null;
            payEnabled = false;
            avatarRes = 0;
            isVip = false;
        }

        UserInfoBean viewModelLiveUserInfoValue;
        String iconUrl;
        boolean isLogin;
        // User info is read only when the switch is off (0x800 or 0x20000). With the switch on,
        // neither bit is set and this block is skipped.
        if ((dirtyFlags & 0x20800L) != 0) {
            LiveData<UserInfoBean> viewModelLiveUserInfo = null;
            if (viewModel != null) {
                // read viewModel.liveUserInfo
                viewModelLiveUserInfo = viewModel.userInfoLiveData;
            }

            updateLiveDataRegistration(4, viewModelLiveUserInfo);

            if (viewModelLiveUserInfo != null) {
                // read viewModel.liveUserInfo.getValue()
                viewModelLiveUserInfoValue = viewModelLiveUserInfo.getValue();
            }
            else {
                viewModelLiveUserInfoValue = null;
            }

            // The icon URL is taken only when the switch-off bit from the 0x155 section is set.
            iconUrl = (dirtyFlags & 0x800L) != 0 && viewModelLiveUserInfoValue != null ? viewModelLiveUserInfoValue.getIconUrl() : null;
            // Logged-in users set 0x400000, which allows the real user name. Logged-out users set
            // 0x200000, which allows the login hint.
            if((dirtyFlags & 0x20000L) != 0) {
                if (viewModelLiveUserInfoValue != null) {
                    isLogin = viewModelLiveUserInfoValue.isLogin();
                }
                else {
                    isLogin = false;
                }
                if((dirtyFlags & 0x20000L) != 0) {
                    if(isLogin) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            }
            else {
                isLogin = false;
            }
        }
        else {
            viewModelLiveUserInfoValue = null;
            iconUrl = null;
            isLogin = false;
        }
        // no avatar url while the switch hides user data
        if ((dirtyFlags & 0x155L) == 0 || hidesSwitch) {
            iconUrl = null;
        }
        // For logged-out users, the isOpenLoginVip resource chooses between the view model's login
        // title (0x400) and a fixed welcome string (0x200).
        if ((dirtyFlags & 0x200000L) != 0) {
            boolean openLoginVip = tvFollowCount.getResources().getBoolean(R.bool.isOpenLoginVip);
            if((dirtyFlags & 0x200000L) != 0) {
                if(openLoginVip) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // The user name is taken only for a logged-in user whose user info is present; otherwise
        // it is null.
        String displayName = (dirtyFlags & 0x400000L) != 0 && viewModelLiveUserInfoValue != null ? viewModelLiveUserInfoValue.getUserName() : null;
        // Example: logged out with isOpenLoginVip true gives viewModel.getLoginTitle(). With it
        // false, the welcome string is used. For a logged-in user, the hint is null.
        String loginHint = (dirtyFlags & 0x400L) != 0 && viewModel != null ? viewModel.getLoginTitle() : null;
        if ((dirtyFlags & 0x200000L) != 0) {
            if (!tvFollowCount.getResources().getBoolean(R.bool.isOpenLoginVip)) {
                loginHint = tvFollowCount.getResources().getString(R.string.text_welcome_use);
            }
        }
        else {
            loginHint = null;
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            // logged out users see the login hint instead of a user name
            if (!isLogin) {
                displayName = loginHint;
            }
        }
        else {
            displayName = null;
        }
        // The 0x151 mask is kept in a local so the setText below runs only in passes where this
        // text was computed.
        long followCountTextFlags = dirtyFlags & 0x151L;
        // Example: switch on gives the welcome string. Switch off and logged out with
        // isOpenLoginVip true gives the login title. Switch off and logged in gives the user's
        // name.
        String followCountText = followCountTextFlags != 0 ? (hidesSwitch ? tvFollowCount.getResources().getString(R.string.text_welcome_use) : displayName) : null;

        // Only invalidateAll sets 0x100, so the click listeners and the split view's visibility
        // (from a resource boolean) are bound on a full invalidate, not on each data change.
        if ((dirtyFlags & 0x100L) != 0) {
            this.layoutRoot.setOnClickListener(layoutRootClickListener);
            this.layoutUserInfo.setOnClickListener(userInfoClickListener);
            ViewBindingAdapters.bindVisibleGone(this.vipBackgroundSplit, vipBackgroundSplit.getResources().getBoolean(R.bool.is_show_vip_container_background_spit));
            this.tvNickname.setOnClickListener(nicknameClickListener);
            this.tvFollowCount.setOnClickListener(followCountClickListener);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            // layoutRoot's visibility follows the pay enabled value, which is false when there is
            // no view model or no value.
            ViewBindingAdapters.bindVisibleGone(this.layoutRoot, payEnabled);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            // The badge's visibility follows the login state LiveData, not the isLogin value from
            // user info.
            ViewBindingAdapters.bindVisibleGone(this.ivBadge, loginState);
        }
        if ((dirtyFlags & 0x155L) != 0) {
            // The URL is null while the switch is on or the user info is missing, and avatarRes is
            // passed for both of the last two arguments.
            ImageBindingAdapter.loadImage(this.ivAvatar, iconUrl, avatarRes, avatarRes);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            // The VIP state sets the selected state on both icons and on the three texts, which
            // show the more-text, slogan and title.
            ViewBindingAdapters.bindSelected(this.ivSettings, isVip);
            ViewBindingAdapters.bindSelected(this.ivMessage, isVip);
            TextViewBindingAdapter.setText(this.tvNickname, moreText);
            ViewBindingAdapters.bindSelected(this.tvNickname, isVip);
            TextViewBindingAdapter.setText(this.tvFansCount, vipSlogan);
            ViewBindingAdapters.bindSelected(this.tvFansCount, isVip);
            TextViewBindingAdapter.setText(this.tvLoginHint, vipTitle);
            ViewBindingAdapters.bindSelected(this.tvLoginHint, isVip);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // These enabled states come from the hide switch and the isOpenLoginVip resource in
            // the 0x141 section.
            ViewBindingAdapters.bindEnabled(this.layoutUserInfo, userInfoEnabled);
            ViewBindingAdapters.bindEnabled(this.tvFollowCount, followCountEnabled);
        }
        if (followCountTextFlags != 0) {
            TextViewBindingAdapter.setText(this.tvFollowCount, followCountText);
        }
    }
    // dirty flags; -1 marks every binding as pending
    public long mDirtyFlags = 0xffffffffffffffffL;
}
