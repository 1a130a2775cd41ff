/*
 * Checks under Robolectric that the notification settings switch controls the persistent
 * notification. The app is started, which posts the notification, and then the settings screen is
 * built. After each tap on the switch the test looks up the notification's id in the shadow
 * notification manager: it is gone after the first tap and back after the second.
 */
package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.Switch;

import com.galtetix.notelist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Tap;
import notification.PersistentNotification;

/** The notification settings switch takes the quick-action notification away and brings it back. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingActivityTest {

    @Test
    public void switchHidesAndShowsTheQuickActionNotification() {
        ATest.start();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull("shown from the start", shadowOf(nm).getNotification(PersistentNotification.NOTIFY_ID));

        // The switch is expected to start checked because the app start posted the notification,
        // and each of the two taps is expected to flip it from there.
        NotificationSettingActivity screen = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        Switch quickActions = screen.findViewById(R.id.notification_switch);
        assertTrue(quickActions.isChecked());

        Tap.on(quickActions);
        assertNull(shadowOf(nm).getNotification(PersistentNotification.NOTIFY_ID));

        Tap.on(quickActions);
        assertNotNull(shadowOf(nm).getNotification(PersistentNotification.NOTIFY_ID));
    }
}
