package notes.pro.android.notepad.utils;

import android.content.res.Configuration;

import notes.pro.android.notepad.App;

/**
 * Device shape of the running app: tablet (smallest width 600dp or more) and folded (a foldable's
 * large screen shown at phone width, i.e. tablet hardware in a narrow window).
 */
public class DeviceUtils {

    public static boolean isTablet() {
        return App.getAppContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isFolded() {
        Configuration configuration = App.getAppContext().getResources().getConfiguration();
        int layoutSize = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE && configuration.smallestScreenWidthDp < 600;
    }
}
