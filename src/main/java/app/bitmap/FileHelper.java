package app.bitmap;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.res.ResourcesCompat;

import app.log2.AppContextHolder;

/**
 * Looks up drawables by their resource name (widget styles name their backgrounds this way) and
 * the display name of a content uri.
 */
public class FileHelper {

    /** The drawable id for a name such as "ic_widget_bg_theme_19"; 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The drawable of that name, or null when the app has none. */
    public static Drawable getDrawableByName(Context context, String name) {
        int id = getDrawableId(context, name);
        if (id == 0) {
            return null;
        }
        return ResourcesCompat.getDrawable(context.getResources(), id, context.getTheme());
    }

    /** The name the content provider gives the uri, else its last path segment. */
    public static String getDisplayName(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (Cursor cursor = AppContextHolder.getAppContext().getContentResolver()
                .query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (name != null) {
                    return name;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri.getLastPathSegment();
    }
}
