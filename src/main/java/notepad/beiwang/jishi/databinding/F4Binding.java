/*
 * Binds the f4 layout, whose root is a CardView, to typed fields. It exposes two plain Views, four
 * ImageViews and the root itself as cardView. bind resolves six ids in order and returns a binding
 * only when all are present. Otherwise it throws with the resource name of the first missing id.
 */
package notepad.beiwang.jishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import notepad.beiwang.jishi.R;

public final class F4Binding implements ViewBinding {
  /**
   * A CardView here rather than a FrameLayout, which matches the cast in bind and the return type
   * of getRoot().
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  private F4Binding(@NonNull CardView rootView, @NonNull View view, @NonNull CardView cardView,
      @NonNull ImageView imageView, @NonNull ImageView imageView1, @NonNull View view1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.view = view;
    this.cardView = cardView;
    this.imageView = imageView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static F4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static F4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return this CardView root instead of the parent. A true
    // attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.f4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static F4Binding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.a0b;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to CardView after the first lookup. Because cardView is the root,
      // cardView and getRoot() are the same object. A root of any other type throws
      // ClassCastException at this point.
      CardView cardView = (CardView) rootView;

      id = R.id.adi;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.adk;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.mj;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.rd;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.y8;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      // cardView fills both the private root and the public field.
      return new F4Binding(cardView, view, cardView, imageView, imageView1, view1, imageView2,
          imageView3);
    }
    // getResourceName gives the id's package:type/entry name and throws
    // Resources.NotFoundException for an id with no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
