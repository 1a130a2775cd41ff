/*
 * Binds the qnet_banner_item layout, a LinearLayout holding a ShapeableImageView and a title
 * TextView, to typed fields. Both inflate overloads inflate the layout and hand its root to bind.
 * bind looks up the two children by id and builds an instance only when both are present;
 * otherwise it throws a NullPointerException that names the first missing id.
 */
package notepad.beiwang.jishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import notepad.beiwang.jishi.R;

public final class QnetBannerItemBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * ShapeableImageView from the Material Components library, bound to R.id.qnet_banner_image; the
    * cast in bind fails if the layout declares a different view type there.
    */
   @NonNull
   public final ShapeableImageView bannerImage;

   @NonNull
   public final TextView bannerTitle;

   private QnetBannerItemBinding(@NonNull LinearLayout rootView,
       @NonNull ShapeableImageView bannerImage, @NonNull TextView bannerTitle) {
     this.rootView = rootView;
     this.bannerImage = bannerImage;
     this.bannerTitle = bannerTitle;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static QnetBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static QnetBannerItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates without attaching so that bind receives this layout's root; when attachToParent is
     // true, parent must be non-null because the root is added to it by hand.
     View root = inflater.inflate(R.layout.qnet_banner_item, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static QnetBannerItemBinding bind(@NonNull View rootView) {
     // Each required view is looked up in turn; the first missing one leaves the block with its id.
     int id;
     missingId: {
       id = R.id.qnet_banner_image;
       // The image is checked before the title, so if both are missing the error names
       // qnet_banner_image.
       ShapeableImageView bannerImage = (ShapeableImageView) rootView.findViewById(id);
       if (bannerImage == null) {
         break missingId;
       }

       id = R.id.qnet_banner_title;
       TextView bannerTitle = (TextView) rootView.findViewById(id);
       if (bannerTitle == null) {
         break missingId;
       }

       // The root is cast to LinearLayout without a type check; a different root type throws
       // ClassCastException.
       return new QnetBannerItemBinding((LinearLayout) rootView, bannerImage, bannerTitle);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
