/*
 * Holds the three views of the bubble layout (a ConstraintLayout background root, an image and a
 * text) and gives static factories that inflate R.layout.include_bubble or bind an existing view
 * to it. No bindable variable is declared, so callers set content directly on the view fields. The
 * overloads without a component use DataBindingUtil's default component and end in inflateInternal
 * or bind.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class IncludeBubbleBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout bubbleBgRoot;

  @NonNull
  public final ImageView bubbleImg;

  @NonNull
  public final TextView bubbleTv;

  /**
   * Each view is stored once in a final field; callers must pass them in this order.
   */
  public IncludeBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bubbleBgRoot, ImageView bubbleImg, TextView bubbleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubbleBgRoot = bubbleBgRoot;
    this.bubbleImg = bubbleImg;
    this.bubbleTv = bubbleTv;
  }

  @NonNull
  public static IncludeBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout params; attachToRoot true also adds the inflated view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeBubbleBinding>inflateInternal(inflater, R.layout.include_bubble, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IncludeBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeBubbleBinding>inflateInternal(inflater, R.layout.include_bubble, null, false, component);
  }

  /**
   * Binds a view already inflated from include_bubble, using the default component.
   */
  public static IncludeBubbleBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeBubbleBinding bindView(@NonNull View view, @Nullable Object component) {
    // Narrows the binding ViewDataBinding.bind returns for this layout id to this type.
    return (IncludeBubbleBinding)bind(component, view, R.layout.include_bubble);
  }
}
