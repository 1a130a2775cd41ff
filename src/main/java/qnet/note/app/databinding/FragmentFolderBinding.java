/*
 * Gives typed access to the banner, container and recycler view of the b_fragment_folder layout.
 * It also offers static factories that inflate that layout or bind an existing view. The overloads
 * without a component pass the default binding component to their deprecated counterparts, which
 * call ViewDataBinding.inflateInternal or bind with the b_fragment_folder layout id.
 */
package qnet.note.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

import qnet.note.app.R;

/**
 * Binding for b_fragment_folder (program B's folder tab; program A owns fragment_folder). It has no variables, only the banner, container and recycler view.
 */
public abstract class FragmentFolderBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is passed to ViewDataBinding unchanged. The three views are final, so they
   * stay fixed after construction.
   */
  protected FragmentFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, ConstraintLayout container, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  /**
   * With attachToRoot true the inflated root is added to root as a child; with false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static FragmentFolderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFolderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFolderBinding>inflateInternal(inflater, R.layout.b_fragment_folder, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from one.
   */
  @NonNull
  public static FragmentFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFolderBinding>inflateInternal(inflater, R.layout.b_fragment_folder, null, false, component);
  }

  /**
   * The view must be the root of a b_fragment_folder layout and carry the tag the mapper expects;
   * otherwise the mapper throws.
   */
  public static FragmentFolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from b_fragment_folder.
   */
  @Deprecated
  public static FragmentFolderBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFolderBinding)bind(component, view, R.layout.b_fragment_folder);
  }
}
