/*
 * Binds the views of the qnet_activity_pay_success layout, whose root is a LinearLayout, to typed
 * fields. Callers either inflate the layout through one of the two inflate overloads, which both
 * end in bind, or pass an already inflated view straight to bind. bind looks up all eighteen child
 * views by id and calls the private constructor only once every lookup has returned a view, so
 * every public field of a built instance is non-null. The first view found missing stops the
 * search and is reported by its resource name in a NullPointerException.
 */
package notepad.beiwang.jishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.paylibrary.view.WebViewContainer;
import com.youth.banner.Banner;

import notepad.beiwang.jishi.R;

public final class QnetActivityPaySuccessBinding implements ViewBinding {
   /**
    * Root of the inflated layout, returned by getRoot; bind casts the view it receives to
    * LinearLayout, so a root of any other type fails with ClassCastException before an instance
    * exists.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView apaText;

   @NonNull
   public final TextView apbText;

   @NonNull
   public final TextView apcText;

   /**
    * Bound to R.id.qnet_banner and looked up as a plain ImageView, unlike pageBanner, which is the
    * carousel view.
    */
   @NonNull
   public final ImageView bannerImage;

   /**
    * Bound to R.id.qnet_ib_tip; the cast in bind requires that id to be an ImageButton in the
    * layout.
    */
   @NonNull
   public final ImageButton tipButton;

   @NonNull
   public final ImageView memberBackground;

   /**
    * Carousel view from the com.youth.banner library, bound to R.id.qnet_page_banner.
    */
   @NonNull
   public final Banner pageBanner;

   @NonNull
   public final ImageView pageClose;

   @NonNull
   public final TextView copyText;

   @NonNull
   public final TextView qqText;

   /**
    * Kept as a plain View, so bind needs no cast for it and any view type at
    * R.id.qnet_pay_success_view_divider is accepted.
    */
   @NonNull
   public final View divider;

   /**
    * Container type from the pay library, bound to R.id.qnet_pay_web_container.
    */
   @NonNull
   public final WebViewContainer webContainer;

   @NonNull
   public final TextView atOnceText;

   @NonNull
   public final TextView memberIdText;

   @NonNull
   public final TextView serviceText;

   @NonNull
   public final TextView serviceNumberText;

   @NonNull
   public final TextView successText;

   @NonNull
   public final TextView vipTypeText;

