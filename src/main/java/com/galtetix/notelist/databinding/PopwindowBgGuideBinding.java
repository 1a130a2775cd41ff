/*
 * Holds typed references to the guide popup layout's views and offers static factories to inflate
 * or bind R.layout.popwindow_bg_guide. The fields fall into groups by name: guid, emoji, paint,
 * voice and font. Each group has a RelativeLayout dialog, a CardView, an arrow View, a title
 * TextView and a picture view. Besides these there is a LinearLayout, a reading RelativeLayout and
 * the ConstraintLayout firstRecommendLayout. The entry points without a component pass
 * DataBindingUtil's default component on to the ones that take it.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class PopwindowBgGuideBinding extends ViewDataBinding {
  /**
   * A plain View, unlike the ImageView picture fields of the other groups.
   */
  @NonNull
  public final View emojiPicView;

  /**
   * PopwindowBgGuideBindingImpl fills this from slot 0, the layout's root.
   */
  @NonNull
  public final ConstraintLayout firstRecommendLayout;

  @NonNull
  public final ImageView fontGuidPicImageView;

  @NonNull
  public final RelativeLayout guidDialog;

  @NonNull
  public final View guidDialogArrowView;

  @NonNull
  public final CardView guidDialogCardView;

  @NonNull
  public final RelativeLayout guidEmojiDialog;

  /**
   * The only CardView field in the emoji group; there is no guidEmojiDialogCardView field.
   */
  @NonNull
  public final CardView guidEmojiDialogArrowCardView;

  @NonNull
  public final View guidEmojiDialogArrowView;

  @NonNull
  public final TextView guidEmojiTitle;

  @NonNull
  public final RelativeLayout guidFontDialog;

  @NonNull
  public final View guidFontDialogArrowView;

  @NonNull
  public final CardView guidFontDialogCardView;

  @NonNull
  public final TextView guidFontTitle;

  /**
   * The only LinearLayout field, belonging to the general guid group along with guidTitle and
   * guidView.
   */
  @NonNull
  public final LinearLayout guidLayout;

  @NonNull
  public final RelativeLayout guidPaintDialog;

  @NonNull
  public final View guidPaintDialogArrowView;

  @NonNull
  public final CardView guidPaintDialogCardView;

  @NonNull
  public final TextView guidPaintTitle;

  @NonNull
  public final TextView guidTitle;

  @NonNull
  public final ImageView guidView;

  @NonNull
  public final RelativeLayout guidVoiceDialog;

  @NonNull
  public final View guidVoiceDialogArrowView;

  @NonNull
  public final CardView guidVoiceDialogCardView;

  @NonNull
  public final TextView guidVoiceTitle;

  @NonNull
  public final ImageView paintGuidPicImageView;

  @NonNull
  public final ImageView paintVoiceImageView;

  /**
   * Stands alone: no card, arrow or title field goes with it, unlike the other RelativeLayout
   * fields.
   */
  @NonNull
  public final RelativeLayout readingDialog;

  /**
   * Arguments follow the alphabetical order of the field names, not slot order. Several share a
   * type (six Views, five CardViews, five TextViews), so a swapped pair still compiles but binds
   * the wrong view.
   */
  public PopwindowBgGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View emojiPicView, ConstraintLayout firstRecommendLayout, ImageView fontGuidPicImageView,
      RelativeLayout guidDialog, View guidDialogArrowView, CardView guidDialogCardView,
      RelativeLayout guidEmojiDialog, CardView guidEmojiDialogArrowCardView,
      View guidEmojiDialogArrowView, TextView guidEmojiTitle, RelativeLayout guidFontDialog,
      View guidFontDialogArrowView, CardView guidFontDialogCardView, TextView guidFontTitle,
      LinearLayout guidLayout, RelativeLayout guidPaintDialog, View guidPaintDialogArrowView,
      CardView guidPaintDialogCardView, TextView guidPaintTitle, TextView guidTitle,
      ImageView guidView, RelativeLayout guidVoiceDialog, View guidVoiceDialogArrowView,
      CardView guidVoiceDialogCardView, TextView guidVoiceTitle, ImageView paintGuidPicImageView,
      ImageView paintVoiceImageView, RelativeLayout readingDialog) {
    // _localFieldCount is how many observable fields the subclass watches;
    // PopwindowBgGuideBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.emojiPicView = emojiPicView;
    this.firstRecommendLayout = firstRecommendLayout;
    this.fontGuidPicImageView = fontGuidPicImageView;
    this.guidDialog = guidDialog;
    this.guidDialogArrowView = guidDialogArrowView;
    this.guidDialogCardView = guidDialogCardView;
    this.guidEmojiDialog = guidEmojiDialog;
    this.guidEmojiDialogArrowCardView = guidEmojiDialogArrowCardView;
    this.guidEmojiDialogArrowView = guidEmojiDialogArrowView;
    this.guidEmojiTitle = guidEmojiTitle;
    this.guidFontDialog = guidFontDialog;
    this.guidFontDialogArrowView = guidFontDialogArrowView;
    this.guidFontDialogCardView = guidFontDialogCardView;
    this.guidFontTitle = guidFontTitle;
    this.guidLayout = guidLayout;
    this.guidPaintDialog = guidPaintDialog;
    this.guidPaintDialogArrowView = guidPaintDialogArrowView;
    this.guidPaintDialogCardView = guidPaintDialogCardView;
    this.guidPaintTitle = guidPaintTitle;
    this.guidTitle = guidTitle;
    this.guidView = guidView;
    this.guidVoiceDialog = guidVoiceDialog;
    this.guidVoiceDialogArrowView = guidVoiceDialogArrowView;
    this.guidVoiceDialogCardView = guidVoiceDialogCardView;
    this.guidVoiceTitle = guidVoiceTitle;
    this.paintGuidPicImageView = paintGuidPicImageView;
    this.paintVoiceImageView = paintVoiceImageView;
    this.readingDialog = readingDialog;
  }

  @NonNull
  @Deprecated
  public static PopwindowBgGuideBinding inflateWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; a null root leaves the view
    // unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.popwindow_bg_guide, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PopwindowBgGuideBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the root view somewhere itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.popwindow_bg_guide, null, false, component);
  }

  public static PopwindowBgGuideBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopwindowBgGuideBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view is the root of a popwindow_bg_guide layout.
    return (PopwindowBgGuideBinding)bind(component, view, R.layout.popwindow_bg_guide);
  }

  @NonNull
  public static PopwindowBgGuideBinding inflateDefault(@NonNull LayoutInflater inflater) {
    // Default-component shortcut for inflating without a parent.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopwindowBgGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as inflateWithRoot, with DataBindingUtil's default component.
    return inflateWithRoot(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
