/*
 * Declares the binding for activity_category_settings: a typed handle to a FragmentContainerView
 * plus a bindable states object from CategorySettingActivity. The static inflate overloads all
 * reach ViewDataBinding.inflateInternal with R.layout.activity_category_settings, and bind wraps
 * an already inflated view, so the framework builds the concrete subclass and fills the field.
 * Callers then pass their states object to setStates and can read it back through getStates.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.CategorySettingActivity;

public abstract class ActivityCategorySettingsBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @Bindable
    public CategorySettingActivity.States mStates;

    /**
     * The container arrives already located by the subclass's mapping step.
     */
    public ActivityCategorySettingsBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FragmentContainerView fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    /**
     * The subclass implements this as a plain store into mStates.
     */
    public abstract void setStates(@Nullable CategorySettingActivity.States states);

    @Nullable
    public CategorySettingActivity.States getStates() {
        return mStates;
    }

    @NonNull
    public static ActivityCategorySettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategorySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the caller places the returned root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCategorySettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCategorySettingsBinding>inflateInternal(inflater, R.layout.activity_category_settings, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityCategorySettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityCategorySettingsBinding>inflateInternal(inflater, R.layout.activity_category_settings, null, false, component);
    }

    public static ActivityCategorySettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCategorySettingsBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast holds only for views inflated from activity_category_settings.
        return (ActivityCategorySettingsBinding)bind(component, view, R.layout.activity_category_settings);
    }
}
