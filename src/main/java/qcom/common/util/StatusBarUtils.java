/*
 * Sets the status bar of an activity's window in one call by combining window flags with the decor
 * view's system UI visibility bits.
 */
package qcom.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look of the maker's screens: translucent (content under the bar), dark or light icons, bar colour.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setStatusBar(Activity activity, boolean translucent, boolean darkFont, int color) {
        Window window = activity.getWindow();
        // Clearing the translucent-status flag and enabling bar-background drawing is what lets
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (translucent) {
            // These layout flags let content draw under the bar. The other branch removes them
            // again, so repeated calls can switch modes both ways.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(color == 0 ? Color.TRANSPARENT : color);
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(color);
        }
        if (darkFont) {
            // The light-status-bar flag gives the bar dark icons, for use over a light colour.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
