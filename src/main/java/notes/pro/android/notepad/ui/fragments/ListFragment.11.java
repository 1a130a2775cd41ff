package notes.pro.android.notepad.ui.fragments;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.utils.LockSettings;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.ActionItemListener;
import notes.pro.android.notepad.view.ConfirmListener;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.NoteViewListener;
import notes.pro.android.notepad.view.ToolbarView;
import notes.pro.android.notepad.view.bubble.BubbleHelper;
import notes.pro.android.notepad.view.setpw.PasswordDialog;
import qnet.note.app.R;

/**
 * Notes list screen whose toolbar, in multi-select mode, archives, deletes, locks or selects all
 * of the checked notes.
 */
public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener, NoteViewListener, ActionItemListener {

    LinearLayout headerLayout;

    LinearLayout searchBar;

    LinearLayout bottomBarLayout;

    private final UserConfig userConfig = UserConfig.instance.get(App.getAppContext());

    LinearLayout archiveButton;

    List<Category> categories = new ArrayList<>();
    LinearLayout bannerContainer;
    private long lastActionTime = 0;
    /**
     * The notes the toolbar actions apply to. Every action clears it and leaves checked mode once
     * done.
     */
    private final List<Note> selectedNotes = new ArrayList<>();
    public DialogLockFragment lockDialog;
    public PasswordDialog passwordDialog;
    private NoteAdapter noteAdapter;

    private String currentKeyword = "";
    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    public static Note currentNote;
    public static int currentTab;
    private int viewMode = 2;

private LinearLayoutManager layoutManager;
    private MainActivity mainActivity;
    private ToolbarView toolbarView;
    private SharedPreferences preferences2;

    /**
     * Wires the selection toolbar. Every action ends by clearing the selection, hiding the toolbar
     * and leaving checked mode in the adapter.
     */
    private void setupToolbar() {
        toolbarView = mainActivity.getToolbarLayout();
        toolbarView.setToolbarLayoutBackColor(Color.TRANSPARENT);
        // The title uses R.color.si for theme state 1, or for state 2 with theme index 33; every
        // other state uses R.color.bd.
        if(App.appSettings.getThemeState() == 1
                || (App.appSettings.getThemeState() == 2
                && ThemeUtils.getThemeIndex(App.context) == 33)) {
            toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(),R.color.si));
        } else {
            toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(),R.color.bd));
        }
        toolbarView.setToolbarLeftResources(R.drawable.fb);
        toolbarView.setToolbarLeftBackground(R.drawable.p2);
        toolbarView.setToolbarBackShow(true);
        toolbarView.setToolbarRightBtn1Show(true);
        toolbarView.setToolbarRightBtn2Show(true);
        toolbarView.setOnToolbarClickListener(new ToolbarView.OnToolbarClickListener() {
            @Override
            public void onBackClick(View view) {
                // Backing out drops the selection without touching any note and resets the count
                // title to "0".
                selectedNotes.clear();
                mainActivity.setToolbarVisible(false);
                if(noteAdapter != null) {
                    noteAdapter.setCheckedMode(false);
                }
                toolbarView.setToolbarTitle("0");
            }

            @Override
            public void onRightBtnClick(View view) {

            }
        });
