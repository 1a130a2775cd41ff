/*
 * Wraps the l4 layout, with a LinearLayout root, in a holder for three text views, a CardView and
 * a nested LinearLayout, each found by id beneath the root. Callers use inflate to build and bind
 * in one step, or bind alone on an already inflated tree. Either way, every field is non-null once
 * an instance exists.
 */
package notepad.beiwang.jishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import notepad.beiwang.jishi.R;

/**
 * l4 的布局页面
 */
public final class L4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView3;

  private L4Binding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull CardView cardView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.textView = textView;
    this.cardView = cardView;
    this.textView2 = textView2;
    this.linearLayout = linearLayout;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static L4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static L4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately below, so the same
    // bind path serves both cases.
    View root = inflater.inflate(R.layout.l4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static L4Binding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      // Lookups run in a fixed order. If, say, afw is absent, afv has been found but ako, aqe and
      // tv_feedback are never checked, and the error names afw.
      id = R.id.afv;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.afw;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ako;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.aqe;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type surfaces only after all five children have
      // been found.
      return new L4Binding((LinearLayout) rootView, textView, cardView, textView2, linearLayout,
          textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
