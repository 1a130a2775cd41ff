/*
 * Holds references to the twenty-three views of the font selection layout, with a
 * SovietHorizontalScrollView at the root. It also offers static inflate and bind entry points for
 * R.layout.view_edit_font_select. The layout binds no variables, so callers work with the view
 * fields directly. Overloads that take no component use DataBindingUtil.getDefaultComponent() and
 * end in ViewDataBinding.inflateInternal or bind, with the result cast to this type.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.view.SovietHorizontalScrollView;

public abstract class ViewEditFontSelectBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView boldImg;
  @NonNull
  public final ImageView deletelineImg;
  /**
   * This field is declared as a plain View, like fontColorLayout, fontColorUnderline and
   * fontSelectedHolder, so callers need a cast to reach methods of a specific widget.
   */
  @NonNull
  public final View display;
  @NonNull
  public final ImageView fontBigger;
  @NonNull
  public final ImageView fontColor;
  @NonNull
  public final View fontColorLayout;
  @NonNull
  public final View fontColorUnderline;
  @NonNull
  public final FrameLayout fontHighLayout;
  @NonNull
  public final ImageView fontImg;
  @NonNull
  public final View fontSelectedHolder;
  /**
   * This is the root view of the layout; the subclass passes it from slot 0 and clears its tag.
   */
  @NonNull
  public final SovietHorizontalScrollView fontSelectedLayout;
  @NonNull
  public final ImageView fontSmaller;
  @NonNull
  public final ImageView italicImg;
  @NonNull
  public final FrameLayout layoutBold;
  @NonNull
  public final FrameLayout layoutDeleteline;
  @NonNull
  public final FrameLayout layoutFont;
  @NonNull
  public final FrameLayout layoutFontBigger;
  @NonNull
  public final ConstraintLayout layoutFontColor;
  @NonNull
  public final FrameLayout layoutFontSmaller;
  @NonNull
  public final FrameLayout layoutItalic;
  @NonNull
  public final FrameLayout layoutUnderline;
  @NonNull
  public final TextView sizeOfFont;
  @NonNull
  public final ImageView underlineImg;

  /**
   * The views arrive in alphabetical order of field name, not layout order, so the subclass must
   * cast each binding slot to the parameter in the same position.
   */
  public ViewEditFontSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView boldImg,
      ImageView deletelineImg, View display,
      ImageView fontBigger, ImageView fontColor,
      View fontColorLayout, View fontColorUnderline,
      FrameLayout fontHighLayout, ImageView fontImg,
      View fontSelectedHolder, SovietHorizontalScrollView fontSelectedLayout,
      ImageView fontSmaller, ImageView italicImg,
      FrameLayout layoutBold, FrameLayout layoutDeleteline,
      FrameLayout layoutFont, FrameLayout layoutFontBigger,
      ConstraintLayout layoutFontColor, FrameLayout layoutFontSmaller,
      FrameLayout layoutItalic, FrameLayout layoutUnderline,
      TextView sizeOfFont, ImageView underlineImg) {
    // The subclass passes zero local fields, so nothing observable is watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.boldImg = boldImg;
    this.deletelineImg = deletelineImg;
    this.display = display;
    this.fontBigger = fontBigger;
    this.fontColor = fontColor;
    this.fontColorLayout = fontColorLayout;
    this.fontColorUnderline = fontColorUnderline;
    this.fontHighLayout = fontHighLayout;
    this.fontImg = fontImg;
    this.fontSelectedHolder = fontSelectedHolder;
    this.fontSelectedLayout = fontSelectedLayout;
    this.fontSmaller = fontSmaller;
    this.italicImg = italicImg;
    this.layoutBold = layoutBold;
    this.layoutDeleteline = layoutDeleteline;
    this.layoutFont = layoutFont;
    this.layoutFontBigger = layoutFontBigger;
    this.layoutFontColor = layoutFontColor;
    this.layoutFontSmaller = layoutFontSmaller;
    this.layoutItalic = layoutItalic;
    this.layoutUnderline = layoutUnderline;
    this.sizeOfFont = sizeOfFont;
    this.underlineImg = underlineImg;
  }

  @NonNull
  public static ViewEditFontSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewEditFontSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEditFontSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate path ends here or in the overload below, with the same fixed layout id.
    return (ViewEditFontSelectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_edit_font_select, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewEditFontSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ViewEditFontSelectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_edit_font_select, null, false, component);
  }

  @Deprecated
  public static ViewEditFontSelectBinding bind(@NonNull android.view.View view, @Nullable Object component) {
    return (ViewEditFontSelectBinding) ViewDataBinding.bind(component, view, R.layout.view_edit_font_select);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ViewEditFontSelectBinding bind(@NonNull android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
