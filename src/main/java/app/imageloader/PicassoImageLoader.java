/*
 * Implements ImageDisplayer on Picasso's shared instance and never uses the context argument.
 * Thumbnails are resized and center-cropped to a square behind a placeholder. Full images are
 * resized with centerInside at high priority. The animated variants delegate to their still
 * counterparts, and large-image display does nothing. isEnabled reports false.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.squareup.picasso.Picasso;

import app.image.display.ImageDisplayer;

public class PicassoImageLoader implements ImageDisplayer {
    @Override
    public boolean isEnabled(){
        return false;
    }

    @Override
    public void displayThumbnail(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri) {
        Picasso.get()
                .load(uri)
                .placeholder(placeholder)
                .resize(size, size)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void displayAnimatedImage(Context context, int width, int height, ImageView imageView, Uri uri) {
        // Animated images load exactly like still ones.
        displayImage(context, width, height, imageView, uri);
    }

    @Override
    public void displayImage(Context context, int thumbWidth, int thumbHeight, ImageView imageView, Uri uri) {
        // centerInside scales the image to fit within thumbWidth by thumbHeight without cropping,
        // and Picasso needs a resize before it.
        Picasso.get()
                .load(uri)
                .resize(thumbWidth, thumbHeight)
                .priority(Picasso.Priority.HIGH)
                .centerInside()
                .into(imageView);
    }
    @Override
    public void displayLargeImage(Context context, int width, int height, SubsamplingScaleImageView largeImage, Uri uri) {
        // 此处不实现大图加载
    }

    @Override
    public void displayAnimatedThumbnail(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri) {
        displayThumbnail(context, size, placeholder, imageView, uri);
    }
}
