/*
 * Starts program B's App under Robolectric and checks its statics against the UserConfig instance
 * for a new, free user. It then checks that the upsell starts the purchase activity with its
 * reason only while no subscription is stored.
 */
package notes.pro.android.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

/** Program B starts as itself: its App, its settings, and the VIP gate of the upsell. */
@RunWith(RobolectricTestRunner.class)
@Config(application = notepad.beiwang.jishi.testing.RobolectricBApp.class)
public class AppStartTest {

    @Test
    public void appStartsWithItsSettingsAndAFreeUser() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The static context and settings must be this very application and its UserConfig
        // instance.
        assertSame(app, App.getAppContext());
        assertSame(App.userConfig, UserConfig.Companion.getInstance(app));
        // Startup has stored a first-start time.
        assertTrue(App.userConfig.getFirstTime() > 0L);
        assertFalse(App.isVip());
        assertFalse(App.isAdDisabled());
    }

    @Test
    public void upsellOpensThePurchasePageOnlyForFreeUsers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BubbleHelper.show(activity, App.userConfig, "lock");
        // getNextStartedActivity takes the intent off Robolectric's queue, so the later null check
        // sees only what the second show started.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("notes.pro.android.notepad.ui.activities.VipBillingActivityA78VersionCase1",
                started.getComponent().getClassName());
        assertEquals("lock", started.getStringExtra("reason"));

        // The test's own purchase: a stored yearly subscription.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserConfig.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("hasYSubscribe", true).commit();
        // The committed hasYSubscribe flag alone turns the user VIP.
        assertTrue(App.isVip());
        BubbleHelper.show(activity, App.userConfig, "lock");
        // For a VIP user the same call starts nothing.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