toolbarView.setOnToolbarRightClickListener(new ToolbarView.OnToolbarRightClickListener() {
            @Override
            public void onRightBtn1Click(View view) { EventTracker.getInstance().logEvent("home_more_select_archive");

                DialogHelper2.INSTANCE.showConfirmDialog(mainActivity, R.string.rk, R.string.d0, R.string.a7l, new ConfirmListener() {
                    @Override
                    public void confirmDelete() {
                        // The confirm handler receives the same list object that is cleared below,
                        // so archiving and the per-note updates must run before the clear.
                        archiveNotes(selectedNotes, true);
                        for (Note note : selectedNotes) {
                            if (note != null) DbHelper.getInstance().updateNote(note, true);
                        }
                        mainActivity.setToolbarVisible(false);
                        selectedNotes.clear();
                        if(noteAdapter != null) {
                            noteAdapter.setCheckedMode(false);
                            noteAdapter.notifyDataSetChanged();
                        }
                        updateEmptyView();
                    }

                    @Override
                    public void doNothing() {

                    }
                });
            }

            @Override
            public void onRightBtn2Click(View view) { EventTracker.getInstance().logEvent("home_more_select_delete");

                DialogHelper2.INSTANCE.showConfirmDialog(mainActivity, R.string.ro, R.string.d0, R.string.h1, new ConfirmListener() {
                    @Override
                    public void confirmDelete() {
                        // Reads the navigation preference, defaulting to "Notes". Only the "Trash"
                        // view deletes permanently; every other view goes through deleteNotes.
                        if("Trash".equals(preferences2.getString("navigation", "Notes"))) {
                            deleteNotesForever(selectedNotes);
                        } else {
                            deleteNotes(selectedNotes, true);
                        }
                        for (Note note : selectedNotes) {
                            if (note != null) DbHelper.getInstance().updateNote(note, true);
                        }
                        mainActivity.setToolbarVisible(false);
                        selectedNotes.clear();
                        if(noteAdapter != null) {
                            noteAdapter.setCheckedMode(false);
                            noteAdapter.notifyDataSetChanged();
                        }
                        updateEmptyView();
                    }

                    @Override
                    public void doNothing() {

                    }
                });
            }

            /**
             * Locks the selected notes, or offers the upgrade dialog when the lock feature is limited
             */
            public void lockSelectedNotes() {
                // Already-locked notes are fetched only to decide whether a free user has used the
                // lock quota.
                final List<Note> finalLockedNotes = DbHelper.getInstance().getNotesWithLock(true);

                // Free users under the lock limit have three paths. If any note is already locked
                // or more than one is selected, only the upgrade dialog is shown. If none is
                // locked and exactly one is selected, the dialog also offers a trial. Anything
                // else, such as a null lookup or an empty selection, locks directly.
                if(!App.isPremium()
                        && LockSettings.getInstance().isFeatureLimited("lock")) {
                    if((finalLockedNotes != null
                            && finalLockedNotes.size() >= 1)
                            || selectedNotes.size() > 1) {
                        DialogHelper2.INSTANCE.showUpgradeDialog(mainActivity,
                                false, false, new DialogHelper2.DialogHelperCallback() {
                            @Override
                            public void onUpgradeClick() {
                                // The selection is reset only if the adapter is still in select
                                // mode, so reaching the purchase screen leaves no stale checked
                                // state.
                                if (noteAdapter != null
                                        && noteAdapter.getSelectMode()) {
                                    selectedNotes.clear();
                                    mainActivity.setToolbarVisible(false);
                                    noteAdapter.setCheckedMode(false);
                                    noteAdapter.notifyDataSetChanged();
                                }
                                BubbleHelper.showPurchase(mainActivity, App.appSettings, "lock");
                            }
                            @Override
                            public void onTryClick() {
                                EventTracker.getInstance().logEvent("iap_lock_try");
                            }
                        });
                    } else if(finalLockedNotes != null
                            && finalLockedNotes.size() == 0
                            && selectedNotes.size() == 1) {
                        DialogHelper2.INSTANCE.showUpgradeDialog(mainActivity,
                                true, false, new DialogHelper2.DialogHelperCallback() {
                            @Override
                            public void onTryClick() {
                                EventTracker.getInstance().logEvent("iap_lock_try");
                                // Relies on the selection still holding the single note checked
                                // before the dialog opened.
                                Note note = selectedNotes.get(0);
                                if (note != null && !note.isLocked()) {
                                    note.setLocked(true);
                                    DbHelper.getInstance().updateNote(note, false);
                                    if (noteAdapter != null) {
                                        noteAdapter.notifyDataSetChanged();
                                    }
                                    // The toast appears only when a password code exists.
                                    if(!TextUtils.isEmpty(userConfig.getPwdCode())) {
                                        Toast.makeText(App.context, R.string.al, Toast.LENGTH_SHORT).show();
                                    }
                                }
                                selectedNotes.clear();
                                mainActivity.setToolbarVisible(false);
                                if (noteAdapter != null) {
                                    noteAdapter.setCheckedMode(false);
                                }
                            }
                            @Override
                            public void onUpgradeClick() {}
                        });
                    } else {
                        // Only non-null notes that are not yet locked are written. The selection
                        // is cleared and checked mode ends afterwards, whatever was written.
                        for (int i = 0; i < selectedNotes.size(); i++) {
                            Note note = selectedNotes.get(i);
                            if (note != null && !note.isLocked()) {
                                note.setLocked(true);
                                DbHelper.getInstance().updateNote(note, false);
                            }
                        }
                        selectedNotes.clear();
                        mainActivity.setToolbarVisible(false);
                        if (noteAdapter != null) {
                            noteAdapter.setCheckedMode(false);
                            noteAdapter.notifyDataSetChanged();
                        }
                        if(!TextUtils.isEmpty(userConfig.getPwdCode())) {
                            Toast.makeText(App.context, R.string.al, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    for (int i = 0; i < selectedNotes.size(); i++) {
                        Note note = selectedNotes.get(i);
                        if (note != null && !note.isLocked()) {
                            note.setLocked(true);
                            DbHelper.getInstance().updateNote(note, false);
                        }
                    }
                    selectedNotes.clear();
                    mainActivity.setToolbarVisible(false);
                    if (noteAdapter != null) {
                        noteAdapter.setCheckedMode(false);
                        noteAdapter.notifyDataSetChanged();
                    }
                    if(!TextUtils.isEmpty(userConfig.getPwdCode())) {
                        Toast.makeText(App.context, R.string.al, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onRightBtnMoreClick(View view) { EventTracker.getInstance().logEvent("home_more_select_lock");
                // Throws NullPointerException if no password code is stored as null rather than
                // empty. With a non-empty code the notes are locked at once; otherwise a password
                // is set up first, and its success callback does the locking.
                if(!Objects.requireNonNull(userConfig.getPwdCode()).isEmpty()) {
                    lockSelectedNotes();
                } else {
                    // For free users, selecting more than one note blocks password setup and shows
                    // the upgrade dialog instead.
                    if (!App.isPremium()
                            && selectedNotes.size() > 1) {
                        DialogHelper2.INSTANCE.showUpgradeDialog(mainActivity, false, false, new DialogHelper2.DialogHelperCallback() {
                            @Override
                            public void onUpgradeClick() {
                                if (noteAdapter != null
                                        && noteAdapter.getSelectMode()) {
                                    selectedNotes.clear();
                                    mainActivity.setToolbarVisible(false);
                                    noteAdapter.setCheckedMode(false);
                                    noteAdapter.notifyDataSetChanged();
                                }
                                BubbleHelper.showPurchase(mainActivity, App.appSettings, "lock");
                            }
                            @Override
                            public void onTryClick() {}
                        });
                    } else if(ThemeUtils.instance.isLockDialogEnabled()) {
                        lockDialog = new DialogLockFragment(mainActivity, 1, new DialogLockFragment.OnUnlockStateInterface() {
                            @Override
                            public void setPwdSucceed() {
                                lockSelectedNotes();
                            }

                            @Override
                            public void unlockSucceed(boolean initSystem) {

                                    Toast.makeText(App.context, R.string.a53, Toast.LENGTH_SHORT).show();

                            }
                        });
                        lockDialog.show(getChildFragmentManager(), "322");
                    } else {
                        passwordDialog = new PasswordDialog(mainActivity, 1, new PasswordDialog.PasswordCallback() {
                            @Override
                            public void setPwdSucceed() {
                                lockSelectedNotes();
                            }
                            @Override
                            public void unlockSucceed(boolean initSystem) {

                                    Toast.makeText(App.context, R.string.a53, Toast.LENGTH_SHORT).show();

                            }
                        });
                        passwordDialog.show();
                    }
                }
            }

            @Override
            public void onRightBtn8Click(View view) {
                // Runs without a confirm dialog and, unlike the confirmed archive, writes no
                // per-note update here.
                archiveNotes(selectedNotes, false);
                mainActivity.setToolbarVisible(false);
                selectedNotes.clear();
                if(noteAdapter != null) {
                    noteAdapter.setCheckedMode(false);
                    noteAdapter.notifyDataSetChanged();
                }
                updateEmptyView();
            }

            @Override
            public void onRightBtn9Click(View view) {
                // Same shape as the flagged archive above, with deleteNotes and no confirm dialog.
                deleteNotes(selectedNotes, false);
                mainActivity.setToolbarVisible(false);
                selectedNotes.clear();
                if(noteAdapter != null) {
                    noteAdapter.setCheckedMode(false);
                    noteAdapter.notifyDataSetChanged();
                }
                updateEmptyView();
            }

            @Override
            public void onRightBtn5Click(View view) {
                if(noteAdapter != null) {
                    noteAdapter.selectAll();
                    // The title shows the checked count, two spaces, then the R.string.rr label.
                    toolbarView.setToolbarTitle(noteAdapter.getCheckedNum() + "  " + App.context.getResources().getString(R.string.rr));
                    // Each note in the adapter's set is toggled. It is added if absent and removed
                    // if already present in the selection.
                    for(Note note : noteAdapter.getDeleteSet()) {
                        if(!selectedNotes.contains(note)) {
                            selectedNotes.add(note);
                        } else {
                            selectedNotes.remove(note);
                        }
                    }
                }
            }
        });
}

    public Runnable refreshTask;

}
