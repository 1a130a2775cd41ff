/*
 * View binding for authsdk_dialog_layout: a LinearLayout root holding a back button, progress bar,
 * title bar, title text and WebView. inflate inflates the layout and passes the root to bind,
 * which looks up each child by ID and builds the binding only when all five are found.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class AuthsdkDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  public AuthsdkDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout titleBar, @NonNull TextView titleText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthsdkDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthsdkDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.authsdk_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthsdkDialogLayoutBinding bind(@NonNull View rootView) {
    // Assigned only on a break path, so it is definitely set when the code after the labeled block
    // reads it.
    int id;
    // The five lookups run in field order; the first null stores that view's ID and breaks out,
    // skipping the rest. For example, if authsdk_back_btn is found but authsdk_progressBar is not,
    // id becomes R.id.authsdk_progressBar and the WebView is never looked up.
    missingId: {
    ImageButton backButton = rootView.findViewById(R.id.authsdk_back_btn);
  if (backButton == null) {
      id = R.id.authsdk_back_btn;
      break missingId;
  }

    ProgressBar progressBar = rootView.findViewById(R.id.authsdk_progressBar);
  if (progressBar == null) {
      id = R.id.authsdk_progressBar;
      break missingId;
  }

    RelativeLayout titleBar = rootView.findViewById(R.id.authsdk_title_rl);
  if (titleBar == null) {
      id = R.id.authsdk_title_rl;
      break missingId;
  }

    TextView titleText = rootView.findViewById(R.id.authsdk_title_tv);
  if (titleText == null) {
      id = R.id.authsdk_title_tv;
      break missingId;
  }

    WebView webView = rootView.findViewById(R.id.authsdk_webview);
  if (webView == null) {
      id = R.id.authsdk_webview;
      break missingId;
  }

    // Reached only with all five views non-null; the root itself is cast to LinearLayout.
    return new AuthsdkDialogLayoutBinding((LinearLayout) rootView, backButton, progressBar,
        titleBar, titleText, webView);
    }
    // getResourceName gives the full package:type/entry name, so the message names the missing ID
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
