/*
 * Checks four settings choices and their effects: the date format shown on notes, the stored first
 * day of week, a language change that restarts the app, and auto paste in the editor. Each test
 * opens settings from the home screen through the drawer and picks an entry from a choice dialog
 * or taps a row. It then reads back a label, the stored user config, a started intent or the
 * editor's views.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Note;
import qnet.note.app.R;
import notepad.beiwang.jishi.testing.Tap;

/** The settings' choices: date format, first day of week, language, and auto paste in the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BSettingsChoicesTest {

    @Before
    public void setUp() {
        // Every test gets a fresh database and skips the welcome; the auto-paste test adds the
        // editor setup on top.
        BStart.returningUser();
    }

    /** Taps the settings row and picks the entry of its choice dialog. */
    private static void choose(SettingActivityNew settings, int row, int entry) {
        Tap.on(settings.findViewById(row));
        // Idles so the MaterialDialog is shown and its list is built before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = BStart.firstOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getView(), RecyclerView.class);
        // The dialog's list is measured and laid out by hand, 1000 px wide and at most 2000 px
        // tall. findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        Tap.on(list.findViewHolderForAdapterPosition(entry).itemView);
        // Lets the pick's callbacks run before the caller checks the stored value or the label.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dateFormatShowsOnTheNotes() {
        Note note = BStart.saveNote("Trip", "passport");
        SettingActivityNew settings = BStart.settings(BStart.home());
        choose(settings, R.id.ky, 1);
        // Entry 1 is expected to be the YYYY-MM-DD format, and the settings row then shows that
        // label.
        assertEquals("YYYY-MM-DD", ((TextView) settings.findViewById(R.id.l8)).getText().toString());

        MainActivity home = BStart.home();
        // The expected text is built with Java's yyyy-MM-dd pattern from the note's last
        // modification time, so a month or day below 10 is zero-padded to two digits.
        String shown = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(note.getLastModification()));
        // home() builds a new home screen, which reads the setting from the start. The date must
        // match a visible TextView in the list exactly.
        assertTrue(BStart.showsText(BStart.list(home), shown));
    }

    @Test
    public void firstDayOfWeekIsStored() {
        SettingActivityNew settings = BStart.settings(BStart.home());
        choose(settings, R.id.qk, 1);
        // Entry 1 is stored as the value 1, and the row then shows the matching string resource.
        assertEquals(1, App.userConfig.getDefaultStartWeek());
        assertEquals(settings.getString(R.string.cv), ((TextView) settings.findViewById(R.id.la)).getText().toString());
    }

    @Test
    public void languageChoiceRestartsTheApp() {
        SettingActivityNew settings = BStart.settings(BStart.home());
        choose(settings, R.id.z3, 1);
        assertEquals(1, App.userConfig.getSettingsLanguage());
        // Besides storing the choice, picking entry 1 switches the JVM's default locale to English
        // at once.
        assertEquals(Locale.ENGLISH, Locale.getDefault());
        Intent restart = Shadows.shadowOf(settings).getNextStartedActivity();
        // The restart is an intent with the action "go.to.recreate" started from settings, and
        // settings then finishes itself.
        assertEquals("go.to.recreate", restart.getAction());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void autoPasteOffersTheCopiedTextInTheEditor() {
        BStart.returningUserInEditor();
        BStart.saveNote("Trip", "passport");
        MainActivity home = BStart.home();
        // The tapped settings row is expected to turn auto paste on. The clip is set on the
        // clipboard after that and before the editor opens.
        Tap.on(BStart.settings(home).findViewById(R.id.ai3));
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("copied", "tickets in the drawer"));

        // Opening the saved note from the already loaded home list is what brings up the paste
        // offer.
        EditActivity editor = BStart.tapOpens(home, BStart.list(home).findViewHolderForAdapterPosition(0).itemView);
        View paste = editor.findViewById(R.id.is);
        assertEquals(View.VISIBLE, paste.getVisibility());
        Tap.on(paste);
        // contains is used rather than equals, so other text in the field, such as the note's
        // existing content, does not fail the check.
        assertTrue(((EditText) editor.findViewById(R.id.lw)).getText().toString().contains("tickets in the drawer"));
    }
}
