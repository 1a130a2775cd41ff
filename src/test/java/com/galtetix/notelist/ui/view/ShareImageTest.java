/*
 * Checks that sharing a note as a picture yields an ACTION_SEND intent whose stream URI belongs to
 * the media store and reads back as a bitmap at least as tall as it is wide. A small content
 * provider registered under the media store authority backs those URIs. Its insert makes a URI
 * carrying a new id, and its openFile maps that id to a PNG in the cache directory. The app's
 * write and the test's later read therefore meet in the same file. The provider is registered and
 * the permission granted before the picture entry is used.
 */
package com.galtetix.notelist.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;

import notepad.beiwang.jishi.testing.ATest;

/**
 * Job A21: share a note as an image. With storage allowed, the share sheet's picture entry draws
 * the note as one long PNG, stores it among the device's pictures and hands the chooser that
 * picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareImageTest {

    /** The device's media store: each inserted picture is a file of its own. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The id comes from System.nanoTime, so inserts made at different moments get
            // different ids and thus different files.
            return ContentUris.withAppendedId(uri, System.nanoTime());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // The file name is derived from the id alone, e.g. id 42 gives media-42.png, so
                // opening the same URI for writing and then for reading reaches one file; the mode
                // string such as "w" or "r" is converted by parseMode.
                File file = new File(getContext().getCacheDir(), "media-" + ContentUris.parseId(uri) + ".png");
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            } catch (Exception e) {
                // Checked failures, such as a read of an id never written, are rethrown unchecked
                // so they surface in the test.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/png, whatever it points at.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pictureEntrySharesAnImageOfTheNote() throws Exception {
        HomeActivity home = ATest.start();
        // Registering under MediaStore.AUTHORITY routes the content resolver's media store calls,
        // both the app's insert and this test's read, to the provider above.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // storage was allowed before (from Android 13 on, the storage pair stands for picture reads)
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent sent = ATest.share(home, R.id.share_pic);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull("the picture is handed on", uri);
        assertEquals(MediaStore.AUTHORITY, uri.getAuthority());
        // Reading the shared URI goes through openFile in read mode, so it decodes the very file
        // the app wrote.
        try (InputStream in = home.getContentResolver().openInputStream(uri)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            assertNotNull("a readable picture", picture);
            // A long picture of the note: a width of 1080 needs a height of at least 1080.
            assertTrue("at least one screen tall", picture.getHeight() >= picture.getWidth());
        }
    }
}
