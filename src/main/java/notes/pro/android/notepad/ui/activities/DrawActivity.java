/*
 * Hosts a sketch fragment for drawing on a note. onCreate applies the theme, reads the promote
 * extra and places the fragment, first making sure MainActivity.currentNote exists, with the
 * current category if one is set. Back presses call undo while the fragment reports a drawing.
 * Once none remains, unsaved changes prompt a dialog, and saving returns the edited drawings to
 * the caller as an OK result. The static SketchFragmentNew.editDraws is cleared on each back path
 * that finishes the activity.
 */
package notes.pro.android.notepad.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.ConfirmListener;
import notes.pro.android.notepad.view.DialogHelper2;

public class DrawActivity extends BaseActivity {
    private Context attachedContext;
    private FragmentManager fragmentManager;
    /**
     * Set from the promote intent extra (-1 if absent) and passed to the fragment as its note_type
     * argument.
     */
    public int promote;
    private SketchFragmentNew sketchFragment;

    public DrawActivity() {
        this.sketchFragment = null;
        this.fragmentManager = null;
        this.attachedContext = null;
        this.promote = 0;
        // The fragment is built in the constructor, so it exists before onCreate places it and
        // before any back press.
        this.sketchFragment = new SketchFragmentNew();
    }

    private void showSketchFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("note_type", this.promote);
        try {
            // A blank note is created only when none is open, so an already open note is kept as
            // the sketch's target.
            if (MainActivity.currentNote == null) {
                Note mNote = new Note();
                if (MainActivity.currentCategory != null) {
                    mNote.setCategory(MainActivity.currentCategory);
                }
                MainActivity.currentNote = mNote;
            }
        } catch (Exception e) {
        }
        this.sketchFragment.setArguments(bundle);
        // Using replace rather than add keeps a single sketch fragment in the container.
        obtainFragmentManager().beginTransaction().replace(R.id.rn, this.sketchFragment).commit();
    }

    private FragmentManager obtainFragmentManager() {
        // The support fragment manager is fetched on first use and cached.
        if (this.fragmentManager == null) {
            this.fragmentManager = getSupportFragmentManager();
        }
        return this.fragmentManager;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        this.attachedContext = newBase;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        SketchFragmentNew sketchFragmentNew = this.sketchFragment;
        // While hasDrawing is true, back calls undo instead of leaving; the save dialog appears
        // only afterwards.
        if (sketchFragmentNew != null && sketchFragmentNew.hasDrawing()) {
            this.sketchFragment.undo();
        } else if (this.sketchFragment != null && this.sketchFragment.hasChanges()) {
            // Unsaved sketch: ask whether to keep it before leaving
            final DrawActivity activity = this;
            DialogHelper2 dialogHelper = DialogHelper2.INSTANCE;
            dialogHelper.showConfirmDialog(this, qnet.note.app.R.string.i1, qnet.note.app.R.string.i0,
                    qnet.note.app.R.string.ia, new ConfirmListener() {
                @Override
                public void confirmDelete() {
                    // A drawing that could not be written stays on the screen.
                    if (!activity.sketchFragment.saveSketch()) {
                        return;
                    }
                    // DetailFragment.fontChanged is set only when the drawing itself changed.
                    if (activity.sketchFragment.drawChanged) {
                        DetailFragment.fontChanged = true;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("edit_draws", SketchFragmentNew.editDraws);
                    // -1 is Activity.RESULT_OK, so the caller receives the edit_draws extra as a
                    // successful result.
                    activity.setResult(-1, intent);
                    // The statics are cleared only after the result intent has taken the drawings,
                    // so the next sketch session starts empty.
                    SketchFragmentNew.editDraws = null;
                    SketchFragmentNew.sourceUri = null;
                    Bundle params = new Bundle();
                    // The step count is logged as a string, for example 12 steps becomes "12".
                    params.putString("key_draw_step", "" + activity.sketchFragment.getStepCount());
                    EventTracker.getInstance().logEvent("edit_num_draw_step", params);
                    activity.finish();
                }

                @Override
                public void doNothing() {
                    // Declining discards the changes: both statics are cleared and no result is
                    // set.
                    SketchFragmentNew.editDraws = null;
                    SketchFragmentNew.sourceUri = null;
                    activity.finish();
                }
            });
        } else {
            // With no changes, only editDraws is cleared and the activity finishes without setting
            // a result.
            SketchFragmentNew.editDraws = null;
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only theme state 2 triggers ThemeUtils.applyTheme.
        if (App.userConfig.getThemeState() != 1 && App.userConfig.getThemeState() == 2) {
            ThemeUtils.applyTheme(App.getAppContext());
        }
        // setTheme runs before setContentView so the layout is inflated with this style.
        setTheme(R.style.h8);
        setContentView(qnet.note.app.R.layout.a6);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // Read after the view is bound and before showSketchFragment, which puts this value
            // into the fragment's arguments.
            this.promote = getIntent().getIntExtra("promote", -1);
        }
        showSketchFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
