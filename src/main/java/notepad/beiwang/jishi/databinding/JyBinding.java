/*
 * Wraps the jy layout, whose root must be a RelativeLayout, in a holder for two Lottie animation
 * views, an image view and the root itself. The inflate overloads build the tree and pass it to
 * bind. bind looks each child up in a fixed order, then either returns the finished holder or
 * throws, naming the first id it could not find.
 */
package notepad.beiwang.jishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import notepad.beiwang.jishi.R;

public final class JyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LottieAnimationView secondAnimationView;

  @NonNull
  public final ImageView imageView;

  private JyBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull RelativeLayout contentLayout,
      @NonNull LottieAnimationView secondAnimationView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.contentLayout = contentLayout;
    this.secondAnimationView = secondAnimationView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied, and the root is left
    // unattached for the caller to add somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.jy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JyBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.a1e;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      // contentLayout is the root view itself, not a child, so it cannot be missing. A root of any
      // other type fails this cast with ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.ael;
      LottieAnimationView secondAnimationView = rootView.findViewById(id);
      if (secondAnimationView == null) {
        break missingId;
      }

      id = R.id.afh;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      return new JyBinding((RelativeLayout) rootView, animationView, contentLayout,
          secondAnimationView, imageView);
    }
    // id still holds the last id tried, so the message names exactly the view whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
