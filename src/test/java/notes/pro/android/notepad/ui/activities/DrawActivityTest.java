/*
 * Drives the drawing screen under Robolectric with real touch events. Each test builds
 * DrawActivity, draws one stroke with the stroke helper, then taps views and checks the BrushView
 * undo and redo state, the activity's result and what reaches the database. The first test builds
 * DrawActivity from the editor's own launch intent, hands its result back to that same
 * EditActivity and saves through it, so its steps must run in that order. setUp clears the static
 * MainActivity.currentNote and makes AsyncTask work run inline before every test.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.List;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.draw.BrushView;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import notepad.beiwang.jishi.testing.Tap;

/**
 * A new drawing note opens the drawing board from the editor; the drawing is written as a PNG
 * when Done is tapped, handed back to the editor, and saved with the note as its attachment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class DrawActivityTest {

    @Before
    public void setUp() {
        // The editor reads this static field, so a note left by an earlier test would otherwise be
        // opened instead of a new one.
        MainActivity.currentNote = null;
        // Background tasks now run on the calling thread, which leaves only main-looper posts for
        // the explicit idle calls to flush.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Builds one event whose down time and event time are both the current uptime, dispatches it
     * through the view's normal touch path, then recycles it back to the pool, so the event must
     * not be used after this.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * One stroke: down at (20, 20), moves to (60, 50) and (100, 90), and lifted where the last
     * move ended, so the view records exactly one completed path.
     */
    private static void stroke(BrushView brush) {
        touch(brush, MotionEvent.ACTION_DOWN, 20, 20);
        touch(brush, MotionEvent.ACTION_MOVE, 60, 50);
        touch(brush, MotionEvent.ACTION_MOVE, 100, 90);
        touch(brush, MotionEvent.ACTION_UP, 100, 90);
    }

    @Test
    public void drawingIsSavedAsAttachmentOfTheNote() {
        // Counting first keeps the later check relative, so notes saved before this test don't
        // affect it.
        int before = DbHelper.getInstance().getNotesActiveSize();
        // A new drawing, as the home screen's create button opens the editor for one.
        Intent newDrawing = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("note_type", 2).putExtra("edit_from", "Home");
        // setup() takes the editor through create, start and resume; with note_type 2 the editor
        // starts the drawing screen for a result by itself, and peek reads that intent without
        // removing it.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, newDrawing).setup().get();
        Intent drawIntent = Shadows.shadowOf(edit).peekNextStartedActivityForResult().intent;
        assertEquals(DrawActivity.class.getName(), drawIntent.getComponent().getClassName());

        // Building from the captured intent gives the drawing screen the same extras the editor
        // sent.
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class, drawIntent).setup().get();
        // Runs the posts queued during setup before any touch is dispatched.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        BrushView brush = draw.findViewById(qnet.note.app.R.id.g4);
        stroke(brush);
        // Shows the stroke was recorded, so the tap below has a drawing to write.
        assertTrue(brush.isUndoAvailable());

        Tap.on(draw.findViewById(notepad.beiwang.jishi.R.id.amm));

        ShadowActivity shadow = Shadows.shadowOf(draw);
        assertTrue(draw.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The result carries the written file's path under "edit_draws"; a non-zero length shows
        // that bytes reached the disk.
        File png = new File(result.getStringExtra("edit_draws"));
        assertTrue(png.length() > 0);

        // The drawing screen's result reaches the editor, which saves the note on back.
        Shadows.shadowOf(edit).receiveResult(drawIntent, Activity.RESULT_OK, result);
        // Back on the editor triggers the save; idling lets the work posted to the main looper
        // finish before the database is read.
        edit.onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 1, DbHelper.getInstance().getNotesActiveSize());
        // Reads the note back from the database by the id the fragment's note got on save, not
        // from the in-memory object.
        Note saved = DbHelper.getInstance().getNote(edit.getDetailFragment().getNote().get_id());
        assertEquals(1, saved.getAttachmentsList().size());
        assertEquals("image/png", saved.getAttachmentsList().get(0).getMime_type());
        // Matching only the file name keeps the check independent of how the attachment's URI
        // spells the directory.
        assertTrue(saved.getAttachmentsList().get(0).getUri().getPath().endsWith(png.getName()));
    }

    @Test
    public void aDrawingThatCannotBeWrittenStaysOnScreenAndTheUserIsTold() throws Exception {
        // A file stands where the sketches folder goes, so the folder can't be made.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(),
                SketchFragmentNew.SKETCH_DIR).createNewFile());
        // No intent extras: the drawing screen is opened on its own here.
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        BrushView brush = draw.findViewById(qnet.note.app.R.id.g4);
        stroke(brush);

        Tap.on(draw.findViewById(notepad.beiwang.jishi.R.id.amm));

        // A failed write leaves the activity open and the stroke still undoable, so nothing drawn
        // is lost.
        assertFalse(draw.isFinishing());
        assertTrue(brush.isUndoAvailable());
        assertEquals(draw.getString(qnet.note.app.R.string.sketch_save_failed),
                ShadowToast.getTextOfLatestToast());

        // Back undoes the stroke, then asks whether to keep the drawing: keeping it fails alike.
        draw.onBackPressed();
        draw.onBackPressed();
        Tap.on(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(draw.isFinishing());
    }

    @Test
    public void undoStepsBackAndRedoForward() {
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        BrushView brush = draw.findViewById(qnet.note.app.R.id.g4);
        stroke(brush);

        // One tap takes the only stroke off the undo side and puts it on the redo side.
        Tap.on(draw.findViewById(qnet.note.app.R.id.vv));
        assertFalse(brush.isUndoAvailable());
        assertTrue(brush.isRedoAvailable());

        // The other tap moves it back, which leaves redo empty again.
        Tap.on(draw.findViewById(qnet.note.app.R.id.vl));
        assertTrue(brush.isUndoAvailable());
        assertFalse(brush.isRedoAvailable());
    }

    @Test
    public void backWithoutDrawingLeavesWithoutResult() {
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        // With nothing drawn, back finishes at once, and the result code is RESULT_CANCELED, the
        // value an activity reports when no other result is set, so the caller gets no drawing.
        draw.onBackPressed();
        assertTrue(draw.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(draw).getResultCode());
    }
}
