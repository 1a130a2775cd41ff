package com.onegravity.rteditor.bean;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One block of a note drawn into a share image (app.noteshare.ShareImageBuilder): the space
 * above and below it, its height, and the bitmap it draws, if any.
 */
public class ShareEntry {
    public float marginTop;
    public float marginBottom;
    public float height;
    public Bitmap bitmap;
    public Rect bitmapRect;
    public RectF bitmapDstRectF;

    /** The vertical space the block takes in the image: margins and height. */
    public float getTotalHeight() {
        return marginTop + height + marginBottom;
    }
}
