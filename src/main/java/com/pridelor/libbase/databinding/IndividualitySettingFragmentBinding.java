/*
 * Declares the binding type for individuality_setting_fragment. It has fields for the ad switch,
 * the included toolbar binding and two text views, a bindable IndividualityAdSettingViewModel, and
 * static inflate and bind factories. setViewModel is left abstract, and the concrete binding
 * stores the model and schedules the rebind that pushes its switch state into adSwitch. The
 * factories without a component fetch DataBindingUtil's default component and forward to the
 * component overloads, which pass the layout id to the library.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.setting.IndividualityAdSettingViewModel;

public abstract class IndividualitySettingFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ToggleButton adSwitch;

    @Bindable
    public IndividualityAdSettingViewModel mViewModel;

    /**
     * This is the binding of the included include_base_toolbar layout; the concrete class forwards
     * invalidation, pending checks and the lifecycle owner to it.
     */
    @NonNull
    public final IncludeBaseToolbarBinding toolbarBinding;
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView hintText;

    public IndividualitySettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ToggleButton adSwitch, IncludeBaseToolbarBinding toolbarBinding, TextView titleText,
        TextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adSwitch = adSwitch;
        this.toolbarBinding = toolbarBinding;
        this.titleText = titleText;
        this.hintText = hintText;
    }

    /**
     * IndividualitySettingFragmentBindingImpl stores the model, sets dirty bit 0x4 and requests a
     * rebind, rather than touching adSwitch directly.
     */
    public abstract void setViewModel(@Nullable IndividualityAdSettingViewModel viewModel);

    @Nullable
    public IndividualityAdSettingViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static IndividualitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // This goes through the component overload at the bottom, so the root is inflated with no
        // parent and is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IndividualitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IndividualitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IndividualitySettingFragmentBinding>inflateInternal(inflater, R.layout.individuality_setting_fragment, root, attachToRoot, component);
    }

    public static IndividualitySettingFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IndividualitySettingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from individuality_setting_fragment.
        return (IndividualitySettingFragmentBinding)bind(component, view, R.layout.individuality_setting_fragment);
    }

    @Deprecated
    @NonNull
    public static IndividualitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<IndividualitySettingFragmentBinding>inflateInternal(inflater, R.layout.individuality_setting_fragment, null, false, component);
    }
}
