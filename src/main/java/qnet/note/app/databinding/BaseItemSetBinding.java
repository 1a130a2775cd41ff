/*
 * Abstract binding for the base_item_set layout. It holds final references to eight of the
 * layout's views, a SettingViewModel that can be set, and static factories that either inflate the
 * layout or bind a view that is already inflated. Subclasses supply setViewModel and the binding
 * logic. Every factory ends in ViewDataBinding.inflateInternal or bind with the base_item_set
 * layout id.
 */
package qnet.note.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.ui.setting.SettingViewModel;

import qnet.note.app.R;

public abstract class BaseItemSetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View bottomDivider;

  @Bindable
  protected SettingViewModel mVm;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks. The views
   * arrive already cast from the subclass's bindings array.
   */
  protected BaseItemSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivArrow, AppCompatImageView ivIcon, ConstraintLayout container,
      View topDivider, TextView tvTitle, TextView tvTip, TextView tvVersion, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.container = container;
    this.topDivider = topDivider;
    this.tvTitle = tvTitle;
    this.tvTip = tvTip;
    this.tvVersion = tvVersion;
    this.bottomDivider = bottomDivider;
  }

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mVm;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated view becomes a child
   * of root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseItemSetBinding>inflateInternal(inflater, R.layout.base_item_set, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from one.
   */
  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseItemSetBinding>inflateInternal(inflater, R.layout.base_item_set, null, false, component);
  }

  /**
   * Goes through the mapper's getDataBinder, which throws if the view's tag is missing or is not
   * the base_item_set tag.
   */
  public static BaseItemSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseItemSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns BaseItemSetBindingImpl for this layout id, and a
    // null result passes through the cast unchanged.
    return (BaseItemSetBinding)bind(component, view, R.layout.base_item_set);
  }
}
