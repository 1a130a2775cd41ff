/*
 * Robolectric checks that each of the three numbered paywall screens opens from an upsell intent
 * with the reason lock, and that tapping its continue button leaves the user unpaid.
 * continueStaysUnpaid builds one screen, taps the given button, runs the main looper, checks
 * App.isVip and the stored subscription flag are both false, and returns the screen so the caller
 * can check more of its views. Only case 1 gets the extra check on its banner's page dots.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.youth.banner.indicator.CircleIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import qnet.note.app.R;
import notepad.beiwang.jishi.testing.Tap;

/** The three standard paywalls open from an upsell and their continue button leaves the user unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class PaywallCasesTest {

    private static Activity continueStaysUnpaid(Class<? extends Activity> paywall, int continueId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), paywall).putExtra("reason", "lock");
        Activity page = Robolectric.buildActivity(paywall, intent).setup().get();
        Tap.on(page.findViewById(continueId));
        // The looper is run so any work the tap posted has finished before the paid state is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.isVip());
        assertFalse(App.userConfig.getHasSubscribe());
        return page;
    }

    @Test
    public void eachCaseStaysUnpaid() {
        Activity first = continueStaysUnpaid(VipBillingActivityA78VersionCase1.class, R.id.aol);
        // The feature banner shows its page dots (layout bh).
        assertTrue(BStart.firstOf(first.findViewById(R.id.aoi), CircleIndicator.class).isShown());
        // Cases 2 and 3 use a different continue button id from case 1, so each call passes its
        // own id.
        continueStaysUnpaid(VipBillingActivityA78VersionCase2.class, R.id.aok);
        continueStaysUnpaid(VipBillingActivityA78VersionCase3.class, R.id.aok);
    }
}
