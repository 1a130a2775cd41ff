/*
 * Holds typed references to every child view of the QR-code login dialog layout, so callers reach
 * them without repeated lookups. Both inflate overloads end in bind, which finds each required
 * child by id and fails on the first one missing. On success it builds an instance whose fields
 * never change, with the top ConstraintLayout as its root.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class DialogLoginQrcodeBinding implements ViewBinding {
  /**
   * Every view field is final and assigned once in the constructor, so a binding stays tied to the
   * single inflation it was built from.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout layoutChange;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  public DialogLoginQrcodeBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivChange,
      @NonNull ImageView ivQrCode, @NonNull LinearLayout layoutChange, @NonNull TextView tvCancel,
      @NonNull TextView tvChange, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.root = root;
    this.ivChange = ivChange;
    this.ivQrCode = ivQrCode;
    this.layoutChange = layoutChange;
    this.tvCancel = tvCancel;
    this.tvChange = tvChange;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogLoginQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no parent, and the caller decides
    // where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false on purpose: LayoutInflater would otherwise return the parent
    // instead of the layout's own top view, and bind needs that top view. When asked, attaching is
    // then done by hand.
    View root = inflater.inflate(R.layout.dialog_login_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the shared error path below it. id is
    // assigned before each lookup, so after a break it holds the id that was not found.
    missingId: {
      id = R.id.iv_change;
      ImageView ivChange = rootView.findViewById(id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layout_change;
      LinearLayout layoutChange = rootView.findViewById(id);
      if (layoutChange == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeed. The root is cast without a check, so
      // a top view that is not a ConstraintLayout raises ClassCastException here.
      return new DialogLoginQrcodeBinding((ConstraintLayout) rootView, ivChange, ivQrCode,
          layoutChange, tvCancel, tvChange, tvTips, tvTitle);
    }
    // For example, if iv_qr_code is absent, id still holds R.id.iv_qr_code, and the message ends
    // with that resource's full name. Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
