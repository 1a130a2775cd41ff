/*
 * Walks a picture through program B's screens. The editor's picture tool gets a picked file, the
 * attachment's thumbnail opens the gallery, and the gallery's edit button opens PhotoEditActivity.
 * Each next screen is built from the intent Robolectric recorded. The tests draw, turn, undo, redo
 * and drag a text, then check pixels, undo lists and the saved file, with native graphics so
 * bitmaps hold real pixels. A lifetime purchase set on App.userConfig decides whether the editor
 * opens plain or with the upgrade offer.
 */
package notes.pro.android.notepad.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.edit.photo.EditMode;
import notes.pro.android.notepad.edit.photo.PhotoTextItem;
import notes.pro.android.notepad.edit.view.PhotoView;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.GalleryActivity;
import notes.pro.android.notepad.ui.activities.BStart;
import notes.pro.android.notepad.ui.activities.QnetGalleryActivity;
import notes.pro.android.notepad.ui.fragments.DetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import notepad.beiwang.jishi.testing.Tap;

/**
 * A picture added to a note opens in the gallery from the editor, is drawn on and turned in
 * the photo editor, and the edited picture is saved back with the note. Editing pictures is for
 * VIP users: others get the upgrade offer and leave the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureNoteTest {

    /**
     * Set by photoEditorFor: the editor holding the note and the gallery it opened. The first test
     * passes results and back presses to both.
     */
    private EditActivity edit;
    private GalleryActivity gallery;

    @Before
    public void setUp() {
        BStart.returningUserInEditor();
        BStart.saveNote("Shopping", "milk");
    }

    private static void idle() {
        // Runs everything queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Uri whitePicture() throws Exception {
        // A white 200 x 100 picture, wider than tall, so the quarter turn later shows as 100 x
        // 200. It is written as a JPEG into the app's files directory.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(file);
    }

    private static void touch(View view, int action, float x, float y) {
        // One event with equal down and event times. Callers send the down, the moves and the up
        // in order themselves.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * From program B's start: a new note, the picture tool given the picture, its thumbnail tapped (the gallery),
     * the gallery's edit button tapped: the photo editor it opens.
     */
    private PhotoEditActivity photoEditorFor(Uri picture) {
        edit = BStart.newNote(BStart.start());
        // The picture tool starts a picker for a result. peek leaves that intent queued, and
        // receiveResult answers it with the picture's Uri, as if the user had picked it.
        Tap.on(edit.findViewById(qnet.note.app.R.id.id_if));
        Intent pick = shadowOf(edit).peekNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        idle();

        // The attachment's thumbnail opens the gallery on it.
        RecyclerView thumbnails = edit.findViewById(qnet.note.app.R.id.sc);
        // The list gets an exact 1000 x 300 px size and is laid out by hand, which gives its first
        // row a size so Tap.on accepts it.
        thumbnails.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        thumbnails.layout(0, 0, 1000, 300);
        Tap.on(thumbnails.getChildAt(0));
        // get, unlike peek, takes the gallery intent off the queue.
        Intent galleryIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(QnetGalleryActivity.class.getName(), galleryIntent.getComponent().getClassName());

        gallery = Robolectric.buildActivity(QnetGalleryActivity.class, galleryIntent).setup().get();
        idle();
        assertEquals(1, gallery.attachments.size());

        // Edit opens the photo editor on the picture shown.
        Tap.on(gallery.findViewById(qnet.note.app.R.id.o4));
        Intent editorIntent = shadowOf(gallery).getNextStartedActivityForResult().intent;
        // The editor is opened on the Uri of the note's first attachment.
        assertEquals(edit.getDetailFragment().getNote().getAttachmentsList().get(0).getUri(), editorIntent.getParcelableExtra("IMAGE_URI"));
        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, editorIntent).setup().get();
        idle();
        return editor;
    }

    @Test
    public void pictureIsEditedInTheGalleryAndSavedWithTheNote() throws Exception {
        // A lifetime purchase makes the user VIP, so the editor opens without the offer dialog.
        App.userConfig.setHasLifetime(true);
        Uri picture = whitePicture();

        PhotoEditActivity editor = photoEditorFor(picture);
        DetailFragment fragment = edit.getDetailFragment();
        assertNull(editor.dialog);
        PhotoView photo = editor.findViewById(qnet.note.app.R.id.ul);
        // After this tap, one stroke across the picture is recorded as one undo entry.
        Tap.on(editor.findViewById(qnet.note.app.R.id.a8f));
        int w = photo.getWidth();
        int h = photo.getHeight();
        assertTrue(w > 0 && h > 0);
        // A stroke from 30% to 70% of the view's width at half its height.
        touch(photo, MotionEvent.ACTION_DOWN, w * 0.3f, h / 2f);
        touch(photo, MotionEvent.ACTION_MOVE, w * 0.5f, h / 2f);
        touch(photo, MotionEvent.ACTION_UP, w * 0.7f, h / 2f);
        assertEquals(1, photo.getmImage().undoList.size());

        Tap.on(editor.findViewById(qnet.note.app.R.id.abu));
        // Turned a quarter: 200 x 100 became 100 x 200, the red stroke turned with it.
        Bitmap turned = photo.getBitmap();
        assertEquals(100, turned.getWidth());
        assertEquals(200, turned.getHeight());
        // Counts strongly red pixels (red above 200, green and blue below 80) over the whole
        // turned bitmap. More than 20 means the stroke turned with the picture and was not lost;
        // the message gives the count and the view size.
        int red = 0;
        for (int x = 0; x < turned.getWidth(); x++) {
            for (int y = 0; y < turned.getHeight(); y++) {
                int px = turned.getPixel(x, y);
                if (Color.red(px) > 200 && Color.green(px) < 80 && Color.blue(px) < 80) {
                    red++;
                }
            }
        }
        assertTrue("red pixels " + red + ", view " + w + "x" + h, red > 20);

        // Saving ends with RESULT_OK and an intent whose "edit_images" extra names the written
        // file. Decoding that file checks that the turn was saved too.
        Tap.on(editor.findViewById(qnet.note.app.R.id.amm));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent edited = shadowOf(editor).getResultIntent();
        Uri editedUri = edited.getParcelableExtra("edit_images");
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(editedUri.getPath())) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(100, saved.getWidth());
        assertEquals(200, saved.getHeight());

        // The way back is played by hand: the editor's result goes to the gallery, the gallery
        // closes, the fragment gets a cancelled gallery result, and the editor closes and saves
        // the note.
        gallery.onActivityResult(11, Activity.RESULT_OK, edited);
        gallery.onBackPressed();
        fragment.onActivityResult(DetailFragment.REQUEST_GALLERY, Activity.RESULT_CANCELED, null);
        edit.onBackPressed();
        idle();

        // Read back from notes.db: still one attachment, now pointing at the edited file.
        Note note = DbHelper.getInstance().getNote(fragment.getNote().get_id());
        assertEquals(1, note.getAttachmentsList().size());
        assertEquals(editedUri, note.getAttachmentsList().get(0).getUri());
    }

    @Test
    public void redoInMosaicModePutsBackTheStrokeTakenBack() throws Exception {
        App.userConfig.setHasLifetime(true);
        PhotoEditActivity editor = photoEditorFor(whitePicture());
        PhotoView photo = editor.findViewById(qnet.note.app.R.id.ul);
        // In mosaic mode, two strokes at a third and at two thirds of the height make two undo
        // entries.
        editor.setEditMode(EditMode.MOSAIC);
        int w = photo.getWidth();
        int h = photo.getHeight();
        for (int i = 1; i <= 2; i++) {
            touch(photo, MotionEvent.ACTION_DOWN, w * 0.3f, h * i / 3f);
            touch(photo, MotionEvent.ACTION_UP, w * 0.7f, h * i / 3f);
        }
        // After g9 one entry is left, so the second stroke is taken back. After g8 both are back
        // and the redo list is empty.
        Tap.on(editor.findViewById(qnet.note.app.R.id.g9));
        assertEquals(1, photo.getmImage().undoList.size());

        Tap.on(editor.findViewById(qnet.note.app.R.id.g8));
        assertEquals(2, photo.getmImage().undoList.size());
        assertEquals(0, photo.getmImage().redoList.size());
    }

    /** A text dragged over the picture for longer than a long press stays on it (the hold took it off mid-drag). */
    @Test
    public void aTextDraggedSlowlyStaysOnThePicture() throws Exception {
        App.userConfig.setHasLifetime(true);
        PhotoEditActivity editor = photoEditorFor(whitePicture());
        PhotoView photo = editor.findViewById(qnet.note.app.R.id.ul);
        // The submitted text becomes the photo view's last child, and the touches go to its
        // centre.
        editor.onTextSubmit(new PhotoTextItem("Hi", Color.BLACK));
        idle();
        View text = photo.getChildAt(photo.getChildCount() - 1);
        float x = text.getX() + text.getWidth() / 2f;
        float y = text.getY() + text.getHeight() / 2f;
        touch(photo, MotionEvent.ACTION_DOWN, x, y);
        // Four moves of 10 px, each after 200 ms on the main looper: 800 ms in all, longer than a
        // long press, and 40 px of drag.
        for (int step = 1; step <= 4; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            touch(photo, MotionEvent.ACTION_MOVE, x + 10 * step, y);
        }
        touch(photo, MotionEvent.ACTION_UP, x + 40, y);
        // The text is still on the photo view and has moved the 40 px, within half a pixel.
        assertEquals(photo, text.getParent());
        assertEquals(40f, text.getTranslationX(), 0.5f);
    }

    @Test
    public void editorOffersUpgradeToOthersAndClosesOnCancel() throws Exception {
        // No purchase is set here, so the upgrade offer is the latest dialog once the editor
        // opens.
        PhotoEditActivity editor = photoEditorFor(whitePicture());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());

        // The offer's negative button makes the editor finish.
        Tap.on(((AlertDialog) offer).getButton(DialogInterface.BUTTON_NEGATIVE));
        idle();
        assertTrue(editor.isFinishing());
    }
}
