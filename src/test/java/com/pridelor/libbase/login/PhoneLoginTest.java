package com.pridelor.libbase.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galtetix.notelist.ui.page.HomeActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job "sign in with phone number and SMS code" from program A's Me tab: the avatar opens the sign-in dialog, its
 * phone button the SMS page (number auth is a stand-in that gives no token); the local server issues a code and
 * accepts only that one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PhoneLoginTest {

    private static final String PHONE = "13800138000";

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void smsPageSignsInOnlyWithTheIssuedCode() throws Exception {
        HomeActivity home = ATest.start();
        LoginActivity login = SmsSignIn.openLogin(home);
        Tap.on(login.loginDialog.getDialog().findViewById(R.id.qnet_phone_one_click_login));
        BindPhoneFragment page = SmsSignIn.smsPage(login);
        SmsSignIn.askCode(page, PHONE);
        String code = server.server().lastSmsCode(PHONE);

        SmsSignIn.typeCode(page, "000000".equals(code) ? "111111" : "000000");
        Idle.settle();
        assertFalse(UserInfoManager.getInstance().isLogin());

        SmsSignIn.typeCode(page, code);
        assertTrue(Idle.until(() -> UserInfoManager.getInstance().isLogin()));
        assertTrue(Idle.until(() -> page.requireActivity().isFinishing() && login.isFinishing()));
        assertEquals("138****8000", UserInfoManager.getInstance().getPhone());
    }

    /** The sign-in page and the SMS page, closed without signing in, leave no login listener behind. */
    @Test
    public void closedSignInPagesLeaveNoLoginListener() {
        Intent next = SmsSignIn.tapAvatar(ATest.start());
        int listeners = LoginManager.getInstance().getLoginStateListeners().size();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        Idle.now();
        Tap.on(login.get().loginDialog.getDialog().findViewById(R.id.qnet_phone_one_click_login));
        Intent[] sms = {null};
        assertTrue(Idle.until(() -> (sms[0] = shadowOf(login.get()).getNextStartedActivity()) != null));
        Robolectric.buildActivity(BindPhoneActivity.class, sms[0]).setup().destroy();
        login.destroy();
        assertEquals(listeners, LoginManager.getInstance().getLoginStateListeners().size());
    }
}
