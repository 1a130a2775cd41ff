/*
 * Binds the qnet_item_vip layout, rooted in a ConstraintLayout, to six typed child fields: an
 * image, a plain background View and four TextViews. The inflate overloads inflate the layout
 * without attaching it, optionally add it to the parent, then pass the root to bind. bind looks
 * the children up in field order and constructs the binding only once all six are found, so no
 * field of an instance is null. The first absent view is reported by its resource name in a
 * NullPointerException.
 */
package notepad.beiwang.jishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import notepad.beiwang.jishi.R;

public final class QnetItemVipBinding implements ViewBinding {
   /**
    * getRoot returns this as a ConstraintLayout, and bind casts the incoming view to that type.
    */
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Bound to R.id.qnet_vip_background; it is separate from itemBackground, which is a plain View
    * with its own id.
    */
   @NonNull
   public final ImageView background;

   @NonNull
   public final TextView describeText;

   /**
    * The lookup uses R.id.qnet_vip_item_backgroud exactly as written, so the id in the layout must
    * match that name; the field is typed View, so no cast is needed.
    */
   @NonNull
   public final View itemBackground;

   @NonNull
   public final TextView priceText;

   @NonNull
   public final TextView promoteText;

   @NonNull
   public final TextView titleText;

   private QnetItemVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
       @NonNull TextView describeText, @NonNull View itemBackground, @NonNull TextView priceText,
       @NonNull TextView promoteText, @NonNull TextView titleText) {
     this.rootView = rootView;
     this.background = background;
     this.describeText = describeText;
     this.itemBackground = itemBackground;
     this.priceText = priceText;
     this.promoteText = promoteText;
     this.titleText = titleText;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static QnetItemVipBinding inflate(@NonNull LayoutInflater inflater) {
     // Delegates with a null parent and no attaching, so the root carries no layout params from a
     // parent.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static QnetItemVipBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing false keeps the returned view as this layout's root; with true the inflater would
     // return parent, and bind would receive parent instead.
     View root = inflater.inflate(R.layout.qnet_item_vip, parent, false);
     // Precondition: parent must be non-null here, since addView is called on it directly.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static QnetItemVipBinding bind(@NonNull View rootView) {
     // Each required view is looked up in turn; the first missing one leaves the block with its id.
     int id;
     missingId: {
       id = R.id.qnet_vip_background;
       ImageView background = (ImageView) rootView.findViewById(id);
       if (background == null) {
         break missingId;
       }

       id = R.id.qnet_vip_describe;
       TextView describeText = (TextView) rootView.findViewById(id);
       if (describeText == null) {
         break missingId;
       }

       id = R.id.qnet_vip_item_backgroud;
       // No cast is needed here because the field type is View, so any view type at this id is
       // accepted.
       View itemBackground = rootView.findViewById(id);
       if (itemBackground == null) {
         break missingId;
       }

       id = R.id.qnet_vip_price;
       TextView priceText = (TextView) rootView.findViewById(id);
       if (priceText == null) {
         break missingId;
       }

       id = R.id.qnet_vip_promote;
       TextView promoteText = (TextView) rootView.findViewById(id);
       if (promoteText == null) {
         break missingId;
       }

       id = R.id.qnet_vip_title;
       TextView titleText = (TextView) rootView.findViewById(id);
       if (titleText == null) {
         break missingId;
       }

       // Reached only after all six lookups succeed; the root cast is unchecked, so a root that is
       // not a ConstraintLayout throws ClassCastException.
       return new QnetItemVipBinding((ConstraintLayout) rootView, background, describeText,
           itemBackground, priceText, promoteText, titleText);
     }
     // id still holds the failed lookup's id; for example, it is R.id.qnet_vip_price if the first
     // three views exist but the price text does not.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
