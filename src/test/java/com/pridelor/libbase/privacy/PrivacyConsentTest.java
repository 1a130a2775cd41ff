package com.pridelor.libbase.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.R;
import com.pridelor.libbase.cache.PrivacyAgreeCache;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import localserver.LocalServer;

/**
 * Privacy consent from the start of an app on the base library (program A's App extends BaseApp): a first start asks, agreeing is stored and starts the SDK set-up, which
 * fetches the privacy config; a newer policy version announced there opens the "policy updated" prompt once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class PrivacyConsentTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0).pointHostsHere();
        // a device has its Android id (the SDK set-up after consent derives the device id from it)
        // what the utilcode library's own provider does at start (manifest-libcore.xml)
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e71d3b648");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartAsksAgreeIsStoredAndANewerPolicyIsPromptedOnce() throws Exception {
        server.putData("privacy-config.json", ("{\"renewPrivacy\":1,\"updatedTime\":\"2026-12-01\",\"title\":\"t\","
                + "\"updateDesc\":\"what changed\",\"privacyVersion\":\"2\"}").getBytes(StandardCharsets.UTF_8));
        assertTrue(ConfigStore.getInstance().isShowPrivacy());

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicBoolean confirmed = new AtomicBoolean();
        PrivacyDialogHelper.show(host.getSupportFragmentManager(), () -> confirmed.set(true));
        idle();
        PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) host.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
        assertNotNull("a first start asks for consent", dialog);

        dialog.agreeButton.performClick();
        idle();
        assertTrue(confirmed.get());
        assertFalse(ConfigStore.getInstance().isShowPrivacy());
        assertTrue(PrivacyAgreeCache.getInstance().getAgreedTime() > 0);

        // consent starts the SDK set-up; its last step asks the server whether the policy changed
        Intent prompt = waitForStartedActivity();
        assertNotNull("policy update prompt; entity " + PrivacyUpdateController.getInstance().getEntity() + " error " + PrivacyUpdateController.getInstance().getErrorMessage() + " top " + qcom.common.activity.ActivityProvider.getInstance().peek(), prompt);
        assertEquals(PrivacyUpdateActivity.class.getName(), prompt.getComponent().getClassName());

        PrivacyUpdateActivity update = Robolectric.buildActivity(PrivacyUpdateActivity.class, prompt).setup().get();
        assertEquals("what changed", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(2, PrivacyUpdateController.getInstance().getLocalVersion());

        // agreed already: no second consent dialog; the seen version is not prompted again
        PrivacyDialogHelper.show(host.getSupportFragmentManager(), () -> { });
        idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog"));
        PrivacyUpdateController.getInstance().checkUpdate(RuntimeEnvironment.getApplication());
        assertNull(waitForStartedActivity(1500));
    }

    private static Intent waitForStartedActivity() throws InterruptedException {
        return waitForStartedActivity(10000);
    }

    private static Intent waitForStartedActivity(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
