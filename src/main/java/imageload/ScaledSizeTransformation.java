/*
 * A Glide bitmap transformation that resizes a picture to a fixed target width with its aspect
 * ratio kept, then shrinks it further when the result would be taller than a maximum height.
 * transform works out one scale factor and makes a filtered scaled copy, or returns the input
 * unchanged when no resize is needed. equals, hashCode and updateDiskCacheKey all derive from the
 * two sizes, so Glide's caches treat instances with equal sizes as the same transformation.
 */
package imageload;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Scales a picture to the editor's column width, keeping its proportions; a picture taller than
 * the maximum height is scaled down further to fit it.
 */
public class ScaledSizeTransformation extends BitmapTransformation {

    private static final String ID = "imageload.ScaledSizeTransformation";

    private final int targetWidth;
    private final int maxHeight;

    public ScaledSizeTransformation(int targetWidth, int maxHeight) {
        this.targetWidth = targetWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Empty bitmaps and a non-positive target width skip scaling; the outWidth and outHeight
        // that Glide requests are ignored.
        if (width <= 0 || height <= 0 || targetWidth <= 0) {
            return toTransform;
        }
        // The width sets the scale, so narrower pictures are enlarged too. For example, 2000x1000
        // with a target of 1000 gives a scale of 0.5 and a 1000x500 result.
        float scale = (float) targetWidth / width;
        // A maxHeight of zero or less turns the cap off. Example: 1000x3000 with target 500 and
        // max 1000 first gives 0.5, which makes it 1500 tall, so the scale becomes 1/3 and the
        // result is 333x1000.
        if (maxHeight > 0 && height * scale > maxHeight) {
            scale = (float) maxHeight / height;
        }
        // For extreme ratios, rounding could reach zero; max keeps each side at least one pixel.
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        // When the size is unchanged, the same bitmap is returned instead of a copy.
        if (newWidth == width && newHeight == height) {
            return toTransform;
        }
        return Bitmap.createScaledBitmap(toTransform, newWidth, newHeight, true);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ScaledSizeTransformation)) {
            return false;
        }
        ScaledSizeTransformation other = (ScaledSizeTransformation) o;
        return other.targetWidth == targetWidth && other.maxHeight == maxHeight;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 * 31 + targetWidth * 31 + maxHeight;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the ID followed by, for example, 1000x800, which matches equals, so
        // disk-cached results are reused only for equal sizes.
        messageDigest.update((ID + targetWidth + "x" + maxHeight).getBytes(StandardCharsets.UTF_8));
    }
}
