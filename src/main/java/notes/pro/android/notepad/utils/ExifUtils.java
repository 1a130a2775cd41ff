package notes.pro.android.notepad.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import java.io.InputStream;
import notes.pro.android.notepad.App;

/** Files of the app: the downloaded fonts directory, and image paths and Exif data of content. */
public class ExifUtils {

    /** Directory of downloaded fonts and their preview images (created when missing). */
    public static File getFontDir() {
        File dir = new File(App.getAppContext().getFilesDir(), "fonts");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The file path of a file or media content uri, null when it has none. */
    public static String resolvePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** The Exif data of an image uri, null when it can't be read. */
    public static ExifInterface getExif(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : new ExifInterface(in);
        } catch (Exception e) {
            return null;
        }
    }
}
