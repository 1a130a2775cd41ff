/*
 * View binding for authsdk_loading_dialog_layout, a LinearLayout root containing a loading
 * ImageView. bind requires the authsdk_iv_loading view and reuses the root as loadingContainer, so
 * rootView and loadingContainer are the same LinearLayout.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class AuthsdkLoadingDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final LinearLayout loadingContainer;

  public AuthsdkLoadingDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView loadingIcon, @NonNull LinearLayout loadingContainer) {
    this.rootView = rootView;
    this.loadingIcon = loadingIcon;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthsdkLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthsdkLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attachToParent then adds the root to parent, which must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.authsdk_loading_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthsdkLoadingDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail here; a missing authsdk_iv_loading sets id and jumps past the
    // return to the exception below.
    missingId: {
    ImageView loadingIcon = rootView.findViewById(R.id.authsdk_iv_loading);
  if (loadingIcon == null) {
      id = R.id.authsdk_iv_loading;
      break missingId;
  }

    LinearLayout loadingContainer = (LinearLayout) rootView;

    return new AuthsdkLoadingDialogLayoutBinding((LinearLayout) rootView, loadingIcon,
        loadingContainer);
    }
    // Turns the ID into its resource name so the NullPointerException message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
