package com.pridelor.libbase.scafflibbase.ui.start;

import com.pridelor.libbase.appbase.ui.start.StartActivity;

/**
 * Start screen of the scaffold apps: after the privacy step of {@link StartActivity} it lets the app
 * open its next screen, then closes itself.
 */
public abstract class BaseScaffStartActivity extends StartActivity {

    @Override
    public void goToMain() {
        openNextScreen();
        finish();
    }

    /**
     * Starts the screen that follows the start screen.
     */
    public abstract void openNextScreen();
}
