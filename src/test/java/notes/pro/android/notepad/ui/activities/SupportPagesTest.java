/*
 * Checks the screens the settings page opens, and what each one then does, by tapping rows and
 * reading the intents Robolectric records instead of letting them run. openFromSettings builds a
 * fresh settings screen, taps a row, drains the main looper and returns the first started
 * activity; the test then builds that screen itself from the intent. The feedback test goes
 * through BStart from a started home screen instead. The last test stays on one settings screen
 * for three taps, reading each started intent in turn.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.pridelor.libbase.appbase.ui.web.BrowserActivity;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.faq.FaqActivity;
import qnet.note.app.R;
import notepad.beiwang.jishi.testing.Tap;

/** The support pages the settings open: FAQ and feedback, the feedback page, help translate, achievements, rate, more apps, privacy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class SupportPagesTest {

    private static Intent openFromSettings(int row) {
        SettingActivityNew settings = Robolectric.buildActivity(SettingActivityNew.class).setup().get();
        Tap.on(settings.findViewById(row));
        // The tap may post its work to the main looper, so the looper is drained before the
        // started activity is read; otherwise the intent could still be missing.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return Shadows.shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void faqTogglesItsAnswersAndMailsFeedback() {
        Intent open = openFromSettings(R.id.px);
        assertEquals(FaqActivity.class.getName(), open.getComponent().getClassName());
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, open).setup().get();
        ExpandableListView list = faq.findViewById(R.id.expandable_list);
        // Eight groups are expected, with the first already expanded at start. The looper is
        // drained before the second group is tapped so that the rows are laid out.
        assertEquals(8, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.isGroupExpanded(0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        // getChildAt counts only the rows on screen, so the flat position is offset by the first
        // visible position to reach the header of group 1.
        Tap.on(list.getChildAt(row - list.getFirstVisiblePosition()));
        assertTrue(list.isGroupExpanded(1));

        Tap.on(faq.findViewById(R.id.al1));
        Intent chooser = Shadows.shadowOf(faq).getNextStartedActivity();
        // The mail goes out through a chooser, so the actual send-to intent is carried in the
        // chooser's EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void feedbackOpensTheFeedbackPageNotThePayPage() {
        BStart.returningUser();
        SettingActivityNew settings = BStart.settings(BStart.start());
        Intent open = BStart.tapIntent(settings, settings.findViewById(R.id.q6));
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        // The feedback page is told apart from the pay page by its toolbar title, which must be
        // the feedback string from the library's resources.
        assertEquals(page.getString(com.pridelor.libbase.appbase.R.string.set_feedback), page.toolbar.getTitle().toString());
    }

    @Test
    public void translateListsVolunteersAndMailsTheApplication() {
        Intent open = openFromSettings(R.id.ta);
        TranslateActivity translate = Robolectric.buildActivity(TranslateActivity.class, open).setup().get();
        RecyclerView volunteers = translate.findViewById(R.id.recyclerView);
        // Eleven volunteer rows are expected; the number is fixed here, so a change to the list
        // means changing it.
        assertEquals(11, volunteers.getAdapter().getItemCount());

        Tap.on(translate.findViewById(R.id.feedbackButton));
        Intent mail = Shadows.shadowOf(translate).getNextStartedActivity();
        assertNotNull(mail);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(translate.getString(R.string.ig), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void achievementsCountTheNotesAndExplainAMedal() {
        BStart.returningUser();
        BStart.saveNote("hi", "abc");
        Intent open = openFromSettings(R.id.ao);
        AchievementActivity achievements = Robolectric.buildActivity(AchievementActivity.class, open).setup().get();
        TextView notes = achievements.findViewById(R.id.a2h);
        TextView chars = achievements.findViewById(R.id.a2j);
        // The counts are filled in after setup, so the looper is stepped in 100 ms slices until
        // the note count shows text, for at most five seconds of wall time.
        long end = System.currentTimeMillis() + 5_000L;
        while (notes.getText().length() == 0 && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // One saved note; five characters matches the two of "hi" plus the three of "abc".
        assertEquals("1", notes.getText().toString());
        assertEquals("5", chars.getText().toString());

        Tap.on(achievements.findViewById(R.id.a29));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateMoreAppsAndPrivacyLeaveForTheStoreAndTheBrowser() {
        SettingActivityNew settings = Robolectric.buildActivity(SettingActivityNew.class).setup().get();
        Tap.on(settings.findViewById(R.id.a_v));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog rate = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 4 of the rate dialog must open the store listing for this package. This dialog is
        // the framework AlertDialog, not the AppCompat one used in other tests.
        Tap.item(rate.getListView(), 4);
        Intent store = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals("market://details?id=" + settings.getPackageName(), store.getDataString());

        Tap.on(settings.findViewById(R.id.a4f));
        Intent more = Shadows.shadowOf(settings).getNextStartedActivity();
        // More apps must use the market scheme and be pinned to the com.android.vending package,
        // while the rate intent is checked only by its data string.
        assertEquals("market", more.getData().getScheme());
        assertEquals("com.android.vending", more.getPackage());

        Tap.on(settings.findViewById(R.id.a94));
        Intent privacy = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https", privacy.getData().getScheme());
        // The rate dialog opened at the start must be closed by the end, after one of its items
        // was chosen.
        assertFalse(rate.isShowing());
    }
}
