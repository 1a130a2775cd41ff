/*
 * Hosts the note editor fragment and passes the launch extras on to it. On a fresh start, onCreate
 * copies the four extras into the fragment's arguments and attaches it under the tag "detail".
 * After recreation the fragment manager restores it, and it is found again by that tag. Back
 * presses go to the fragment while it is added, and the fragment saves the note and finishes the
 * activity.
 */
package notes.pro.android.notepad.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.ui.fragments.DetailFragment;

import qnet.note.app.R;

/**
 * Hosts the note editor (DetailFragment). The note travels in MainActivity.currentNote; the extras
 * say how to open it: note_type (1 checklist, 2 drawing, 3 picture, 4 recording), from_daily
 * (share as image, export PDF, feature reminders) and edit_from (where the editor was opened from).
 */
public class EditActivity extends BaseActivity {

    // Bound by EditActivity_ViewBinding.
    ImageView backgroundImag;
    ConstraintLayout editContainer;
    RelativeLayout loading_ad;

    /**
     * Set in both branches of onCreate, but null if the tag lookup finds no fragment.
     */
    private DetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bn_activity_edit);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String from = intent.getStringExtra("edit_from");
        if (from != null) {
            EventTracker.getInstance().logEvent("edit_show", "edit_from", from);
        }
        // Only on a fresh start; after recreation the restored fragment already carries its
        // arguments, and adding another would stack two editors.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // -1 when the extra is missing, which matches no note type or from_daily case in the
            // fragment.
            args.putInt("note_type", intent.getIntExtra("note_type", -1));
            args.putInt("from_daily", intent.getIntExtra("from_daily", -1));
            args.putString("edit_from", from);
            args.putBoolean("isCalendarActivityComeIn", intent.getBooleanExtra("isCalendarActivityComeIn", false));
            detailFragment = DetailFragment.newInstance(args);
            // commitNow attaches the fragment before onCreate returns, so onBackPressed and
            // getDetailFragment find it added right away.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.bn_detail_container, detailFragment, "detail")
                    .commitNow();
        } else {
            detailFragment = (DetailFragment) getSupportFragmentManager().findFragmentByTag("detail");
        }
    }

    public DetailFragment getDetailFragment() {
        return detailFragment;
    }

    @Override
    public void onBackPressed() {
        // Without an attached fragment nothing would save, so the default back handling just
        // finishes.
        if (detailFragment != null && detailFragment.isAdded()) {
            detailFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
