package com.pridelor.libbase.login.ui.logoutaccount;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.UserInfoManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import qcom.zhouyou.http.exception.ApiException;

/**
 * Jobs "device check" and "delete account": a signed-in device stays signed in at the device
 * check; after the account is deregistered on the server, the next device check signs it out.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    private static final String PHONE = "13600136000";

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Before
    public void setUp() {
        LoginManager.getInstance().setMultiDeviceEnabled(false);
    }

    @Test
    public void deregisteredAccountIsSignedOutAtTheNextDeviceCheck() throws Exception {
        server.signIn(PHONE);

        // The device is still bound to the account: the check keeps the session.
        LoginManager.checkLoginValid();
        Idle.until(() -> !UserInfoManager.getInstance().isLogin(), 2000);
        assertTrue(UserInfoManager.getInstance().isLogin());

        LogoutAccountViewModel deregister = new LogoutAccountViewModel(RuntimeEnvironment.getApplication());
        deregister.logout();
        Idle.until(() -> deregister.resultLiveData.getValue() != null);
        assertNotNull(deregister.resultLiveData.getValue());
        assertFalse(deregister.resultLiveData.getValue() instanceof ApiException);

        LoginManager.checkLoginValid();
        Idle.until(() -> !UserInfoManager.getInstance().isLogin());
        assertFalse(UserInfoManager.getInstance().isLogin());
    }
}
