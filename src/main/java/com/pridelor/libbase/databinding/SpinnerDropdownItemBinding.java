/*
 * View-binding holder for spinner_dropdown_item, giving typed access to an image, a folder-name
 * text, a content-count text, and top and bottom views under a ConstraintLayout root. inflate
 * loads the layout detached, adds it to the parent only when asked, and delegates to bind. bind
 * resolves five ids in order and throws a NullPointerException naming the first one it cannot
 * find, so a partly matching layout never yields a holder.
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

public final class SpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textFolderName;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  public SpinnerDropdownItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView textFolderName,
      @NonNull TextView tvContentCount, @NonNull View viewBottom, @NonNull View viewTop) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textFolderName = textFolderName;
    this.tvContentCount = tvContentCount;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and attaching is done below, so the inflated root is
    // what bind receives. A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Each failed lookup leaves id on the failing id and jumps past the constructor. For example,
    // a layout lacking view_top passes four checks and the message names view_top.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_folder_name;
      TextView textFolderName = (TextView) rootView.findViewById(id);
      if (textFolderName == null) {
        break missingId;
      }

      id = R.id.tv_content_count;
      TextView tvContentCount = (TextView) rootView.findViewById(id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      // This is a plain View lookup, so any view type with this id is accepted, and the same holds
      // for view_top.
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new SpinnerDropdownItemBinding((ConstraintLayout) rootView, imageView, textFolderName,
          tvContentCount, viewBottom, viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
