package notepad.beiwang.jishi.testing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.MineFragment;
import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;

import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.exception.ApiException;

/**
 * A rule for tests against the local server replacement (stubs/localserver): before each test it starts the server,
 * points the app's fixed hosts and EasyHttp at it and signs out whoever was signed in; after, it stops the server.
 * {@link #signIn} signs a phone number in with the SMS code the server issued, as the login screen does
 * (BindPhoneViewModel sends the code, LoginViewModel.phoneCodeLogin signs in), for tests whose job starts signed in.
 * The user's own way is {@link #openLogin} (program A's Me tab, the avatar), {@link #smsPage} (opened by the sign-in
 * dialog's phone button), {@link #askCode} and {@link #typeCode} on that page. Waits are bounded ({@link Idle}).
 * Use: {@code @Rule public final SmsSignIn server = new SmsSignIn();}
 */
public class SmsSignIn extends ExternalResource {

    private LocalServer server;

    @Override
    protected void before() throws Throwable {
        server = LocalServer.start(0).pointHostsHere();
        appHttpSetUp();
        EasyHttp.getInstance().setBaseUrl(server.getUrl() + "/");
        UserInfoManager.getInstance().clear();
    }

    /**
     * Waits while the app sets its HTTP client up (BaseApplication.configureHttp, on a background thread once privacy
     * consent is given, so as the App starts in any test after one that gave it). A request sent meanwhile could take
     * its headers before the set-up marks them "isEncrypt" and its client after the encrypting interceptor came in: it
     * reached the server encrypted and unmarked, unread (an SMS code request: "phone required", no code). The set-up
     * may also have read the host setting before this server's; the base URL is set after it.
     */
    private static void appHttpSetUp() {
        Idle.until(() -> !PrivacyUpdateCallBackManager.getInstance().notified.get()
                || EasyHttp.getInstance().getCommonHeaders().get("isEncrypt") != null);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The running local server. */
    public LocalServer server() {
        return server;
    }

    /** Asks for an SMS code of the given type ("login", "bind" ...) and returns the code the server issued. */
    public String requestCode(String phone, String type) {
        appHttpSetUp();
        BindPhoneViewModel codes = new BindPhoneViewModel(RuntimeEnvironment.getApplication());
        codes.sendVerificationCode(phone, type);
        Idle.until(() -> codes.sendCodeResult.getValue() != null);
        assertFalse("the server refused to send a code", codes.sendCodeResult.getValue() instanceof ApiException);
        return server.lastSmsCode(phone);
    }

    /** Signs the phone number in with the SMS code the server issued; returns the signed-in user's id. */
    public String signIn(String phone) {
        String code = requestCode(phone, "login");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginViewModel().phoneCodeLogin(activity, null, phone, code, "");
        Idle.until(() -> UserInfoManager.getInstance().isLogin());
        assertTrue("sign-in did not finish", UserInfoManager.getInstance().isLogin());
        return UserInfoManager.getInstance().getOpenId();
    }

    /** Program A's Me tab: taps the avatar and returns the screen it opens (sign-in while signed out, else the account). */
    public static Intent tapAvatar(HomeActivity home) {
        Tap.on(home.findViewById(home.tabTypes[3].menuItemId));
        Idle.settle();
        NavHostFragment tab = (NavHostFragment) home.getSupportFragmentManager()
                .findFragmentByTag(HomeActivity.TAB_TAG_PREFIX + 3);
        Fragment mine = tab.getChildFragmentManager().getFragments().get(0);
        assertTrue(mine instanceof MineFragment);
        shadowOf(home).clearNextStartedActivities();
        View avatar = mine.requireView().findViewById(com.galtetix.notelist.R.id.uiv_userinfo_view);
        avatar.setTag(R.id.libcore_last_click_time, null);
        Tap.on(avatar);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("the avatar opens nothing", next);
        return next;
    }

    /** The sign-in page the Me tab's avatar opens while signed out, its dialog shown. */
    public static LoginActivity openLogin(HomeActivity home) {
        Intent next = tapAvatar(home);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Idle.now();
        assertTrue(login.loginDialog.getDialog().isShowing());
        return login;
    }

    /**
     * Signs the phone number in as a user does: the Me tab's avatar opens the sign-in dialog, its phone button the SMS
     * page (one-click sign-in falls back to it here), where the code the server issued is typed; returns the user's id.
     */
    public String signInFromMeTab(HomeActivity home, String phone) {
        LoginActivity login = openLogin(home);
        Tap.on(login.loginDialog.getDialog().findViewById(R.id.qnet_phone_one_click_login));
        BindPhoneFragment page = smsPage(login);
        askCode(page, phone);
        typeCode(page, server.lastSmsCode(phone));
        assertTrue("sign-in did not finish", Idle.until(() -> UserInfoManager.getInstance().isLogin()));
        return UserInfoManager.getInstance().getOpenId();
    }

    /** The account screen the Me tab's avatar opens once signed in. */
    public static UserInfoActivity openAccount(HomeActivity home) {
        Intent next = tapAvatar(home);
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        UserInfoActivity account = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        Idle.now();
        return account;
    }

    /** The account screen's pages (those of its nav host): the one shown is {@code findFragmentById(R.id.container)}. */
    public static FragmentManager accountPages(FragmentActivity account) {
        return account.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager();
    }

    /** The SMS page that the activity opens next (it may open it after a posted step), created. */
    public static BindPhoneFragment smsPage(Activity from) {
        Intent[] next = {null};
        assertTrue("no SMS page", Idle.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        assertEquals(BindPhoneActivity.class.getName(), next[0].getComponent().getClassName());
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, next[0]).setup().get();
        Idle.now();
        BindPhoneFragment page = (BindPhoneFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertNotNull(page);
        return page;
    }

    /** On the SMS page: types the phone, ticks the agreement where it is asked and asks for the code; returns once the code step shows. */
    public static void askCode(BindPhoneFragment page, String phone) {
        ((EditText) page.requireView().findViewById(R.id.et_input_phone)).setText(phone);
        // the agreement is asked on sign-in only (binding a phone hides it)
        Idle.now();
        if (page.agreementButton.isShown() && !page.agreementButton.isSelected()) {
            Tap.on(page.agreementButton);
        }
        Tap.on(page.binding.submitButton);
        assertTrue("no code step", Idle.until(() -> page.binding.pinView.getVisibility() == View.VISIBLE));
    }

    /** Types a code into the SMS page's code cells; a full code is sent at once. */
    public static void typeCode(BindPhoneFragment page, String code) {
        page.binding.pinView.clearPin();
        for (int i = 0; i < code.length(); i++) {
            page.binding.pinView.cells[i].setText(code.substring(i, i + 1));
        }
        Idle.now();
    }
}
