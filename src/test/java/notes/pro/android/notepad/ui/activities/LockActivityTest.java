package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.utils.ThemeUtils;
import qnet.note.app.R;
import notepad.beiwang.jishi.testing.Tap;

/** The lock settings (home -> drawer -> settings -> lock): a free user is offered the upgrade; with a purchase, a PIN is set and then asked for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class LockActivityTest {

    private static AlertDialog enterPin(String pin) {
        // The dialog wires its button when it has been shown.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        EditText input = BStart.findEditText(dialog.getWindow().getDecorView());
        input.setText(pin);
        Tap.on(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void freeUserIsOfferedTheUpgradeInsteadOfALock() {
        BStart.returningUser();
        LockActivity activity = BStart.tapOpens(BStart.settings(BStart.home()), R.id.a12);
        Switch noteLock = activity.findViewById(R.id.switch_note_lock);
        Tap.on(noteLock);
        assertFalse(noteLock.isChecked());
        assertFalse(App.userConfig.getNoteLockSwitch());
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("notes.pro.android.notepad.ui.activities.VipBillingActivityA78VersionCase1",
                started.getComponent().getClassName());
    }

    @Test
    public void pinIsSetThenAskedFor() {
        // The test's own purchase: a stored yearly subscription.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserConfig.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("hasYSubscribe", true).commit();
        BStart.returningUser();
        SettingActivityNew settings = BStart.settings(BStart.home());
        LockActivity activity = BStart.tapOpens(settings, R.id.a12);
        Switch noteLock = activity.findViewById(R.id.switch_note_lock);
        Tap.on(noteLock);
        enterPin("2468");
        assertTrue(App.userConfig.getNoteLockSwitch());
        assertTrue(ThemeUtils.LockUtils.isLockSet());

        // Changing the password first asks for the current PIN: a wrong one keeps the dialog open. The screen
        // enables its change-password row when it opens with a password set.
        activity.finish();
        activity = BStart.tapOpens(settings, R.id.a12);
        Tap.on(activity.findViewById(R.id.tv_change_password));
        AlertDialog verify = enterPin("1111");
        assertTrue(verify.isShowing());
        enterPin("2468");
        assertFalse(verify.isShowing());
        assertEquals("2468", App.userConfig.getPwdCode());
    }
}
