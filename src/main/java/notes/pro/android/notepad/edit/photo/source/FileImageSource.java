/*
 * Decodes a picture from the file at the uri's path, returning null when the uri or its path is
 * missing or when the file cannot be opened or read.
 */
package notes.pro.android.notepad.edit.photo.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A picture in a file (a file:// uri). */
public class FileImageSource implements ImageSource {
    private final Uri uri;

    public FileImageSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        if (uri == null || uri.getPath() == null) {
            return null;
        }
        // Try-with-resources closes the stream whether decoding succeeds or not.
        try (InputStream in = new FileInputStream(uri.getPath())) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
