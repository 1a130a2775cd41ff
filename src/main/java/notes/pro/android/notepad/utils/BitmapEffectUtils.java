package notes.pro.android.notepad.utils;

import android.content.Context;
import android.graphics.Bitmap;

import app.bitmap.BitmapUtil;

/** The photo editor's effect slider: a blur whose radius is the slider's amount (1 to 25). */
public final class BitmapEffectUtils {

    private BitmapEffectUtils() {
    }

    /** A blurred copy of bitmap; the radius is kept within the blur's range 1..25. */
    public static Bitmap applyEffect(Context context, Bitmap bitmap, int amount) {
        if (bitmap == null) {
            return null;
        }
        return BitmapUtil.blurBitmap(context, bitmap, Math.max(1, Math.min(25, amount)));
    }
}
