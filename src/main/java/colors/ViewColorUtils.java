package colors;

import android.view.View;

/**
 * Colours views from values resolved out of the theme (the settings screens paint their top bar
 * with the theme's setting_bg colour).
 */
public class ViewColorUtils {

    /** Sets the view's background to the colour; a screen without that view is left as it is. */
    public static void setViewBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }
}
