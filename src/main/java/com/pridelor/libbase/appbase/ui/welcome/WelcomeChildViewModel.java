/*
 * Holds the WelcomeBean for one welcome page, so it stays in the page's ViewModel across
 * configuration changes.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomeBean;

public class WelcomeChildViewModel extends AndroidViewModel {
    public WelcomeBean bean;

    public WelcomeChildViewModel(@NonNull Application application) {
        super(application);
    }
}
