/*
 * Checks that sharing a note as a picture on Android 9 stores the picture in the public Pictures
 * folder. A fake media store rejects the relative_path column, records each row's DATA path, and
 * opens that real file when the row is written. The test starts the home screen, installs the fake
 * store, grants the storage permissions and lowers SDK_INT to Android P. It then shares, resolves
 * the shared uri to its recorded path, and checks the folder and that the file decodes as an
 * image. SDK_INT is restored after each test.
 */
package app.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.view.ShareImageTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import notepad.beiwang.jishi.testing.ATest;

/**
 * Before Android 10 the media store has no relative path: a note shared as a picture is stored
 * under its file path in the public Pictures folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavePictureOlderAndroidTest {

    /** The media store of Android 9: each picture is the file its DATA column names. */
    public static class OlderMediaStore extends ShareImageTest.MediaStoreProvider {
        /**
         * Static, so the test can read the paths that the provider instance recorded; the keys are
         * row ids parsed from inserted uris.
         */
        static final Map<Long, String> paths = new HashMap<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Refusing relative_path makes code that assumes Android 10 fail here, as it would on
            // an older media store.
            if (values.containsKey("relative_path")) {
                throw new IllegalArgumentException("no such column: relative_path");
            }
            Uri inserted = super.insert(uri, values);
            // The DATA value is the file path the caller chose; openFile later needs it to find
            // the file.
            paths.put(ContentUris.parseId(inserted), values.getAsString(MediaStore.Images.Media.DATA));
            return inserted;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // Opening the recorded path makes the caller's writes land in a real file that the
                // test can decode.
                return ParcelFileDescriptor.open(new File(paths.get(ContentUris.parseId(uri))),
                        ParcelFileDescriptor.parseMode(mode));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Read when the test instance is created, before the test lowers SDK_INT.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        // SDK_INT is a static field, so without this reset later tests in the same run would also
        // see Android P.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void sharedPictureIsStoredInPublicPictures() throws Exception {
        HomeActivity home = ATest.start();
        // Registered under MediaStore's authority so the app's media inserts reach
        // OlderMediaStore.
        Robolectric.setupContentProvider(OlderMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Lowered after the home screen starts, so only the share path runs as Android 9.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);

        Uri uri = ATest.share(home, R.id.share_pic).getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull("the picture is handed on", uri);
        // The uri's row id leads back to the DATA path recorded at insert.
        File picture = new File(OlderMediaStore.paths.get(ContentUris.parseId(uri)));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                picture.getParentFile());
        // A null decode would mean the file is empty or not an image.
        assertNotNull("a readable picture", BitmapFactory.decodeFile(picture.getPath()));
    }
}
