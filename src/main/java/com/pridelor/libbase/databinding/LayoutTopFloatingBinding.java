/*
 * View-binding holder for layout_top_floating, giving typed access to its title and description
 * text views along with the ConstraintLayout root. inflate loads the layout without attaching,
 * adds it to the parent only when asked, and hands it to bind. bind resolves both ids and throws
 * naming whichever one is absent.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class LayoutTopFloatingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView topDescText;

  @NonNull
  public final TextView topTitleText;

  public LayoutTopFloatingBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView topDescText, @NonNull TextView topTitleText) {
    this.rootLayout = rootLayout;
    this.topDescText = topDescText;
    this.topTitleText = topTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutTopFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here, and attachment is done below, so the returned root is
    // the inflated view rather than parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_top_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopFloatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // The description is looked up first, so if both views are absent the message names
    // tv_top_desc.
    missingId: {
      id = R.id.tv_top_desc;
      TextView topDescText = (TextView) rootView.findViewById(id);
      if (topDescText == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView topTitleText = (TextView) rootView.findViewById(id);
      if (topTitleText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // with ClassCastException.
      return new LayoutTopFloatingBinding((ConstraintLayout) rootView, topDescText, topTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
