/*
 * A recording file is written and given a 3000 ms duration in ShadowMediaPlayer, and every created
 * player's shadow is collected. A note with a text block and an audio block is opened; the play
 * button opens the player dialog, whose end time, playback state, data source and elapsed time are
 * checked. Delete must release the player, close the dialog and drop the record operation, and the
 * saved note must keep its text but no audio block.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.RootOperation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A7: a note's recording is played in its player (PlayAudioDialog), opened from the record
 * block's play button; deleting it from the player takes the block out of the saved note.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteAudioPlayTest {

    @Test
    public void recordingPlaysInItsPlayerAndIsDeletedFromIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File recording = new File(new File(app.getExternalFilesDir(null), "record"), "record_1740000000000.amr");
        assertTrue(recording.getParentFile().mkdirs());
        Files.write(recording.toPath(), "#!AMR\n".getBytes());
        // ShadowMediaPlayer needs media info registered for a data source; here it is a 3000 ms
        // duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(recording)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener gathers the shadow of each MediaPlayer made, so the one started by
        // the dialog can be inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        String audio = new JSONObject().put("path", recording.getAbsolutePath()).put("time", "00:03").put("duration", 3000).toString();
        // The note holds a text block before the audio block, so the save after deletion can be
        // checked for the text that stays.
        Note note = SavedNotes.addBlocks(1_740_000_000_000L, "Interview",
                "{\"type\":\"text\",\"insert\":\"Questions\\n\"}," + new JSONObject().put("type", "audio").put("insert", audio));
        EditNoteFragment editor = ATest.openEditor(note);
        EditNoteActivity activity = (EditNoteActivity) editor.requireActivity();

        Tap.on(ATest.block(editor, FileOperation.class).findViewById(R.id.item_record_play_img));
        Idle.now();
        View player = ATest.find(activity.getSupportFragmentManager(), CustomDialog.class).getDialog().getWindow().getDecorView();
        // The end label must show "00:03", matching the 3000 ms duration and the block's time
        // field.
        assertEquals("00:03", ((TextView) player.findViewById(R.id.dialog_record_time_end)).getText().toString());
        Tap.on(player.findViewById(R.id.dialog_record_recording_btn));
        // The most recently created player is taken, as the one the record button just started.
        ShadowMediaPlayer playing = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, playing.getState());
        assertEquals(DataSource.toDataSource(app, Uri.fromFile(recording)), playing.getDataSource());
        TextView elapsed = player.findViewById(R.id.dialog_record_time);
        // The label must advance to "00:01", which needs playback time to pass; the current text
        // is the failure message.
        assertTrue(elapsed.getText().toString(), Idle.until(() -> "00:01".equals(elapsed.getText().toString()), 5000,
                Duration.ofMillis(100)));

        Tap.on(player.findViewById(R.id.dialog_record_delete_btn));
        Idle.now();
        // END is the state a player reaches once released.
        assertEquals(ShadowMediaPlayer.State.END, playing.getState());
        assertNull(ATest.find(activity.getSupportFragmentManager(), CustomDialog.class));
        // No record-type file operation may remain in the editor's data after the delete.
        for (RootOperation op : editor.getAdapter().getData()) {
            assertFalse(op instanceof FileOperation && ((FileOperation) op).getRootType() == RootOperation.RECORD_TYPE);
        }
        activity.onBackPressed();
        // Waits for the stored content to lose its "audio" block, since the save after the back
        // press is not immediate.
        Note saved = Idle.until(() -> SavedNotes.read(note.id), n -> !n.content.contains("\"audio\""));
        assertFalse(saved.content, saved.content.contains("\"audio\""));
        assertTrue(saved.content, saved.content.contains("Questions"));
    }
}
