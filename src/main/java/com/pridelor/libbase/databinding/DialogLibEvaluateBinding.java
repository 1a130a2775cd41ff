/*
 * Holds direct references to the views of the dialog_lib_evaluate layout: a ConstraintLayout root,
 * a check box, a cancel button, an icon and four text views. Both inflate overloads pass the
 * inflated root to bind. bind looks up each child by id and builds the binding only when all seven
 * children are found. Otherwise it throws, naming the first id that was missing. No values are
 * bound and instances share no state.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class DialogLibEvaluateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbNotTipsCheck;

  @NonNull
  public final ImageButton ivCancel;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvButton1;

  @NonNull
  public final TextView tvButton2;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNotTips;

  public DialogLibEvaluateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbNotTipsCheck, @NonNull ImageButton ivCancel,
      @NonNull ImageView ivIcon, @NonNull TextView tvButton1, @NonNull TextView tvButton2,
      @NonNull TextView tvHint, @NonNull TextView tvNotTips) {
    this.rootView = rootView;
    this.cbNotTipsCheck = cbNotTipsCheck;
    this.ivCancel = ivCancel;
    this.ivIcon = ivIcon;
    this.tvButton1 = tvButton1;
    this.tvButton2 = tvButton2;
    this.tvHint = tvHint;
    this.tvNotTips = tvNotTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLibEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLibEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only to get layout params, then adds the view separately; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_lib_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLibEvaluateBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The lookups run in this fixed order. If iv_cancel is absent, for example, id still holds
      // R.id.iv_cancel when the break runs, so the message names that view.
      id = R.id.cb_not_tips_check;
      AppCompatCheckBox cbNotTipsCheck = rootView.findViewById(id);
      if (cbNotTipsCheck == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageButton ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_button1;
      TextView tvButton1 = rootView.findViewById(id);
      if (tvButton1 == null) {
        break missingId;
      }

      id = R.id.tv_button2;
      TextView tvButton2 = rootView.findViewById(id);
      if (tvButton2 == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_not_tips;
      TextView tvNotTips = rootView.findViewById(id);
      if (tvNotTips == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new DialogLibEvaluateBinding((ConstraintLayout) rootView, cbNotTipsCheck, ivCancel,
          ivIcon, tvButton1, tvButton2, tvHint, tvNotTips);
    }
    // Reached only through a break, so id always names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
