/*
 * The test posts the persistent notification and reads it back from the shadow NotificationManager
 * under NOTIFY_ID. It checks the ongoing flag, the channel, whether the channel exists, and
 * whether a custom content view is set. It then sends the exit action to NotifyExitReceiver and
 * checks that the notification is gone.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galtetix.notelist.services.NotifyExitReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The persistent notification with its quick actions is posted and the exit button removes it. */
@RunWith(RobolectricTestRunner.class)
public class PersistentNotificationTest {

    @Test
    public void shownOngoingOnItsChannelAndExitRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        PersistentNotification.showNotification(app);

        Notification shown = shadowOf(nm).getNotification(PersistentNotification.NOTIFY_ID);
        assertNotNull(shown);
        // FLAG_ONGOING_EVENT is a bit in the flags field, so it is tested by masking rather than
        // by equality.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(PersistentNotification.CHANNEL_ID, shown.getChannelId());
        // Getting the channel from the manager checks that showNotification created it, not only
        // that it named it.
        assertNotNull(nm.getNotificationChannel(PersistentNotification.CHANNEL_ID));
        assertNotNull(shown.contentView);

        // The receiver is called directly with the action string, without any broadcast, and the
        // notification under the same id must then be removed.
        new NotifyExitReceiver().onReceive(app, new Intent("action_notification_stop_service"));
        assertNull(shadowOf(nm).getNotification(PersistentNotification.NOTIFY_ID));
    }
}
