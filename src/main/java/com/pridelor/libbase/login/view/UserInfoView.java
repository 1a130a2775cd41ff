/*
 * Displays the signed-in user's avatar and name, or a placeholder and a sign-in prompt, and sends
 * taps to the user-info page or the login screen. The constructor inflates the layout and
 * subscribes to four global sources: the app-config LiveData, login success, logout and AuthConfig
 * actions, each of which calls refreshView. refreshView reads the login state from UserInfoManager
 * every time instead of caching it, and the hideLoginSwitch flag from the config overrides
 * everything with a neutral placeholder. The subscriptions stay in place until unregisterListeners
 * removes them.
 */
package com.pridelor.libbase.login.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.AuthConfig;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.NoOpLoginResultListener;
import com.pridelor.libbase.utilcode.util.ClickUtils;

/**
 * 用户信息视图，展示头像、昵称与登录入口。
 */
public class UserInfoView extends ConstraintLayout {

    public ImageView avatarView;
    public TextView nicknameView;
    public TextView unloginHintView;
    public ImageView headRightView;
    /**
     * Kept so unregisterListeners can remove the same instances that registerListeners added.
     */
    public Observer<AppConfigEntity> loginObserver;
    /**
     * Set from the app config; when true, taps do nothing and refreshView shows a fixed
     * placeholder.
     */
    public boolean hideLoginSwitch;
    public LogoutManager.LogoutListener profileListener;
    public NoOpLoginResultListener configListener;
    public AuthConfig.ActionListener dataListener;
    public boolean showUnloginHint = false;

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }




    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qnet_view_user_info, this, true);
        avatarView = findViewById(R.id.iv_avatar);
        nicknameView = findViewById(R.id.tv_username);
        headRightView = findViewById(R.id.iv_head_right);
        unloginHintView = findViewById(R.id.tv_unlogin_hint);

        // refreshView is not called here, so the child views keep the inflated layout's content
        // until a listener fires or refresh or setShowUnloginHint is called.
        registerListeners();
        setOnClickListener(this::onViewClicked);
    }

    private void onViewClicked(View view) {
        // Taps that ClickUtils.isValidClick rejects are dropped before any navigation.
        if (!ClickUtils.isValidClick(view)) {
            return;
        }
        if (hideLoginSwitch) {
            return;
        }
        // The login state is read fresh from UserInfoManager on each tap.
        if (UserInfoManager.getInstance().toUserInfoBean().isLogin()) {
            LoginManager.getInstance().startUserInfoPage(getContext());

        } else {
            LoginActivity.startLogin(getContext(), "login");
        }
    }

    public final void registerListeners() {


        // observeForever attaches this observer with no lifecycle owner, so it stays registered
        // and keeps this view reachable until unregisterListeners removes it. A null config or an
        // empty hidesSwitch leaves the flag unchanged and skips the refresh.
        loginObserver = new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                if (appConfigEntity != null) {
                    String hidesSwitch = appConfigEntity.getHidesSwitch();
                    if (!TextUtils.isEmpty(hidesSwitch)) {
                        // This is a substring test, so any value containing login, such as
                        // share,login, hides the login entry.
                        hideLoginSwitch = hidesSwitch.contains("login");
                        refreshView();
                    }
                }
            }
        };
        ((BaseApplication) BaseApplication.getAppContext()).getViewModel().appConfigLiveData.observeForever(loginObserver);

        // Only onSuccess is overridden; the other callbacks keep the base class's implementation.
        configListener = new NoOpLoginResultListener() {
            @Override
            public void onSuccess(String result) {
                refreshView();
            }
        };
        LoginManager.getInstance().addLoginListener(configListener);

        profileListener = () -> refreshView();
        LogoutManager.getInstance().addLogoutListener(profileListener);

        dataListener = () -> refreshView();
        AuthConfig.getInstance().addActionListener(dataListener);


    }

    /**
     * Removes the same instances that registerListeners added; the null checks skip any that were
     * never created.
     */
    public void unregisterListeners() {

        if (loginObserver != null) {
            ((BaseApplication) BaseApplication.getAppContext()).getViewModel().appConfigLiveData.removeObserver(loginObserver);
        }
        if (configListener != null) {
            LoginManager.getInstance().removeLoginListener(configListener);
        }
        if (profileListener != null) {
            LogoutManager.getInstance().removeLogoutListener(profileListener);
        }
        if (dataListener != null) {
            AuthConfig.getInstance().removeActionListener(dataListener);
        }

    }


    public final void refreshView() {
        if (nicknameView == null) {
            return;
        }
        if (avatarView == null) {
            return;
        }
        // The hidden-login state shows the placeholder and a fixed text and leaves the visibility
        // of the hint and headRightView unchanged.
        if (hideLoginSwitch) {
            avatarView.setImageResource(R.mipmap.qnet_avatar_placeholder);
            nicknameView.setText("\u6b22\u8fce\u4f7f\u7528");
        } else {
            // Glide rejects loads for a destroyed Activity, so the refresh stops when the view's
            // context is one.
            if (avatarView.getContext() instanceof Activity) {
                Activity activity = (Activity) avatarView.getContext();
                if (activity.isDestroyed()) {
                    return;
                }
            }


            // When logged in, the hint is hidden and headRightView is shown; when logged out, the
            // reverse applies, with the hint subject to showUnloginHint.
            boolean login = UserInfoManager.getInstance().toUserInfoBean().isLogin();
            if (login) {
                if (unloginHintView != null) {
                    unloginHintView.setVisibility(GONE);
                }
                // An empty icon URL skips Glide and shows the placeholder; otherwise the avatar is
                // loaded with a circle crop and the placeholder is shown until the image arrives.
                if (!TextUtils.isEmpty(UserInfoManager.getInstance().toUserInfoBean().getIconUrl())) {
                    Glide.with(avatarView.getContext())
                            .load(UserInfoManager.getInstance().toUserInfoBean().getIconUrl())
                            .circleCrop()
                            .apply(new RequestOptions().placeholder(R.mipmap.qnet_avatar_placeholder))
                            .into(avatarView);
                } else {
                    avatarView.setImageResource(R.mipmap.qnet_avatar_placeholder);
                }
                nicknameView.setText(UserInfoManager.getInstance().getUserName());
                if (headRightView != null) {
                    headRightView.setVisibility(VISIBLE);
                }
            } else {
                avatarView.setImageResource(R.mipmap.qnet_avatar_placeholder);
                nicknameView.setText("\u70b9\u51fb\u767b\u5f55");
                if (unloginHintView != null) {
                    // The hint appears only after setShowUnloginHint(true) has been called.
                    unloginHintView.setVisibility(showUnloginHint ? VISIBLE : GONE);
                }
                if (headRightView != null) {
                    headRightView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 设置未登录时是否显示提示文案。
     */
    public void setShowUnloginHint(boolean show) {
        // Refreshes at once, so the hint's visibility updates without waiting for a login event.
        showUnloginHint = show;
        refreshView();
    }

    public ImageView getIvAvatar() {
        return avatarView;
    }

    public ImageView getIvHeadRight() {
        return headRightView;
    }

    public TextView getTvNickname() {
        return nicknameView;
    }

    /**
     * Public entry point that redraws the views from the current login state and config flag.
     */
    public void refresh() {
        refreshView();
    }

}
