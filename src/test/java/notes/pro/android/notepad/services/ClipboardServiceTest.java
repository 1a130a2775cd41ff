/*
 * Exercises clipboard capture in two steps: a tap on a switch in NotificationSettingActivity must
 * request ClipboardService, and a created service must react to clipboard changes. Whether the
 * service reacted is read from the log, where an "EventTracker" entry with the message
 * "clip_noti_show" marks an offer being shown. The first test also expects the "clipboard"
 * notification channel once text is offered, and checks that a destroyed service no longer reacts.
 * The second test shows that no offer and no channel appear before the setting is enabled, and
 * that empty text is ignored even after it is.
 */
package notes.pro.android.notepad.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Switch;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.activities.NotificationSettingActivity;
import notepad.beiwang.jishi.testing.Tap;

/** Clipboard capture: the notification setting starts the service, which reacts to copied text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class ClipboardServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private boolean shown() {
        // Every line under the tag is scanned because other events can be logged between copies; a
        // match anywhere counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            if ("clip_noti_show".equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replacing the primary clip is what notifies clipboard listeners, so each call is a fresh
        // copy event for the service.
        clipboard.setPrimaryClip(ClipData.newPlainText("note", text));
    }

    @Test
    public void switchOnStartsServiceAndCopiedTextIsOffered() {
        NotificationSettingActivity activity =
                Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        Tap.on(activity.findViewById(qnet.note.app.R.id.j2));
        // Robolectric records the start request instead of running the service, so the service is
        // built by hand below.
        Intent started = Shadows.shadowOf(activity).getNextStartedService();
        assertEquals(ClipboardService.class.getName(), started.getComponent().getClassName());

        ServiceController<ClipboardService> service = Robolectric.buildService(ClipboardService.class).create();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        copy("buy milk");
        assertTrue(shown());
        assertNotNull(manager.getNotificationChannel("clipboard"));

        // After the service is gone, copying reaches nothing.
        service.destroy();
        // Clearing the log first stops the earlier offer from satisfying the check that follows.
        ShadowLog.clear();
        copy("call mum");
        assertFalse(shown());
    }

    @Test
    public void settingOffOrEmptyTextOffersNothing() {
        Robolectric.buildService(ClipboardService.class).create();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        copy("buy milk");
        assertFalse(shown());
        assertNull(manager.getNotificationChannel("clipboard"));

        // The setting is enabled only after the first copy, so that copy ran with capture not yet
        // turned on.
        App.userConfig.setClipboardEnabled(true);
        // Empty text must be ignored even with the setting on, and the non-empty copy after it
        // shows the listener is still active.
        copy("");
        assertFalse(shown());
        copy("buy milk");
        assertTrue(shown());
    }
}
