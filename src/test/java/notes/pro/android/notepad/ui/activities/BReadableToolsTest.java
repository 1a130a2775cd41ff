/*
 * Checks that three pickers a user reads are legible. The text on the widget-style tiles must
 * contrast with the tile art, the background picker's tab names must fit on one line, and the font
 * dialog's tiles must draw more than one flat colour. Native graphics mode makes bitmaps hold real
 * pixels and text hold real line counts, so these reads reflect actual rendering. The SmsSignIn
 * rule applies to every test in the class.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;
import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.utils.FileUtils;
import qnet.note.app.R;

/** Pickers a user reads: the widget styles' texts, the background picker's tab names, the font tool's font names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BReadableToolsTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    /** The contrast ratio of two colours (WCAG): 1 for the same colour, 21 for black on white. */
    private static double contrast(int a, int b) {
        // Color.luminance gives relative luminance from 0 to 1, and adding 0.05 keeps the ratio
        // finite for black. Black on white gives 1.05 / 0.05 = 21, and any colour against itself
        // gives 1.
        double la = Color.luminance(a) + 0.05;
        double lb = Color.luminance(b) + 0.05;
        // Dividing the larger value by the smaller makes the result independent of argument order.
        return Math.max(la, lb) / Math.min(la, lb);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void widgetStylesTextReadsOnItsTile() {
        BStart.returningUser();
        WidgetSelectActivity picker = BStart.drawerOpens(BStart.start(), R.id.aqk);
        RecyclerView styles = picker.findViewById(R.id.widget_select_recycler_view);
        // Lets the adapter bind its rows first. findViewHolderForAdapterPosition returns null for
        // a row that is not laid out, and the next line would then throw.
        Idle.now();
        View tile = styles.findViewHolderForAdapterPosition(3).itemView;
        Bitmap art = ((BitmapDrawable) ((ImageView) tile.findViewById(R.id.widget_img)).getDrawable()).getBitmap();
        // The single centre pixel of the art stands for the background behind both texts.
        int background = art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
        for (int text : new int[]{R.id.memo_tv, R.id.go_movies_tv}) {
            // 4.5 is the WCAG AA minimum ratio for normal-size text.
            assertTrue(contrast(((TextView) tile.findViewById(text)).getCurrentTextColor(), background) >= 4.5);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void backgroundPickerTabsShowTheirWholeNames() {
        BStart.returningUserInEditor();
        EditActivity edit = BStart.newNote(BStart.start());
        Tap.on(edit.findViewById(R.id.i6));
        // The tap is expected to add a child fragment tagged "color" to the detail fragment. If it
        // does not, findFragmentByTag returns null and the next line throws.
        Fragment picker = edit.getDetailFragment().getChildFragmentManager().findFragmentByTag("color");
        TabLayout tabs = picker.getView().findViewById(R.id.jf);
        assertEquals(7, tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView name = BStart.firstOf(tabs.getTabAt(i).view, TextView.class);
            // A name that wraps reports more than one line. The name is the first TextView found
            // depth first inside each tab's view.
            assertEquals(tabs.getTabAt(i).getText() + " is cut", 1, name.getLineCount());
        }
    }

    @Test
    public void fontToolTilesShowTheFontNames() {
        BStart.returningUserInEditor();
        // fontBeanList is a shared static. Emptying it before start means the wait below sees only
        // what this launch loads: exactly three entries and one extracted preview PNG in the app's
        // internal directory.
        DetailFragment.fontBeanList = new ArrayList<>();
        BStart.saveNote("Poem", "roses are red");
        MainActivity home = BStart.start();
        File fonts = FileUtils.getAppInternalDir();
        assertTrue("font list not read", Idle.until(() -> DetailFragment.fontBeanList.size() == 3
                && new File(fonts, "thenau_regular.png").exists()));

        // Position 0 is the only saved note, so it is the row that opens the editor.
        EditActivity edit = BStart.tapOpens(home, BStart.list(home).findViewHolderForAdapterPosition(0).itemView);
        Tap.on(edit.findViewById(R.id.rc));
        RecyclerView grid = BStart.firstOf(((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(),
                RecyclerView.class);
        // Idles the main looper so the dialog's grid binds its tiles and sets their preview images
        // before they are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            Bitmap preview = ((BitmapDrawable) ((ImageView) grid.getChildAt(i).findViewById(R.id.re)).getDrawable()).getBitmap();
            Set<Integer> colours = new HashSet<>();
            // Samples every second pixel across the middle row of each preview. A flat preview
            // yields a set of size 1, so more than one colour means the row crosses something
            // drawn.
            for (int x = 0; x < preview.getWidth(); x += 2) {
                colours.add(preview.getPixel(x, preview.getHeight() / 2));
            }
            assertTrue("tile " + i + " shows no name", colours.size() > 1);
        }
    }
}
