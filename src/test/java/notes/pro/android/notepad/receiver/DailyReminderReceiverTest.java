/*
 * Drives DailyReminderReceiver directly and inspects what Robolectric's shadow notification
 * manager recorded. setUp drops the cached database helper so each test builds a fresh one, then
 * keeps the shadow of the notification service for later reads. receive creates a new receiver for
 * every broadcast and passes it a bare Intent that holds only the action. The tests check three
 * things: the create-note reminder's channel, title and editor intent; that the checklist reminder
 * posts only once an unchecked item is stored; and that an unrecognised action posts nothing.
 */
package notes.pro.android.notepad.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import qnet.note.app.R;

/** The daily reminder broadcasts post their notifications on the "local_notify" channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class DailyReminderReceiverTest {
    private Context app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // Nulling the static field by reflection makes the next DbHelper.getInstance build a new
        // helper, so notes saved here go to this test's own data.
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        // The shadow keeps every posted notification, so getAllNotifications can later count and
        // read them without a device.
        notifications = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void receive(String action) {
        // The intent carries no extras, so the action string alone decides which reminder, if any,
        // the receiver posts.
        new DailyReminderReceiver().onReceive(app, new Intent(action));
    }

    @Test
    public void createNoteReminderPostsANotificationThatOpensTheEditor() {
        receive(DailyReminderReceiver.CREATE_NOTES_1);
        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("local_notify", notification.getChannelId());
        assertEquals(app.getString(R.string.rv), notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent unwraps the PendingIntent into the Intent it was built from, which shows
        // which activity a tap would start.
        Intent opens = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("notes.pro.android.notepad.ui.activities.EditActivity", opens.getComponent().getClassName());
        // With a default of 0, a missing extra fails this check; only an extra set to 1 passes.
        assertEquals(1, opens.getIntExtra("click_create_note_notification", 0));
    }

    @Test
    public void checklistReminderOnlyForAnUncheckedItem() {
        Note done = new Note();
        done.setTitle("Done");
        done.setContent("[x] milk");
        done.setChecklist(true);
        // This note's only item is marked "[x]", so the broadcast after it must post nothing.
        DbHelper.getInstance().updateNote(done, true);
        receive(DailyReminderReceiver.ACTION_REMINDER_CHECKLIST);
        assertTrue(notifications.getAllNotifications().isEmpty());

        Note open = new Note();
        open.setTitle("Shopping");
        open.setContent("[ ] eggs");
        open.setChecklist(true);
        // Notifications pile up in the shadow across both broadcasts, so a count of one means the
        // first broadcast posted nothing and this one posted a single notification.
        DbHelper.getInstance().updateNote(open, true);
        receive(DailyReminderReceiver.ACTION_REMINDER_CHECKLIST);
        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.qs), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void unknownActionPostsNothing() {
        receive("daily.reminder.unknown");
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
