package com.pridelor.libbase.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pridelor.libbase.login.callback.LoginMediaListener;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.sso.SsoLoginManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtetix.notelist.ui.page.HomeActivity;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;
import com.pridelor.libbase.login.ui.dialog.BindThirdDialog;
import com.pridelor.libbase.login.ui.dialog.OtherLoginDialog;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Jobs "log in with WeChat / QQ" from program A's Me tab (the sign-in dialog, and the SMS page's other ways) and "bind
 * WeChat / QQ" from the account screen: the agreement is asked first; WeChat and QQ are not installed here, and the
 * WeChat QR code sign-in ends in the error of the WeChat API's stand-in (the local server knows no WeChat). The login also starts through LoginManager and its result comes back to the caller's
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ThirdPartyLoginTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void weChatAsksForTheAgreementThenEndsAsNotInstalled() throws Exception {
        HomeActivity home = ATest.start();
        LoginActivity login = SmsSignIn.openLogin(home);
        Dialog dialog = login.loginDialog.getDialog();
        Tap.on(dialog.findViewById(R.id.tv_login_weixin));
        Idle.now();
        AgreementDialog agreement = (AgreementDialog) login.getSupportFragmentManager().findFragmentByTag("AgreementDialog");
        assertNotNull("the agreement is asked first", agreement);
        assertFalse(login.isFinishing());
        // Its text reads on the white dialog, "Agree and continue" on one line
        ATest.readable(agreement.getDialog().findViewById(R.id.tv_content));
        TextView agree = agreement.getDialog().findViewById(R.id.tv_yse);
        ATest.readable(agree);
        assertEquals(agree.getText() + " fits on one line", 1, agree.getLineCount());

        Tap.on(agree);
        Idle.now();
        assertTrue(dialog.findViewById(R.id.check_box).isSelected());
        assertEquals("尚未安装此应用！", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void weChatQrCodeEndsInTheStandInsError() throws Exception {
        HomeActivity home = ATest.start();
        LoginActivity login = SmsSignIn.openLogin(home);
        Dialog dialog = login.loginDialog.getDialog();
        Tap.on(dialog.findViewById(R.id.check_box));
        Tap.on(dialog.findViewById(R.id.qnet_qrcode_login));
        Idle.now();
        // The QR dialog asks WeChat's API (pointed at the local server, which knows no WeChat) for its token.
        assertTrue(Idle.until(login::isFinishing));
        assertEquals("获取accessToken 失败", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void otherWaysOnTheSmsPageAskForTheAgreementThenEndAsNotInstalled() throws Exception {
        LoginActivity login = SmsSignIn.openLogin(ATest.start());
        Tap.on(login.loginDialog.getDialog().findViewById(R.id.qnet_phone_one_click_login));
        BindPhoneFragment page = SmsSignIn.smsPage(login);
        Tap.on(page.binding.otherLoginLayout);
        Idle.now();
        OtherLoginDialog others = (OtherLoginDialog) page.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("AgreementDialog");
        assertTrue(others.getDialog().isShowing());

        Tap.on(others.requireView().findViewById(R.id.ll_login_wx));
        Idle.now();
        AgreementDialog agreement = null;
        for (Fragment f : page.requireActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof AgreementDialog) {
                agreement = (AgreementDialog) f;
            }
        }
        assertNotNull("the agreement is asked first", agreement);
        Tap.on(agreement.getDialog().findViewById(R.id.tv_yse));
        Idle.now();
        assertEquals("尚未安装此应用！", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    /** The agreement ticked on the SMS page: the other ways' QR code entry needs no WeChat and starts its QR sign-in. */
    @Test
    public void qrCodeAmongTheOtherWaysStartsWithoutWeChatInstalled() throws Exception {
        LoginActivity login = SmsSignIn.openLogin(ATest.start());
        Tap.on(login.loginDialog.getDialog().findViewById(R.id.qnet_phone_one_click_login));
        BindPhoneFragment page = SmsSignIn.smsPage(login);
        Tap.on(page.agreementButton);
        Tap.on(page.binding.otherLoginLayout);
        Idle.now();
        OtherLoginDialog others = (OtherLoginDialog) page.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("AgreementDialog");
        Tap.on(others.requireView().findViewById(R.id.ll_login_qrcode));
        assertTrue(Idle.until(() -> "获取accessToken 失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void bindingWeChatFromTheAccountScreenEndsAsNotInstalled() throws Exception {
        BindThirdDialog bind = openBindThird("13100131000");
        assertTrue(bind.getDialog().isShowing());
        Tap.on(bind.getDialog().findViewById(R.id.tv_login_weixin));
        Idle.now();
        assertEquals("尚未安装此应用！", ShadowToast.getTextOfLatestToast());
        assertTrue(UserInfoManager.getInstance().isLogin());
    }

    /** A WeChat account that signed in on its own is refused (635) when another account binds it: the repeat dialog says so. */
    @Test
    public void bindingAWeChatAccountThatSignedInOnItsOwnIsRefused() throws Exception {
        // The WeChat account signs in (its sign-in is a stand-in here, so the view model signs it in) and signs out.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginViewModel().bindUser(any, null, "login", LoginParams.open("open-7", "union-7", "", "wx7", "wx"));
        assertTrue(Idle.until(() -> UserInfoManager.getInstance().isLogin()));
        UserInfoManager.getInstance().clear();

        BindThirdDialog bind = openBindThird("13100131001");
        Fragment info = bind.requireParentFragment();
        // WeChat is not installed here: the dialog is handed what WeChat answers for that account.
        bind.listener.onLoginParams(LoginParams.open("open-7", "union-7", "", "wx7", "wx"), LOGIN_MEDIA.WEIXIN);
        assertTrue("the repeat-bind dialog shows", Idle.until(() ->
                info.getChildFragmentManager().findFragmentByTag("BindPhoneRepeatDialog") != null));
        BindPhoneRepeatDialog repeat = (BindPhoneRepeatDialog) info.getChildFragmentManager().findFragmentByTag("BindPhoneRepeatDialog");
        Idle.now();
        assertEquals(info.getString(R.string.bind_dialog_error_title_repeat_bind_wx), repeat.titleView.getText().toString());
        assertFalse("the account stays without WeChat", "wx".equals(UserInfoManager.getInstance().getThirdType()));
    }

    /** A phone account signs in from the Me tab and taps its sign-in type row: the dialog that binds a third-party account. */
    private BindThirdDialog openBindThird(String phone) throws Exception {
        HomeActivity home = ATest.start();
        server.signInFromMeTab(home, phone);
        Fragment info = SmsSignIn.accountPages(SmsSignIn.openAccount(home)).findFragmentById(R.id.container);
        Tap.on(info.requireView().findViewById(R.id.layout_login_type));
        Idle.now();
        return (BindThirdDialog) info.getChildFragmentManager().findFragmentByTag("BindThirdDialog");
    }

    @Test
    public void qqLoginStartsAndReportsTheFailureBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SsoLoginManager.getInstance().init(activity.getApplicationContext());
        LoginManager.getInstance().initQqSdk(activity);

        List<String> events = new ArrayList<>();
        LoginManager.getInstance().login(activity, LOGIN_MEDIA.QQ_CODE, new LoginMediaListener() {
            @Override
            public void onStart(LOGIN_MEDIA media) {
                events.add("start:" + media);
            }

            @Override
            public void onSuccess(LOGIN_MEDIA media, int requestCode, Map<String, String> resultMap) {
                events.add("success:" + media);
            }

            @Override
            public void onError(LOGIN_MEDIA media, int requestCode, Throwable throwable) {
                assertNotNull(throwable.getMessage());
                events.add("error:" + media);
            }

            @Override
            public void onCancel(LOGIN_MEDIA media, int requestCode) {
                events.add("cancel:" + media);
            }
        });
        ShadowLooper.idleMainLooper();

        // The code variant is reported under the plain media, and the QR choice travels with the activity.
        assertEquals("start:QQ", events.get(0));
        assertEquals("error:QQ", events.get(events.size() - 1));
        assertFalse(events.contains("success:QQ"));
        assertTrue(activity.getIntent().getBooleanExtra("KEY_FORCE_QR_LOGIN", false));
    }

    @Test
    public void unsupportedMediaIsRejectedWithoutCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SsoLoginManager.getInstance().init(activity.getApplicationContext());
        List<String> events = new ArrayList<>();
        LoginManager.getInstance().login(activity, LOGIN_MEDIA.PHONE_VERIFICATION_CODE, new LoginMediaListener() {
            @Override
            public void onSuccess(LOGIN_MEDIA media, int requestCode, Map<String, String> resultMap) {
                events.add("success");
            }

            @Override
            public void onError(LOGIN_MEDIA media, int requestCode, Throwable throwable) {
                events.add("error");
            }

            @Override
            public void onCancel(LOGIN_MEDIA media, int requestCode) {
                events.add("cancel");
            }
        });
        ShadowLooper.idleMainLooper();
        assertTrue(events.isEmpty());
        // Without the QQ client installed the QQ button is not offered.
        assertFalse(LoginManager.getInstance().isSupportedMedia(activity, LOGIN_MEDIA.QQ));
    }
}