   /**
    * Private so that instances come only from bind, which supplies each argument only after its
    * lookup returned non-null.
    */
   private QnetActivityPaySuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView apaText,
       @NonNull TextView apbText, @NonNull TextView apcText, @NonNull ImageView bannerImage,
       @NonNull ImageButton tipButton, @NonNull ImageView memberBackground, @NonNull Banner pageBanner,
       @NonNull ImageView pageClose, @NonNull TextView copyText, @NonNull TextView qqText,
       @NonNull View divider, @NonNull WebViewContainer webContainer, @NonNull TextView atOnceText,
       @NonNull TextView memberIdText, @NonNull TextView serviceText,
       @NonNull TextView serviceNumberText, @NonNull TextView successText,
       @NonNull TextView vipTypeText) {
     this.rootView = rootView;
     this.apaText = apaText;
     this.apbText = apbText;
     this.apcText = apcText;
     this.bannerImage = bannerImage;
     this.tipButton = tipButton;
     this.memberBackground = memberBackground;
     this.pageBanner = pageBanner;
     this.pageClose = pageClose;
     this.copyText = copyText;
     this.qqText = qqText;
     this.divider = divider;
     this.webContainer = webContainer;
     this.atOnceText = atOnceText;
     this.memberIdText = memberIdText;
     this.serviceText = serviceText;
     this.serviceNumberText = serviceNumberText;
     this.successText = successText;
     this.vipTypeText = vipTypeText;
   }

   /**
    * Typed as LinearLayout rather than View, so callers can use LinearLayout methods on the root
    * without a cast.
    */
   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   /**
    * Delegates with a null parent and no attaching, so the root gets no layout params from a
    * parent and stays detached.
    */
   @NonNull
   public static QnetActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static QnetActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing false even when attaching lets the inflater use parent only to build layout params;
     // with true it would return parent, and bind would then receive parent instead of this
     // layout's root.
     View root = inflater.inflate(R.layout.qnet_activity_pay_success, parent, false);
     // Precondition: parent must be non-null when attachToParent is true, because addView is
     // called on it directly.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static QnetActivityPaySuccessBinding bind(@NonNull View rootView) {
     // Each required view is looked up in turn; the first missing one leaves the block with its id.
     int id;
     // The labelled block sends every failed lookup to the same error code below; the return
     // inside it is reached only when all eighteen views are found.
     missingId: {
       id = R.id.apa;
       // Lookups run in field order, so when several views are absent the first in this order is
       // reported; with both apb and qnet_tv_success missing, the message names apb.
       TextView apaText = (TextView) rootView.findViewById(id);
       if (apaText == null) {
         break missingId;
       }

       id = R.id.apb;
       TextView apbText = (TextView) rootView.findViewById(id);
       if (apbText == null) {
         break missingId;
       }

       id = R.id.apc;
       TextView apcText = (TextView) rootView.findViewById(id);
       if (apcText == null) {
         break missingId;
       }

       id = R.id.qnet_banner;
       ImageView bannerImage = (ImageView) rootView.findViewById(id);
       if (bannerImage == null) {
         break missingId;
       }

       id = R.id.qnet_ib_tip;
       ImageButton tipButton = (ImageButton) rootView.findViewById(id);
       if (tipButton == null) {
         break missingId;
       }

       id = R.id.qnet_iv_member_bg;
       ImageView memberBackground = (ImageView) rootView.findViewById(id);
       if (memberBackground == null) {
         break missingId;
       }

       id = R.id.qnet_page_banner;
       Banner pageBanner = (Banner) rootView.findViewById(id);
       if (pageBanner == null) {
         break missingId;
       }

       id = R.id.qnet_page_close;
       ImageView pageClose = (ImageView) rootView.findViewById(id);
       if (pageClose == null) {
         break missingId;
       }

       id = R.id.qnet_pay_success_tv_copy;
       TextView copyText = (TextView) rootView.findViewById(id);
       if (copyText == null) {
         break missingId;
       }

       id = R.id.qnet_pay_success_tv_qq;
       TextView qqText = (TextView) rootView.findViewById(id);
       if (qqText == null) {
         break missingId;
       }

       id = R.id.qnet_pay_success_view_divider;
       View divider = rootView.findViewById(id);
       if (divider == null) {
         break missingId;
       }

       id = R.id.qnet_pay_web_container;
       WebViewContainer webContainer = (WebViewContainer) rootView.findViewById(id);
       if (webContainer == null) {
         break missingId;
       }

       id = R.id.qnet_tv_at_once;
       TextView atOnceText = (TextView) rootView.findViewById(id);
       if (atOnceText == null) {
         break missingId;
       }

       id = R.id.qnet_tv_member_id;
       TextView memberIdText = (TextView) rootView.findViewById(id);
       if (memberIdText == null) {
         break missingId;
       }

       id = R.id.qnet_tv_service;
       TextView serviceText = (TextView) rootView.findViewById(id);
       if (serviceText == null) {
         break missingId;
       }

       id = R.id.qnet_tv_service_number;
       TextView serviceNumberText = (TextView) rootView.findViewById(id);
       if (serviceNumberText == null) {
         break missingId;
       }

       id = R.id.qnet_tv_success;
       TextView successText = (TextView) rootView.findViewById(id);
       if (successText == null) {
         break missingId;
       }

       id = R.id.qnet_tv_vip_type;
       TextView vipTypeText = (TextView) rootView.findViewById(id);
       if (vipTypeText == null) {
         break missingId;
       }

       // The root is cast here rather than checked like the children, so a root that is not a
       // LinearLayout throws ClassCastException instead of the missing-view error.
       return new QnetActivityPaySuccessBinding((LinearLayout) rootView, apaText, apbText, apcText,
           bannerImage, tipButton, memberBackground, pageBanner, pageClose, copyText, qqText,
           divider, webContainer, atOnceText, memberIdText, serviceText, serviceNumberText,
           successText, vipTypeText);
     }
     // id still holds the id of the failed lookup, and getResourceName turns that int into the
     // package:type/entry form, so the message names the missing view readably.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
