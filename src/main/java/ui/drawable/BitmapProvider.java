/*
 * Lets callers get the Bitmap behind an object; SimpleBitmapDrawable implements it.
 */
package ui.drawable;

import android.graphics.Bitmap;

/**
 * 位图提取接口
 */
public interface BitmapProvider{
    Bitmap getBitmap();
}
