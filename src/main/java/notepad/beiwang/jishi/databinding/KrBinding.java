/*
 * Wraps the kr layout, whose root must be a CardView, in a holder for that root, two image views,
 * a Lottie animation view and a nested CardView. bind checks the root's type first, then finds
 * each child by id in order. The first absent id ends the search and is reported in a
 * NullPointerException; inflate only creates the tree and defers to bind.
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

import com.airbnb.lottie.LottieAnimationView;

import notepad.beiwang.jishi.R;

/**
 * kr 的布局页面
 */
public final class KrBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final CardView cardView2;

  /**
   * Kept private so every instance comes from bind, which has already checked each reference for
   * null.
   */
  private KrBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView imageView, @NonNull LottieAnimationView animationView,
      @NonNull ImageView imageView2, @NonNull CardView cardView2) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.animationView = animationView;
    this.imageView2 = imageView2;
    this.cardView2 = cardView2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.kr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KrBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      // The root doubles as cardView, so rootView and cardView are the same object. A non-CardView
      // root throws ClassCastException here, before any child lookup.
      CardView cardView = (CardView) rootView;

      id = R.id.alh;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.dm;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.h3;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.s9;
      // findViewById searches the root and all its descendants, so this CardView is found even
      // when nested deeper. A view with this id but another type throws ClassCastException on
      // assignment.
      CardView cardView2 = rootView.findViewById(id);
      if (cardView2 == null) {
        break missingId;
      }

      return new KrBinding((CardView) rootView, cardView, imageView, animationView, imageView2,
          cardView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
