/*
 * Drives the app lock with Robolectric. A user with a stored subscription flag and a saved PIN
 * turns the lock on from LockActivity; after that, a fresh home screen must start AppLockActivity,
 * which stays open until the stored PIN is typed. The PIN pad sits in a dialog fragment tagged
 * "322" inside AppLockActivity. The type helper taps the matching key view for each digit, then
 * runs the main looper so the pad's response is processed before any assertion.
 * lockScreenStartedBy drains the home's started intents, looking for the lock screen. The second
 * test recreates the lock activity and checks that the pad found afterwards still accepts the PIN.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import qnet.note.app.R;
import notepad.beiwang.jishi.testing.Tap;

/** App lock: with the lock on, the home screen is covered by the lock screen, which only the right PIN removes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class AppLockTest {

    /**
     * Indexed by digit: KEYS[0] is the key for 0 and KEYS[9] the key for 9, which lets type map a
     * character to its key by subtracting '0'.
     */
    private static final int[] KEYS = {R.id.yy, R.id.yp, R.id.yq, R.id.yr, R.id.ys, R.id.yt, R.id.yu, R.id.yv, R.id.yw, R.id.yx};

    private static void type(View pinLayout, String pin) {
        for (char digit : pin.toCharArray()) {
            // Only the characters 0 to 9 work here; for example, 'a' - '0' is 49, which is outside
            // the array and throws.
            Tap.on(pinLayout.findViewById(KEYS[digit - '0']));
        }
        // Idling after the last tap lets the work those taps posted to the main looper run before
        // the caller asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent lockScreenStartedBy(MainActivity home) {
        for (Intent next; (next = Shadows.shadowOf(home).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped; the first lock-screen intent found is
            // returned, and any later ones stay unread.
            if (next.getComponent() != null && AppLockActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void homeIsCoveredUntilTheRightPin() {
        BStart.returningUser();
        // The test's own purchase, and a PIN set earlier.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserConfig.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("hasYSubscribe", true).commit();
        // "2468" is the PIN that finishes the gate at the end; "1357" below is the wrong entry.
        App.userConfig.setPwdCode("2468");
        App.userConfig.setPwdSetOk(true);
        BStart.saveNote("Diary", "secret");
        LockActivity settings = BStart.tapOpens(BStart.settings(BStart.home()), R.id.a12);
        // Tapping this switch turns the app lock on, so the fresh start below must be covered by
        // the lock screen.
        Tap.on(settings.findViewById(R.id.switch_app_lock));

        MainActivity home = BStart.start();
        Intent lock = lockScreenStartedBy(home);
        assertNotNull(lock);
        AppLockActivity gate = Robolectric.buildActivity(AppLockActivity.class, lock).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Back pressed on the lock screen itself must leave it open.
        gate.onBackPressed();
        assertFalse(gate.isFinishing());
        // Back on the pad closes it; the screen's word reopens it (it had no text, a blank screen)
        ((DialogFragment) gate.getSupportFragmentManager().findFragmentByTag("322")).requireDialog().onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView reopen = gate.findViewById(R.id.tv_lock);
        assertEquals(gate.getString(R.string.b_app_lock_reopen), reopen.getText().toString());
        Tap.on(reopen);

        Fragment dialog = gate.getSupportFragmentManager().findFragmentByTag("322");
        // The pad view is looked up inside the dialog fragment's own view, not the activity's
        // layout.
        View pin = dialog.requireView().findViewById(R.id.a8o);
        assertEquals(View.VISIBLE, pin.getVisibility());
        TextView wrong = pin.findViewById(R.id.a8r);
        // The message starts hidden, so seeing it shown after "1357" proves the wrong PIN revealed
        // it.
        assertFalse(wrong.isShown());
        type(pin, "1357");
        assertFalse(gate.isFinishing());
        // The wrong-PIN message says so (it showed no text)
        assertTrue(wrong.isShown());
        assertEquals(gate.getString(R.string.b_pin_wrong), wrong.getText().toString());
        type(pin, "2468");
        // Only the stored PIN finishes the gate; the wrong one left it open.
        assertTrue(gate.isFinishing());
    }

    @Test
    public void rotatingWithThePinPadOpenAsksAgain() {
        BStart.returningUser();
        App.userConfig.setPwdCode("2468");
        App.userConfig.setPwdSetOk(true);
        ActivityController<AppLockActivity> gate = Robolectric.buildActivity(AppLockActivity.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys and rebuilds the activity, so the fragment is looked up again through
        // gate.get() rather than kept from before.
        gate.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        type(gate.get().getSupportFragmentManager().findFragmentByTag("322").requireView().findViewById(R.id.a8o), "2468");
        assertTrue(gate.get().isFinishing());
    }
}
