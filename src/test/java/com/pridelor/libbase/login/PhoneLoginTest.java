package com.pridelor.libbase.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import qcom.zhouyou.http.exception.ApiException;

/**
 * Jobs "log in with phone number and SMS code" and "view the account, log out": the real view
 * models against the local server replacement, which issues the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    private static final String PHONE = "13800138000";

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    private String requestCode() {
        return server.requestCode(PHONE, "login");
    }

    @Test
    public void smsCodeLogsInThenAccountLoadsAndLogoutClearsIt() throws Exception {
        String code = requestCode();
        assertNotNull(code);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginViewModel().phoneCodeLogin(activity, null, PHONE, code, "");
        Idle.until(() -> UserInfoManager.getInstance().isLogin());

        assertTrue(UserInfoManager.getInstance().isLogin());
        String uid = UserInfoManager.getInstance().getOpenId();
        assertFalse(uid == null || uid.isEmpty());
        assertFalse(UserInfoManager.getInstance().isVip());
        assertTrue(activity.isFinishing());

        // The account screen's model reads the account back from the server.
        UserInfoViewModel userInfoViewModel = new UserInfoViewModel(RuntimeEnvironment.getApplication());
        userInfoViewModel.loadUserInfo();
        Idle.until(() -> userInfoViewModel.userInfoLiveData.getValue() != null);
        UserInfoBean account = userInfoViewModel.userInfoLiveData.getValue();
        assertNotNull(account);
        assertEquals(uid, UserInfoManager.getInstance().getOpenId());
        assertFalse(UserInfoManager.getInstance().isVip());

        boolean[] loggedOut = {false};
        LogoutManager.getInstance().logout(() -> loggedOut[0] = true);
        assertTrue(loggedOut[0]);
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void wrongSmsCodeIsRefusedAndReportedToTheLoginListeners() throws Exception {
        String code = requestCode();
        String wrong = "000000".equals(code) ? "111111" : "000000";
        Throwable[] error = {null};
        LoginManager.LoginStateListener listener = new com.pridelor.libbase.login.adapter.NoOpLoginResultListener() {
            @Override
            public void onError(Throwable e) {
                error[0] = e;
            }
        };
        LoginManager.getInstance().addLoginStateListener(listener);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            new LoginViewModel().phoneCodeLogin(activity, null, PHONE, wrong, "");
            Idle.until(() -> error[0] != null);
        } finally {
            LoginManager.getInstance().removeLoginStateListener(listener);
        }

        assertTrue(error[0] instanceof ApiException);
        assertFalse(UserInfoManager.getInstance().isLogin());
    }
}
