package notepad.beiwang.jishi.testing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
 * (BindPhoneViewModel sends the code, LoginViewModel.phoneCodeLogin signs in). Waits are bounded ({@link Idle}).
 * Use: {@code @Rule public final SmsSignIn server = new SmsSignIn();}
 */
public class SmsSignIn extends ExternalResource {

    private LocalServer server;

    @Override
    protected void before() throws Throwable {
        server = LocalServer.start(0).pointHostsHere();
        EasyHttp.getInstance().setBaseUrl(server.getUrl() + "/");
        UserInfoManager.getInstance().clear();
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
}
