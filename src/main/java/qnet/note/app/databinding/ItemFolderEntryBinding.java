/*
 * Gives typed access to the views of the item_folder_entry row: the count and title text, the icon
 * and the root ConstraintLayout. Every inflate overload and bind ends in ViewDataBinding's
 * inflateInternal or bind with that layout id. The overloads without a component pass
 * DataBindingUtil's default component. The two-argument inflate builds the row with no parent and
 * unattached, while the four-argument one uses the given parent and attach flag.
 */
package qnet.note.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import qnet.note.app.R;

public abstract class ItemFolderEntryBinding extends ViewDataBinding {
  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  protected ItemFolderEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView count, ImageView icon, ConstraintLayout rootLayout, TextView title) {
    // The views were found by the subclass; this constructor only stores them, and it passes the
    // local field count on to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.icon = icon;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @NonNull
  public static ItemFolderEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFolderEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFolderEntryBinding>inflateInternal(inflater, R.layout.item_folder_entry, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFolderEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFolderEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached row that the caller must add to a
    // parent itself.
    return ViewDataBinding.<ItemFolderEntryBinding>inflateInternal(inflater, R.layout.item_folder_entry, null, false, component);
  }

  public static ItemFolderEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFolderEntryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which binding class to build for this view.
    return (ItemFolderEntryBinding)bind(component, view, R.layout.item_folder_entry);
  }
}
