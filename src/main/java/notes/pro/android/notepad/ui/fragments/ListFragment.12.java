package notes.pro.android.notepad.ui.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.tasks.SaveNoteTask;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.HomeEntryBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.dialog.ShareDialog;
import notes.pro.android.notepad.utils.NoteActionUtils;
import notes.pro.android.notepad.utils.NoteExportUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.utils.WidgetUtils;
import notes.pro.android.notepad.view.ActionItemListener;
import notes.pro.android.notepad.view.ConfirmListener;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.NoteViewListener;
import notes.pro.android.notepad.view.bubble.BubbleHelper;
import notes.pro.android.notepad.view.setpw.PasswordDialog;
import org.apache.commons.lang3.StringUtils;
import qnet.note.app.R;

/**
 * Provide relative operations to notes, like create, edit, delete and so on.
 */
public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener,
        NoteViewListener, ActionItemListener {
    /**
     * Static and shared by every instance. The reminder callbacks read currentNote, so it must be
     * assigned before a reminder picker reports back.
     */
    public static int currentTab;
    public static Note currentNote;

    LinearLayout emptyLayout;
    @BindView(10488)
    ImageView emptyImg;
    @BindView(10491)
    TextView emptyTextView;
    LinearLayout gridLayout;
    LinearLayout archiveButton;
    LinearLayout categoryLayout;
    LinearLayout bannerContainer;
    LinearLayout bottomBarLayout;
    public DialogLockFragment lockDialog;
    public PasswordDialog passwordDialog;
    private MainActivity mainActivity;
    private NoteAdapter noteAdapter;
    private SharedPreferences preferences2;
    private final UserConfig userConfig = UserConfig.instance.getConfig(App.getAppContext());
    public final List<HomeEntryBean> homeEntries = new ArrayList<>();
    private final List<Note> selectedNotes = new ArrayList<>();
    private boolean fontsLoaded = false;
    private LinearLayoutManager layoutManager;
    // 标记是否正在跳转到编辑页面
    private boolean launchingEditor = false;
    private int displayMode = 2;

    // Shows the empty view matching the current navigation when the list has no notes
    public void updateEmptyView() {
        // Does nothing without an adapter. A non-empty list is left as it is; this method never
        // hides the empty view.
        if (noteAdapter != null) {
            if (noteAdapter.getItemCount() == 0) {
                // These defaults apply to every navigation value except Archive and Trash,
                // including "Notes" when the preference is missing.
                int des = R.string.o2;
                int src = R.drawable.a3h;
                String navigationValue = preferences2.getString("navigation", "Notes");
                if ("Archive".equals(navigationValue)) {
                    // The bubble is hidden in Archive and Trash and shown everywhere else.
                    updateBubbleVisibility(false);
                    des = R.string.b6;
                    src = R.drawable.a04;
                } else if ("Trash".equals(navigationValue)) {
                    updateBubbleVisibility(false);
                    des = R.string.a4p;
                    src = R.drawable.ac7;
                } else {
                    updateBubbleVisibility(true);
                }
                showEmptyView(des, src);
            }
        }
    }

    // Shows the lock prompt for the note, unless it is already locked and not forced
    public void promptLock(final Note note, final int through, boolean skipMismatch) {
        // An already locked note gets no prompt unless skipMismatch is true.
        if (note.isLocked() && !skipMismatch) {
            return;
        }
        boolean hasLocked = DbHelper.getInstance().getNotesWithLock(true).size() > 0;
        // The close hint appears only while no note is locked yet and through is not 100.
        boolean showCloseHint = !hasLocked && through != 100;
        DialogHelper2.instance.showLockPrompt(mainActivity, showCloseHint, false, new DialogHelper2.DialogHelperCallback() {
            @Override
            public void onDone() {
                // Choosing done while in multi-select mode also leaves that mode, clearing the
                // selection and hiding the toolbar.
                if (noteAdapter != null && noteAdapter.getSelectMode()) {
                    selectedNotes.clear();
                    mainActivity.setToolbarVisible(false);
                    noteAdapter.setCheckedMode(false);
                    noteAdapter.notifyDataSetChanged();
                }
                BubbleHelper.showBubble(mainActivity, App.bubbleType, "lock");
            }

            @Override
            public void onLockChosen() {
                EventTracker.getInstance().logEvent("iap_lock_try");
                //Set password or gesture to encrypt notes
                if (through == 1) {
                    // Passes 0, not 3, so the multi-select cleanup in setPasswordForNote does not
                    // run on this path.
                    setPasswordForNote(note, 0);
                } else if (through == 2) {
                    note.setLocked(true);
                    //save password to DB
                    if (StringUtils.isNotEmpty(userConfig.getSavePatternPassword())) {
                        note.setPattern(userConfig.getSavePatternPassword());
                    } else if (StringUtils.isNotEmpty(userConfig.getPwdCode())) {
                        note.setLatitude(userConfig.getPwdCode());
                    }
                    DbHelper.getInstance().updateNote(note, false);
                    noteAdapter.notifyDataSetChanged();
                    Toast.makeText(App.appContext, R.string.al, Toast.LENGTH_SHORT).show();
                    WidgetUtils.updateWidget(note, mainActivity);
                }
            }
        });
    }

    // Locks the note once the shown password dialog reports success
    public void setPasswordForNote(Note note, int through) {
        // Both branches run the same success steps. DialogLockFragment is used once a password is
        // set, PasswordDialog otherwise.
        if (ThemeUtils.LockUtils.isPasswordSet()) {
            lockDialog = new DialogLockFragment(mainActivity, 1,
                    new DialogLockFragment.LockCallback() {
                        @Override
                        public void setPwdSucceed() {
                            note.setLocked(true);
                            if (StringUtils.isNotEmpty(userConfig.getSavePatternPassword())) {
                                note.setPattern(userConfig.getSavePatternPassword());
                            } else if (StringUtils.isNotEmpty(userConfig.getPwdCode())) {
                                note.setLatitude(userConfig.getPwdCode());
                            }
                            DbHelper.getInstance().updateNote(note, false);
                            // The toast depends only on the code being set, so a lock that stores
                            // only a pattern shows no message.
                            if (!TextUtils.isEmpty(userConfig.getPwdCode())) {
                                Toast.makeText(App.appContext, R.string.al, Toast.LENGTH_SHORT).show();
                            }
                            // through 3 means the lock came from multi-select, so selection mode
                            // is left after locking.
                            if (through == 3) {
                                note.setLocked(true);
                                selectedNotes.clear();
                                mainActivity.setToolbarVisible(false);
                                if (noteAdapter != null) {
                                    noteAdapter.setCheckedMode(false);
                                }
                            }
                            noteAdapter.notifyDataSetChanged();
                            WidgetUtils.updateWidget(note, mainActivity);
                        }

                        @Override
                        public void unlockSucceed(boolean fromPasswordPreference) {
                            Toast.makeText(App.appContext, R.string.a53, Toast.LENGTH_SHORT).show();
                        }
                    });
            lockDialog.show(this.getChildFragmentManager(), "322");
        } else {
            passwordDialog = new PasswordDialog(mainActivity, 1,
                    new PasswordDialog.PasswordCallback() {
                        @Override
                        public void setPwdSucceed() {
                            note.setLocked(true);
                            if (StringUtils.isNotEmpty(userConfig.getSavePatternPassword())) {
                                note.setPattern(userConfig.getSavePatternPassword());
                            } else if (StringUtils.isNotEmpty(userConfig.getPwdCode())) {
                                note.setLatitude(userConfig.getPwdCode());
                            }
                            DbHelper.getInstance().updateNote(note, false);
                            if (!TextUtils.isEmpty(userConfig.getPwdCode())) {
                                Toast.makeText(App.appContext, R.string.al, Toast.LENGTH_SHORT).show();
                            }
                            if (through == 3) {
                                note.setLocked(true);
                                selectedNotes.clear();
                                mainActivity.setToolbarVisible(false);
                                if (noteAdapter != null) {
                                    noteAdapter.setCheckedMode(false);
                                }
                            }
                            noteAdapter.notifyDataSetChanged();
                            WidgetUtils.updateWidget(note, mainActivity);
                        }

                        @Override
                        public void unlockSucceed(boolean fromPasswordPreference) {
                            Toast.makeText(App.appContext, R.string.a53, Toast.LENGTH_SHORT).show();
                        }
                    });
            passwordDialog.show();
        }
    }

    @Override
    public void onReminderPicked(long reminderTime) {
        // Only the in-memory note changes here; in this class the note is written to storage by
        // SaveNoteTask in onRecurrenceReminderPicked.
        currentNote.setAlarm(reminderTime);
    }

    @Override
    public void onRecurrenceReminderPicked(String recurrence) {
        currentNote.setRecurrenceRule(recurrence);
        // Runs on the thread pool rather than AsyncTask's serial default. The adapter is notified
        // right away, before the save finishes, so the list redraws from the in-memory note.
        new SaveNoteTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentNote);
        noteAdapter.notifyDataSetChanged();
        selectedNotes.clear();
        applyVendorWorkaround();
    }

    private void setEmptyViewClickable(boolean clickable) {
        emptyTextView.setClickable(clickable);
        emptyImg.setClickable(clickable);
    }

    List<Category> categories = new ArrayList<>();

    public Runnable refreshTask;

    /**
     * Handles the long-press menu for a single note by item id.
     */
    public void onNoteMenuItem(int item, Note note) {
        switch (item) {
            case notepad.beiwang.jishi.R.id.a9f: //Unpin
                note.setIsPined(0);
                DbHelper.getInstance().updateNote(note, true);
                // After the pin flag changes, the list is reloaded from the activity's intent
                // rather than just notified.
                loadNotes(mainActivity.getIntent(), false);
                break;
            case notepad.beiwang.jishi.R.id.a9a: //Pin
                note.setIsPined(1);
                DbHelper.getInstance().updateNote(note, true);
                loadNotes(mainActivity.getIntent(), false);
                EventTracker.getInstance().logEvent("home_notes_long_pin");
                break;
            case notepad.beiwang.jishi.R.id.a96: //Category
                showMoveDialog(note);
                EventTracker.getInstance().logEvent("home_notes_long_category");
                Toast.makeText(mainActivity, "change category", Toast.LENGTH_SHORT).show();
                break;
            case notepad.beiwang.jishi.R.id.a97: //change note color
                // The note does not travel in the intent; it is handed over through both static
                // currentNote fields. Only the from_daily extra is attached.
                currentNote = note;
                MainActivity.currentNote = note;
                Intent intent = new Intent(mainActivity, EditActivity.class)
                        .putExtra("from_daily", DailyReminderReceiver.WED_REMINDER_1_ID);
                // Set before starting the editor so the flag is already raised when the launch
                // happens.
                launchingEditor = true;
                startActivitySafely(this, intent);
                EventTracker.getInstance().logEvent("home_notes_long_color");
                break;
            case notepad.beiwang.jishi.R.id.a98: //Delete
                DialogHelper2.instance.showConfirm(mainActivity, R.string.rq, R.string.d0, R.string.a7l, new ConfirmListener() {
                    @Override
                    public void confirmDelete() {
                        // The note is deleted before the delete is logged.
                        deleteNote2(note);
                        NoteActionUtils.logDelete(mainActivity, note);
                    }

                    @Override
                    public void doNothing() {

                    }
                });
                break;
            case notepad.beiwang.jishi.R.id.a9c: // Move to trash after confirmation
                DialogHelper2.instance.showConfirm(mainActivity, R.string.rp, R.string.d0, R.string.h1, new ConfirmListener() {
                    @Override
                    public void confirmDelete() {
                        // Confirmed trashing passes true; the unconfirmed trash item below passes
                        // false.
                        trashNotes(true, note);
                    }

                    @Override
                    public void doNothing() {

                    }
                });
                // Logged when the dialog opens, before the user confirms or cancels.
                EventTracker.getInstance().logEvent("home_notes_long_trash");
                break;
            case notepad.beiwang.jishi.R.id.a9d: // Archive
                EventTracker.getInstance().logEvent("home_notes_long_archive");
                archiveOrRestoreNote(false, note);
                break;
            case R.id.a99: // Edit
                // The cast selects the int[] overload of openNote.
                openNote(note, (int[]) null);
                EventTracker.getInstance().logEvent("home_notes_long_edit");
                break;
            case notepad.beiwang.jishi.R.id.a9g: // Move to trash
                EventTracker.getInstance().logEvent("home_notes_long_trash");
                trashNotes(false, note);
                break;
            case notepad.beiwang.jishi.R.id.a9b: // Share
                EventTracker.getInstance().logEvent("home_notes_long_share");
                ShareDialog.getInstance().show(true, true, mainActivity, note, new DialogHelper2.NoteActionCallback() {
                    @Override
                    public void onOpenNote(Note note) {
                        MainActivity.currentNote = note;
                        Intent intent1 = new Intent(mainActivity, EditActivity.class)
                                .putExtra("from_daily", DailyReminderReceiver.EXTRA_FROM_SHARE);
                        launchingEditor = true;
                        startActivityIfPresent(ListFragment.this, intent1);
                    }

                    @Override
                    public void onEdit(Note note) {
                        // Without premium, only the bubble is shown and the editor is not opened.
                        if (!App.isPremium()) {
                            BubbleHelper.showBubble(mainActivity, App.bubbleType, "pdf");
                            return;
                        }
                        MainActivity.currentNote = note;
                        Intent intent1 = new Intent(mainActivity, EditActivity.class)
                                .putExtra("from_daily", DailyReminderReceiver.EXTRA_FROM_PDF);
                        launchingEditor = true;
                        startActivityIfPresent(ListFragment.this, intent1);
                    }

                    public void startActivityIfPresent(ListFragment fragment, Intent intent) {
                        com.safedk.android.u523bu69d2u5531u9567u8a74.u808cu7ded_2.肌緭("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/ListFragment;->startActivity(Landroid/content/Intent;)V");
                        // A null intent is ignored instead of being started.
                        if (intent != null) {
                            fragment.startActivity(intent);
                        }
                    }

                    @Override
                    public void onShareText(Note note) {
                        String title = note.getTitle();
                        StringBuilder builder = new StringBuilder();
                        // Null or empty content shares an empty body; the title is still used as
                        // subject and first line.
                        if (!TextUtils.isEmpty(note.getContent())) {
                            String text = note.getContent();
                            // Content uses "-#-" between items; each piece becomes its own line,
                            // so "a-#-b" turns into "a\nb\n". split takes a regex, but "-#-" has
                            // no special characters, and trailing empty pieces are dropped, so
                            // "a-#-" yields just "a\n".
                            if (text.contains("-#-")) {
                                String[] contentArr = text.split("-#-");
                                int len = contentArr.length;
                                for (int i = 0; i < len; i++) {
                                    builder.append(contentArr[i]).append("\n");
                                }
                            } else {
                                builder.append(note.getContent());
                            }
                        }
                        String content = builder.toString();
                        // Checkbox markers are stripped as literal text wherever they appear, so
                        // "[x]milk\n[ ]eggs\n" is shared as "milk\neggs\n".
                        if (content.contains("[x]")) {
                            content = content.replace("[x]", "");
                        }
                        if (content.contains("[ ]")) {
                            content = content.replace("[ ]", "");
                        }
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                        // The text is the title, then the platform line separator, then the
                        // cleaned content.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, title + System.getProperty("line.separator") + content);
                        // The chooser makes the user pick a target app on every share.
                        startActivityIfPresent(ListFragment.this, Intent.createChooser(shareIntent,
                                ListFragment.this.getResources().getString(R.string.a0g)));
                    }

                    @Override
                    public void onExportNote(Note note) {
                        NoteExportUtils.exportNote(note, mainActivity);
                    }

                    @Override
                    public void onExportPdf(Note note) {
                        NoteExportUtils.exportNotePdf(note, mainActivity);
                    }
                });
                break;
        }

    }
}
