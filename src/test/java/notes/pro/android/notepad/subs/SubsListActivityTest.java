package notes.pro.android.notepad.subs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.billing.BillingHelper;
import notes.pro.android.notepad.ui.activities.BStart;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.SettingActivityNew;
import qnet.note.app.R;

/** Manage a subscription, from settings: a free user has no subscription row; a subscriber is led through the reasons to the store's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class SubsListActivityTest {

    @After
    public void forgetTheTestPurchase() {
        ((Set<?>) ReflectionHelpers.getStaticField(BillingHelper.class, "purchases")).clear();
    }

    /** Home, then settings from its drawer, once the store's purchases were read. */
    private static SettingActivityNew settings() {
        BStart.returningUser();
        MainActivity home = BStart.home();
        // The home asks the store for the purchases four seconds after it starts.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return BStart.settings(home);
    }

    @Test
    public void freeUserHasNothingToCancel() {
        assertEquals(View.GONE, settings().findViewById(R.id.age).getVisibility());
    }

    @Test
    public void subscriberIsLedToTheStoresPage() {
        // The test's own purchase: the store reports a monthly subscription.
        BillingHelper.setPurchasedForTest(BillingHelper.SKU_MONTH);
        SettingActivityNew settings = settings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.age).getVisibility());
        SubsListActivity list = BStart.tapOpens(settings, R.id.age);
        // The screen asks the store for the purchases a second after it shows.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView rows = list.findViewById(R.id.ahb);
        // The stored list is read on the pool and shown on the main thread.
        Idle.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        View cancel = list.findViewById(R.id.agj);
        assertEquals(View.VISIBLE, cancel.getVisibility());

        Tap.on(cancel);
        Intent reasonIntent = Shadows.shadowOf(list).getNextStartedActivity();
        SubsCancelReasonActivity reason = Robolectric.buildActivity(SubsCancelReasonActivity.class, reasonIntent).setup().get();
        View next = reason.findViewById(R.id.ah4);
        assertEquals(false, next.isEnabled());
        Tap.on(reason.findViewById(R.id.agy));
        assertTrue(next.isEnabled());
        Tap.on(next);

        Intent confirmIntent = Shadows.shadowOf(reason).getNextStartedActivity();
        SubsCancelConfirmActivity confirm = Robolectric.buildActivity(SubsCancelConfirmActivity.class, confirmIntent).setup().get();
        Tap.on(confirm.findViewById(R.id.agr));
        Intent store = Shadows.shadowOf(confirm).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https", store.getData().getScheme());
        // Leaving for the store closes the cancel questions.
        assertTrue(reason.isFinishing());
        assertTrue(confirm.isFinishing());
    }
}
