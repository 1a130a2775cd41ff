/*
 * Drives the settings screen reached from the home screen under Robolectric and checks what its
 * taps leave behind: values in the shared App.userConfig, the switches' checked state on a newly
 * built settings screen, and the intents the screen starts. Each test first calls
 * BStart.returningUser and then opens settings through BStart.settings on a fresh home screen.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.services.MainService;
import qnet.note.app.R;
import notepad.beiwang.jishi.testing.Tap;

/** Appearance and general settings, opened from the home's drawer: switches keep their value, the paid splash switch stays paid, a theme restarts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class SettingActivityNewTest {

    @Test
    public void switchesPersistAndTheSplashSwitchStaysPaid() {
        BStart.returningUser();
        SettingActivityNew activity = BStart.settings(BStart.home());
        Tap.on(activity.findViewById(R.id.ai7));
        assertTrue(App.userConfig.getChecklistSort());

        // A free user turning the splash screen off is sent to the purchase page; nothing is saved.
        Tap.on(activity.findViewById(R.id.ai6));
        assertFalse(App.userConfig.getSplashSwitch());
        // The splash switch stays off, and the next recorded start must be the purchase screen.
        // getNextStartedActivity hands back recorded starts oldest first, so any earlier start
        // would make this check fail.
        Intent paywall = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(VipBillingActivityA78VersionCase1.class.getName(), paywall.getComponent().getClassName());

        // A second settings screen is built from a new home screen, so its switches can only show
        // what was kept, not what the first screen's views still hold.
        SettingActivityNew reopened = BStart.settings(BStart.home());
        assertTrue(((Switch) reopened.findViewById(R.id.ai7)).isChecked());
        assertFalse(((Switch) reopened.findViewById(R.id.ai6)).isChecked());
    }

    @Test
    public void choosingAnotherThemeRestartsThroughTheSplash() {
        BStart.returningUser();
        SettingActivityNew activity = BStart.settings(BStart.home());
        Tap.on(activity.findViewById(R.id.ak7));
        // The theme dialog is shown through the main looper, so the looper is drained before the
        // latest dialog is read. The second idle lets the chosen item's handling run before the
        // checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second theme in the list, and the check below expects theme state 1.
        Tap.item(dialog.getListView(), 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, App.userConfig.getThemeState());
        // The restart first stops the notification service with this action, then starts the
        // splash by its intent action rather than by class.
        assertEquals("action_notification_stop_service", Shadows.shadowOf(activity).getNextStartedService().getAction());
        Intent restart = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("notes.go.to.splash", restart.getAction());
    }
}
