/*
 * Feeds hand-built RemoteMessage bundles to a newly created FirebasePushService, then reads back
 * the notification it posted and the Intent behind that notification's tap. The push helper gives
 * each bundle a title, a body and a "url" value, then cancels earlier notifications before
 * delivering. It returns whatever was posted under id 0, or null when nothing was. The tests check
 * three things: that the url picks the target activity and its extras, that the time since
 * setFirstTime decides which old-user discount is delivered, and that a stored subscription flag
 * blocks the paywall push.
 */
package notes.pro.android.notepad.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.VipBillingActivityA78VersionCase1;
import notes.pro.android.notepad.ui.activities.VipBillingActivityOldUsers;

/**
 * Push messages: the url of a message picks the screen its notification opens; the old-user offers go by the days since
 * the first start; VIP users get no paywall push.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class FirebasePushServiceTest {

    private static Notification push(String url) {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Notes");
        data.putString("gcm.n.body", "Open " + url);
        data.putString("url", url);
        // Each push builds and creates its own service instance before the message is handed to
        // it.
        FirebasePushService service = Robolectric.buildService(FirebasePushService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The helper reads id 0, so a notification left by an earlier push in the same test would
        // otherwise be returned instead of this one's.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage(data));
        return Shadows.shadowOf(manager).getNotification(0);
    }

    private static Intent opens(Notification notification) {
        return Shadows.shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void urlPicksTheScreen() {
        Intent edit = opens(push("edit"));
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The url travels on as an extra, so the editor receives the same value the message
        // carried.
        assertEquals("edit", edit.getStringExtra("url"));

        Intent paywall = opens(push("iap_normal"));
        assertEquals(VipBillingActivityA78VersionCase1.class.getName(), paywall.getComponent().getClassName());
        // For "iap_normal" the billing screen is opened with a "reason" extra of "notifi_normal".
        assertEquals("notifi_normal", paywall.getStringExtra("reason"));
    }

    @Test
    public void oldUserOfferFollowsTheDaysSinceTheFirstStart() {
        // The reset makes the notes saved below land in this test's own database.
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
        // Two notes (notes are keyed by their creation time).
        for (long creation : new long[]{1_000L, 2_000L}) {
            Note note = new Note();
            note.setTitle("Note " + creation);
            note.setCreation(creation);
            DbHelper.getInstance().updateNote(note, true);
        }
        // The app first started six days ago: the 30% offer is the one that reaches the user.
        App.userConfig.setFirstTime(System.currentTimeMillis() - 6 * 24 * 3600_000L);
        // With the first start six days back (6 × 24 × 3,600,000 = 518,400,000 ms before now),
        // "iap_special10" posts nothing while "iap_special30" posts, so the day count chooses
        // between the two offers.
        assertNull(push("iap_special10"));
        Intent offer = opens(push("iap_special30"));
        assertEquals(VipBillingActivityOldUsers.class.getName(), offer.getComponent().getClassName());
        assertEquals("30%", offer.getStringExtra("discount"));
    }

    @Test
    public void subscriberGetsNoPaywallPush() {
        // The test's own purchase: a stored monthly subscription.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserConfig.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("hasMSubscribe", true).commit();
        // With "hasMSubscribe" stored as true, the paywall url that posted in urlPicksTheScreen
        // now posts nothing.
        assertNull(push("iap_normal"));
    }
}
