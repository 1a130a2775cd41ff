/*
 * Decodes a picture from the app's assets, after turning the uri into an asset path.
 */
package notes.pro.android.notepad.edit.photo.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** A picture among the app's assets (asset:///path or asset://path). */
public class AssetImageSource implements ImageSource {
    private final Context context;
    private final Uri uri;

    public AssetImageSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        String path = uri.getPath();
        if (uri.getAuthority() != null && !uri.getAuthority().isEmpty()) {
            path = uri.getAuthority() + (path == null ? "" : path);
        }
        if (path == null) {
            return null;
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
