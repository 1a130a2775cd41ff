/*
 * Implements ImageDisplayer on Glide. Each display method builds one request from the context,
 * caps its size with override and starts it. Full animated images decode as GIF. Thumbnails, still
 * or animated, decode as bitmaps and are center-cropped to a square behind a placeholder. Full and
 * large images fit inside the requested box at high priority. Large images reach a
 * SubsamplingScaleImageView through a custom view target instead of an ImageView. isEnabled
 * reports true.
 */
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
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.image.display.ImageDisplayer;

public class GlideImageLoader implements ImageDisplayer {
    @Override
    public void displayAnimatedImage(Context context, int width, int height, ImageView imageView, Uri uri) {
        // asGif makes Glide decode the source as an animated GIF, and fitCenter scales it to fit
        // within width by height while keeping its aspect ratio.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(width, height)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void displayThumbnail(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri) {
        // override(size, size) with centerCrop fills a square, so size 200 gives a 200x200 image
        // cut from the middle of the source.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(size, size)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void displayLargeImage(Context context, int width, int height, SubsamplingScaleImageView largeImage, Uri uri) {
        // SubsamplingScaleImageView is not an ImageView, so the decoded bitmap is handed over by
        // the CustomViewTarget callbacks below.
        Glide.with(context)
                .asBitmap() // 指定解码为Bitmap
                .load(uri)
                .apply(new RequestOptions()
                        .override(width, height)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(new CustomViewTarget<View, Bitmap>(largeImage) {
                    // Failure does nothing, so the view keeps whatever it already showed;
                    // clearing releases the bitmap from the view.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceCleared(@Nullable Drawable placeholder) {
                        // Glide calls this when the request is cleared and takes the bitmap back,
                        // so the view lets go of the image first.
                        largeImage.recycle();
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // cachedBitmap wraps the bitmap Glide supplied and shows it in the view.
                        largeImage.setImage(ImageSource.cachedBitmap(resource));
                    }
                });
    }

    /**
     * With no asBitmap or asGif, Glide loads a Drawable whose type depends on the source, so GIF
     * sources can play here.
     */
    @Override
    public void displayImage(Context context, int thumbWidth, int thumbHeight, ImageView imageView, Uri uri) {
        // Unlike the other methods, no call comes between with(context) and load(uri).
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .override(thumbWidth, thumbHeight)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void displayAnimatedThumbnail(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri) {
        // Same request as displayThumbnail, so an animated source shows only one still frame.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(size, size)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public boolean isEnabled(){
        return true;
    }
}
