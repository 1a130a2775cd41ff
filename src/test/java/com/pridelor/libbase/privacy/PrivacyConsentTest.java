package com.pridelor.libbase.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.SplashActivity;
import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.R;
import com.pridelor.libbase.cache.PrivacyAgreeCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import notepad.beiwang.jishi.testing.SmsSignIn;

/**
 * Privacy consent from program A's start (its App extends the library's BaseApp): the launcher asks on a first start,
 * agreeing is stored and starts the SDK set-up, which fetches the privacy config; a newer policy version announced there
 * opens the "policy updated" prompt once.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void firstStartAsksAgreeIsStoredAndANewerPolicyIsPromptedOnce() throws Exception {
        server.server().putData("privacy-config.json", ("{\"renewPrivacy\":1,\"updatedTime\":\"2026-12-01\",\"title\":\"t\","
                + "\"updateDesc\":\"what changed\",\"privacyVersion\":\"2\"}").getBytes(StandardCharsets.UTF_8));
        assertTrue(ConfigStore.getInstance().isShowPrivacy());

        SplashActivity splash = AppStart.launch();
        assertNotNull("a first start asks for consent", AppStart.consentDialog(splash));
        AppStart.agree(splash);
        assertFalse(ConfigStore.getInstance().isShowPrivacy());
        assertTrue(PrivacyAgreeCache.getInstance().getAgreedTime() > 0);

        // consent starts the SDK set-up; its last step asks the server whether the policy changed
        Intent prompt = waitForStartedActivity(10000);
        assertNotNull("policy update prompt; error " + PrivacyUpdateController.getInstance().getErrorMessage(), prompt);

        PrivacyUpdateActivity update = Robolectric.buildActivity(PrivacyUpdateActivity.class, prompt).setup().get();
        assertEquals("what changed", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(2, PrivacyUpdateController.getInstance().getLocalVersion());

        // agreed already: a second start asks no consent; the seen version is not prompted again
        SplashActivity second = AppStart.launch();
        assertNull(AppStart.consentDialog(second));
        assertEquals(HomeActivity.class.getName(), AppStart.nextScreen(second).getComponent().getClassName());
        PrivacyUpdateController.getInstance().checkUpdate(RuntimeEnvironment.getApplication());
        assertNull(waitForStartedActivity(1500));
    }

    /** The next "policy updated" prompt started (other screens started meanwhile are passed over), or null. */
    private static Intent waitForStartedActivity(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && !PrivacyUpdateActivity.class.getName().equals(
                    next.getComponent() == null ? null : next.getComponent().getClassName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
