/*
 * Shows the user's details and VIP state at the top of the "My" page, and routes taps to the login
 * screen, the user info page or the pay entry. initPage fetches the view model, and the data
 * binding config hands it to the layout. onViewCreated then reads the binding, rounds the avatar
 * and starts observers that copy app config, VIP data and login events into that view model.
 * onResume asks the view model to reload user, VIP and pay state each time the page returns. The
 * login listener added while observing is removed again in onDestroyView, so each view adds one
 * listener and removes it.
 */
package com.pridelor.libbase.login.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.NoOpLoginResultListener;
import com.pridelor.libbase.login.databinding.LoginMyFragmentTopContainerBinding;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DisplayUtils;
import com.pridelor.libbase.DataBindingConfig;

/**
 * "我的"页顶部用户信息与 VIP 容器。
 */
public class MyTopContainerFragment extends BaseFragment {

    public static final String TAG = MyTopContainerFragment.class.getSimpleName();

    public MyTopContainerViewModel viewModel;
    public LoginMyFragmentTopContainerBinding binding;
    /**
     * Replaced by a new listener on each observeLiveData call; onDestroyView unregisters whichever
     * one is current.
     */
    public NoOpLoginResultListener loginCallback;
    /**
     * 用于匹配 hidesSwitch 的页面标识
     */
    public String loginSource = "login";

    @Override
    public void initPage() {
        // getDataBindingConfig hands this field to the layout as its viewModel variable, so it has
        // to be set before that config is built.
        viewModel = getFragmentViewModel(MyTopContainerViewModel.class);
    }

    /**
     * 监听应用配置、VIP 信息与登录状态变化。
     */
    public final void observeLiveData() {
        // Bound to the view lifecycle, so these observers end with the view and a recreated view
        // registers fresh ones.
        getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), appConfigEntity -> {
            if (appConfigEntity != null) {
                String hidesSwitch = appConfigEntity.getHidesSwitch();
                // A null or empty switch leaves hidesSwitchLiveData unchanged, which is false
                // unless an earlier config set it.
                if (!TextUtils.isEmpty(hidesSwitch)) {
                    QLog.debugWithTag(TAG, "hidesSwitch : " + hidesSwitch);
                    // This is a plain substring test, so a switch of "login,pay" yields true and
                    // hides the matching items for this page.
                    viewModel.hidesSwitchLiveData.postValue(hidesSwitch.contains(loginSource));
                }
            }
        });
        VipInfoManager.getInstance().getVipLiveData().observe(getViewLifecycleOwner(), vipInfoEntity -> {
            if (vipInfoEntity != null) {
                // Null VIP updates are dropped, so the last posted entity stays on screen.
                viewModel.vipInfoLiveData.postValue(vipInfoEntity);
            }
        });

        loginCallback = new NoOpLoginResultListener() {
            @Override
            public void onSuccess(String resToken) {
                // Only onSuccess is overridden here; the view model re-reads the login flag and
                // user data from UserInfoManager.
                viewModel.refreshUserInfo();
            }
        };
        LoginManager.getInstance().addLoginStateListener(loginCallback);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken before setupAvatarShape, which reads ivAvatar from this binding.
        binding = (LoginMyFragmentTopContainerBinding) getBinding();
        setupAvatarShape();
        // Relies on the view lifecycle owner, which only exists once the view has been created.
        observeLiveData();
    }

    @Override
    public String getPagePrefix() {
        return "我的页面顶部布局";
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.login_my_fragment_top_container, BR.viewModel, viewModel)
                .addBindingParam(BR.listener, new TopClickHandler());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the page posts the cached VIP data and starts a VIP reload, recomputes
        // whether pay is shown, and reloads user info.
        viewModel.refreshVipInfo();
        viewModel.refreshPayState();
        viewModel.refreshUserInfo();
    }

    public class TopClickHandler {
        public void onLoginClick() {
            // Logged-in users go to the user info page; everyone else gets the login screen with
            // source "login".
            if (UserInfoManager.getInstance().isLogin()) {
                navigateToUserInfo();
            } else {
                QLog.debugWithTag(MyTopContainerFragment.getLogTag(), "未登录状态点击 ,弹出登录dialog");
                // If the base class's requestPhonePermissionIfNeeded returns true, the click ends
                // here and no login screen is started.
                if (MyTopContainerFragment.isFragmentReady(MyTopContainerFragment.this)) {
                    return;
                }
                LoginActivity.startLogin(MyTopContainerFragment.getHostActivity(MyTopContainerFragment.this), "login");
            }
        }

        public void onVipButtonClick() {
            openVipPage();
        }
    }

    public void navigateToUserInfo() {
        QLog.debugWithTag(TAG, "登录状态点击 , 进入用户页面");
        getNavController().navigate(R.id.showUserInfoFragment);
    }

    public void openVipPage() {
        QLog.debugWithTag(TAG, "onVipClick");
        // Uses the activity field inherited from BaseFragment, and creates a new PayEntryManager
        // on each click.
        new PayEntryManager().onEntryClick(activity);
    }

    public final void setupAvatarShape() {
        ShapeableImageView imageView = binding.ivAvatar;
        // The corner radius is half of 62dp in pixels. For example, at density 3, 62dp is 186 px,
        // and shifting right by one gives 93 px; any odd remainder is dropped.
        ShapeAppearanceModel shapeAppearanceModel = imageView.getShapeAppearanceModel()
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, DisplayUtils.dpToPx(activity, 62F) >> 1)
                .build();
        imageView.setShapeAppearanceModel(shapeAppearanceModel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in observeLiveData for this view.
        LoginManager.getInstance().removeLoginStateListener(loginCallback);
    }

    public static String getLogTag() {
        return TAG;
    }

    public static String getLoginSource(MyTopContainerFragment fragment) {
        return fragment.loginSource;
    }

    public static MyTopContainerViewModel getViewModel(MyTopContainerFragment fragment) {
        return fragment.viewModel;
    }

    public static boolean isFragmentReady(MyTopContainerFragment fragment) {
        return fragment.requestPhonePermissionIfNeeded();
    }

    public static AppCompatActivity getHostActivity(MyTopContainerFragment fragment) {
        return fragment.activity;
    }
}
