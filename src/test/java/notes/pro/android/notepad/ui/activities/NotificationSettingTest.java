/*
 * Robolectric test of the notification settings screen. Three switches are tapped on, their stored
 * values are read back from App.userConfig, and the services those taps start are checked in start
 * order. The first screen is then torn down through pause, stop and destroy and a new one built,
 * so the checked state must come from what was stored and not from the old views. Last, turning
 * the quick-create bar off must store false and send the stop action through a service start.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.services.ClipboardService;
import notes.pro.android.notepad.services.MainService;
import notepad.beiwang.jishi.testing.Tap;

/** The notification settings: each switch is stored, and the screen shows it again when reopened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class NotificationSettingTest {

    @Test
    public void togglesPersistAndShowAgainOnReopen() {
        ActivityController<NotificationSettingActivity> first =
                Robolectric.buildActivity(NotificationSettingActivity.class).setup();
        NotificationSettingActivity activity = first.get();
        Switch quickBar = activity.findViewById(qnet.note.app.R.id.a6t);
        Switch daily = activity.findViewById(qnet.note.app.R.id.di);
        Switch clipboard = activity.findViewById(qnet.note.app.R.id.j2);
        // All three switches start off on a fresh install; each tap below turns exactly one of
        // them on.
        assertFalse(quickBar.isChecked());
        assertFalse(daily.isChecked());
        assertFalse(clipboard.isChecked());

        Tap.on(quickBar);
        Tap.on(daily);
        Tap.on(clipboard);
        assertTrue(App.userConfig.getWidgetNotifySwitch());
        assertTrue(App.userConfig.getAppNotificationSwitch());
        assertTrue(App.userConfig.isClipboardEnabled());
        // Turning the quick-create bar on starts its service.
        Intent started = Shadows.shadowOf(activity).getNextStartedService();
        // Started services are popped in start order: the bar's comes first, and the second pop
        // must be the clipboard service, so the daily switch is expected to start no service at
        // all.
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        // Turning clipboard capture on starts its listener.
        Intent clip = Shadows.shadowOf(activity).getNextStartedService();
        assertEquals(ClipboardService.class.getName(), clip.getComponent().getClassName());
        // The first screen is taken through its full teardown, so the reopened one cannot reuse
        // its switch views or their state.
        first.pause().stop().destroy();

        NotificationSettingActivity reopened =
                Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        // Each reopened switch must be checked, read only from the stored values.
        assertTrue(((Switch) reopened.findViewById(qnet.note.app.R.id.a6t)).isChecked());
        assertTrue(((Switch) reopened.findViewById(qnet.note.app.R.id.di)).isChecked());
        assertTrue(((Switch) reopened.findViewById(qnet.note.app.R.id.j2)).isChecked());

        // Turning the bar off asks the running service to stop itself.
        Tap.on(reopened.findViewById(qnet.note.app.R.id.a6t));
        assertFalse(App.userConfig.getWidgetNotifySwitch());
        // Stopping is sent as a startService call carrying the stop action, so it shows up in the
        // same started-service queue as the starts did.
        Intent stop = Shadows.shadowOf(reopened).getNextStartedService();
        assertEquals("action_notification_stop_service", stop.getAction());
    }
}
