/*
 * Decodes a picture through the application's content resolver, using the app-wide context so no
 * Context is passed in.
 */
package notes.pro.android.notepad.edit.photo.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

import notes.pro.android.notepad.App;

/** A picture a content resolver opens (content:// and other uris). */
public class UriImageSource implements ImageSource {
    private final Uri uri;

    public UriImageSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        // Any exception while opening or reading, not only an IO error, gives null, as does a
        // resolver that returns no stream.
        try (InputStream in = App.getAppContext().getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }
}
