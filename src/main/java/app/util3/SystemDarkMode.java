package app.util3;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.gson.Gson;

/**
 * The system's dark mode and navigation bar, and a deep copy of beans through JSON.
 */
public class SystemDarkMode {

    /** True when the system UI is in night mode. */
    public static boolean isDarkMode() {
        int mode = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The navigation bar height in pixels, 0 when the system names none. */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** A copy of source that shares no objects with it, made through JSON. */
    public static <T> T deepCopy(T source, Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(source), type);
    }
}
