package notes.pro.android.notepad.ui.dialog.trial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pridelor.libbase.utils.AppConfigManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import localserver.LocalServer;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.activities.BStart;
import notes.pro.android.notepad.ui.activities.MainActivity;

/**
 * Trial expiry: program B starts with the local server answering the operation mode "trial" with no trial granted
 * (so it counts as over); its home screen, reached from its start, tells the unpaid user once; it grants nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class TrialExpiryTest {

    private static LocalServer server;

    /** The server answers from before the app starts (the app asks for the operation mode as it starts). */
    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start(0).pointHostsHere();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(LocalServer.HOST_PROPERTY);
    }

    private static Intent trialScreenStartedByHome() {
        MainActivity home = BStart.start();
        for (Intent next; (next = Shadows.shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && TrialFinishActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void expiredTrialIsToldOnceAndGrantsNothing() {
        BStart.returningUser();
        BStart.saveNote("Shopping", "milk");
        assertTrue("the app read the server's operation mode", Idle.until(() -> AppConfigManager.getInstance().isTrialMode()));

        Intent open = trialScreenStartedByHome();
        assertNotNull(open);
        // The trial-ended screen shows its dialog to the user.
        TrialFinishActivity screen = Robolectric.buildActivity(TrialFinishActivity.class, open).setup().get();
        Idle.now();
        TrialFinishDialog dialog = (TrialFinishDialog) screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(App.isVip());

        // Told once: the next start of the home screen does not tell again.
        assertNull(trialScreenStartedByHome());
    }
}
