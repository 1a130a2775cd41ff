package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notepad.beiwang.jishi.testing.Idle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystem;

/**
 * Job 5: the record action (note_type 4, as the widget's record button opens the editor) starts
 * recording at once; "stop" keeps the recording as the note's audio attachment, cancel drops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RecordNoteTest {

    @Before
    public void setUp() {
        BStart.returningUser();
        MainActivity.currentNote = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private EditActivity openRecording() {
        return Robolectric.buildActivity(EditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EditActivity.class).putExtra("note_type", 4)).setup().get();
    }

    private static File records() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "records");
    }

    /**
     * Stands in for the microphone: the recorder names its file by the (test) clock at its start,
     * somewhere between the two times; each candidate file gets the sound.
     */
    private static void record(long from, long to, byte[] sound) throws Exception {
        for (long t = from; t <= to; t++) {
            Files.write(new File(records(), "record_" + t + ".amr").toPath(), sound);
        }
    }

    @Test
    public void stoppedRecordingIsKeptWithTheNote() throws Exception {
        long startedAt = ShadowSystem.currentTimeMillis();
        EditActivity edit = openRecording();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        byte[] sound = {'#', '!', 'A', 'M', 'R', '\n', 1, 2};
        record(startedAt, ShadowSystem.currentTimeMillis(), sound);

        ((AlertDialog) panel).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.now();
        edit.onBackPressed();
        Idle.now();

        List<Note> notes = DbHelper.getInstance().getAllNotes(false, false);
        assertEquals(1, notes.size());
        @SuppressWarnings("unchecked")
        List<Attachment> attachments = DbHelper.getInstance().getNoteAttachments(notes.get(0));
        assertEquals(1, attachments.size());
        assertEquals("audio/amr", attachments.get(0).getMime_type());
        File kept = new File(attachments.get(0).getUri().getPath());
        assertEquals(records(), kept.getParentFile());
        assertEquals(sound.length, kept.length());
    }

    @Test
    public void cancelledRecordingLeavesNothing() throws Exception {
        long startedAt = ShadowSystem.currentTimeMillis();
        EditActivity edit = openRecording();
        record(startedAt, ShadowSystem.currentTimeMillis(), new byte[]{1, 2, 3});
        int files = records().list().length;

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Idle.now();
        edit.onBackPressed();
        Idle.now();

        assertTrue(DbHelper.getInstance().getAllNotes(false, false).isEmpty());
        // The recorder's own file is thrown away.
        assertEquals(files - 1, records().list().length);
    }
}
