/*
 * View-binding holder for item_media_selector, giving typed access to its thumbnail, file name,
 * selected count, video duration and selection overlay views. inflate loads the layout detached
 * and then calls bind. bind looks up each child by id in turn and either builds the holder or
 * throws a NullPointerException naming the first id it could not find. The root itself is cast to
 * ConstraintLayout and returned by getRoot.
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

public final class ItemMediaSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final TextView selectedCountText;

  @NonNull
  public final TextView videoDurationText;

  @NonNull
  public final View selectedOverlay;

  public ItemMediaSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView thumbImage, @NonNull TextView fileNameText,
      @NonNull TextView selectedCountText, @NonNull TextView videoDurationText,
      @NonNull View selectedOverlay) {
    this.rootView = rootView;
    this.thumbImage = thumbImage;
    this.fileNameText = fileNameText;
    this.selectedCountText = selectedCountText;
    this.videoDurationText = videoDurationText;
    this.selectedOverlay = selectedOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use parent for layout params while still
    // returning the inflated root. Attaching happens explicitly below, and with attachToParent
    // true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_media_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Any failed lookup breaks out to the throw with id still holding the failing id. For example,
    // if tv_file_name is absent, the thumbnail check passes and the message names tv_file_name.
    missingId: {
      id = R.id.iv_thumb_image;
      ImageView thumbImage = (ImageView) rootView.findViewById(id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView fileNameText = (TextView) rootView.findViewById(id);
      if (fileNameText == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView selectedCountText = (TextView) rootView.findViewById(id);
      if (selectedCountText == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView videoDurationText = (TextView) rootView.findViewById(id);
      if (videoDurationText == null) {
        break missingId;
      }

      id = R.id.view_selected_over;
      // This is a plain View lookup, so any view type carrying this id is accepted.
      View selectedOverlay = rootView.findViewById(id);
      if (selectedOverlay == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemMediaSelectorBinding((ConstraintLayout) rootView, thumbImage, fileNameText,
          selectedCountText, videoDurationText, selectedOverlay);
    }
    // Resources.getResourceName gives the full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
