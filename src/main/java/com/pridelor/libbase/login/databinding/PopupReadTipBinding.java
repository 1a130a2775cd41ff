/*
 * View binding for the popup_read_tip layout, which exposes only its ConstraintLayout root. The
 * inflate methods inflate the layout and pass the root to bind, which wraps it in a new instance.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class PopupReadTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public PopupReadTipBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupReadTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupReadTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view itself when asked. attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_read_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupReadTipBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast needs the root to be a ConstraintLayout, as in popup_read_tip; any other view type
    // throws ClassCastException.
    return new PopupReadTipBinding((ConstraintLayout) rootView);
  }
}
