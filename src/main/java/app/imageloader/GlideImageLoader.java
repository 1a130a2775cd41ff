package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.image.display.ImageDisplayer;
import app.image.target.ViewBitmapTarget;
import app.image.transition.GlideTransition;

/**
 * Glide-backed displayer that always reports itself enabled.
 */
public class GlideImageLoader implements ImageDisplayer {
    @Override
    public void displayImage(Context context, int width, int height, ImageView imageView, Uri uri) {
        Glide.F(context)
                .w()
                .h(uri)
                .d(new RequestOptions()
                        .override(width, height)
                        .priority(Priority.HIGH)
                        .C())
                .u1(imageView);
    }

    @Override
    public void displayPlaceholder(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.F(context)
                .t()
                .h(uri)
                .d(new RequestOptions()
                        .override(size, size)
                        .A0(placeholder)
                        .f())
                .u1(imageView);
    }

    @Override
    public void displayLargeImage(Context context, int width, int height, SubsamplingScaleImageView largeImage, Uri uri) {
        // The bitmap goes to a SubsamplingScaleImageView rather than an ImageView, so a custom
        // target is used.
        Glide.F(context)
                .t() // 指定解码为Bitmap
                .h(uri)
                .d(new RequestOptions()
                        .override(width, height)
                        .priority(Priority.HIGH)
                        .C())
                .r1(new ViewBitmapTarget<View, Bitmap>(largeImage) {
                    // Failure and clearing do nothing, so the view keeps whatever it already
                    // showed.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable GlideTransition transition) {
                        // cachedBitmap tells the view the bitmap is shared and must not be
                        // recycled by it.
                        largeImage.setImage(ImageSource.cachedBitmap(resource));
                    }
                });
    }

    @Override
    public void displayThumbnail(Context context, int thumbWidth, int thumbHeight, ImageView imageView, Uri uri) {
        // Unlike the other methods, no call comes between F(context) and h(uri).
        Glide.F(context)
                .h(uri)
                .d(new RequestOptions()
                        .override(thumbWidth, thumbHeight)
                        .priority(Priority.HIGH)
                        .C())
                .u1(imageView);
    }

    /**
     * Square size×size request that shows the given placeholder drawable.
     */
    @Override
    public void displayThumbnailPlaceholder(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.F(context)
                .t()
                .h(uri)
                .d(new RequestOptions()
                        .override(size, size)
                        .A0(placeholder)
                        .f())
                .u1(imageView);
    }

    @Override
    public boolean isEnabled(){
        return true;
    }
}
