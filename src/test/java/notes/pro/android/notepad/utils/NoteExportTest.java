package notes.pro.android.notepad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Job 13, share/export: a note goes out as text through the share chooser, and as a PDF file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NoteExportTest {

    private static Note note(String title, String content) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(content);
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
        assertEquals("Groceries" + System.getProperty("line.separator") + "milk\nbread",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pdfExportWritesAPdfFileNamedAfterTheNote() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            longText.append("line ").append(i).append('\n');
        }
        File pdf = NoteExportUtils.writePdf(activity, note("My: note", longText.toString()));

        assertNotNull(pdf);
        assertEquals("My_note_1700000000000.pdf", pdf.getName());
        assertTrue(pdf.getParentFile().equals(NoteExportUtils.exportDir(activity)));
        byte[] bytes = Files.readAllBytes(pdf.toPath());
        assertTrue(new String(bytes, 0, 5, "ISO-8859-1").startsWith("%PDF"));
    }
}
