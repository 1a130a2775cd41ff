/*
 * Gives typed access to the one named view of the note_layout_home_menu_item layout, its
 * tvItemName text. Both inflate paths and bind pass that layout id to ViewDataBinding's
 * inflateInternal or bind. Overloads without a component fall back to DataBindingUtil's default
 * component. The two-argument inflate builds the item detached with no parent.
 */
package qnet.note.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import qnet.note.app.R;

public abstract class NoteLayoutHomeMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvItemName;

  protected NoteLayoutHomeMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    // Only the text view is exposed here; the root view is kept by the subclass.
    this.tvItemName = tvItemName;
  }

  @NonNull
  public static NoteLayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoteLayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the item is added to root at once; with false, root only supplies
    // layout params.
    return ViewDataBinding.<NoteLayoutHomeMenuItemBinding>inflateInternal(inflater, R.layout.note_layout_home_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static NoteLayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoteLayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller must place the returned view itself.
    return ViewDataBinding.<NoteLayoutHomeMenuItemBinding>inflateInternal(inflater, R.layout.note_layout_home_menu_item, null, false, component);
  }

  public static NoteLayoutHomeMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoteLayoutHomeMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding class is built for the given view.
    return (NoteLayoutHomeMenuItemBinding)bind(component, view, R.layout.note_layout_home_menu_item);
  }
}
