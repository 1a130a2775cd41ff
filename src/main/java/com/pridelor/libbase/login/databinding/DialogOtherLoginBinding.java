/*
 * Binds the alternate-login dialog layout, exposing its QQ, WeChat and QR-code row containers,
 * their labels and a cancel text under a LinearLayout root. Callers inflate through either
 * overload, both of which defer to bind. bind looks up each of the six children by id, throws on
 * the first one absent, and otherwise returns a binding with all fields set.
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

public final class DialogOtherLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * The three ll* fields hold the LinearLayout containers, while tvLoginQq and tvLoginWeixin hold
   * TextViews. The ids in bind must resolve to those exact classes.
   */
  @NonNull
  public final LinearLayout llLoginQq;

  @NonNull
  public final LinearLayout llLoginQrcode;

  @NonNull
  public final LinearLayout llLoginWx;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvLoginQq;

  @NonNull
  public final TextView tvLoginWeixin;

  public DialogOtherLoginBinding(@NonNull LinearLayout root, @NonNull LinearLayout llLoginQq,
      @NonNull LinearLayout llLoginQrcode, @NonNull LinearLayout llLoginWx,
      @NonNull TextView tvCancel, @NonNull TextView tvLoginQq, @NonNull TextView tvLoginWeixin) {
    this.root = root;
    this.llLoginQq = llLoginQq;
    this.llLoginQrcode = llLoginQrcode;
    this.llLoginWx = llLoginWx;
    this.tvCancel = tvCancel;
    this.tvLoginQq = tvLoginQq;
    this.tvLoginWeixin = tvLoginWeixin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and attaches nothing, so the caller places
    // the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return this layout's root instead of the
    // parent, which bind requires. The optional attach happens by hand afterwards.
    View root = inflater.inflate(R.layout.dialog_other_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtherLoginBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and jumps to the error path. id,
    // assigned before each lookup, then identifies the child that was missing.
    missingId: {
      // The order of these lookups decides which id is reported. If both ll_login_qq and tv_cancel
      // are absent, only ll_login_qq appears in the message.
      id = R.id.ll_login_qq;
      LinearLayout llLoginQq = rootView.findViewById(id);
      if (llLoginQq == null) {
        break missingId;
      }

      id = R.id.ll_login_qrcode;
      LinearLayout llLoginQrcode = rootView.findViewById(id);
      if (llLoginQrcode == null) {
        break missingId;
      }

      id = R.id.ll_login_wx;
      LinearLayout llLoginWx = rootView.findViewById(id);
      if (llLoginWx == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_login_qq;
      TextView tvLoginQq = rootView.findViewById(id);
      if (tvLoginQq == null) {
        break missingId;
      }

      id = R.id.tv_login_weixin;
      TextView tvLoginWeixin = rootView.findViewById(id);
      if (tvLoginWeixin == null) {
        break missingId;
      }

      // Reached only when all six children were found. The root is cast to LinearLayout without a
      // check.
      return new DialogOtherLoginBinding((LinearLayout) rootView, llLoginQq, llLoginQrcode,
          llLoginWx, tvCancel, tvLoginQq, tvLoginWeixin);
    }
    // getResourceName expands the failed id into its full resource name, and the failure is thrown
    // as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
