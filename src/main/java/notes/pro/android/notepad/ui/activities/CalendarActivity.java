package notes.pro.android.notepad.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.fragments.CalendarFragment;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;

import qnet.note.app.R;

/**
 *  Hosts the calendar fragment.
 */

public class CalendarActivity extends BaseActivity {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same theme rule as the other activities; it must run before setContentView to take
        // effect.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
            setTheme(R.style.h9);
        } else {
            setTheme(R.style.h8);
        }
        setContentView(R.layout.activity_calendar_container);
        // Window flags are applied after the content view exists, so the decor view is already set
        // up.
        setupWindow();
        // The status bar colour follows the same theme rule, bi for h9 and so for h8, overriding
        // the transparent colour set in setupWindow.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
            StatusBarUtils.setStatusBarColor(this,ContextCompat.getColor(App.getAppContext(), R.color.bi));
        } else {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), R.color.so));
        }
        // Add the CalendarFragment
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, CalendarFragment.newInstance())
                .commitAllowingStateLoss();
    }

    /**
     * This method setups the window with all the necessary setting.
     */
    private void setupWindow() {
        // The window is laid out against the whole screen, so the content can extend under the
        // status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true); //Forces the systemui to not overlap with the app's layout
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN); //Lays the content out behind the status bar
        getWindow().setStatusBarColor(Color.TRANSPARENT); //Sets the status bar of the window to transparent
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); //Lets the window draw the system bar backgrounds
    }
}
