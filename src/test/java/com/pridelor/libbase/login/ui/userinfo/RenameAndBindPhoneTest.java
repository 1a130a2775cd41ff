package com.pridelor.libbase.login.ui.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.databinding.BindPhoneRepeatBindDialogBindingImpl;
import com.pridelor.libbase.login.databinding.VerifyOriPhoneFragmentBinding;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.ui.bindphone.BindInfoActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;
import com.pridelor.libbase.login.ui.bindphone.VerifyOriPhoneFragment;
import com.pridelor.libbase.login.ui.bindphone.VerifyPhoneActivity;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Jobs "rename", "bind phone" and "change the bound phone" from the account screen that program A's Me tab opens
 * once signed in (through the sign-in dialog and the SMS page; WeChat, which signs in the account without a phone, is a
 * stand-in that cannot sign in here, so that one account is signed in by the view model), against the local server replacement, which accepts only the SMS codes it issued.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RenameAndBindPhoneTest {

    private static final String PHONE = "13900139000";

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void renameFromTheAccountScreenReachesTheServerAndShows() throws Exception {
        HomeActivity home = ATest.start();
        server.signInFromMeTab(home, PHONE);
        UserInfoActivity account = SmsSignIn.openAccount(home);
        FragmentManager pages = SmsSignIn.accountPages(account);
        Fragment info = pages.findFragmentById(R.id.container);
        assertTrue(info instanceof UserInfoFragment);

        Tap.on(info.requireView().findViewById(R.id.layout_name));
        assertTrue(Idle.until(() -> pages.findFragmentById(R.id.container) instanceof UpdateNameFragment));
        UpdateNameFragment rename = (UpdateNameFragment) pages.findFragmentById(R.id.container);
        ((EditText) rename.requireView().findViewById(R.id.et_name)).setText("Maple");
        Tap.on(rename.requireView().findViewById(R.id.tv_sure));

        // The server accepts the name, the page closes and the account page shows it, read back from the server.
        assertTrue(Idle.until(() -> "Maple".equals(UserInfoManager.getInstance().getUserName())
                && pages.findFragmentById(R.id.container) == info));
        assertEquals("Maple", ((TextView) info.requireView().findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void bindPhoneFromTheAccountScreenBindsOnlyWithTheIssuedCode() throws Exception {
        // Signed in with WeChat (its sign-in is a stand-in here): the account has no phone.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginViewModel().bindUser(any, null, "login", LoginParams.open("open-1", "union-1", "", "wxuser", "wx"));
        assertTrue(Idle.until(() -> UserInfoManager.getInstance().isLogin()));
        UserInfoActivity account = SmsSignIn.openAccount(ATest.start());
        Fragment info = SmsSignIn.accountPages(account).findFragmentById(R.id.container);

        // The phone row starts one-click binding (enable_phone_one_click); number auth (a stand-in) gives no token,
        // so it falls back to the SMS page, opened after the auth reply is posted.
        Tap.on(info.requireView().findViewById(R.id.layout_bind_phone));
        BindPhoneFragment page = SmsSignIn.smsPage(account);
        assertEquals("bind", page.type);
        SmsSignIn.askCode(page, PHONE);
        String code = server.server().lastSmsCode(PHONE);
        SmsSignIn.typeCode(page, "000000".equals(code) ? "111111" : "000000");
        Idle.settle();
        assertTrue(UserInfoManager.getInstance().getPhone() == null || UserInfoManager.getInstance().getPhone().isEmpty());

        SmsSignIn.typeCode(page, code);
        assertTrue(Idle.until(() -> page.requireActivity().isFinishing()));
        assertEquals("139****9000", UserInfoManager.getInstance().getPhone());
        // The account page reads the bound phone back from the server.
        UserInfoManager.getInstance().setPhone("");
        ((UserInfoFragment) info).viewModel.loadUserInfo();
        assertTrue(Idle.until(() -> "139****9000".equals(((TextView) info.requireView().findViewById(R.id.tv_number)).getText().toString())));
    }

    @Test
    public void changeTheBoundPhoneAfterVerifyingTheOldOne() throws Exception {
        HomeActivity home = ATest.start();
        server.signInFromMeTab(home, PHONE);
        UserInfoActivity account = SmsSignIn.openAccount(home);
        Fragment info = SmsSignIn.accountPages(account).findFragmentById(R.id.container);

        Tap.on(info.requireView().findViewById(R.id.layout_bind_phone));
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(BindInfoActivity.class.getName(), next.getComponent().getClassName());
        BindInfoActivity bound = Robolectric.buildActivity(BindInfoActivity.class, next).setup().get();
        assertEquals("139****9000", ((TextView) bound.findViewById(R.id.tv_user_name)).getText().toString());

        // The server allows a change now: the old number is verified first.
        BindPhoneFragment page = newNumberPage(bound);
        assertEquals("rebind", page.type);
        SmsSignIn.askCode(page, "13700137001");
        SmsSignIn.typeCode(page, server.server().lastSmsCode("13700137001"));
        assertTrue(Idle.until(() -> "137****7001".equals(UserInfoManager.getInstance().getPhone())));
        assertNotNull(page.getActivity());
    }

    /** The phone the user changes to signs in another account: the server refuses it and the repeat-bind dialog says so. */
    @Test
    public void aPhoneThatSignsInAnotherAccountIsRefusedWithTheRepeatBindDialog() throws Exception {
        // The first account signs in with its phone and signs out; the second signs in from the Me tab with its own.
        String first = server.signIn("13700137002");
        UserInfoManager.getInstance().clear();
        HomeActivity home = ATest.start();
        assertNotEquals(first, server.signInFromMeTab(home, PHONE));
        UserInfoActivity account = SmsSignIn.openAccount(home);
        Fragment info = SmsSignIn.accountPages(account).findFragmentById(R.id.container);
        Tap.on(info.requireView().findViewById(R.id.layout_bind_phone));
        BindInfoActivity bound = Robolectric.buildActivity(BindInfoActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        BindPhoneFragment page = newNumberPage(bound);
        SmsSignIn.askCode(page, "13700137002");
        SmsSignIn.typeCode(page, server.server().lastSmsCode("13700137002"));
        assertTrue("the repeat-bind dialog shows", Idle.until(() ->
                page.getChildFragmentManager().findFragmentByTag("BindPhoneRepeatDialog") != null));
        BindPhoneRepeatDialog repeat = (BindPhoneRepeatDialog) page.getChildFragmentManager().findFragmentByTag("BindPhoneRepeatDialog");
        Idle.now();
        assertEquals(page.getString(R.string.bind_dialog_error_title_repeat_bind_phone), repeat.titleView.getText().toString());
        assertEquals(page.getString(R.string.bind_dialog_error_hint_repeat_bind_phone), repeat.hintView.getText().toString());
        assertEquals("the number stays the account's own", "139****9000", UserInfoManager.getInstance().getPhone());

        Tap.on(((BindPhoneRepeatBindDialogBindingImpl) repeat.getBinding()).btnConfirm);
        assertNull("its button closes it", page.getChildFragmentManager().findFragmentByTag("BindPhoneRepeatDialog"));
        assertFalse(page.requireActivity().isFinishing());
    }

    /** From the bound phone's page, "change" verifies the old number by SMS and opens the page for the new one. */
    private BindPhoneFragment newNumberPage(BindInfoActivity bound) {
        Tap.on(bound.findViewById(R.id.tv_unbind));
        Intent[] verifyIntent = {null};
        assertTrue(Idle.until(() -> (verifyIntent[0] = shadowOf(bound).getNextStartedActivity()) != null));
        assertEquals(VerifyPhoneActivity.class.getName(), verifyIntent[0].getComponent().getClassName());
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class, verifyIntent[0]).setup().get();
        Idle.now();
        VerifyOriPhoneFragmentBinding oldPage = ((VerifyOriPhoneFragment) verify.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).binding;
        oldPage.phoneEditText.setText(PHONE);
        Tap.on(oldPage.countdownText);
        assertTrue(Idle.until(() -> server.server().lastSmsCode(PHONE) != null));
        oldPage.codeEditText.setText(server.server().lastSmsCode(PHONE));
        Tap.on(oldPage.nextButton);
        return SmsSignIn.smsPage(verify);
    }
}
