package notes.pro.android.notepad.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import notes.pro.android.notepad.App;

/** The files behind content Uris: their names as shown to the user, and Uris the app can open. */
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

    /** The colour resource of this app with the given name; 0 (transparent) when there is none. */
    public static int getColor(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id == 0 ? 0 : androidx.core.content.ContextCompat.getColor(context, id);
    }

    /** The drawable resource of this app with the given name; null when there is none. */
    public static android.graphics.drawable.Drawable getDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : androidx.core.content.ContextCompat.getDrawable(context, id);
    }

    /** A Uri the app can open: content Uris as they are, a bare path as a file Uri. */
    public static Uri prepareUri(Context context, Uri uri) {
        if (uri == null || uri.getScheme() != null) {
            return uri;
        }
        return Uri.fromFile(new java.io.File(uri.getPath()));
    }
}
