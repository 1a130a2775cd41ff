/*
 * View-binding holder for view_uploading, a RelativeLayout root holding a SpinKitView spinner. The
 * root is exposed as both rootView and container. bind looks up only the spinner and throws naming
 * spin_kit if it is absent.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.pridelor.libbase.R;

public final class ViewUploadingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final SpinKitView spinKit;

  public ViewUploadingBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull SpinKitView spinKit) {
    this.rootView = rootView;
    this.container = container;
    this.spinKit = spinKit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUploadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root. addView below runs only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_uploading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUploadingBinding bind(@NonNull View rootView) {
    // The id is kept so the error below can name the missing view.
    int id;
    missingId: {
      // The root is cast rather than looked up, so container is the same object as rootView. A
      // root that is not a RelativeLayout throws ClassCastException before any lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.spin_kit;
      // The cast requires the view with this id to be a SpinKitView, or it throws
      // ClassCastException.
      SpinKitView spinKit = (SpinKitView) rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as container.
      return new ViewUploadingBinding((RelativeLayout) rootView, container, spinKit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
