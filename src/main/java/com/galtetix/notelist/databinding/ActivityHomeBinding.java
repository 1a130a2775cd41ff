/*
 * Declares the view fields and the two bindable variables, a listener handler and a home-state
 * holder, for the home activity layout. Concrete bindings fill the view fields through the
 * constructor and implement the two setters. The static inflate and bind methods all resolve to
 * ViewDataBinding.inflateInternal or bind with the activity_home layout id. They fall back to
 * DataBindingUtil's default component when the caller passes none.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;

public abstract class ActivityHomeBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clTodoDelete;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final FrameLayout drawerFragmentContainer;
    @NonNull
    public final FrameLayout homeFragmentContainer;
    @NonNull
    public final BottomNavigationView navView;
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    public final ViewStubProxy stubCenterFab;
    @NonNull
    public final TextView tvTodoDelete;
    /**
     * Read by the concrete binding when it attaches the drawer listener; getListenerHandler
     * returns the last value stored by setListenerHandler.
     */
    @Bindable
    public HomeActivity.ListenerHandler mListenerHandler;
    /**
     * Source of the observable fields that drive the drawer and bottom navigation; it may be null,
     * in which case every derived value falls back to false.
     */
    @Bindable
    public HomeActivity.HomeStates mHomeStates;

    /**
     * The _localFieldCount argument tells ViewDataBinding how many observable slots to reserve.
     * Note that the dl parameter is stored in drawerLayout.
     */
    public ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clTodoDelete
        , DrawerLayout dl
        , FrameLayout drawerFragmentContainer
        , FrameLayout homeFragmentContainer
        , BottomNavigationView navView
        , ConstraintLayout rootContainer
        , ViewStubProxy stubCenterFab
        , TextView tvTodoDelete
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clTodoDelete = clTodoDelete;
        this.drawerLayout = dl;
        this.drawerFragmentContainer = drawerFragmentContainer;
        this.homeFragmentContainer = homeFragmentContainer;
        this.navView = navView;
        this.rootContainer = rootContainer;
        this.stubCenterFab = stubCenterFab;
        this.tvTodoDelete = tvTodoDelete;
    }

    /**
     * Implementations store the handler and flag the binding for a rebind of the drawer listener.
     */
    public abstract void setListenerHandler(@Nullable HomeActivity.ListenerHandler listenerHandler);

    @Nullable
    public HomeActivity.ListenerHandler getListenerHandler() {
        return mListenerHandler;
    }

    /**
     * Implementations store the state holder and flag every state-driven view for a rebind.
     */
    public abstract void setHomeStates(@Nullable HomeActivity.HomeStates homeStates);

    @Nullable
    public HomeActivity.HomeStates getHomeStates() {
        return mHomeStates;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the activity_home layout id so inflateInternal builds the binding registered for
        // that layout.
        return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
    }
    /**
     * Wraps a view that has already been inflated from activity_home, using the default component.
     */
    public static ActivityHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_home; a view from another layout
        // yields a different binding class.
        return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
    }
}
