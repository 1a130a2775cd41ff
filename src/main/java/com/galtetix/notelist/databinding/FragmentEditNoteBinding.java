/*
 * Exposes the views of the fragment_edit_note layout as typed final fields, and holds two bindable
 * variables: an EditNoteFragment.EditNoteStates and an EditNoteFragment.EditToolbarListener.
 * Fourteen of the fields are ViewStubProxy objects, so their parts of the screen are built only
 * when the stub is inflated and must be reached through the proxy. Instances come from the static
 * inflate overloads or from bind on an existing view, all resolved against
 * R.layout.fragment_edit_note. The setters are abstract, so updating the layout is left to the
 * subclass, and the getters return the stored fields.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.rteditor.RTEditText;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;

import notes.easy.android.mynotes.models.views.NoteBgEditView;

public abstract class FragmentEditNoteBinding extends ViewDataBinding {
  @NonNull
  public final View blockLayer;

  @NonNull
  public final ImageView contentRedo;

  @NonNull
  public final ImageView contentUndo;

  @NonNull
  public final NoteBgEditView detailNotebg;

  @NonNull
  public final ConstraintLayout detailTopLayout;

  @NonNull
  public final TextView detailTopTextCount;

  @NonNull
  public final TextView detailTopTime;

  @NonNull
  public final ImageView editDate;

  @NonNull
  public final ImageView exitEdit;

  @NonNull
  public final LinearLayout headerBlock;

  @NonNull
  public final RTEditText headerTitle;

  @NonNull
  public final LinearLayout inputTools;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ImageView moreAction;

  @NonNull
  public final View moreActionRed;

  @NonNull
  public final EditText noteFocus;

  @NonNull
  public final ImageView pinAction;

  @NonNull
  public final ImageView reminderAction;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvNote;

  @NonNull
  public final ConstraintLayout toolbarTop;

  @NonNull
  public final View topLayout;

  /**
   * A proxy rather than a view: the layout behind the stub exists only after it is inflated, so
   * code has to check for that before using the inflated view. The same holds for every
   * vs-prefixed field below.
   */
  @NonNull
  public final ViewStubProxy viewStubClipboard;

  @NonNull
  public final View viewTextCount;

  @NonNull
  public final View viewToolbarTopLine;

  @NonNull
  public final ViewStubProxy vsCategoryLayout;

  @NonNull
  public final ViewStubProxy vsFabEdit;

  @NonNull
  public final ViewStubProxy vsFontSelectedLayout;

  @NonNull
  public final ViewStubProxy vsFontSelectedLayoutColor;

  @NonNull
  public final ViewStubProxy vsFontSelectedLayoutFont;

  @NonNull
  public final ViewStubProxy vsInputView;

  @NonNull
  public final ViewStubProxy vsInputViewScroll;

  @NonNull
  public final ViewStubProxy vsMoreFunction;

  @NonNull
  public final ViewStubProxy vsMoreFunctionPop;

  @NonNull
  public final ViewStubProxy vsPopBg;

  @NonNull
  public final ViewStubProxy vsSavingText;

  @NonNull
  public final ViewStubProxy vsSearch;

  @NonNull
  public final ViewStubProxy vsTagLayout;

  /**
   * Holds the last object passed to setStates; getStates returns it, and it is null until set.
   */
  @Bindable
  public EditNoteFragment.EditNoteStates mStates;

  /**
   * Holds the last listener passed to setClickHandler; getClickHandler returns it, and it is null
   * until set.
   */
  @Bindable
  public EditNoteFragment.EditToolbarListener mClickHandler;

  /**
   * Receives every view and stub proxy already taken from the inflated hierarchy. The parameter ll
   * is stored in llContainer and root in rootLayout, so callers must use the field names, not the
   * parameter names.
   */
  public FragmentEditNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View blockLayer, ImageView contentRedo, ImageView contentUndo,
      NoteBgEditView detailNotebg, ConstraintLayout detailTopLayout, TextView detailTopTextCount,
      TextView detailTopTime, ImageView editDate, ImageView exitEdit, LinearLayout headerBlock,
      RTEditText headerTitle, LinearLayout inputTools, LinearLayout ll, ImageView moreAction,
      View moreActionRed, EditText noteFocus, ImageView pinAction, ImageView reminderAction,
      ConstraintLayout root, RecyclerView rvNote, ConstraintLayout toolbarTop, View topLayout,
      ViewStubProxy viewStubClipboard, View viewTextCount, View viewToolbarTopLine,
      ViewStubProxy vsCategoryLayout, ViewStubProxy vsFabEdit, ViewStubProxy vsFontSelectedLayout,
      ViewStubProxy vsFontSelectedLayoutColor, ViewStubProxy vsFontSelectedLayoutFont,
      ViewStubProxy vsInputView, ViewStubProxy vsInputViewScroll, ViewStubProxy vsMoreFunction,
      ViewStubProxy vsMoreFunctionPop, ViewStubProxy vsPopBg, ViewStubProxy vsSavingText,
      ViewStubProxy vsSearch, ViewStubProxy vsTagLayout) {
    // _localFieldCount goes to the base class, which sizes its table of observed objects from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.blockLayer = blockLayer;
    this.contentRedo = contentRedo;
    this.contentUndo = contentUndo;
    this.detailNotebg = detailNotebg;
    this.detailTopLayout = detailTopLayout;
    this.detailTopTextCount = detailTopTextCount;
    this.detailTopTime = detailTopTime;
    this.editDate = editDate;
    this.exitEdit = exitEdit;
    this.headerBlock = headerBlock;
    this.headerTitle = headerTitle;
    this.inputTools = inputTools;
    this.llContainer = ll;
    this.moreAction = moreAction;
    this.moreActionRed = moreActionRed;
    this.noteFocus = noteFocus;
    this.pinAction = pinAction;
    this.reminderAction = reminderAction;
    this.rootLayout = root;
    this.rvNote = rvNote;
    this.toolbarTop = toolbarTop;
    this.topLayout = topLayout;
    this.viewStubClipboard = viewStubClipboard;
    this.viewTextCount = viewTextCount;
    this.viewToolbarTopLine = viewToolbarTopLine;
    this.vsCategoryLayout = vsCategoryLayout;
    this.vsFabEdit = vsFabEdit;
    this.vsFontSelectedLayout = vsFontSelectedLayout;
    this.vsFontSelectedLayoutColor = vsFontSelectedLayoutColor;
    this.vsFontSelectedLayoutFont = vsFontSelectedLayoutFont;
    this.vsInputView = vsInputView;
    this.vsInputViewScroll = vsInputViewScroll;
    this.vsMoreFunction = vsMoreFunction;
    this.vsMoreFunctionPop = vsMoreFunctionPop;
    this.vsPopBg = vsPopBg;
    this.vsSavingText = vsSavingText;
    this.vsSearch = vsSearch;
    this.vsTagLayout = vsTagLayout;
  }

  /**
   * Abstract so that the subclass can store the state object and schedule whatever binding work it
   * needs.
   */
  public abstract void setStates(@Nullable EditNoteFragment.EditNoteStates States);

  @Nullable
  public EditNoteFragment.EditNoteStates getStates() {
    return mStates;
  }

  /**
   * Abstract for the same reason as setStates; the listener is kept in mClickHandler.
   */
  public abstract void setClickHandler(@Nullable EditNoteFragment.EditToolbarListener ClickHandler);

  @Nullable
  public EditNoteFragment.EditToolbarListener getClickHandler() {
    return mClickHandler;
  }

  /**
   * Uses the default binding component and, through the two-argument overload, inflates with no
   * parent and without attaching.
   */
  @NonNull
  public static FragmentEditNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller give a parent and choose whether to attach, while the default component is
   * filled in.
   */
  @NonNull
  public static FragmentEditNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload reaches this one or its two-argument sibling; the generic call returns
   * the binding built for R.layout.fragment_edit_note.
   */
  @NonNull
  @Deprecated
  public static FragmentEditNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditNoteBinding>inflateInternal(inflater, R.layout.fragment_edit_note, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with no parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentEditNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditNoteBinding>inflateInternal(inflater, R.layout.fragment_edit_note, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new hierarchy, using the default
   * component.
   */
  public static FragmentEditNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditNoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view comes from fragment_edit_note, because the layout id
    // chooses which binding class bind creates.
    return (FragmentEditNoteBinding)bind(component, view, R.layout.fragment_edit_note);
  }
}
