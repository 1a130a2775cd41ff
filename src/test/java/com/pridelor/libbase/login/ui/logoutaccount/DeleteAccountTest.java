package com.pridelor.libbase.login.ui.logoutaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.databinding.LogoutAccountFragmentBinding;
import com.pridelor.libbase.login.databinding.SafeCenterFragmentBindingImpl;
import com.pridelor.libbase.login.ui.safe.SafeCenterFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;
import qcom.zhouyou.http.exception.ApiException;

/**
 * Jobs "delete account" and "device check": from program A's Me tab, the account screen's safety centre deletes the
 * account after a confirmation, on the server too (the same phone then signs in as a new user). A signed-in device
 * stays signed in at the device check; after the account is deregistered on the server, the next device check signs
 * it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class DeleteAccountTest {

    private static final String PHONE = "13600136000";

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Before
    public void setUp() {
        LoginManager.getInstance().setMultiDeviceEnabled(false);
    }

    @Test
    public void safetyCentreDeletesTheAccountAfterTheConfirmation() throws Exception {
        HomeActivity home = ATest.start();
        String uid = server.signInFromMeTab(home, PHONE);
        UserInfoActivity account = SmsSignIn.openAccount(home);
        FragmentManager pages = SmsSignIn.accountPages(account);
        Tap.on(pages.findFragmentById(R.id.container).requireView().findViewById(R.id.layout_safe_center));
        Idle.now();
        Fragment safe = pages.findFragmentById(R.id.container);
        assertTrue(safe instanceof SafeCenterFragment);

        Tap.on(((SafeCenterFragmentBindingImpl) ((SafeCenterFragment) safe).getBinding()).clickableLayout);
        Idle.now();
        LogoutAccountFragment delete = (LogoutAccountFragment) pages.findFragmentById(R.id.container);
        Tap.on(((LogoutAccountFragmentBinding) delete.getBinding()).logoutButton);
        Idle.now();
        LogoutAccountConfirmDialog confirm = (LogoutAccountConfirmDialog) delete.getChildFragmentManager()
                .findFragmentByTag("LogoutAccountConfirmDialog");
        assertNotNull("deleting asks first", confirm);
        assertTrue(UserInfoManager.getInstance().isLogin());

        Tap.on(confirm.requireView().findViewById(R.id.tv_sure));
        assertTrue(Idle.until(() -> !UserInfoManager.getInstance().isLogin()));
        // The server forgot the account: the same phone signs in as a new user.
        assertNotEquals(uid, server.signIn(PHONE));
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
