/*
 * Binds the logout-account confirmation dialog layout, giving typed access to its cancel, hint and
 * confirm texts and its center line view under a LinearLayout root. Inflation always goes through
 * bind, which resolves the four children by id. bind throws naming the first absent child, so a
 * returned binding has every field filled.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class DialogLogoutAccountConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View viewCenterLine;

  public DialogLogoutAccountConfirmBinding(@NonNull LinearLayout root, @NonNull TextView tvCancel,
      @NonNull TextView tvHint, @NonNull TextView tvSure, @NonNull View viewCenterLine) {
    this.root = root;
    this.tvCancel = tvCancel;
    this.tvHint = tvHint;
    this.tvSure = tvSure;
    this.viewCenterLine = viewCenterLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogLogoutAccountConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutAccountConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts. Adding to
    // the parent is a separate step, taken only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_logout_account_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutAccountConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tvCancel field is filled from the id R.id.tv_cancle, so the field name and the layout
      // id are spelled differently. Renaming either side must keep the two matched.
      id = R.id.tv_cancle;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.view_center_line;
      View viewCenterLine = rootView.findViewById(id);
      if (viewCenterLine == null) {
        break missingId;
      }

      // This is reached only if all four lookups succeed. rootView is cast to LinearLayout
      // unchecked, so binding a view of another type throws ClassCastException.
      return new DialogLogoutAccountConfirmBinding((LinearLayout) rootView, tvCancel, tvHint,
          tvSure, viewCenterLine);
    }
    // For example, if tv_sure is absent, id still equals R.id.tv_sure when the break happens, and
    // the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
