/*
 * A lifecycle-aware service whose context is wrapped by MultiLanguages, so the resources it loads
 * follow the language chosen in the app. getViewModelProvider pairs a lazily built
 * AndroidViewModelFactory with the BaseApplication as the ViewModelStoreOwner, so ViewModels
 * obtained here live in the application's store and are shared with any other caller that uses
 * that same owner. The factory can only be built after onCreate, because it needs the attached
 * Application. The remaining lifecycle overrides call through to the parent class and write a
 * debug log entry.
 */
package com.pridelor.libbase;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.ViewModelProvider;

import com.pridelor.libbase.qlog.QLog;

import com.hjq.language.MultiLanguages;

/**
 * LifecycleService that wraps its context through MultiLanguages and hands out ViewModels scoped to
 * the application.
 */
public abstract class BaseService extends LifecycleService {

    public final Application requireApplication(Service service) {
        Application application = service.getApplication();
        // getApplication returns null until the service is attached, which happens before
        // onCreate; throwing here stops a factory from being built with no application.
        if (application == null) {
            throw new IllegalStateException("Your service is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    /**
     * Null until the first getViewModelFactory call, then reused by every later call.
     */
    public ViewModelProvider.Factory viewModelFactory;

    @Override
    public void attachBaseContext(Context newBase) {
        QLog.debugWithTag(getClass().getSimpleName(), "attachBaseContext()");
        // The wrapped context has to go to super so that every resource lookup in this service
        // uses the app's language.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    /**
     * The service argument only supplies the Application; once the factory exists, later calls
     * return it whatever service they pass.
     */
    public final ViewModelProvider.Factory getViewModelFactory(Service service) {
        Application application = requireApplication(service);
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return viewModelFactory;
    }

    public ViewModelProvider getViewModelProvider(){
        // The cast needs the application context to be a BaseApplication, which also serves as the
        // ViewModel store owner below.
        BaseApplication baseApplication = (BaseApplication) getApplicationContext();
        ViewModelProvider.Factory factory = getViewModelFactory(this);
        return new ViewModelProvider(baseApplication, factory);
    }

    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        QLog.debugWithTag(getClass().getSimpleName(), "onBind()");
        return super.onBind(intent);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        QLog.debugWithTag(getClass().getSimpleName(), "onConfigurationChanged()");

        // Only when the app follows the system language is it refreshed, so a language the user
        // picked in the app is kept after a configuration change.
        if (MultiLanguages.isSystemLanguage()) {
            MultiLanguages.updateAppLanguage(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QLog.debugWithTag(getClass().getSimpleName(), "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.debugWithTag(getClass().getSimpleName(), "onDestroy()");
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        QLog.debugWithTag(getClass().getSimpleName(), "onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        QLog.debugWithTag(getClass().getSimpleName(), "onTaskRemoved()");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        QLog.debugWithTag(getClass().getSimpleName(), "onTrimMemory()");
    }
}
