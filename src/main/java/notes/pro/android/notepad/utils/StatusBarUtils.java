/*
 * Colours an activity's system bars and picks the tone of the status-bar icons from the colour's
 * luminance. setStatusBarColor clears the translucent-status flag and turns on bar background
 * drawing, which the window needs before it paints the colour. Both setStatusBar forms and the
 * three-argument setStatusBarColor go through it.
 */
package notes.pro.android.notepad.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

/** Status and navigation bar colours. Light colours get dark status-bar icons. */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Alpha is forced to opaque so that only the RGB is judged. Example: white has luminance
        // 1.0, which is above 0.5, so it gets dark icons; black has 0, so it gets light icons.
        setLightStatusBar(window, ColorUtils.calculateLuminance(color | 0xFF000000) > 0.5);
    }

    public static void setStatusBarColor(Activity activity, int color, boolean lightIcons) {
        setStatusBarColor(activity, color);
        // This runs after the luminance choice and overrides it: lightIcons true gives light icons
        // whatever the colour.
        setLightStatusBar(activity.getWindow(), !lightIcons);
    }

    /** The default style: white bar with dark icons. */
    public static void setStatusBar(Activity activity) {
        setStatusBarColor(activity, Color.WHITE);
    }

    public static void setStatusBar(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void makeTransparent(Activity activity) {
        Window window = activity.getWindow();
        // These flags let content draw under the status bar, and STABLE keeps the insets steady
        // when bars show or hide. Content therefore needs its own top padding, e.g. from
        // getStatusBarHeight.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setNavBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform dimension by name and gives 0 when it does not exist.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static void setLightStatusBar(Window window, boolean light) {
        // The light-status-bar flag exists from Android 6, so on older versions this call changes
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
