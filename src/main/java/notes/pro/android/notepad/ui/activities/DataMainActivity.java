/*
 * A MainActivity variant opened for one folder of notes: the launching intent's note_type picks
 * which tab is selected and what title is shown. Sync is allowed and tab styling is turned off.
 * The main_nav value from the intent is handed to selectTab when the activity is destroyed.
 */
package notes.pro.android.notepad.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import qnet.note.app.R;

public class DataMainActivity extends MainActivity {
    /**
     * Read from the main_nav extra in onCreate; it stays null if the extra is missing.
     */
    private String mainNav;

    @Override
    public boolean canSync() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and passes back the tab value read at creation.
        selectTab(this.mainNav);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            this.mainNav = intent.getStringExtra("main_nav");
            String folder = intent.getStringExtra("note_type");
            // An empty or missing note_type leaves whatever tab and title MainActivity set up.
            if (!TextUtils.isEmpty(folder)) {
                if (getResources().getString(R.string.folder_archive).equals(folder)) {
                    // Each folder maps to a fixed index of the R.array.t string array (archive 1,
                    // trash 3, collect 5), so that array needs at least six entries.
                    selectTab(getResources().getStringArray(R.array.t)[1]);
                    setTitle(getResources().getString(R.string.b4));
                } else if (getResources().getString(R.string.folder_collect).equals(folder)) {
                    selectTab(getResources().getStringArray(R.array.t)[5]);
                    setTitle(getResources().getString(R.string.i2));
                } else if (getResources().getString(R.string.folder_trash).equals(folder)) {
                    selectTab(getResources().getStringArray(R.array.t)[3]);
                    setTitle(getResources().getString(R.string.a4m));
                } else if (getResources().getString(R.string.folder_all_note).equals(folder)) {
                    // The all-notes folder changes only the title; no tab is selected.
                    setTitle(getResources().getString(R.string.folder_all_note));
                }
            }
        }
    }

    @Override
    public boolean isTabStyleEnabled() {
        return false;
    }
}
