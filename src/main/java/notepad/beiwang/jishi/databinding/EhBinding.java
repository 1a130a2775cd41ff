/*
 * Binds the eh layout to typed fields: a FrameLayout root containing a CardView, a
 * RoundProgressBar, two plain Views and five ImageViews. bind checks nine child ids in a fixed
 * order and also uses the root itself as the layout field. It then either returns a fully
 * populated binding or throws, naming the first id it could not find. Both inflate overloads end
 * in bind.
 */
package notepad.beiwang.jishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import notepad.beiwang.jishi.R;

import notes.easy.android.mynotes.models.views.RoundProgressBar;

public final class EhBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
  public final ImageView imageView4;

  @NonNull
  public final FrameLayout layout;

  /**
   * Declared as the app's RoundProgressBar, so the view with its id must be of that class.
   * Otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final RoundProgressBar progressBar;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  /**
   * Arguments arrive in lookup order and are stored by name. rootView and layout receive the same
   * object.
   */
  private EhBinding(@NonNull FrameLayout rootView, @NonNull View view, @NonNull ImageView imageView,
      @NonNull View view1, @NonNull RoundProgressBar progressBar, @NonNull CardView cardView,
      @NonNull ImageView imageView2, @NonNull FrameLayout layout, @NonNull ImageView imageView1,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4) {
    this.rootView = rootView;
    this.view = view;
    this.imageView = imageView;
    this.cardView = cardView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.layout = layout;
    this.progressBar = progressBar;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root for bind. A
    // true attachToParent then needs a non-null parent for the manual addView.
    View root = inflater.inflate(R.layout.eh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EhBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.adh;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.adk;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.adl;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.anf;
      RoundProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.h5;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.re;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      // The root doubles as the layout field, so layout and getRoot() return one FrameLayout. A
      // root of another type throws ClassCastException here, after six lookups and before x8.
      FrameLayout layout = (FrameLayout) rootView;

      id = R.id.x8;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.xg;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.y8;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      // layout is passed twice: once as the private root and once as the public field.
      return new EhBinding(layout, view, imageView, view1, progressBar, cardView, imageView2,
          layout, imageView1, imageView3, imageView4);
    }
    // The message uses the resource name of the id that was being searched when the block was
    // left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
