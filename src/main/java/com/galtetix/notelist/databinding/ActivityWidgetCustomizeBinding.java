/*
 * Holds direct references to the views of R.layout.activity_widget_customize and to five binding
 * variables: a WidgetCustomizeActivity.States value and four RecyclerView adapters. The static
 * inflate overloads build a new view tree through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap an existing tree through ViewDataBinding.bind. The overloads without a component
 * argument fill in DataBindingUtil's default one. View fields are final and set once in the
 * constructor, while the variables are plain fields written by the abstract setters and read back
 * by the getters.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.widget.WidgetCustomizeActivity;
import notes.pro.android.notepad.view.TopFadeEdgeScrollView;

import notes.easy.android.mynotes.models.views.ToolbarView;

/**
 * The class only declares fields, accessors and factories; the five variable setters are abstract,
 * so a concrete subclass decides what storing a variable does.
 */
public abstract class ActivityWidgetCustomizeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addImg;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView customizeTv1;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final RecyclerView recyclerView4;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout seekBarLayout;

  @NonNull
  public final TextView seekBarTv;

  @NonNull
  public final ImageView themeImg;

  @NonNull
  public final ToolbarView toolbarLayout;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View topLayout;

  @NonNull
  public final ImageView widgetAddImg;

  @NonNull
  public final TextView widgetAllTv;

  @NonNull
  public final ImageView widgetBottomBgImg;

  @NonNull
  public final ImageView widgetBottomBgView;

  @NonNull
  public final CardView widgetCenterCardView;

  @NonNull
  public final ImageView widgetCenterTopImg;

  @NonNull
  public final TextView widgetNoteContent;

  @NonNull
  public final LinearLayout widgetNoteContentLayout;

  @NonNull
  public final TextView widgetNoteDate;

  @NonNull
  public final ImageView widgetNoteImg;

  @NonNull
  public final TextView widgetNoteLockedDate;

  @NonNull
  public final ImageView widgetNoteLockedImg;

  @NonNull
  public final LinearLayout widgetNoteLockedLayout;

  @NonNull
  public final TextView widgetNoteLockedTitle;

  @NonNull
  public final TextView widgetNoteTitle;

  @NonNull
  public final RelativeLayout widgetPreviewLayout;

  @NonNull
  public final TopFadeEdgeScrollView widgetPreviewScrollviewLayout;

  @NonNull
  public final ImageView widgetPreviewShadowImg;

  @NonNull
  public final ConstraintLayout widgetPreviewShadowLayout;

  @NonNull
  public final ImageView widgetRightDownImg;

  @NonNull
  public final LinearLayout widgetSelectBtn;

  @NonNull
  public final TextView widgetSelectTv;

  @NonNull
  public final ConstraintLayout widgetTitleLayout;

  /**
   * Backs the variable that setVariable in the concrete binding selects with BR.vm; getStates
   * returns it directly, and it stays null until set.
   */
  @Bindable
  public WidgetCustomizeActivity.States mStates;

  @Bindable
  public RecyclerView.Adapter mAdapter1;

  @Bindable
  public RecyclerView.Adapter mAdapter2;

  @Bindable
  public RecyclerView.Adapter mAdapterFont;

  /**
   * The field spells CB in capitals while setAdapterCb and getAdapterCb use Cb, so a rename has to
   * cover both spellings.
   */
  @Bindable
  public RecyclerView.Adapter mAdapterCB;

  /**
   * Receives every view already located by the subclass, in a fixed positional order the subclass
   * must match, and stores each in its final field; the binding component, root and local field
   * count go to ViewDataBinding unchanged.
   */
  public ActivityWidgetCustomizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addImg, FrameLayout bottomLayout, CardView cardView, TextView customizeTv1,
      ListView listView, RecyclerView recyclerView1, RecyclerView recyclerView2,
      RecyclerView recyclerView3, RecyclerView recyclerView4, SeekBar seekBar,
      LinearLayout seekBarLayout, TextView seekBarTv, ImageView themeImg,
      ToolbarView toolbarLayout, View topLayout, ImageView widgetAddImg, TextView widgetAllTv,
      ImageView widgetBottomBgImg, ImageView widgetBottomBgView, CardView widgetCenterCardView,
      ImageView widgetCenterTopImg, TextView widgetNoteContent,
      LinearLayout widgetNoteContentLayout, TextView widgetNoteDate, ImageView widgetNoteImg,
      TextView widgetNoteLockedDate, ImageView widgetNoteLockedImg,
      LinearLayout widgetNoteLockedLayout, TextView widgetNoteLockedTitle,
      TextView widgetNoteTitle, RelativeLayout widgetPreviewLayout,
      TopFadeEdgeScrollView widgetPreviewScrollviewLayout, ImageView widgetPreviewShadowImg,
      ConstraintLayout widgetPreviewShadowLayout, ImageView widgetRightDownImg,
      LinearLayout widgetSelectBtn, TextView widgetSelectTv, ConstraintLayout widgetTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addImg = addImg;
    this.bottomLayout = bottomLayout;
    this.cardView = cardView;
    this.customizeTv1 = customizeTv1;
    this.listView = listView;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
    this.recyclerView4 = recyclerView4;
    this.seekBar = seekBar;
    this.seekBarLayout = seekBarLayout;
    this.seekBarTv = seekBarTv;
    this.themeImg = themeImg;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
    this.widgetAddImg = widgetAddImg;
    this.widgetAllTv = widgetAllTv;
    this.widgetBottomBgImg = widgetBottomBgImg;
    this.widgetBottomBgView = widgetBottomBgView;
    this.widgetCenterCardView = widgetCenterCardView;
    this.widgetCenterTopImg = widgetCenterTopImg;
    this.widgetNoteContent = widgetNoteContent;
    this.widgetNoteContentLayout = widgetNoteContentLayout;
    this.widgetNoteDate = widgetNoteDate;
    this.widgetNoteImg = widgetNoteImg;
    this.widgetNoteLockedDate = widgetNoteLockedDate;
    this.widgetNoteLockedImg = widgetNoteLockedImg;
    this.widgetNoteLockedLayout = widgetNoteLockedLayout;
    this.widgetNoteLockedTitle = widgetNoteLockedTitle;
    this.widgetNoteTitle = widgetNoteTitle;
    this.widgetPreviewLayout = widgetPreviewLayout;
    this.widgetPreviewScrollviewLayout = widgetPreviewScrollviewLayout;
    this.widgetPreviewShadowImg = widgetPreviewShadowImg;
    this.widgetPreviewShadowLayout = widgetPreviewShadowLayout;
    this.widgetRightDownImg = widgetRightDownImg;
    this.widgetSelectBtn = widgetSelectBtn;
    this.widgetSelectTv = widgetSelectTv;
    this.widgetTitleLayout = widgetTitleLayout;
  }

  /**
   * Abstract so the subclass chooses the effect; null is allowed, and
   * ActivityWidgetCustomizeBindingImpl simply stores it, clearing the state.
   */
  public abstract void setStates(@Nullable WidgetCustomizeActivity.States states);

  @Nullable
  public WidgetCustomizeActivity.States getStates() {
    return mStates;
  }

  /**
   * The four adapter setters follow the same pattern; each getter below returns the matching field
   * as last stored, or null before any set.
   */
  public abstract void setAdapter1(@Nullable RecyclerView.Adapter adapter1);

  @Nullable
  public RecyclerView.Adapter getAdapter1() {
    return mAdapter1;
  }

  public abstract void setAdapter2(@Nullable RecyclerView.Adapter adapter2);

  @Nullable
  public RecyclerView.Adapter getAdapter2() {
    return mAdapter2;
  }

  public abstract void setAdapterFont(@Nullable RecyclerView.Adapter adapterFont);

  @Nullable
  public RecyclerView.Adapter getAdapterFont() {
    return mAdapterFont;
  }

  public abstract void setAdapterCb(@Nullable RecyclerView.Adapter adapterCb);

  @Nullable
  public RecyclerView.Adapter getAdapterCb() {
    return mAdapterCB;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters for the tree's top view.
   */
  @NonNull
  public static ActivityWidgetCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates with no parent, so the tree is not attached and no parent layout parameters are
   * applied.
   */
  @NonNull
  public static ActivityWidgetCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and builds the binding registered for it; the
    // type argument gives the return type without a cast.
    return ViewDataBinding.<ActivityWidgetCustomizeBinding>inflateInternal(inflater, R.layout.activity_widget_customize, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityWidgetCustomizeBinding>inflateInternal(inflater, R.layout.activity_widget_customize, null, false, component);
  }

  public static ActivityWidgetCustomizeBinding bind(@NonNull View view) {
    // Binds a tree that is already inflated instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetCustomizeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base class pick the binding for this layout; the cast narrows the
    // ViewDataBinding it returns to this type.
    return (ActivityWidgetCustomizeBinding)bind(component, view, R.layout.activity_widget_customize);
  }
}
