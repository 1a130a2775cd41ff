package com.pridelor.libbase.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pridelor.libbase.login.callback.LoginMediaListener;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.sso.SsoLoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Job "log in with WeChat / QQ": the login starts through LoginManager and its result comes back to
 * the caller's listener. No QQ client or server is reachable here, so the result is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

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
