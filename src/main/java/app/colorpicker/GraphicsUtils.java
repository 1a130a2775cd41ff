package app.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Display density and bitmap creation for the colour picker's drawables.
 */
public class GraphicsUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns null when the bitmap cannot be allocated.
     */
    public static Bitmap createBitmap(int width, int height) {
        try {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
