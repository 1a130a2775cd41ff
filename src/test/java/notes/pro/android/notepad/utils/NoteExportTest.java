/*
 * The test builds a note in memory and exports it as text from a bare Activity. It then opens the
 * chooser Intent that was started and checks the wrapped ACTION_SEND Intent's type and text.
 */
package notes.pro.android.notepad.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Share/export: a note goes out as text through the share chooser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class NoteExportTest {

    private static Note note(String title, String content) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(content);
        // A fixed creation time keeps the note independent of the clock when the test runs.
        note.setCreation(1700000000000L);
        return note;
    }

    @Test
    public void shareAsTextSendsTitleAndContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoteExportUtils.exportNoteAsText(note("Groceries", "milk\nbread"), activity);

        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The title and content are joined by the platform line separator, while the "\n" inside
        // the content is passed through unchanged.
        assertEquals("Groceries" + System.getProperty("line.separator") + "milk\nbread",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
