/*
 * View-binding holder for qnet_libbase_activity_splash, whose only bound view is the FrameLayout
 * root, exposed as both rootView and rootFrame. inflate loads it detached, adds it to the parent
 * only when asked, and passes it to bind.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class QnetLibbaseActivitySplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootFrame;

  public QnetLibbaseActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetLibbaseActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetLibbaseActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and with attachToParent true it must not be null.
    View root = inflater.inflate(R.layout.qnet_libbase_activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetLibbaseActivitySplashBinding bind(@NonNull View rootView) {
    // There are no child ids to resolve, so a null root is the only failure checked, and the
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout rootFrame = (FrameLayout) rootView;

    // The same object fills both fields, and a root that is not a FrameLayout fails at the cast
    // above.
    return new QnetLibbaseActivitySplashBinding(rootFrame, rootFrame);
  }
}
