/*
 * Exercises the editor's record tool end to end under Robolectric: recording audio into a new
 * note, the microphone permission gate, and voice input through a shadowed speech recognizer. Each
 * test starts as a returning user in the editor with one saved note, so AsyncTask work runs on the
 * calling thread. RECORD_AUDIO is granted unless a test denies it. Time moves only when the paused
 * main looper is idled, so every dialog, timer and playback step is driven by explicit idle calls.
 * Each note is saved by backing out of the editor and then read back from DbHelper.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.Attachable;
import notes.pro.android.notepad.models.Note;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import qnet.note.app.R;
import notepad.beiwang.jishi.testing.Tap;

/**
 * The editor's record tool records into the note (the recording is saved as the note's audio
 * attachment and plays back from the reopened note), or takes voice input whose text goes into the note.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BRecordNoteTest {

    @Before
    public void setUp() {
        BStart.returningUserInEditor();
        BStart.saveNote("Shopping", "milk");
        // Granted here so the tool opens its panel directly; recordToolAsksForTheMicrophoneFirst
        // denies it again before its first tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by the given milliseconds and runs every task
        // due in that span. This is how recorder timers and player progress move forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static EditActivity openEditor() {
        return BStart.newNote(BStart.start());
    }

    /** Taps the editor's record tool and picks an entry of its panel (0 record, 1 voice input). */
    private static void recordTool(EditActivity edit, int entry) {
        Tap.on(edit.findViewById(R.id.ac_));
        // The panel must be the latest dialog and an AndroidX AlertDialog; any other dialog class
        // makes this cast throw.
        androidx.appcompat.app.AlertDialog panel = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        Tap.item(panel.getListView(), entry);
        // A short idle lets the chosen entry open its recorder or recognizer before the caller
        // reads it.
        idle(100);
    }

    @Test
    public void recordingIsSavedWithTheNoteAndPlaysBack() {
        // The device's player reads every recording as three seconds long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        EditActivity edit = openEditor();
        ((EditText) edit.findViewById(R.id.m1)).setText("Interview");
        recordTool(edit, 0);
        // The recorder is read as a framework AlertDialog through ShadowAlertDialog, unlike the
        // AndroidX panel before it.
        AlertDialog recorder = ShadowAlertDialog.getLatestAlertDialog();
        // Two seconds pass before the positive button ends the recording. The length shown later
        // does not come from this wait, because the media info provider reports 3000 ms for every
        // source.
        idle(2000);
        Tap.on(recorder.getButton(DialogInterface.BUTTON_POSITIVE));
        idle(100);
        ListView recordings = edit.findViewById(R.id.bn_record_list);
        // One row in the editor's recording list means the recording was attached before the note
        // is saved.
        assertEquals(1, recordings.getAdapter().getCount());

        // Backing out is what saves the note, and the idle lets the save finish before the
        // database is queried.
        edit.onBackPressed();
        idle(100);
        // The search is by title text, which the setup note does not match. get(0) therefore
        // succeeds only if the new note was saved.
        Note saved = (Note) DbHelper.getInstance().getNotesByPattern("Interview").get(0);
        assertEquals(1, saved.getAttachmentsList().size());
        Attachable recording = (Attachable) saved.getAttachmentsList().get(0);
        assertEquals("audio/amr", recording.getMime_type());
        // The attachment's file must exist at its URI path, so the recording was written to disk
        // and not just listed.
        assertTrue(new File(recording.getUri().getPath()).exists());

        // Reopened, the note lists its recording with its length; play runs through it and stops at the end.
        MainActivity again = BStart.start();
        // Two notes are expected when the app reopens, the setup note and the new one, with up to
        // 5 seconds allowed for the list to load.
        assertTrue(notepad.beiwang.jishi.testing.Idle.until(() -> BStart.list(again).getAdapter().getItemCount() == 2, 5_000L));
        // Position 0 must be the Interview note for the checks below to pass, so the list is
        // expected to put the newest note first.
        EditActivity reopened = BStart.tapOpens(again, BStart.list(again).findViewHolderForAdapterPosition(0).itemView);
        idle(100);
        ListView list = reopened.findViewById(R.id.bn_record_list);
        TextView time = list.getChildAt(0).findViewById(R.id.y0);
        ImageView play = list.getChildAt(0).findViewById(R.id.xz);
        // The provider's 3000 ms is shown as minutes and seconds, 00:03.
        assertEquals("00:03", time.getText().toString());
        Tap.on(play);
        // After 1.5 s of playback the elapsed time reads 00:01 and the button shows a8b. After 3
        // more seconds, 4.5 s in all, the 3 s clip has ended and the button shows a8c.
        idle(1500);
        // The view is fetched again rather than reused, so a row rebuilt during playback is still
        // the one checked.
        play = list.getChildAt(0).findViewById(R.id.xz);
        assertEquals(R.drawable.a8b, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals("00:01", ((TextView) list.getChildAt(0).findViewById(R.id.y0)).getText().toString());
        idle(3000);
        play = list.getChildAt(0).findViewById(R.id.xz);
        assertEquals(R.drawable.a8c, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recordToolAsksForTheMicrophoneFirst() {
        // With the permission denied, the tap requests RECORD_AUDIO instead of opening the panel,
        // so no dialog exists yet.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        EditActivity edit = openEditor();
        Tap.on(edit.findViewById(R.id.ac_));
        ShadowActivity.PermissionsRequest request = shadowOf(edit).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());

        // Granted, the record panel opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The grant is recorded in the shadow before the callback runs, so any permission check
        // inside the callback sees it. The callback is called directly with the request's own code
        // and permissions.
        edit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void voiceInputTextGoesIntoTheNote() throws Exception {
        // A speech recognition service is installed.
        ComponentName service = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        // Registers a service under the RecognitionService interface filter, so a package manager
        // query for recognition services finds one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        EditActivity edit = openEditor();
        recordTool(edit, 1);

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<>(Collections.singletonList("buy fresh bread")));
        // Delivers one result to the most recently created recognizer through its listener. The
        // single string in RESULTS_RECOGNITION is the text expected in the note.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idle(100);
        assertEquals("buy fresh bread", ((EditText) edit.findViewById(R.id.lw)).getText().toString());

        edit.onBackPressed();
        idle(100);
        // Exactly one stored note contains the spoken text after backing out, so the voice input
        // was saved and not just shown.
        assertEquals(1, DbHelper.getInstance().getNotesByPattern("fresh bread").size());
    }
}
