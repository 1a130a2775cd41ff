/*
 * Binds the web fragment layout, whose root RelativeLayout wraps a WebView. bind has to find only
 * the WebView by id, because the container is the root itself.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class FragmentTwkWebBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, since bind casts the root for both fields.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final WebView webView;

  public FragmentTwkWebBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwkWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwkWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_twk_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwkWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed for the container because it is the root, so only the WebView can
      // trigger the missing-view error below; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.webView;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentTwkWebBinding((RelativeLayout) rootView, containerLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
