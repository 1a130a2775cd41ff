/*
 * Wraps the pay screen layout, whose root must be a LinearLayout, in a holder for eighteen child
 * views. These are text and image views, a banner, two RecyclerViews, a web view container, a
 * background RelativeLayout, an inner LinearLayout and a plain divider view. inflate builds the
 * tree and passes it to bind, which looks each child up by id in a fixed order. bind returns the
 * holder once all eighteen are found, and otherwise throws a NullPointerException naming the first
 * absent id. Every field is public, final and non-null, so callers can use them directly without
 * checks.
 */
package notepad.beiwang.jishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.paylibrary.view.WebViewContainer;
import com.youth.banner.Banner;

import notepad.beiwang.jishi.R;

public final class QnetActivityPayExecuteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ImageView commentsTitleImage;

  /**
   * Distinct from banner: this is an ImageView found by qnet_banner, while banner is the Banner
   * view found by qnet_page_banner.
   */
  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final RelativeLayout vipBackgroundLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView vipImage;

  @NonNull
  public final RecyclerView payRecyclerView;

  @NonNull
  public final WebViewContainer webContainer;

  @NonNull
  public final TextView aliPayText;

  @NonNull
  public final TextView memberNameText;

  @NonNull
  public final TextView openText;

  /**
   * Typed as plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView commentsRecyclerView;

  @NonNull
  public final TextView serviceAgreementText;

  /**
   * Private; the only caller is bind, after all eighteen lookups have succeeded, so no argument is
   * null.
   */
  private QnetActivityPayExecuteBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull ImageView commentsTitleImage, @NonNull ImageView bannerImage,
      @NonNull RelativeLayout vipBackgroundLayout, @NonNull LinearLayout linearLayout,
      @NonNull Banner banner, @NonNull ImageView closeImage, @NonNull ImageView vipImage,
      @NonNull RecyclerView payRecyclerView, @NonNull WebViewContainer webContainer,
      @NonNull TextView aliPayText, @NonNull TextView memberNameText, @NonNull TextView openText,
      @NonNull View dividerView, @NonNull RecyclerView commentsRecyclerView,
      @NonNull TextView serviceAgreementText) {
    this.rootView = rootView;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.commentsTitleImage = commentsTitleImage;
    this.bannerImage = bannerImage;
    this.vipBackgroundLayout = vipBackgroundLayout;
    this.linearLayout = linearLayout;
    this.banner = banner;
    this.closeImage = closeImage;
    this.vipImage = vipImage;
    this.payRecyclerView = payRecyclerView;
    this.webContainer = webContainer;
    this.aliPayText = aliPayText;
    this.memberNameText = memberNameText;
    this.openText = openText;
    this.dividerView = dividerView;
    this.commentsRecyclerView = commentsRecyclerView;
    this.serviceAgreementText = serviceAgreementText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetActivityPayExecuteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params from one, so callers
    // must add getRoot() to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetActivityPayExecuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below instead of by the inflater, so passing true with
    // a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.qnet_activity_pay_execute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetActivityPayExecuteBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.apa;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.apb;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.apc;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.iv_user_comments_title;
      ImageView commentsTitleImage = rootView.findViewById(id);
      if (commentsTitleImage == null) {
        break missingId;
      }

      // findViewById returns the first match in the root's subtree, so a duplicated id in the
      // layout binds whichever view is reached first.
      id = R.id.qnet_banner;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.qnet_iv_vip_background;
      RelativeLayout vipBackgroundLayout = rootView.findViewById(id);
      if (vipBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.qnet_linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.qnet_page_banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.qnet_page_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.qnet_pay_iv_vip;
      ImageView vipImage = rootView.findViewById(id);
      if (vipImage == null) {
        break missingId;
      }

      id = R.id.qnet_pay_recycler_view;
      RecyclerView payRecyclerView = rootView.findViewById(id);
      if (payRecyclerView == null) {
        break missingId;
      }

      id = R.id.qnet_pay_web_container;
      // If this id belongs to a view that is not a WebViewContainer, the assignment throws
      // ClassCastException rather than reaching the missing-view error.
      WebViewContainer webContainer = rootView.findViewById(id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.qnet_tv_ali_pay;
      TextView aliPayText = rootView.findViewById(id);
      if (aliPayText == null) {
        break missingId;
      }

      id = R.id.qnet_tv_member_name;
      TextView memberNameText = rootView.findViewById(id);
      if (memberNameText == null) {
        break missingId;
      }

      id = R.id.qnet_tv_open;
      TextView openText = rootView.findViewById(id);
      if (openText == null) {
        break missingId;
      }

      id = R.id.qnet_view_divider;
      // Because the target type is View, only absence, not a type mismatch, can end the search at
      // this step.
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.rv_user_comments_list;
      RecyclerView commentsRecyclerView = rootView.findViewById(id);
      if (commentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_pay_service_agreement;
      TextView serviceAgreementText = rootView.findViewById(id);
      if (serviceAgreementText == null) {
        break missingId;
      }

      // The root cast happens only here, so a non-LinearLayout root throws ClassCastException
      // after all eighteen children were found.
      return new QnetActivityPayExecuteBinding((LinearLayout) rootView, textView, textView2,
          textView3, commentsTitleImage, bannerImage, vipBackgroundLayout, linearLayout, banner,
          closeImage, vipImage, payRecyclerView, webContainer, aliPayText, memberNameText, openText,
          dividerView, commentsRecyclerView, serviceAgreementText);
    }
    // With eighteen lookups, id tells which one failed. If apa, apb and apc exist but
    // iv_user_comments_title does not, id is R.id.iv_user_comments_title, and the message ends
    // with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
