/*
 * Builds the home screen with the kinds of share intent another app sends and follows where it
 * leads. For text and a picture, shareInto skips the screens the home screen starts until it finds
 * the editor's intent; the tests then check the database or the note held in
 * MainActivity.currentNote. Send-and-exit is checked without any editor: the home screen must
 * finish having already saved. setUp calls BStart.returningUserInEditor before each test, so every
 * case starts from that prepared state.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.Attachable;
import notes.pro.android.notepad.models.Note;
import notepad.beiwang.jishi.testing.Idle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Text or a picture shared from another app into the home screen opens the editor on a
 * new note holding it (saved when the editor is left); the send-and-exit action saves at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class ShareIntoTest {

    @Before
    public void setUp() {
        BStart.returningUserInEditor();
    }

    private Intent shareInto(Intent send) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        // Screens started before the editor are skipped one at a time. The loop ends with null if
        // the home screen starts no editor, which the picture test catches with assertNotNull.
        Intent next = BStart.nextScreen(home);
        while (next != null && !EditActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = BStart.nextScreen(home);
        }
        return next;
    }

    @Test
    public void sharedTextBecomesANoteThroughTheEditor() {
        Intent editor = shareInto(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "seen on the web"));
        assertEquals("outside_share", editor.getStringExtra("edit_from"));

        EditActivity edit = Robolectric.buildActivity(EditActivity.class, editor).setup().get();
        // The note is only written when the editor is left, so back is pressed and queued work is
        // drained before the database is searched.
        edit.onBackPressed();
        Idle.now();

        List<Note> notes = DbHelper.getInstance().getNotesByPattern("seen on the web");
        assertEquals(1, notes.size());
        assertEquals("seen on the web", notes.get(0).getContent());
    }

    @Test
    public void sharedPictureIsCopiedIntoTheNewNote() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        // These bytes only need to come back unchanged in the copy; nothing here reads them as an
        // image.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);

        assertNotNull(shareInto(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture))));

        List<Attachable> attachments = MainActivity.currentNote.getAttachmentsList();
        assertEquals(1, attachments.size());
        Attachable attachment = attachments.get(0);
        // The attachment is recorded as image/jpeg although the file was shared as image/png,
        // while its name is kept from the source file.
        assertEquals("image/jpeg", attachment.getMime_type());
        assertEquals("beach.png", attachment.getName());
        File copy = new File(attachment.getUri().getPath());
        // The attachment must be a new file, not the shared path itself, yet hold exactly the same
        // bytes.
        assertNotEquals(picture, copy);
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void sendAndExitSavesWithoutTheEditor() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent("action_send_and_exit")
                .putExtra(Intent.EXTRA_SUBJECT, "Quote").putExtra(Intent.EXTRA_TEXT, "stay hungry"))
                .setup().get();

        // Send-and-exit must save during setup and finish the home screen, with the subject as the
        // note's title and the text as its content.
        assertTrue(home.isFinishing());
        List<Note> notes = DbHelper.getInstance().getNotesByPattern("stay hungry");
        assertEquals(1, notes.size());
        assertEquals("Quote", notes.get(0).getTitle());
    }
}
