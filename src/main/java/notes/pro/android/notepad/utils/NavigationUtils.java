package notes.pro.android.notepad.utils;

import android.text.TextUtils;

/** The stored "navigation" value (Notes, Archive, Trash or a category id) names a list only when set. */
public final class NavigationUtils {
    private NavigationUtils() {
    }

    public static boolean isValid(String navigation) {
        return !TextUtils.isEmpty(navigation);
    }
}
