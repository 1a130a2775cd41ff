/*
 * Drives the drawer's widget entry on different screen configurations and checks what it opens. On
 * the default configuration the entry opens the tutorial screen. Under a 600dp smallest-width
 * qualifier it opens the style picker instead: the chosen tile leads to a note list, then to the
 * customize screen, where a font size is tapped and Done stores the choice in the widget style
 * database. A third test, on a wide and tall configuration, scrolls the picker to its last tiles
 * and checks that each shows its picture.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.WidgetStyleDBHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.widget.SidebarSelectNotesListActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetTutorial;
import notes.pro.android.notepad.ui.widget.WidgetStyleBean;
import qnet.note.app.R;

/** Widgets from the app's drawer: a phone explains placing one; a tablet picks a style, a note and a font size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BWidgetsFromAppTest {

    @Before
    public void setUp() {
        BStart.returningUser();
        // The style database helper is held in a static field; clearing it makes the later
        // getInstance call open a helper for this test's application rather than reuse one left by
        // an earlier test.
        ReflectionHelpers.setStaticField(WidgetStyleDBHelper.class, "instance", null);
    }

    @Test
    public void phoneDrawerExplainsHowToPlaceAWidget() {
        // On the default, phone-sized configuration the drawer's widget entry opens the tutorial,
        // and its window must show the placement text.
        WidgetTutorial tutorial = BStart.drawerOpens(BStart.home(), R.id.aqk);
        assertTrue(BStart.showsText(tutorial.getWindow().getDecorView(), tutorial.getString(R.string.b_more_widget_tutorial)));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletDrawerPicksAStyleANoteAndAFontSize() {
        Note note = BStart.saveNote("Groceries", "eggs, rice");
        WidgetSelectActivity picker = BStart.drawerOpens(BStart.home(), R.id.aqk);
        RecyclerView styles = picker.findViewById(R.id.widget_select_recycler_view);
        // Idling the main looper lets the adapter bind its tiles before the count is read and a
        // view holder is looked up by position.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, styles.getAdapter().getItemCount());

        // Tapping the second tile (adapter position 1) opens the note list; the assertions at the
        // end expect this choice to be stored as position 2.
        SidebarSelectNotesListActivity notes = BStart.tapOpens(picker,
                styles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.widget_layout));
        RecyclerView list = notes.findViewById(R.id.ac1);
        // The note list fills asynchronously, so this polls every 200 ms until a row appears,
        // giving up at the 10_000 limit.
        Idle.until(() -> list.getChildCount() > 0, 10_000L, Duration.ofMillis(200));
        WidgetCustomizeActivity customize = BStart.tapOpens(notes, list.getChildAt(0));

        RecyclerView sizes = customize.findViewById(R.id.b_more_widget_font_sizes);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The tile at position 4 of the size list is the one the test expects to be stored as font
        // size 16.
        Tap.on(sizes.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.item_layout));
        Tap.on(customize.findViewById(R.id.b_start_widget_done));
        // Exactly one style row must exist for the saved note's id, carrying both the tile
        // position and the font size.
        List<WidgetStyleBean> stored = WidgetStyleDBHelper.getInstance(RuntimeEnvironment.getApplication())
                .newNoteIdQuery(note.get_id());
        assertEquals(1, stored.size());
        assertEquals(2, stored.get(0).getSelect_widget_position());
        assertEquals(16, stored.get(0).getFont_size());
    }

    @Test
    @Config(qualifiers = "w600dp-h960dp")
    public void lastStylesShowTheirPictureNotBothSampleTexts() {
        WidgetSelectActivity picker = BStart.drawerOpens(BStart.home(), R.id.aqk);
        RecyclerView styles = picker.findViewById(R.id.widget_select_recycler_view);
        // Scrolling to the last position makes the tiles at 7 and 8 bound, so their holders exist;
        // Idle.now runs the pending layout.
        styles.scrollToPosition(8);
        Idle.now();
        for (int position : new int[]{7, 8}) {
            View tile = styles.findViewHolderForAdapterPosition(position).itemView;
            // A tile may show one of the sample texts, but not both at once.
            assertFalse(tile.findViewById(R.id.text_content_layout1).isShown()
                    && tile.findViewById(R.id.text_content_layout2).isShown());
            ImageView preview = tile.findViewById(R.id.widget_img);
            // The picture must be laid out with a real height and a drawable, not just be marked
            // visible.
            assertTrue(preview.isShown() && preview.getHeight() > 0 && preview.getDrawable() != null);
        }
    }
}
