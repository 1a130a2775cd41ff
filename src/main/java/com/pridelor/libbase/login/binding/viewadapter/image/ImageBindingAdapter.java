/*
 * Data-binding adapter that loads an ImageView's image with Glide, from the url attribute when it
 * is non-empty and from the defaultRes drawable otherwise.
 */
package com.pridelor.libbase.login.binding.viewadapter.image;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * <pre>
 *     desc  : 全局的url图片加载
 * </pre>
 */
public class ImageBindingAdapter {

  /**
   * 根据url加载图片
   */
  @BindingAdapter(value = {"url", "placeholderRes", "defaultRes"}, requireAll = false)
  public static void loadImage(ImageView view, String url, int placeholderRes, int defaultRes) {
    // A null or empty url falls to defaultRes; placeholderRes is shown only while a url loads.
    if (!TextUtils.isEmpty(url)) {
      Glide.with(view.getContext())
          .load(url)
          .apply(new RequestOptions().placeholder(placeholderRes))
          .into(view);
    } else {
      Glide.with(view.getContext())
          .load(defaultRes)
          .into(view);
    }
  }
}
