/*
 * Checks select mode on the home list, with three saved notes on a fixed 360 by 800 dp screen. The
 * test enters select mode from a menu item and requires three bar buttons to be tappable and to
 * have drawables. It compares each row's mark background with one known drawable by constant
 * state, first after one row is checked, then after select all.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import qnet.note.app.R;

/** Select mode on the home list: the bar's buttons are drawn, the checked rows are marked, select all checks every row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class, qualifiers = "w360dp-h800dp")
public class BSelectModeTest {

    private static Drawable.ConstantState mark(MainActivity home, int position) {
        // Asserts that the row's mark is visible and returns its background's constant state.
        // Drawables loaded from the same resource share a constant state, which lets two distinct
        // Drawable objects be compared with equals.
        View mark = BStart.list(home).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.adf);
        assertEquals(View.VISIBLE, mark.getVisibility());
        return mark.getBackground().getConstantState();
    }

    @Test
    public void checkedRowsAreMarkedAndSelectAllChecksEveryRow() {
        BStart.returningUser();
        BStart.saveNote("One", "a");
        BStart.saveNote("Two", "b");
        BStart.saveNote("Three", "c");
        MainActivity home = BStart.start();

        shadowOf(home).clickMenuItem(R.id.a3f);
        // Idles so the bar's buttons are laid out before they are tapped.
        Idle.now();
        for (int bar : new int[]{R.id.al1, R.id.al2, R.id.al5}) {
            ImageView button = home.getToolbarLayout().findViewById(bar);
            Tap.tappable(button);
            assertNotNull("the bar's button draws nothing", button.getDrawable());
        }
        // Tapping a row in select mode checks it. Row 1 stays unchecked, so its mark must differ
        // from the checked drawable.
        Tap.on(BStart.list(home).findViewHolderForAdapterPosition(0).itemView);
        Drawable.ConstantState checked = ContextCompat.getDrawable(home, R.drawable.ui).getConstantState();
        assertEquals(checked, mark(home, 0));
        assertNotEquals(checked, mark(home, 1));

        Tap.on(home.getToolbarLayout().findViewById(R.id.al5));
        // All three rows, the only notes saved, must now show the checked mark.
        for (int i = 0; i < 3; i++) {
            assertEquals(checked, mark(home, i));
        }
    }
}
