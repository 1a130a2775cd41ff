package notes.pro.android.notepad.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base of program B's screens: the app preferences and the current navigation (the list shown:
 * "Notes", "Archive", "Trash", "Reminders" or a category id).
 */
public class BaseActivity extends AppCompatActivity {

    public static final String PREFS_NAME = "notes.pro.android.notepad_preferences";

    public SharedPreferences prefs;
    protected String navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prefs = getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        navigation = prefs.getString("navigation", "Notes");
        super.onCreate(savedInstanceState);
    }

    /** Remembers the list shown, for this screen and the next start. */
    public void setNavigation(String navigation) {
        this.navigation = navigation;
        prefs.edit().putString("navigation", navigation).apply();
    }

    public String getNavigation() {
        return navigation;
    }

    /** 1 fades the fragments, anything else opens them. */
    protected void setTransition(FragmentTransaction transaction, int type) {
        transaction.setTransition(type == 1 ? FragmentTransaction.TRANSIT_FRAGMENT_FADE
                : FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    /** Starts the intent from the activity; an intent no activity takes is ignored. */
    public static void launch(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ignored) {
        }
    }

    public void updateTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
    }

    public void showToast(String message, int duration) {
        Toast.makeText(getApplicationContext(), message, duration).show();
    }
}
