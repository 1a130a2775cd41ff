package com.pridelor.libbase.login.ui.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;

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
 * Jobs "rename" and "bind phone" from the account screen program A opens (UserInfoActivity), against the local
 * server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class RenameAndBindPhoneTest {

    private static final String PHONE = "13900139000";

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    private void login(LoginParams params) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginViewModel().bindUser(activity, null, "login", params);
        Idle.until(() -> UserInfoManager.getInstance().isLogin());
        assertTrue(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void renameFromTheAccountScreenReachesTheServerAndShows() throws Exception {
        server.signIn(PHONE);

        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Fragment account = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(account instanceof UserInfoFragment);
        account.requireView().findViewById(R.id.layout_name).performClick();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UpdateNameFragment);
        UpdateNameFragment rename = (UpdateNameFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(rename);

        ((EditText) rename.requireView().findViewById(R.id.et_name)).setText("Maple");
        rename.requireView().findViewById(R.id.tv_sure).performClick();

        // The server accepts the name, the page closes and the account screen shows it, read back from the server.
        Idle.until(() -> "Maple".equals(UserInfoManager.getInstance().getUserName())
                && activity.getSupportFragmentManager().findFragmentById(R.id.container) == account);
        assertEquals("Maple", UserInfoManager.getInstance().getUserName());
        assertEquals(account, activity.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals("Maple", ((TextView) account.requireView().findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void bindPhoneFromTheAccountScreenBindsOnlyWithTheIssuedCode() throws Exception {
        login(LoginParams.open("open-1", "union-1", "", "wxuser", "wx"));
        assertTrue(UserInfoManager.getInstance().getPhone() == null || UserInfoManager.getInstance().getPhone().isEmpty());

        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Fragment account = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        account.requireView().findViewById(R.id.layout_bind_phone).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("bind", opened.getStringExtra("type"));

        String code = server.requestCode(PHONE, "bind");
        BindPhoneViewModel bind = new BindPhoneViewModel(RuntimeEnvironment.getApplication());
        bind.bindPhone(PHONE, "000000".equals(code) ? "111111" : "000000", "");
        Idle.until(() -> bind.verifyResult.getValue() != null);
        assertTrue(bind.verifyResult.getValue() instanceof ApiException);
        assertTrue(UserInfoManager.getInstance().getPhone() == null || UserInfoManager.getInstance().getPhone().isEmpty());

        bind.verifyResult.setValue(null);
        bind.bindPhone(PHONE, code, "");
        Idle.until(() -> bind.verifyResult.getValue() != null);
        assertFalse(bind.verifyResult.getValue() instanceof ApiException);
        assertEquals("139****9000", UserInfoManager.getInstance().getPhone());

        // The account screen reads the bound phone back from the server.
        UserInfoViewModel reload = new UserInfoViewModel(RuntimeEnvironment.getApplication());
        reload.loadUserInfo();
        Idle.until(() -> reload.userInfoLiveData.getValue() != null);
        assertEquals("139****9000", reload.userInfoLiveData.getValue().getPhone());
    }
}
