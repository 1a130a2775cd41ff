/*
 * Holds typed references to the six text views of the privacy-policy dialog layout, whose root is
 * a CardView. Callers either use an inflate overload, which ends in bind, or call bind on a view
 * tree they already have. bind looks up each view by id and fails at once if any is absent. The
 * resulting object only keeps those references and returns the root through getRoot.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class DialogPrivacyPolicyYanmBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView notAgreeText;

  @NonNull
  public final TextView privacyUpdateTipText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView warnText;

  public DialogPrivacyPolicyYanmBinding(@NonNull CardView rootView, @NonNull TextView agreeText,
      @NonNull TextView contentText, @NonNull TextView notAgreeText,
      @NonNull TextView privacyUpdateTipText, @NonNull TextView tipText,
      @NonNull TextView warnText) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.contentText = contentText;
    this.notAgreeText = notAgreeText;
    this.privacyUpdateTipText = privacyUpdateTipText;
    this.tipText = tipText;
    this.warnText = warnText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyYanmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyYanmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached (attach flag false) and added by hand afterwards, so
    // the parent only lends layout parameters; when attachToParent is true the parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_privacy_policy_yanm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyYanmBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of the labeled block it still holds the
    // id that came back null, and the error message can name that view.
    int id;
    missingId: {
      id = R.id.tv_agree;
      TextView agreeText = (TextView) rootView.findViewById(id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = (TextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_not_agree;
      TextView notAgreeText = (TextView) rootView.findViewById(id);
      if (notAgreeText == null) {
        break missingId;
      }

      id = R.id.tv_privacy_update_tip;
      TextView privacyUpdateTipText = (TextView) rootView.findViewById(id);
      if (privacyUpdateTipText == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tipText = (TextView) rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tv_warn;
      TextView warnText = (TextView) rootView.findViewById(id);
      if (warnText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; a different root type fails here with a
      // ClassCastException rather than with the missing-view error.
      return new DialogPrivacyPolicyYanmBinding((CardView) rootView, agreeText, contentText,
          notAgreeText, privacyUpdateTipText, tipText, warnText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
