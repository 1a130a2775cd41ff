package com.kunminx.architecture.ui.page;

import androidx.annotation.NonNull;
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
 */
public abstract class BaseActivity extends DataBindingActivity {

    private static ViewModelStore fallbackAppStore;
    private ViewModelProvider activityProvider;
    private ViewModelProvider applicationProvider;

    /** A page without state holders leaves it empty. */
    @Override
    protected void initViewModel() {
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
}
