/*
 * Wraps an inflated cr layout whose root is a FrameLayout and exposes its text and image children
 * as typed fields. Both inflate overloads produce the root and pass it to bind. bind either
 * returns a binding with every field non-null or throws.
 */
package notepad.beiwang.jishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import notepad.beiwang.jishi.R;

public final class CrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private CrBinding(@NonNull FrameLayout rootView, @NonNull TextView textView,
      @NonNull FrameLayout container, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which is the view bind needs. Attaching is then done by hand, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.cr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.alu;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root itself is the container, so container and getRoot() return the same FrameLayout.
      // A root of another type throws ClassCastException here, before the ut lookup runs.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.ut;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      return new CrBinding(container, textView, container, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
