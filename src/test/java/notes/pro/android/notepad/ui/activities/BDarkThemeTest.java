/*
 * Checks that picking the Dark theme in settings restarts the app into a dark home screen and
 * settings screen. The test starts as a returning user with one saved note, opens settings from
 * home and confirms its window is light. It then picks the second row of the list dialog opened
 * from the ak7 view and expects the next screen to carry the notes.go.to.splash action. Finally it
 * starts home and settings again and measures background and text luminance. BStart supplies
 * launch, navigation and note saving, and Idle flushes pending work between steps.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import qnet.note.app.R;

/** The Dark theme picked in settings: the app starts again, and home and settings are dark with light text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BDarkThemeTest {

    /**
     * Color.luminance runs from 0 for black to 1 for white, so the thresholds 0.5, 0.2 and 0.7
     * below separate light colours from dark ones.
     */
    private static double luminance(int color) {
        return Color.luminance(color);
    }

    private static int windowColor(Activity activity) {
        // The cast only holds while the decor view's background is a plain ColorDrawable; any
        // other drawable fails the test with a ClassCastException.
        return ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
    }

    @Test
    public void darkThemeDarkensHomeAndSettings() {
        BStart.returningUser();
        BStart.saveNote("Poem", "roses are red");
        SettingActivityNew settings = BStart.settings(BStart.start());
        assertTrue(luminance(windowColor(settings)) > 0.5);

        Tap.on(settings.findViewById(R.id.ak7));
        ListView themes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a row view, its position and its id; getView builds row 1 (the
        // second entry) without laying out the dialog.
        themes.performItemClick(themes.getAdapter().getView(1, null, themes), 1, 1);
        // Pending work is run first so that the restart the pick posts is recorded before the next
        // screen is read.
        Idle.now();
        assertEquals("notes.go.to.splash", BStart.nextScreen(settings).getAction());

        MainActivity home = BStart.start();
        assertTrue("home stays light",
                luminance(((ColorDrawable) home.findViewById(R.id.arp).getBackground()).getColor()) < 0.2);
        SettingActivityNew dark = BStart.settings(home);
        assertTrue("settings stay light", luminance(windowColor(dark)) < 0.2);
        TextView row = BStart.firstOf(dark.findViewById(R.id.ak7), TextView.class);
        assertTrue("settings' text stays dark", luminance(row.getCurrentTextColor()) > 0.7);
    }
}
