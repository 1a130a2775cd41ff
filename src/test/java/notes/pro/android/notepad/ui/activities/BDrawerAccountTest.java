/*
 * Checks the account header of the home drawer. With no one signed in, a tap on iv_header must
 * start LoginActivity. That activity is built from the intent and driven through one-click login
 * into the SMS page, where a code is requested and then typed from the server rule. Once
 * UserInfoManager reports a login, the same drawer's tv_name must show the user's name, and
 * tapping it must start UserInfoActivity. Idle.until polls each asynchronous step.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;
import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import qnet.note.app.R;

/** The drawer's account entry: the avatar signs a user in; then the drawer shows who is signed in and opens the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BDrawerAccountTest {

    /**
     * The rule runs a server that issues SMS codes; the test reads the last code sent to a number
     * back from it.
     */
    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void avatarSignsInThenTheDrawerShowsTheUser() {
        BStart.returningUser();
        MainActivity home = BStart.start();
        BStart.openDrawer(home);
        View drawer = home.findViewById(R.id.navigation_drawer);
        // tapIntent returns the intent that the tap started, and only its class name is compared.
        Intent open = BStart.tapIntent(home, drawer.findViewById(R.id.iv_header));
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());

        // The login screen has to be built from the intent because Robolectric does not start
        // activities by itself.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        Idle.now();
        Tap.on(login.loginDialog.getDialog().findViewById(com.pridelor.libbase.login.R.id.qnet_phone_one_click_login));
        BindPhoneFragment page = SmsSignIn.smsPage(login);
        SmsSignIn.askCode(page, "13900139021");
        SmsSignIn.typeCode(page, server.server().lastSmsCode("13900139021"));
        // Idle.until returns false if the condition is still unmet when it gives up, which fails
        // this assert.
        assertTrue("sign-in did not finish", Idle.until(() -> UserInfoManager.getInstance().isLogin()));

        // The drawer view looked up before sign-in is reused, so the name must be updated in the
        // existing drawer rather than in a new one.
        TextView name = drawer.findViewById(R.id.tv_name);
        String user = UserInfoManager.getInstance().getUserInfo().getUserName();
        assertTrue("the drawer does not show the user", Idle.until(() -> user.equals(name.getText().toString())));
        assertEquals(UserInfoActivity.class.getName(),
                BStart.tapIntent(home, name).getComponent().getClassName());
    }
}
