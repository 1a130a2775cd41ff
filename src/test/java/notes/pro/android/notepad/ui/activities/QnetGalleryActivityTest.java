/*
 * Robolectric tests of the picture viewer reached from the editor. setUp writes a 40 by 30 blue
 * PNG into App.storageDir. openGallery saves one note, opens a new note, answers the picture
 * tool's pick request with that file's URI, lays out the thumbnail list and taps its first cell,
 * then builds the gallery from the intent the editor started. The tests check that the picture
 * reaches the page's ImageView, that the toolbar's up button finishes the screen, and that
 * download either copies a file of equal length into the album or, with the permission refused,
 * only shows a toast.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import qnet.note.app.R;

/**
 * Pictures: a note's picture opens in the gallery from the editor and shows there, and its download button
 * copies the picture into the photo album once storage may be written; refused, it only says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class QnetGalleryActivityTest {

    /**
     * The source file written in setUp; its byte length is what the copied file is measured
     * against.
     */
    private File picture;

    @Before
    public void setUp() throws Exception {
        BStart.returningUserInEditor();
        // A picture kept with the app's attachments, as a shared picture is stored.
        App.storageDir.mkdirs();
        picture = new File(App.storageDir, "beach.png");
        // A solid 40x30 ARGB_8888 bitmap written as PNG gives a small, readable file; PNG is
        // lossless, so the quality value of 100 has no effect on it.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** From program B's start: a new note, the picture tool's pick, its thumbnail tapped: the gallery it opens. */
    private QnetGalleryActivity openGallery() {
        BStart.saveNote("Shopping", "milk");
        EditActivity edit = BStart.newNote(BStart.start());
        Tap.on(edit.findViewById(R.id.id_if));
        // peek leaves the pick request queued; receiveResult answers it with RESULT_OK and the
        // file URI, as if the user had chosen the picture.
        Intent pick = shadowOf(edit).peekNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Idle.now();
        RecyclerView thumbnails = edit.findViewById(R.id.sc);
        // The list is not attached to a real window, so it is measured at exactly 1000x300 and
        // laid out by hand; without this it has no child to tap.
        thumbnails.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        thumbnails.layout(0, 0, 1000, 300);
        Tap.on(thumbnails.getChildAt(0));
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(QnetGalleryActivity.class.getName(), intent.getComponent().getClassName());
        QnetGalleryActivity gallery = Robolectric.buildActivity(QnetGalleryActivity.class, intent).setup().get();
        Idle.now();
        return gallery;
    }

    @Test
    public void pictureFromThePictureToolShowsInTheGallery() {
        QnetGalleryActivity gallery = openGallery();

        // Glide decodes the picture off the main thread and hands it to the page's view.
        ViewGroup pages = gallery.findViewById(R.id.s0);
        // Both a page and a drawable on it are needed, since the page view can exist before the
        // decoded picture is set on it.
        assertTrue("the picture was not shown", Idle.until(() -> pages.getChildCount() > 0
                && ((ImageView) pages.getChildAt(0)).getDrawable() != null, 10_000L, Duration.ofMillis(50)));
    }

    /** The viewer's bar shows its up button, and tapping it ends the screen. */
    @Test
    public void upButtonEndsTheScreen() {
        QnetGalleryActivity gallery = openGallery();
        Toolbar bar = BStart.firstOf(gallery.getWindow().getDecorView(), Toolbar.class);
        assertNotNull("the viewer has no bar", bar);
        ImageButton up = BStart.firstOf(bar, ImageButton.class);
        // assertSame ties the found button to the toolbar's navigation icon, so the tap hits the
        // up button and not some other ImageButton in the bar.
        assertSame(bar.getNavigationIcon(), up.getDrawable());
        Tap.on(up);
        assertTrue(gallery.isFinishing());
    }

    /** Where the download puts the gallery's picture: the album, under the name of the note's copy of it. */
    private static File inAlbum(QnetGalleryActivity gallery) {
        // The name is taken from the gallery's first attachment rather than from beach.png, so the
        // check holds whatever name the note's copy was given.
        String name = new File(gallery.attachments.get(0).getUri().getPath()).getName();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The expected path is the public DCIM directory, then a folder named by the app_name
        // string, then the file name.
        return new File(dcim, RuntimeEnvironment.getApplication().getString(R.string.app_name) + File.separator + name);
    }

    @Test
    public void downloadCopiesThePictureIntoTheAlbum() {
        // The permission is granted before the gallery opens, so the download tap finds it already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QnetGalleryActivity gallery = openGallery();

        Tap.on(gallery.findViewById(R.id.ll_download));

        File saved = inAlbum(gallery);
        // The toast is waited for before the sizes are compared, so the length is read only once
        // the download has reported back.
        assertTrue(Idle.until(() -> ShadowToast.getLatestToast() != null, 10_000L));
        // Equal byte counts stand for a complete copy; a file that was never written has length 0
        // and fails here.
        assertEquals(picture.length(), saved.length());
        assertEquals(gallery.getString(R.string.image_download_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedStorageSavesNothing() {
        QnetGalleryActivity gallery = openGallery();

        Tap.on(gallery.findViewById(R.id.ll_download));
        // Without a grant the tap asks for permission; the request is read back and answered by
        // calling onRequestPermissionsResult directly with PERMISSION_DENIED.
        ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(gallery.getString(R.string.image_download_permission_denied), ShadowToast.getTextOfLatestToast());
        // Nothing may exist at the album path after the refusal.
        assertFalse(inAlbum(gallery).exists());
    }
}
