package app.richtext.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Image decoding for media spans. */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** The bitmap of an image file, or null when it cannot be read. */
    public static Bitmap decodeFile(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
