package com.galtetix.notelist.trial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.galtetix.notelist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.util3.VipHelper;

/**
 * Job 24: the trial-ended screen shows its first dialog; closing it brings the reconfirm dialog,
 * closing that ends the screen, and the user stays without VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialFinishActivityTest {

    @Test
    public void closingBothDialogsEndsScreenWithoutVip() {
        ActivityController<TrialFinishActivity> controller =
                Robolectric.buildActivity(TrialFinishActivity.class).setup();
        TrialFinishActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        TrialFinishDialog first = findDialog(activity, TrialFinishDialog.class);
        assertNotNull(first);
        first.getView().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TrialFinishReconfirmDialog second = findDialog(activity, TrialFinishReconfirmDialog.class);
        assertNotNull(second);
        assertFalse(activity.isFinishing());
        second.getView().findViewById(R.id.tv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertFalse(VipHelper.getVip());
    }

    private static <T extends Fragment> T findDialog(TrialFinishActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
