/*
 * A Drawable that paints one Bitmap at the canvas origin with its own Paint, and also exposes that
 * Bitmap through BitmapProvider. Its reported size is fixed from the bitmap given at construction.
 */
package ui.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 一个简单的位图Drawable，绘制参数可通过{@link #getPaint()}获取
 */
public class SimpleBitmapDrawable extends Drawable implements BitmapProvider {

    public Bitmap bitmap;
    public Paint paint;
    public int width;
    public int height;

    public SimpleBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null){
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
        }else{
            // A null bitmap gives a 0 by 0 drawable that draws nothing.
            this.width = this.height = 0;
        }
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setFilterBitmap(true);
    }

    public void setAntiAlias(boolean aa){
        this.paint.setAntiAlias(aa);
        invalidateSelf();
    }

    public SimpleBitmapDrawable(Resources resources, InputStream is) {
        // BitmapFactory.decodeStream returns null when it cannot decode the data, which leads to
        // the null case above. The resources argument is not read.
        this(BitmapFactory.decodeStream(is));
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()){
            // Drawn at full size at (0,0), without scaling to getBounds().
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setBitmap(Bitmap bitmap) {
        // Width and height keep their values from construction and no redraw is requested, so
        // callers must invalidate after swapping the bitmap.
        this.bitmap = bitmap;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

}
