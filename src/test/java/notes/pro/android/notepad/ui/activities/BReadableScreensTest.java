/*
 * Checks, under Robolectric, that three screens reached from the settings screen show readable
 * labels and do what their main control promises. Each test starts a returning user with one saved
 * note and walks splash, home, drawer and settings through BStart. It then taps a settings row and
 * builds the activity named by the intent that tap sent. Last, it inspects that activity's views,
 * dialogs and started intents.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import notepad.beiwang.jishi.testing.Tap;
import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import qnet.note.app.R;

/** Settings' screens read as what they are: lock settings, achievements, help translate (home -> drawer -> settings). */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BReadableScreensTest {

    @Before
    public void setUp() {
        // Resets the database and marks the welcome as seen, so launch goes straight to the notes
        // list. The note is saved here because BStart.openHome polls until the list holds at least
        // one item.
        BStart.returningUser();
        BStart.saveNote("Poem", "roses are red");
    }

    /** The screen a settings row opens, from program B's start. */
    private static <T extends android.app.Activity> T opens(int row) {
        // The whole launch path runs anew on every call. The generic return is unchecked, so a
        // screen of the wrong type shows up as a ClassCastException at the caller's assignment.
        SettingActivityNew settings = BStart.settings(BStart.start());
        return BStart.tapOpens(settings, settings.findViewById(row));
    }

    /**
     * Searches from the view's root rather than from the view itself. The string passes if any
     * visible TextView on the screen shows it exactly, and a failure message names the string
     * resource.
     */
    private static void reads(View view, int text) {
        assertTrue(view.getResources().getResourceEntryName(text) + " not shown",
                BStart.showsText(view.getRootView(), view.getResources().getString(text)));
    }

    @Test
    public void lockSettingsRowsAreLabelled() {
        Context app = RuntimeEnvironment.getApplication();
        // Fingerprint hardware is reported both as a system feature and by the shadowed
        // FingerprintManager. Both are set before the lock screen is built, so whatever it reads
        // from them at setup sees hardware present.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((org.robolectric.shadows.ShadowFingerprintManager) org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        LockActivity lock = opens(R.id.a12);
        Switch appLock = lock.findViewById(R.id.switch_app_lock);
        assertEquals(lock.getString(R.string.lock_app_title), appLock.getText().toString());
        // Each of the three rows must be shown, which also needs every ancestor to be visible, and
        // must carry non-empty text.
        for (int row : new int[]{R.id.iv, R.id.oo, R.id.tv_change_password}) {
            TextView label = lock.findViewById(row);
            assertTrue(label.isShown() && label.getText().length() > 0);
        }
        reads(lock.findViewById(R.id.ado), R.string.bn_password_set_title);

        // A free user who turns the app lock on is offered the upgrade.
        Intent offer = BStart.tapIntent(lock, appLock);
        // tapIntent already asserts that the tap started something, so this line only checks which
        // activity it names.
        assertEquals(VipBillingActivityA78VersionCase1.class.getName(), offer.getComponent().getClassName());
    }

    @Test
    public void achievementsLabelTheCountsAndShowTheMedals() {
        AchievementActivity achievements = opens(R.id.ao);
        reads(achievements.findViewById(R.id.a2h), R.string.b2_achievement_notes);
        reads(achievements.findViewById(R.id.a2i), R.string.b2_achievement_days);
        reads(achievements.findViewById(R.id.a2j), R.string.b2_achievement_characters);
        ImageView medal = achievements.findViewById(R.id.a29);
        assertNotNull("the medal draws nothing", medal.getDrawable());
        Tap.on(medal);
        // getLatestDialog returns null if the tap showed nothing, so a missing dialog fails here
        // with a NullPointerException rather than an assertion message.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void helpTranslateListsEveryVolunteerAndApplyWritesAMail() {
        TranslateActivity translate = opens(R.id.ta);
        RecyclerView volunteers = translate.findViewById(R.id.recyclerView);
        assertEquals(11, volunteers.getAdapter().getItemCount());
        // A RecyclerView only creates children for rows that fit on screen. The tall qualifier on
        // this test leaves room for all 11 rows, so the child count matches the adapter count.
        assertEquals(11, volunteers.getChildCount());
        Intent mail = BStart.tapIntent(translate, translate.findViewById(R.id.feedbackButton));
        // Only the action of the send intent is checked; its recipients and body are not.
        assertEquals(Intent.ACTION_SEND, mail.getAction());
    }
}
