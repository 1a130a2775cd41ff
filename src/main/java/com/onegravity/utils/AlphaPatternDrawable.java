/*
 * Drawable that paints a checkerboard of white and gray squares, each side 5 times the screen
 * density, as a backdrop for transparent colors. onBoundsChange works out how many squares fit,
 * then rebuildBitmap paints them into a cached bitmap sized to the bounds. draw only copies that
 * bitmap, so nothing shows until bounds are set. createPatternBitmap builds a separate bitmap of
 * any size and does not touch the cache.
 */
package com.onegravity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import app.colorpicker.GraphicsUtils;

/**
 * This drawable will draw a simple white and gray chessboard pattern. It's the pattern you see on
 * alpha.
 */
public class AlphaPatternDrawable extends Drawable {

    /**
     * Fixed at construction; e.g. density 1.5 gives 7.5, which truncates to 7.
     */
    public final int rectangleSize;

    public final Paint paint = new Paint();
    public final Paint paintGray = new Paint();
    public final Paint paintWhite = new Paint();

    /**
     * Written by onBoundsChange and read by rebuildBitmap, so they must be set before it runs.
     */
    public int numRectanglesHorizontal;
    public int numRectanglesVertical;

    /**
     * Bitmap in which the pattern will be cached.
     * This is so the pattern will not have to be recreated each time draw() gets called.
     */
    public Bitmap mBitmap;

    public AlphaPatternDrawable(Context context) {
        rectangleSize = (int) (GraphicsUtils.getDensity(context) * 5);
        paintWhite.setColor(0xffffffff);
        paintGray.setColor(0xffcbcbcb);
    }

    public Bitmap createPatternBitmap(int width, int height){
        // Returns null for a non-positive size, or when GraphicsUtils.createBitmap returns null.
        if (width > 0 && height > 0) {
            // This local variable shadows the field, so the cached bitmap is left alone.
            Bitmap mBitmap = GraphicsUtils.createBitmap(width, height);
            if (mBitmap == null) {
                return null;
            }
            Canvas canvas = new Canvas(mBitmap);
            Rect r = new Rect();
            boolean verticalStartWhite = true;
            // Example: rectangleSize 10 and width 25 give ceil(2.5) = 3 columns.
            int numRectanglesHorizontal = (int) Math.ceil((double) width / rectangleSize);
            int numRectanglesVertical;
            numRectanglesVertical = (int)(Math.ceil(height / rectangleSize));

            // The loops run up to the counts inclusive, so squares past the bitmap edge are drawn
            // and clipped by the canvas.
            for (int i = 0; i <= numRectanglesVertical; i++) {

                boolean isWhite = verticalStartWhite;
                for (int j = 0; j <= numRectanglesHorizontal; j++) {

                    r.top = i * rectangleSize;
                    r.left = j * rectangleSize;
                    r.bottom = r.top + rectangleSize;
                    r.right = r.left + rectangleSize;

                    canvas.drawRect(r, isWhite ? paintWhite : paintGray);

                    // The color flips per square, and each row starts with the opposite of the row
                    // above, e.g. row 0 W G W and row 1 G W G.
                    isWhite = !isWhite;
                }

                verticalStartWhite = !verticalStartWhite;

            }
            return mBitmap;
        }
        return null;
    }

    public final void rebuildBitmap(){
        int width = getBounds().width();
        int height = getBounds().height();

        // Zero-sized bounds leave the previous bitmap in place. A null from createBitmap leaves
        // mBitmap null, so draw paints nothing.
        if (width > 0 && height > 0) {
            mBitmap = GraphicsUtils.createBitmap(getBounds().width(), getBounds().height());
            if (mBitmap == null) {
                return;
            }
            Canvas canvas = new Canvas(mBitmap);


            Rect r = new Rect();
            boolean verticalStartWhite = true;
            for (int i = 0; i <= numRectanglesVertical; i++) {

                boolean isWhite = verticalStartWhite;
                for (int j = 0; j <= numRectanglesHorizontal; j++) {

                    r.top = i * rectangleSize;
                    r.left = j * rectangleSize;
                    r.bottom = r.top + rectangleSize;
                    r.right = r.left + rectangleSize;

                    canvas.drawRect(r, isWhite ? paintWhite : paintGray);

                    isWhite = !isWhite;
                }

                verticalStartWhite = !verticalStartWhite;

            }
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mBitmap != null)
            canvas.drawBitmap(mBitmap, null, getBounds(), paint);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        int boundsWidth = bounds.width();
        int boundsHeight = bounds.height();
        numRectanglesHorizontal = (int) Math.ceil((double) boundsWidth / rectangleSize);
        numRectanglesVertical = (int) Math.ceil(boundsHeight / rectangleSize);

        // The counts are updated before the rebuild, because rebuildBitmap reads them.
        rebuildBitmap();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
