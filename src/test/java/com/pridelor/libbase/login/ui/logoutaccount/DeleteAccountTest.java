package com.pridelor.libbase.login.ui.logoutaccount;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.exception.ApiException;

/**
 * Jobs "device check" and "delete account": a signed-in device stays signed in at the device
 * check; after the account is deregistered on the server, the next device check signs it out.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    private static final String PHONE = "13600136000";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        server = LocalServer.start(0).pointHostsHere();
        EasyHttp.init(RuntimeEnvironment.getApplication());
        EasyHttp.getInstance().setBaseUrl(server.getUrl() + "/");
        UserInfoManager.getInstance().clear();
        LoginManager.getInstance().setMultiDeviceEnabled(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void deregisteredAccountIsSignedOutAtTheNextDeviceCheck() throws Exception {
        new BindPhoneViewModel(RuntimeEnvironment.getApplication()).sendVerificationCode(PHONE, "login");
        waitFor(() -> server.lastSmsCode(PHONE) != null, 10000);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginViewModel().phoneCodeLogin(activity, null, PHONE, server.lastSmsCode(PHONE), "");
        waitFor(() -> UserInfoManager.getInstance().isLogin(), 10000);
        assertTrue(UserInfoManager.getInstance().isLogin());

        // The device is still bound to the account: the check keeps the session.
        LoginManager.checkLoginValid();
        waitFor(() -> !UserInfoManager.getInstance().isLogin(), 2000);
        assertTrue(UserInfoManager.getInstance().isLogin());

        LogoutAccountViewModel deregister = new LogoutAccountViewModel(RuntimeEnvironment.getApplication());
        deregister.logout();
        waitFor(() -> deregister.resultLiveData.getValue() != null, 10000);
        assertNotNull(deregister.resultLiveData.getValue());
        assertFalse(deregister.resultLiveData.getValue() instanceof ApiException);

        LoginManager.checkLoginValid();
        waitFor(() -> !UserInfoManager.getInstance().isLogin(), 10000);
        assertFalse(UserInfoManager.getInstance().isLogin());
    }
}
