/*
 * Binds the app-update dialog layout: a ConstraintLayout root holding two image views (close and
 * banner) and three text views (button, content, title). inflate creates the tree detached,
 * optionally adds it to a parent, and passes it to bind. bind resolves each child by id in a fixed
 * order and stops at the first one that is absent.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class DialogUpdateAppBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView updateButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  public DialogUpdateAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView bannerImage,
      @NonNull TextView updateButton, @NonNull TextView contentText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.bannerImage = bannerImage;
    this.updateButton = updateButton;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards keeps a single path into bind; a
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    // Lookups run in the listed order, so when several ids are missing only the first absent one
    // is reported, for example iv_close before iv_update_banner.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_update_banner;
      ImageView bannerImage = (ImageView) rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.tv_update_button;
      TextView updateButton = (TextView) rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView contentText = (TextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogUpdateAppBinding((ConstraintLayout) rootView, closeButton, bannerImage,
          updateButton, contentText, titleText);
    }
    // Reached only through break: getResourceName turns the int id that failed into its
    // package-qualified resource name, for example one ending in id/tv_update_title, for the
    // thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
