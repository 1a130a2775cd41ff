/*
 * Binds the unbind confirmation dialog layout: a LinearLayout root holding title, hint, cancel and
 * confirm texts and a center line view. Both inflate overloads route through bind, which finds the
 * five children by id. bind throws naming the first one missing, so every field of a returned
 * binding is non-null.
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

public final class DialogUnbindConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSure;

  /**
   * tvTitle is the only view this binding adds over a layout made of cancel, hint, confirm and
   * center line. bind requires R.id.tv_title to be present, and a missing one makes it throw.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewCenterLine;

  public DialogUnbindConfirmBinding(@NonNull LinearLayout root, @NonNull TextView tvCancel,
      @NonNull TextView tvHint, @NonNull TextView tvSure, @NonNull TextView tvTitle,
      @NonNull View viewCenterLine) {
    this.root = root;
    this.tvCancel = tvCancel;
    this.tvHint = tvHint;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
    this.viewCenterLine = viewCenterLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogUnbindConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller decides where the root is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnbindConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root itself rather than the parent,
    // the view bind needs. Attaching is done separately when asked.
    View root = inflater.inflate(R.layout.dialog_unbind_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnbindConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvCancel is read from the id R.id.tv_cancle. Field and id names differ in spelling and
      // must stay paired when either is renamed.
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_center_line;
      View viewCenterLine = rootView.findViewById(id);
      if (viewCenterLine == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed. The unchecked cast requires the bound view to
      // be a LinearLayout.
      return new DialogUnbindConfirmBinding((LinearLayout) rootView, tvCancel, tvHint, tvSure,
          tvTitle, viewCenterLine);
    }
    // For example, a layout without view_center_line leaves id at R.id.view_center_line, and the
    // thrown message names that resource in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
