/*
 * After signing in through the SmsSignIn rule and waiting for a sync to finish, the test uploads a
 * recording to remote storage under attachment/<id>/<name>. It saves a note whose audio block
 * names a local file that does not exist, taps the block's play button and checks that a
 * downloading indicator shows. It then waits for the player dialog and checks that the local file
 * now holds the uploaded bytes and that the indicator is hidden.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.onegravity.rteditor.bean.FileOperation;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.sync.SyncTaskManager;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;
import oss.OssSyncHelper;

/**
 * Job A7: a recording of a synced note that is not on this device is downloaded from the note's
 * attachments when its play button is tapped, and then plays in its player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteAudioDownloadTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    /**
     * Counts onFinish calls from the listener registered on the sync manager's shared instance.
     */
    private int finishedSyncs;

    @Test
    public void missingRecordingIsDownloadedBeforeItPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SyncTaskManager.getInstance().addListener(new SyncTaskManager.SyncTaskListener() {
            @Override
            public void onFinish() {
                finishedSyncs++;
            }

            @Override
            public void onStart() {
            }
        });
        server.signIn("13900139003");
        // The upload waits until at least one sync has finished after sign-in.
        assertTrue(Idle.until(() -> finishedSyncs > 0));

        long id = 1_741_000_000_000L;
        byte[] sound = "#!AMR\nfrom another phone".getBytes(StandardCharsets.UTF_8);
        // The upload source lives in the cache directory, apart from the path the note names, so
        // nothing local satisfies the block.
        File upload = new File(app.getCacheDir(), "record_1741000000000.amr");
        Files.write(upload.toPath(), sound);
        // The remote key joins the note id and the file name, the same id the note is saved with
        // below.
        OssSyncHelper.getInstance().uploadFile(upload.getAbsolutePath(), "attachment/" + id + "/" + upload.getName());
        // This file is never created, so the block refers to a missing recording.
        File recording = new File(new File(app.getExternalFilesDir(null), "record"), upload.getName());
        String audio = new JSONObject().put("path", recording.getAbsolutePath()).put("time", "00:02").put("duration", 2000).toString();
        Note note = SavedNotes.addBlocks(id, "Call", new JSONObject().put("type", "audio").put("insert", audio).toString());
        EditNoteFragment editor = ATest.openEditor(note);

        View row = ATest.block(editor, FileOperation.class);
        Tap.on(row.findViewById(R.id.item_record_play_img));
        // Read right after the tap, before any idling, so the indicator must show at once.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_record_downloading).getVisibility());
        assertTrue("no player", Idle.until(() -> ATest.find(editor.requireActivity().getSupportFragmentManager(), CustomDialog.class) != null));
        // The downloaded file at the note's path must hold exactly the bytes uploaded.
        assertArrayEquals(sound, Files.readAllBytes(recording.toPath()));
        assertEquals(View.GONE, row.findViewById(R.id.item_record_downloading).getVisibility());
    }
}
