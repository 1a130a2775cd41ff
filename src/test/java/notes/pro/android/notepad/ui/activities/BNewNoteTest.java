/*
 * Checks notes made from home's new-note button. setUp saves one note and starts home, so each
 * test begins with a non-empty list. The tests cover saving a title and text, ticking checklist
 * boxes by touch, drawing through DrawActivity, and picking a background for a new and for a saved
 * note. Saved results are read back through DbHelper. The draw test hands the board's result to
 * the editor itself, because Robolectric records activity starts but does not deliver results.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.time.Duration;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.draw.BrushView;
import notes.pro.android.notepad.models.Note;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import qnet.note.app.R;

/**
 * Notes made from the home screen's new-note button: the button opens the editor (it opened
 * nothing once the list had notes); a checklist item is ticked by tapping its box; the editor's draw tool
 * opens the drawing board, whose Done hands the drawing back; a picked background shows behind the editor;
 * a saved note's colour is picked in its editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BNewNoteTest {

    /**
     * Started afresh in setUp for every test.
     */
    private MainActivity home;

    @Before
    public void setUp() {
        BStart.returningUserInEditor();
        BStart.saveNote("Shopping", "milk, eggs, bread");
        home = BStart.start();
    }

    private static Note saved(String text) {
        // Returns the first note matching the pattern; with no match, get(0) throws.
        return (Note) DbHelper.getInstance().getNotesByPattern(text).get(0);
    }

    @Test
    public void plusOpensTheEditorAndTheNoteIsSaved() {
        EditActivity edit = BStart.newNote(home);
        ((EditText) edit.findViewById(R.id.m1)).setText("Trip");
        ((EditText) edit.findViewById(R.id.lw)).setText("passport");
        edit.onBackPressed();
        Idle.now();

        // Two active notes are expected: the one from setUp plus the new one.
        assertEquals(2, DbHelper.getInstance().getNotesActiveSize());
        assertEquals("Trip", saved("passport").getTitle());
    }

    @Test
    public void checklistItemIsTickedByTappingItsBox() {
        EditActivity edit = BStart.newNote(home);
        Tap.on(edit.findViewById(R.id.a4b));
        // Runs the menu item with id 3 directly instead of tapping it; the saved note must come
        // out as a checklist.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(3, 0);
        EditText content = edit.findViewById(R.id.lw);
        content.append("eggs");
        // The cj tap starts a second item, so "tea" ends up on its own line.
        Tap.on(edit.findViewById(R.id.cj));
        content.append("tea");
        // tap needs a layout, so this polls every 20 ms for up to 5000 ms until the text is laid
        // out on 2 lines.
        assertTrue(Idle.until(() -> content.getLayout() != null && content.getLineCount() == 2, 5_000L,
                Duration.ofMillis(20)));

        tap(content, 1);
        assertEquals("[ ] eggs\n[x] tea", content.getText().toString());
        tap(content, 0);
        tap(content, 1);
        edit.onBackPressed();
        Idle.now();

        Note note = saved("eggs");
        assertTrue(note.isChecklist());
        assertEquals("[x] eggs\n[ ] tea", note.getContent());
    }

    /** A finger on the box at the start of the text's line. */
    private static void tap(EditText content, int line) {
        Layout layout = content.getLayout();
        // x is 2 px inside the left padding, where the box sits; y is the line's middle, for
        // example a line from 40 to 80 under 16 px of padding gives y = 76.
        float x = content.getTotalPaddingLeft() + 2;
        float y = content.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one timestamp, so the gesture reads as a tap and not a long press.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            content.dispatchTouchEvent(event);
            // Each event goes back to the pool once it has been dispatched.
            event.recycle();
        }
        Idle.now();
    }

    @Test
    public void drawToolOpensTheBoardAndDoneAttachesTheDrawing() {
        EditActivity edit = BStart.newNote(home);
        Tap.on(edit.findViewById(R.id.ng));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent drawIntent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        assertEquals(DrawActivity.class.getName(), drawIntent.getComponent().getClassName());
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class, drawIntent).setup().get();
        Idle.now();

        BrushView board = draw.findViewById(R.id.g4);
        Tap.stroke(board);
        View done = draw.findViewById(R.id.amm);
        assertTrue("Done is not shown", done.isShown() && done.getWidth() > 0);
        Tap.on(done);

        assertTrue(draw.isFinishing());
        Intent result = shadowOf(draw).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(draw).getResultCode());
        // The board's result is handed to the editor so the drawing is attached before back saves
        // the note.
        shadowOf(edit).receiveResult(drawIntent, Activity.RESULT_OK, result);
        edit.onBackPressed();
        Idle.now();

        Note note = DbHelper.getInstance().getNote(edit.getDetailFragment().getNote().get_id());
        assertEquals(1, note.getAttachmentsList().size());
        assertEquals("image/png", note.getAttachmentsList().get(0).getMime_type());
        // The file named by the edit_draws extra must exist and hold data.
        assertTrue(new File(result.getStringExtra("edit_draws")).length() > 0);
    }

    @Test
    public void pickedBackgroundShowsInTheEditorAndWhenReopened() {
        EditActivity edit = BStart.newNote(home);
        ((EditText) edit.findViewById(R.id.lw)).setText("beach trip");
        // i6 opens the background picker that pickBackground looks up by its "color" tag.
        Tap.on(edit.findViewById(R.id.i6));
        Idle.now();
        pickBackground(edit, 1);
        assertTrue(edit.findViewById(R.id.m7).getBackground() instanceof BitmapDrawable);
        edit.onBackPressed();
        Idle.now();

        MainActivity again = BStart.start();
        RecyclerView list = BStart.list(again);
        // Waits for both notes to be listed; the return value is ignored, and a timeout shows up
        // as a later failure.
        Idle.until(() -> list.getAdapter().getItemCount() == 2, 5_000L);
        EditActivity reopened = BStart.tapOpens(again, list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("beach trip", ((EditText) reopened.findViewById(R.id.lw)).getText().toString());
        assertTrue(reopened.findViewById(R.id.m7).getBackground() instanceof BitmapDrawable);
    }

    /** Taps the background picker's cell (0 is the add-picture cell). */
    private static void pickBackground(EditActivity edit, int position) {
        // The picker's pager jh holds the grids; page 0's grid aa4 is laid out by hand so its
        // holders are bound.
        Fragment picker = edit.getDetailFragment().getChildFragmentManager().findFragmentByTag("color");
        assertNotNull("no background picker", picker);
        ViewPager pager = picker.getView().findViewById(R.id.jh);
        Fragment hot = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView grid = hot.getView().findViewById(R.id.aa4);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1500);
        Tap.on(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void colourOfASavedNoteIsPickedInItsEditor() {
        // the note menu shows no colour entry (ListFragment.updateNoteButtons hides it in every list): the note is opened
        EditActivity edit = BStart.tapOpens(home, BStart.list(home).findViewHolderForAdapterPosition(0).itemView);
        Tap.on(edit.findViewById(R.id.i6));
        Idle.now();

        pickBackground(edit, 1);
        edit.onBackPressed();
        Idle.now();
        // Picking cell 1 must store "grid_bg12" as the note's sticky colour.
        assertEquals("grid_bg12", saved("milk").getStickyColor());
    }
}
