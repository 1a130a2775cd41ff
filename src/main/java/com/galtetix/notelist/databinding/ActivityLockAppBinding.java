/*
 * Declares the lock-app screen's binding: two password-entry views and one bindable States
 * variable. The concrete subclass fills the view fields through the constructor. The static
 * inflate and bind methods resolve to ViewDataBinding.inflateInternal or bind with the
 * activity_lock_app layout id, using DataBindingUtil's default component when none is given.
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

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.LockAppActivity;
import com.galtetix.notelist.ui.view.setpw.SetPatternPwdLayout;
import com.galtetix.notelist.ui.view.setpw.SetPinPwdLayout;

public abstract class ActivityLockAppBinding extends ViewDataBinding {
    @NonNull
    public final SetPinPwdLayout pinSetPwdLayout;
    @NonNull
    public final SetPatternPwdLayout patternSetPwdLayout;
    /**
     * Set through setStates in the concrete binding and returned unchanged by getStates.
     */
    @Bindable
    public LockAppActivity.States mStates;

    /**
     * The setPatternPwdLayout parameter is stored in the field patternSetPwdLayout.
     */
    public ActivityLockAppBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SetPinPwdLayout pinSetPwdLayout
        , SetPatternPwdLayout setPatternPwdLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pinSetPwdLayout = pinSetPwdLayout;
        this.patternSetPwdLayout = setPatternPwdLayout;
    }

    public abstract void setStates(@Nullable LockAppActivity.States states);

    @Nullable
    public LockAppActivity.States getStates() {
        return mStates;
    }

    @NonNull
    public static ActivityLockAppBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLockAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent only supplies layout parameters unless attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLockAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects which binding class inflateInternal creates and returns.
        return ViewDataBinding.<ActivityLockAppBinding>inflateInternal(inflater, R.layout.activity_lock_app, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityLockAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityLockAppBinding>inflateInternal(inflater, R.layout.activity_lock_app, null, false, component);
    }
    /**
     * Binds a view already inflated from activity_lock_app, using the default component.
     */
    public static ActivityLockAppBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLockAppBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view that came from activity_lock_app.
        return (ActivityLockAppBinding)bind(component, view, R.layout.activity_lock_app);
    }
}
