/*
 * Checks the expired-trial flow. Trial settings are written into AppConfigManager, the home screen
 * is started, and the TrialFinishActivity intent it queued is picked from the started activities
 * and launched by hand. The dialogs are found among the activity's fragments and closed by tapping
 * their close views. The main looper is idled after each step so that fragment transactions and
 * the finish call run.
 */
package com.galtetix.notelist.trial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.pridelor.libbase.utils.AppConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.util3.VipHelper;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Tap;

/**
 * An unpaid user whose trial ran out starts the app; the home screen opens the trial-ended
 * screen, which shows its first dialog; closing it brings the reconfirm dialog,
 * closing that ends the screen, and the user stays without VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialFinishActivityTest {

    @Test
    public void closingBothDialogsEndsScreenWithoutVip() {
        // The stored answer of the operation-mode server: a 7-day trial that began 8 days ago.
        AppConfigManager config = AppConfigManager.getInstance();
        // Times are in seconds: the trial began 8 × 86,400 s ago and lasts 7 × 86,400 s, so it
        // ended one day before now.
        config.saveOperationModel("trial");
        config.saveExperienceStartTime(System.currentTimeMillis() / 1000 - 8 * 86400L);
        config.saveExperienceTime(7 * 86400L);
        HomeActivity home = ATest.start();
        Intent open = null;
        // getNextStartedActivity removes each intent it returns. The loop therefore drains the
        // queue until the trial-ended intent turns up or none is left, skipping any other screens
        // the home screen started.
        for (Intent next; open == null && (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (TrialFinishActivity.class.getName().equals(next.getComponent().getClassName())) {
                open = next;
            }
        }
        assertNotNull("the home screen opens the trial-ended screen", open);
        // setup takes the activity through create, start, resume and visible, as a real launch
        // would.
        ActivityController<TrialFinishActivity> controller = Robolectric.buildActivity(TrialFinishActivity.class, open).setup();
        TrialFinishActivity activity = controller.get();
        // Idling runs the posted work, such as the fragment transaction that adds the first
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();

        TrialFinishDialog first = findDialog(activity, TrialFinishDialog.class);
        assertNotNull(first);
        Tap.on(first.getView().findViewById(R.id.iv_close));
        shadowOf(Looper.getMainLooper()).idle();

        TrialFinishReconfirmDialog second = findDialog(activity, TrialFinishReconfirmDialog.class);
        assertNotNull(second);
        // The screen must still be open while the reconfirm dialog shows; only closing that dialog
        // ends it.
        assertFalse(activity.isFinishing());
        Tap.on(second.getView().findViewById(R.id.tv_close));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertFalse(VipHelper.getVip());
    }

    /**
     * Returns the first added fragment that is an instance of the type, or null when none is. The
     * caller's assertNotNull turns null into a failure.
     */
    private static <T extends Fragment> T findDialog(TrialFinishActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
