/*
 * Runs MainService through Robolectric's ServiceController and follows its foreground notification
 * from button to editor. The bar's RemoteViews are inflated into a real view so a button in it can
 * be tapped, and the intent that tap starts is replayed into MainActivity. The intents
 * MainActivity then starts are searched for EditActivity. A second start command carrying the stop
 * action must clear the static running flag and make the service stop itself. The same controller
 * is used throughout, so the stop reaches the instance that posted the bar.
 */
package notes.pro.android.notepad.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import qnet.note.app.R;
import notepad.beiwang.jishi.testing.Tap;

/** The quick-create bar: a lasting notification whose "new note" button opens the editor; its stop button ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class MainServiceTest {

    @Test
    public void newNoteButtonOpensTheEditorAndStopEndsTheBar() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test has its own app data directory; the database helper kept from an earlier test points at the old one.
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
        // The arguments are no flags and start id 1; the stop command later uses start id 2.
        ServiceController<MainService> controller = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        Notification bar = Shadows.shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull(bar);
        assertTrue(MainService.running);

        // contentView is a RemoteViews; apply inflates it against a throwaway FrameLayout, and the
        // result goes through Tap.onScreen before its button is tapped.
        View shown = Tap.onScreen(bar.contentView.apply(app, new FrameLayout(app)));
        Tap.on(shown.findViewById(R.id.au));
        Intent create = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), create.getComponent().getClassName());
        // The button routes through MainActivity with this action rather than opening the editor
        // directly.
        assertEquals("action_notification_create_new", create.getAction());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, create).setup().get();
        boolean editorOpened = false;
        // Every started intent is drained, and intents without a component are skipped; any one
        // that names EditActivity sets the flag.
        for (Intent next; (next = Shadows.shadowOf(home).getNextStartedActivity()) != null; ) {
            editorOpened |= next.getComponent() != null && EditActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(editorOpened);

        // Reusing the controller delivers the stop action to the same service instance that is
        // running the bar.
        controller.withIntent(new Intent(app, MainService.class).setAction("action_notification_stop_service")).startCommand(0, 2);
        assertFalse(MainService.running);
        assertTrue(Shadows.shadowOf(controller.get()).isStoppedBySelf());
    }
}
