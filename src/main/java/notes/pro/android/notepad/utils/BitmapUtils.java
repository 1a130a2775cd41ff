package notes.pro.android.notepad.utils;

import android.content.Context;
import android.graphics.Bitmap;

import app.bitmap.BitmapUtil;

/**
 * Program B's name for the bitmap helpers of app.bitmap.BitmapUtil (tintBitmap, applyAlpha,
 * scaleBitmap, ...), plus decoding a drawable resource sized to the screen.
 */
public class BitmapUtils extends BitmapUtil {

    /** The resource decoded no larger than the screen; null when it is no bitmap. */
    public static Bitmap decodeResource(Context context, int resId) {
        return decodeResourceScaled(context, resId);
    }

    public static Bitmap loadResource(Context context, int resId) {
        return decodeResourceScaled(context, resId);
    }
}
