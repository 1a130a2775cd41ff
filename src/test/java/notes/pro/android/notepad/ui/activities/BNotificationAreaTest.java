/*
 * Robolectric tests for what the settings put in the notification area. Each test begins from a
 * returning user, and the notification manager's shadow is taken fresh in setUp. When a settings
 * tap starts a service, the test takes the started intent and builds the service itself, because
 * Robolectric only records startService. The daily tests find the alarm the home schedules and
 * deliver its intent by hand. One test shifts the default time zone, so the alarm's hour is the
 * current hour, and restores the zone afterwards. The clipboard test sets a clip and reads the
 * offer notification and its content intent.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.services.ClipboardService;
import notes.pro.android.notepad.services.DailyNotificationService;
import notes.pro.android.notepad.services.MainService;
import qnet.note.app.R;
import notepad.beiwang.jishi.testing.Tap;

/** What the settings put in the notification area: the quick-create bar, the daily reminders, copied text to save. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BNotificationAreaTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned in setUp after the user state is set, so every test reads a shadow of the current
     * application's notification manager.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        BStart.returningUser();
        notifications = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Opens the notification settings screen through the home and then the settings, as a user
     * would.
     */
    private NotificationSettingActivity notificationSettings() {
        return BStart.tapOpens(BStart.settings(BStart.home()), R.id.a6q);
    }

    @Test
    public void quickCreateBarShowsItsButtons() {
        SettingActivityNew settings = BStart.settings(BStart.home());
        Tap.on(settings.findViewById(R.id.a6t));
        // Robolectric does not run a started service, so the intent the tap sent is used to build
        // MainService here.
        Intent start = Shadows.shadowOf(settings).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1, as the first start of the service
        // would.
        MainService service = Robolectric.buildService(MainService.class, start).create().startCommand(0, 1).get();

        Notification bar = Shadows.shadowOf(service).getLastForegroundNotification();
        // Inflating the RemoteViews into a FrameLayout parent gives a real view tree that can be
        // searched and tapped.
        View shown = Tap.onScreen(bar.contentView.apply(app, new FrameLayout(app)));
        assertTrue(BStart.showsText(shown, app.getString(R.string.b_more_widget_checklist)));
        Tap.on(shown.findViewById(R.id.b2));
        // The button's tap starts an activity whose action selects creating a checklist.
        assertEquals("action_notification_create_checklist", Shadows.shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void dailyRemindersPostOnceSwitchedOn() {
        Tap.on(notificationSettings().findViewById(R.id.di));
        // The next start of the home schedules the daily alarm.
        BStart.home();
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // If several alarms target the service, the last one in the list is kept.
        Intent daily = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = Shadows.shadowOf(alarm.operation).getSavedIntent();
            // The alarm is matched by the class of the component it starts, because other alarms
            // may be scheduled too.
            if (DailyNotificationService.class.getName().equals(intent.getComponent().getClassName())) {
                daily = intent;
            }
        }
        assertNotNull(daily);
        Robolectric.buildService(DailyNotificationService.class, daily).create().startCommand(0, 1);
        // Both daily posts are expected under notification id 4.
        assertEquals(app.getString(R.string.qx), notifications.getNotification(4).extras.getString(Notification.EXTRA_TITLE));

        // The new-sticker reminder the job service sends is posted too.
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The receiver is called directly with the new-sticker action. Since cancelAll emptied the
        // manager, the notification at id 4 can only come from this call.
        new DailyReminderReceiver().onReceive(app, new Intent(DailyReminderReceiver.ACTION_REMINDER_NEWSTICKER));
        assertEquals(app.getString(R.string.bj), notifications.getNotification(4).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void dailyReminderAlarmComesInTheHoursItIsPostedIn() {
        Tap.on(notificationSettings().findViewById(R.id.di));
        BStart.home();
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm reminder = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // This alarm is matched by its action, not by its component as in the test above.
            if (DailyReminderReceiver.ACTION_REMINDER_COMMON.equals(Shadows.shadowOf(alarm.operation).getSavedIntent().getAction())) {
                reminder = alarm;
            }
        }
        assertNotNull(reminder);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(reminder.triggerAtTime);
        int hour = at.get(Calendar.HOUR_OF_DAY);
        // In the default time zone the reminder must fall at 21:00 or 22:00.
        assertTrue("the alarm comes at " + hour + ":00", hour >= 21 && hour <= 22);

        // The alarm goes off: the clock now shows its hour (the zone whose hour this is now), the receiver gets its broadcast.
        TimeZone zone = TimeZone.getDefault();
        // This gives a whole-hour GMT offset in -11..+12 under which the clock now reads the
        // alarm's hour. For example, with the alarm at 21 and UTC at 9, floorMod(21-9+11, 24) - 11
        // = 12, so GMT+12 shows 21. With the alarm at 22 and UTC at 23, the result is -1.
        int offset = Math.floorMod(hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 11, 24) - 11;
        try {
            // Locale.ROOT keeps the format's sign and ASCII digits, giving IDs such as "GMT+12",
            // "GMT-1" or "GMT+0".
            TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", offset)));
            new DailyReminderReceiver().onReceive(app, Shadows.shadowOf(reminder.operation).getSavedIntent());
        } finally {
            // Restored in finally, so a throwing receiver cannot leave later tests in the shifted
            // zone.
            TimeZone.setDefault(zone);
        }
        assertEquals(app.getString(R.string.qx), notifications.getNotification(4).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void copiedTextIsOfferedAsANote() {
        NotificationSettingActivity settings = notificationSettings();
        // The switch's tap starts ClipboardService, whose intent is taken below; only its create
        // step is run.
        Tap.on(settings.findViewById(R.id.j2));
        Robolectric.buildService(ClipboardService.class, Shadows.shadowOf(settings).getNextStartedService()).create();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("copied", "call the plumber"));

        // The offer is read under the service's own notification id, and its text is the copied
        // string.
        Notification offer = notifications.getNotification(ClipboardService.NOTIFY_ID);
        assertEquals("call the plumber", offer.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the offer sends ACTION_SEND carrying the copied text, the same share intent
        // another app would send.
        Intent save = Shadows.shadowOf(offer.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_SEND, save.getAction());
        assertEquals("call the plumber", save.getStringExtra(Intent.EXTRA_TEXT));
    }
}
