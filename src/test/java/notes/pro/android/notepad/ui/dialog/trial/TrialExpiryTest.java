package notes.pro.android.notepad.ui.dialog.trial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.pridelor.libbase.utils.AppConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.activities.BStart;
import notes.pro.android.notepad.ui.activities.MainActivity;

/** Trial expiry: program B's home screen, reached from its start, tells an unpaid user whose trial ran out, once; the expired trial grants nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TrialExpiryTest {

    private static Intent trialScreenStartedByHome() {
        MainActivity home = BStart.start();
        for (Intent next; (next = Shadows.shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && TrialFinishActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void expiredTrialIsToldOnceAndGrantsNothing() {
        BStart.returningUser();
        BStart.saveNote("Shopping", "milk");
        // The stored answer of the operation-mode server: a 7-day trial that began 8 days ago.
        AppConfigManager config = AppConfigManager.getInstance();
        config.saveOperationModel("trial");
        config.saveExperienceStartTime(System.currentTimeMillis() / 1000 - 8 * 86400L);
        config.saveExperienceTime(7 * 86400L);

        Intent open = trialScreenStartedByHome();
        assertNotNull(open);
        assertFalse(App.isVip());

        // Told once: the next start of the home screen does not tell again.
        assertNull(trialScreenStartedByHome());
    }
}
