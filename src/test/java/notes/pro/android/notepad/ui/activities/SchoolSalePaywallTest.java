/*
 * Robolectric test of the school-sale paywall, driven by prices stored in the app's preferences
 * before the screen is built. It checks the per-month figure shown, taps the buy button and
 * expects no VIP state, and then presses back. Back must show a dialog and set the stored flag
 * read by getVipReverse, and the dialog's negative button must close the screen with the user
 * still unpaid.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import qnet.note.app.R;
import notepad.beiwang.jishi.testing.Tap;

/** The school-sale paywall: the yearly price shown per month, a purchase leaves the user unpaid, leaving offers the deal once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class SchoolSalePaywallTest {

    @Test
    public void showsMonthlyPriceStaysUnpaidAndOffersOnLeave() {
        // The prices are committed before setup, so the screen finds them when it builds its
        // views.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserConfig.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("yearPrice", "$59.99").putString("lifetimePrice", "$99.99").putString("monthPrice", "$9.99")
                .putLong("symbleUmn", 59_990_000L).putString("symbleMon", "$").commit();
        ActivityController<VipActivitySchoolSale> controller = Robolectric.buildActivity(VipActivitySchoolSale.class).setup();
        VipActivitySchoolSale activity = controller.get();
        // 59.99 a year is 5.00 a month.
        assertEquals("$5.00", ((TextView) activity.findViewById(R.id.as1)).getText().toString());

        Tap.on(activity.findViewById(R.id.aok));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.isVip());

        // Back shows the offer dialog instead of closing the screen at once, and sets the flag
        // checked below.
        activity.onBackPressed();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        assertTrue(App.userConfig.getVipReverse());
        // The negative button declines the offer; once the looper has run, the screen is finishing
        // and the user is still unpaid.
        Tap.on(offer.getButton(DialogInterface.BUTTON_NEGATIVE));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(App.isVip());
    }
}
