/*
 * Wraps the navigation header layout, whose root must be a ConstraintLayout, in a holder for
 * several groups of views: the avatar image and name text; a VIP block of background image, title,
 * subtitle and action texts; and a capacity block of container, progress bar and text. inflate
 * creates the tree and calls bind, which resolves ten children by id in the listed order. bind
 * stops at the first one missing and throws a NullPointerException with that id's resource name.
 * The root is also exposed as rootLayout, and the binding holds no state beyond these view
 * references.
 */
package notepad.beiwang.jishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import notepad.beiwang.jishi.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Child container found by csl_vip; unlike rootLayout it is a descendant, not the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ImageView vipBackground;

  @NonNull
  public final LinearLayout capacityContainer;

  @NonNull
  public final ProgressBar capacityProgress;

  /**
   * Same object as rootView, exposed as a public field alongside getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView capacityText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView vipActionText;

  @NonNull
  public final TextView vipSubTitleText;

  @NonNull
  public final TextView vipTitleText;

  private NavHeaderMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ShapeableImageView avatarImage,
      @NonNull ImageView vipBackground, @NonNull LinearLayout capacityContainer,
      @NonNull ProgressBar capacityProgress, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView capacityText, @NonNull TextView nameText,
      @NonNull TextView vipActionText, @NonNull TextView vipSubTitleText,
      @NonNull TextView vipTitleText) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.avatarImage = avatarImage;
    this.vipBackground = vipBackground;
    this.capacityContainer = capacityContainer;
    this.capacityProgress = capacityProgress;
    this.rootLayout = rootLayout;
    this.capacityText = capacityText;
    this.nameText = nameText;
    this.vipActionText = vipActionText;
    this.vipSubTitleText = vipSubTitleText;
    this.vipTitleText = vipTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is false lets its layout params apply to the root.
    // When attachToParent is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.csl_vip;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ShapeableImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_vip_background;
      ImageView vipBackground = rootView.findViewById(id);
      if (vipBackground == null) {
        break missingId;
      }

      id = R.id.ll_capacity_container;
      LinearLayout capacityContainer = rootView.findViewById(id);
      if (capacityContainer == null) {
        break missingId;
      }

      // A view with this id that is not a ProgressBar throws ClassCastException at this assignment
      // rather than taking the missing-view path.
      id = R.id.pb_capacity;
      ProgressBar capacityProgress = rootView.findViewById(id);
      if (capacityProgress == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so this step can never break out. A root that
      // is not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_capacity_text;
      TextView capacityText = rootView.findViewById(id);
      if (capacityText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_vip_action;
      TextView vipActionText = rootView.findViewById(id);
      if (vipActionText == null) {
        break missingId;
      }

      id = R.id.tv_vip_sub_title;
      TextView vipSubTitleText = rootView.findViewById(id);
      if (vipSubTitleText == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView vipTitleText = rootView.findViewById(id);
      if (vipTitleText == null) {
        break missingId;
      }

      return new NavHeaderMainBinding((ConstraintLayout) rootView, constraintLayout, avatarImage,
          vipBackground, capacityContainer, capacityProgress, rootLayout, capacityText, nameText,
          vipActionText, vipSubTitleText, vipTitleText);
    }
    // Reached only through a break, so id holds the failed lookup's id. For example, a missing
    // tv_name leaves id equal to R.id.tv_name, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
