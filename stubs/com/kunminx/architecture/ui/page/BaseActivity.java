package com.kunminx.architecture.ui.page;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Stand-in for KunMinX architecture's BaseActivity (not served). It is the served
 * DataBindingActivity (strict-databinding), which on create runs initViewModel, inflates the layout
 * named by getDataBindingConfig and binds its state holder and parameters, plus the view-model
 * scopes pages ask for:
 * <ul>
 * <li>activity scope: this activity's store;</li>
 * <li>application scope: the Application's store when the Application is a ViewModelStoreOwner
 * (the base library's BaseApplication is), so every page and the Application share one instance
 * of a messenger.</li>
 * </ul>
 * Pages name the two hooks and the scope getters in several ways; each name below is one a page
 * uses. A page overrides one of the hook names; the others stay empty.
 */
public abstract class BaseActivity extends DataBindingActivity {

    private static ViewModelStore fallbackAppStore;
    private ViewModelProvider activityProvider;
    private ViewModelProvider applicationProvider;

    @Override
    protected void initViewModel() {
        initStates();
        initStateHolders();
        initMessengers();
        bindDependencies();
    }

    protected void initStates() {
    }

    protected void initStateHolders() {
    }

    protected void initMessengers() {
    }

    protected void bindDependencies() {
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        DataBindingConfig config = createDataBindingConfig();
        if (config == null) {
            config = createPageConfig();
        }
        if (config == null) {
            config = getViewConfig();
        }
        if (config == null) {
            throw new IllegalStateException(getClass().getName() + " gives no DataBindingConfig");
        }
        return config;
    }

    protected DataBindingConfig createDataBindingConfig() {
        return null;
    }

    protected DataBindingConfig createPageConfig() {
        return null;
    }

    protected DataBindingConfig getViewConfig() {
        return null;
    }

    /**
     * Called once the page's layout is bound, at the end of onCreate.
     */
    public void onPageReady() {
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPageReady();
    }

    protected <T extends ViewModel> T getActivityScopeViewModel(@NonNull Class<T> modelClass) {
        if (activityProvider == null) {
            activityProvider = new ViewModelProvider(this);
        }
        return activityProvider.get(modelClass);
    }

    /** Public because a dialog helper asks an activity for a messenger. */
    public <T extends ViewModel> T getApplicationScopeViewModel(@NonNull Class<T> modelClass) {
        if (applicationProvider == null) {
            applicationProvider = applicationProvider(getApplication());
        }
        return applicationProvider.get(modelClass);
    }

    static ViewModelProvider applicationProvider(android.app.Application application) {
        if (application instanceof ViewModelStoreOwner
                && ((ViewModelStoreOwner) application).getViewModelStore() != null) {
            return new ViewModelProvider((ViewModelStoreOwner) application,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(application));
        }
        synchronized (BaseActivity.class) {
            if (fallbackAppStore == null) {
                fallbackAppStore = new ViewModelStore();
            }
        }
        return new ViewModelProvider(fallbackAppStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application));
    }

    /** Activity scope. */
    protected <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        return getActivityScopeViewModel(modelClass);
    }

    /** Activity scope. */
    protected <T extends ViewModel> T obtainStateHolder(@NonNull Class<T> modelClass) {
        return getActivityScopeViewModel(modelClass);
    }

    /** Activity scope. */
    protected <T extends ViewModel> T createStateHolder(@NonNull Class<T> modelClass) {
        return getActivityScopeViewModel(modelClass);
    }

    /** Activity scope. */
    protected <T extends ViewModel> T getActivityScopeStateHolder(@NonNull Class<T> modelClass) {
        return getActivityScopeViewModel(modelClass);
    }

    /** Application scope. */
    protected <T extends ViewModel> T getSharedViewModel(@NonNull Class<T> modelClass) {
        return getApplicationScopeViewModel(modelClass);
    }

    /** Application scope. */
    protected <T extends ViewModel> T getStateHolder(@NonNull Class<T> modelClass) {
        return getApplicationScopeViewModel(modelClass);
    }

    /** The names pages use for getBinding(). */
    protected ViewDataBinding getContentBinding() {
        return getBinding();
    }

    protected ViewDataBinding getViewBinding() {
        return getBinding();
    }

    protected ViewDataBinding inflateBinding() {
        return getBinding();
    }
}
