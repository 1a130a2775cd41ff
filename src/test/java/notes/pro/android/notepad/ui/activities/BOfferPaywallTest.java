/*
 * Robolectric tests that reach two paywalls the way a user would and check them. The first posts
 * an FCM push through FirebasePushService and opens the intent its notification carries. The
 * second turns on the note lock in the lock settings, which opens a paywall. Both then run one
 * shared check: the buy label is not empty, buying leaves App.isVip() false, and the restore
 * button shows the paywall's own toast.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import notepad.beiwang.jishi.testing.Tap;
import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.services.FirebasePushService;
import qnet.note.app.R;

/** The paywalls read and can be tapped, and buying from them leaves the user unpaid (the store answers unpaid). */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BOfferPaywallTest {

    /** The paywall's buy button reads and can be tapped, and buying leaves the user unpaid; its restore button answers. */
    private static void buyAndRestoreStayUnpaid(Activity paywall, int buyArea, int restored) {
        // The buy label is read from the same id on both paywalls, while the tapped buy area is
        // passed in.
        TextView buy = paywall.findViewById(R.id.aok);
        assertTrue("the buy button has no text", buy.getText().length() > 0);
        // Buying goes through the store, whose answer is unpaid, so the VIP state must be
        // unchanged right after the tap.
        Tap.on(paywall.findViewById(buyArea));
        assertFalse(App.isVip());
        TextView restore = paywall.findViewById(R.id.ab5);
        assertEquals(paywall.getString(R.string.b2_restore_purchases), restore.getText().toString());
        Tap.on(restore);
        // Runs the main looper for one second, so that the restore answer's toast is posted before
        // it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each paywall shows its own restore message, passed in as a string resource.
        assertEquals(paywall.getString(restored), ShadowToast.getTextOfLatestToast());
        assertFalse(App.isVip());
    }

    @Test
    public void thirtyPercentOfferFromAPushReadsAndStaysUnpaid() {
        BStart.returningUser();
        BStart.saveNote("One", "a");
        BStart.saveNote("Two", "b");
        // The app was installed six days ago: the 30 % offer is the one that reaches the user.
        App.userConfig.setFirstTime(System.currentTimeMillis() - 6 * 24 * 3600_000L);
        Bundle data = new Bundle();
        // The gcm.n.* keys give the RemoteMessage a notification payload with this title and body,
        // and "url" is a plain data entry.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Notes");
        data.putString("gcm.n.body", "30 % off");
        data.putString("url", "iap_special30");
        // The service is only created, and the message is handed to onMessageReceived directly, as
        // FCM would deliver it.
        FirebasePushService push = Robolectric.buildService(FirebasePushService.class).create().get();
        push.onMessageReceived(new RemoteMessage(data));
        NotificationManager notifications = (NotificationManager) push.getSystemService(Context.NOTIFICATION_SERVICE);
        // The posted notification is read under id 0, and its content intent is the one a tap
        // would send.
        Intent tapped = Shadows.shadowOf(Shadows.shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();

        // The paywall is built from that intent, so it opens with the extras the push put in it.
        VipBillingActivityOldUsers offer = Robolectric.buildActivity(VipBillingActivityOldUsers.class, tapped).setup().get();
        assertEquals(offer.getString(R.string.n3), ((TextView) offer.findViewById(R.id.aok)).getText().toString());
        buyAndRestoreStayUnpaid(offer, R.id.aok, R.string.c3);
    }

    @Test
    public void upgradeOfferedByTheLockSettingsReadsAndStaysUnpaid() {
        BStart.returningUser();
        SettingActivityNew settings = BStart.settings(BStart.start());
        // The lock settings are reached from the settings screen, and tapping the note lock switch
        // opens the upgrade paywall.
        LockActivity lock = BStart.tapOpens(settings, settings.findViewById(R.id.a12));
        Switch noteLock = lock.findViewById(R.id.switch_note_lock);
        VipBillingActivityA78VersionCase1 offer = BStart.tapOpens(lock, noteLock);
        buyAndRestoreStayUnpaid(offer, R.id.aol, R.string.c4);
    }
}
