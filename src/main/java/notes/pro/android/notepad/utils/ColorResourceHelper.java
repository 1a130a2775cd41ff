package notes.pro.android.notepad.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import notes.pro.android.notepad.App;

/** Names of the files behind content Uris, as shown to the user. */
public final class ColorResourceHelper {
    private ColorResourceHelper() {
    }

    /** The display name of the document at uri, else the last segment of its path. */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (Exception ignored) {
            }
        }
        return name != null ? name : uri.getLastPathSegment();
    }

    /** The path shown for the document at uri: its display name, or its path when it has none. */
    public static String getPathFromUri(Uri uri) {
        String name = getFileName(App.getAppContext(), uri);
        return name != null ? name : uri.getPath();
    }
}
