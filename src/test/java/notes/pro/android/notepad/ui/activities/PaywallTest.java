/*
 * Robolectric tests of the returning-user discount paywall, opened by offer() with the reason
 * olduser and a 30% discount extra. The first test reads the buy button's label, taps it, checks
 * the user stays unpaid, then taps a second button and expects one toast while the buy button
 * stays enabled. The second stores a lifetime purchase first, lets 1600 ms of main-looper time
 * pass, and then expects the buy button disabled, showing another label, and a different toast
 * from the same second button.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import qnet.note.app.R;
import notepad.beiwang.jishi.testing.Tap;

/** The discount paywall: it offers the plan, a purchase attempt leaves the user unpaid, and only a stored purchase closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class PaywallTest {

    private static Intent offer() {
        // Both tests open the screen with identical extras, so they differ only in the purchase
        // state stored beforehand.
        return new Intent(RuntimeEnvironment.getApplication(), VipBillingActivityOldUsers.class)
                .putExtra("reason", "olduser").putExtra("discount", "30%");
    }

    @Test
    public void paywallShowsAndStaysUnpaid() {
        VipBillingActivityOldUsers activity = Robolectric.buildActivity(VipBillingActivityOldUsers.class, offer()).setup().get();
        TextView buy = activity.findViewById(R.id.aok);
        assertTrue(buy.isEnabled());
        // The label is compared with a string resource, not a literal, so the check follows
        // whatever text the resources hold.
        assertEquals(activity.getString(R.string.n3), buy.getText().toString());

        Tap.on(buy);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.isVip());
        assertFalse(App.userConfig.getHasSubscribe());

        Tap.on(activity.findViewById(R.id.ab5));
        assertEquals(activity.getString(R.string.c3), ShadowToast.getTextOfLatestToast());
        // Tapping the second button must not disable the buy button while no purchase is stored.
        assertTrue(buy.isEnabled());
    }

    @Test
    public void aStoredPurchaseDisablesTheOffer() {
        // The test's own purchase: a stored lifetime purchase.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserConfig.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("hasLifetime", true).commit();
        VipBillingActivityOldUsers activity = Robolectric.buildActivity(VipBillingActivityOldUsers.class, offer()).setup().get();
        // The clock is advanced by 1.6 seconds, not just idled, so work the screen posted with a
        // delay up to that long runs before the button is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        TextView buy = activity.findViewById(R.id.aok);
        assertFalse(buy.isEnabled());
        // With a purchase stored the buy button shows a different label from the plain offer's.
        assertEquals(activity.getString(R.string.a5p), buy.getText().toString());
        Tap.on(activity.findViewById(R.id.ab5));
        assertEquals(activity.getString(R.string.c4), ShadowToast.getTextOfLatestToast());
    }
}
