/*
 * Robolectric tests drive the note editor's record action through the AudioRecordDialog, with
 * RECORD_AUDIO granted first. One test records, finishes and checks two things: a record block
 * whose audio file exists lands in the editor's adapter, and leaving the editor saves that file's
 * name into the note. The other test pauses a recording, asks to cancel, then declines the delete
 * confirmation and checks that the file and the paused state survive.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;


import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.view.AudioRecordDialog;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.RootOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A7: the toolbar's record function opens the recorder; a finished recording becomes a record
 * block of the note and is saved with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteVoiceTest {

    @Test
    public void recordingLandsInTheNoteAndIsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Note note = SavedNotes.add(1_730_000_000_000L, "Meeting", "Minutes");
        EditNoteFragment editor = ATest.openEditor(note);
        EditNoteActivity activity = (EditNoteActivity) editor.requireActivity();

        // The toolbar's listener is called directly rather than through a tapped toolbar view.
        editor.inputViewBinding.rteToolbar.toolbarListener.onRecordAudio();
        AudioRecordDialog recorder = ATest.recorder(editor);
        assertNotNull("the recorder is shown", recorder);
        Tap.on(recorder.binding.recordingBtn);
        // The condition never holds, so this idles for the whole 1500 timeout, giving the
        // recording some length before it is finished.
        Idle.until(() -> false, 1500);
        Tap.on(recorder.binding.finishBtn);
        // This flushes pending work so the finished recording reaches the editor's adapter before
        // the scan below.
        Idle.now();

        FileOperation record = null;
        // The loop keeps the last matching block; file blocks of any other root type are skipped
        // by the RECORD_TYPE check.
        for (RootOperation op : editor.getAdapter().getData()) {
            if (op instanceof FileOperation && ((FileOperation) op).getRootType() == RootOperation.RECORD_TYPE) {
                record = (FileOperation) op;
            }
        }
        assertNotNull("a record block", record);
        String path = ((AudioItem) record.getFile()).path;
        assertTrue(path, new File(path).exists());
        // ATest.block is handed the editor and the FileOperation class.
        ATest.block(editor, FileOperation.class);

        activity.onBackPressed();
        // Back press leads to the save. The stored note is polled until its content holds the
        // "audio" key, and that note is returned.
        Note saved = Idle.until(() -> SavedNotes.read(note.id), n -> n.content.contains("\"audio\""));
        // Only the file name is checked, not the full path.
        assertTrue(saved.content, saved.content.contains(new File(path).getName()));
    }

    @Test
    public void cancellingTheDeleteOfAPausedRecordingKeepsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EditNoteFragment editor = ATest.openEditor(SavedNotes.add(1_730_000_000_000L, "Meeting", "Minutes"));
        editor.inputViewBinding.rteToolbar.toolbarListener.onRecordAudio();
        AudioRecordDialog recorder = ATest.recorder(editor);
        Tap.on(recorder.binding.recordingBtn);
        Idle.until(() -> false, 1500);
        // A second tap on the same button is expected to pause, as the final assertion requires
        // State.PAUSE.
        Tap.on(recorder.binding.recordingBtn);
        Tap.on(recorder.binding.cancelBtn);
        // The delete confirmation is picked out as the CustomDialog whose custom view has a
        // dialog_title.
        CustomDialog ask = ATest.dialog(editor.requireActivity(),
                d -> d.mCustomView != null && d.mCustomView.findViewById(R.id.dialog_title) != null);
        Tap.on(ask.mCustomView.findViewById(R.id.dialog_cancel));
        Idle.now();

        // The output file still exists after the delete was declined.
        assertTrue("the recording is kept", new File(recorder.getOutputFile()).exists());
        assertEquals("still paused", AudioRecordDialog.State.PAUSE, recorder.state);
    }
}
