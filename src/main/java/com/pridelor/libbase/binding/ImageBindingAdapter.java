/*
 * Loads an image URL into an ImageView through Glide when data binding sets imageUrl, with an
 * optional placeholder and request listener.
 */
package com.pridelor.libbase.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public final class ImageBindingAdapter {


    /**
     * With requireAll false, any of the three attributes may be left out; an omitted
     * placeholderRes arrives as 0 and an omitted listener as null.
     */
    @BindingAdapter(value = {"imageUrl", "placeholderRes", "imageRequestListener"}, requireAll = false)
    public static void bindImageUrl(ImageView imageView, String imageUrl, @DrawableRes int placeholderRes,
                                    RequestListener<Drawable> requestListener) {
        //非空判断
        if (!TextUtils.isEmpty(imageUrl) && imageView.getContext() != null) {
            // An empty or null URL skips loading entirely, leaving whatever the view already
            // shows.
            Glide
                    .with(imageView.getContext())
                    .load(imageUrl)
                    .apply(new RequestOptions().placeholder(placeholderRes))
                    .listener(requestListener)
                    .into(imageView);
        }
    }


}
