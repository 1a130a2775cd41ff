/*
 * Holds typed references to every view in one inflated fragment_navigation_drawer tree, plus two
 * @Bindable slots for the drawer state object and the click handler. Each static inflate and bind
 * overload ends in a ViewDataBinding call with this layout id and casts the result to this type.
 * The abstract setters leave it to a subclass to decide what a new variable changes. Each view
 * field is final, so the view set is fixed once the constructor has run.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.DrawerFragment;
import com.pridelor.libbase.login.view.UserInfoView;
import com.pridelor.libbase.login.view.VipLabelView;

/**
 * Cannot be constructed directly by callers; an instance comes from one of the static factories
 * below or from a subclass constructor that supplies every view.
 */
public abstract class FragmentNavigationDrawerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout allNotes;

  @NonNull
  public final LinearLayout archiveNotes;

  @NonNull
  public final ConstraintLayout calendarItem;

  @NonNull
  public final LinearLayout cateLayout;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final LinearLayout favoriteNotes;

  @NonNull
  public final LinearLayout fileManager;

  @NonNull
  public final FrameLayout flVipContainer;

  @NonNull
  public final ImageView icFeed;

  @NonNull
  public final ImageView icRate;

  @NonNull
  public final ImageView icSettings;

  @NonNull
  public final ImageView imgCalendar;

  @NonNull
  public final ConstraintLayout layoutFeed;

  @NonNull
  public final ConstraintLayout layoutRate;

  @NonNull
  public final ConstraintLayout leftDrawer;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llCapacityContainer;

  @NonNull
  public final EditText logId;

  @NonNull
  public final ProgressBar pbCapacity;

  @NonNull
  public final LinearLayout remindNotes;

  @NonNull
  public final ConstraintLayout settings;

  @NonNull
  public final View settingsRed;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView textCalendar;

  @NonNull
  public final View topLayout;

  @NonNull
  public final LinearLayout trashNotes;

  @NonNull
  public final TextView tvAllNoteCount;

  @NonNull
  public final TextView tvCapacityText;

  @NonNull
  public final TextView tvFavoriteNoteCount;

  @NonNull
  public final TextView tvStarNoteCount;

  @NonNull
  public final TextView tvTrashNoteCount;

  @NonNull
  public final UserInfoView uivUserinfoView;

  @NonNull
  public final View viewBgFeed;

  @NonNull
  public final View viewBgRate;

  @NonNull
  public final View viewBgSettings;

  @NonNull
  public final VipLabelView vlvVipLabel;

  /**
   * Wraps a ViewStub rather than a view, so the category content and its binding exist only after
   * the stub is inflated; before that the proxy's binding is null.
   */
  @NonNull
  public final ViewStubProxy vsCategory;

  /**
   * Same lazy rule as vsCategory: nothing behind this proxy can be touched until the stub has been
   * inflated.
   */
  @NonNull
  public final ViewStubProxy vsEncodeNote;

  @NonNull
  public final LinearLayout widget;

  /**
   * Public and mutable, so assigning it directly skips whatever the subclass setter does; go
   * through setDrawerStates to keep the subclass informed.
   */
  @Bindable
  public DrawerFragment.DrawerStates mDrawerStates;

  /**
   * Read by the subclass when a click arrives. Assigning the field directly skips the dirty flag
   * and change notification that setClickHandler raises.
   */
  @Bindable
  public DrawerFragment.DrawerClickListener mClickHandler;

  /**
   * Views arrive by position, and many share a type, so swapping two LinearLayout or TextView
   * arguments at the call site still compiles but wires fields to the wrong views.
   */
  public FragmentNavigationDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout allNotes, LinearLayout archiveNotes, ConstraintLayout calendarItem,
      LinearLayout cateLayout, ConstraintLayout cl1, ConstraintLayout cl2,
      LinearLayout favoriteNotes, LinearLayout fileManager, FrameLayout flVipContainer,
      ImageView icFeed, ImageView icRate, ImageView icSettings, ImageView imgCalendar,
      ConstraintLayout layoutFeed, ConstraintLayout layoutRate, ConstraintLayout leftDrawer,
      LinearLayout llAbout, LinearLayout llCapacityContainer, EditText logId,
      ProgressBar pbCapacity, LinearLayout remindNotes, ConstraintLayout settings,
      View settingsRed, LinearLayout tagLayout, TextView textCalendar, View topLayout,
      LinearLayout trashNotes, TextView tvAllNoteCount, TextView tvCapacityText,
      TextView tvFavoriteNoteCount, TextView tvStarNoteCount, TextView tvTrashNoteCount,
      UserInfoView uivUserinfoView, View viewBgFeed, View viewBgRate, View viewBgSettings,
      VipLabelView vlvVipLabel, ViewStubProxy vsCategory, ViewStubProxy vsEncodeNote,
      LinearLayout widget) {
    // The base class must be set up first. _localFieldCount tells it how many observable fields
    // the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.allNotes = allNotes;
    this.archiveNotes = archiveNotes;
    this.calendarItem = calendarItem;
    this.cateLayout = cateLayout;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.favoriteNotes = favoriteNotes;
    this.fileManager = fileManager;
    this.flVipContainer = flVipContainer;
    this.icFeed = icFeed;
    this.icRate = icRate;
    this.icSettings = icSettings;
    this.imgCalendar = imgCalendar;
    this.layoutFeed = layoutFeed;
    this.layoutRate = layoutRate;
    this.leftDrawer = leftDrawer;
    this.llAbout = llAbout;
    this.llCapacityContainer = llCapacityContainer;
    this.logId = logId;
    this.pbCapacity = pbCapacity;
    this.remindNotes = remindNotes;
    this.settings = settings;
    this.settingsRed = settingsRed;
    this.tagLayout = tagLayout;
    this.textCalendar = textCalendar;
    this.topLayout = topLayout;
    this.trashNotes = trashNotes;
    this.tvAllNoteCount = tvAllNoteCount;
    this.tvCapacityText = tvCapacityText;
    this.tvFavoriteNoteCount = tvFavoriteNoteCount;
    this.tvStarNoteCount = tvStarNoteCount;
    this.tvTrashNoteCount = tvTrashNoteCount;
    this.uivUserinfoView = uivUserinfoView;
    this.viewBgFeed = viewBgFeed;
    this.viewBgRate = viewBgRate;
    this.viewBgSettings = viewBgSettings;
    this.vlvVipLabel = vlvVipLabel;
    this.vsCategory = vsCategory;
    this.vsEncodeNote = vsEncodeNote;
    this.widget = widget;
  }

  public abstract void setDrawerStates(@Nullable DrawerFragment.DrawerStates drawerStates);

  @Nullable
  public DrawerFragment.DrawerStates getDrawerStates() {
    return mDrawerStates;
  }

  public abstract void setClickHandler(@Nullable DrawerFragment.DrawerClickListener clickHandler);

  @Nullable
  public DrawerFragment.DrawerClickListener getClickHandler() {
    return mClickHandler;
  }

  /**
   * Inflates with no parent and the default component, so the returned root is detached and has no
   * parent layout params.
   */
  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated, you should use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated tree is added to root;
    // otherwise root only supplies layout params.
    return ViewDataBinding.<FragmentNavigationDrawerBinding>inflateInternal(inflater, R.layout.fragment_navigation_drawer, root, attachToRoot, component);
  }

  /**
   * This version is deprecated, you should use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so this behaves like the one-argument inflate but with a
    // caller-chosen component.
    return ViewDataBinding.<FragmentNavigationDrawerBinding>inflateInternal(inflater, R.layout.fragment_navigation_drawer, null, false, component);
  }

  /**
   * Preferred way to inflate inside a container: delegates to the four-argument form with the
   * default component.
   */
  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view that is the root of an already inflated fragment_navigation_drawer tree, not an
   * arbitrary view.
   */
  public static FragmentNavigationDrawerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated, you should use {@link #bind(android.view.View)}
   */
  @Deprecated
  public static FragmentNavigationDrawerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The returned ViewDataBinding is cast to this type. The layout id ties the lookup to this one
    // layout.
    return (FragmentNavigationDrawerBinding)bind(component, view, R.layout.fragment_navigation_drawer);
  }
}
