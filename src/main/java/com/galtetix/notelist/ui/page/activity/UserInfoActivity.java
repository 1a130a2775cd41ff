/*
 * Hosts the user account screen and closes itself when an auth action or a logout is reported.
 * Both listeners are registered with shared singletons in onCreate and removed in onDestroy, so
 * the singletons stop calling into the activity once it is gone. Activity results are passed on to
 * LoginManager.
 */
package com.galtetix.notelist.ui.page.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.login.AuthConfig;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.LoginManager;

public class UserInfoActivity extends BaseActivity implements ShowAdTagInterface {

    public AuthConfig.ActionListener loginListener;
    public LogoutManager.LogoutListener accountListener;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qnet_scaff_user_info_activity);
        initToolbar();
        // After an auth action the screen closes, unless it is already finishing or the
        // reset_account_restart_app resource is true; in that case it is left open.
        loginListener = new AuthConfig.ActionListener() {
            @Override
            public void onAction() {
                if (!isFinishing() && !getResources().getBoolean(R.bool.reset_account_restart_app)) {
                    finish();
                }
            }
        };
        AuthConfig.getInstance().addActionListener(loginListener);
        accountListener = new LogoutManager.LogoutListener() {
            @Override
            public void onLogout() {
                if (!isFinishing()) {
                    finish();
                }
            }
        };
        LogoutManager.getInstance().addLogoutListener(accountListener);
    }

    @Override
    public void onDestroy() {
        // Each listener is removed and nulled only if it is set, so a second pass finds nothing
        // left to remove.
        if (loginListener != null) {
            AuthConfig.getInstance().removeActionListener(loginListener);
            loginListener = null;
        }
        if (accountListener != null) {
            LogoutManager.getInstance().removeLogoutListener(accountListener);
            accountListener = null;
        }
        super.onDestroy();
    }
}
