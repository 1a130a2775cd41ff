package notes.pro.android.notepad.ui.fragments;

import android.animation.Animator;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import java.io.File;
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
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import notes.pro.android.notepad.ui.model.WidgetFirebaseReport;
import notes.pro.android.notepad.utils.ExifUtils;
import notes.pro.android.notepad.utils.LockSettings;
import notes.pro.android.notepad.utils.LockUtils;
import notes.pro.android.notepad.utils.WidgetUtils;
import notes.pro.android.notepad.view.ActionItemListener;
import notes.pro.android.notepad.view.NoteViewListener;
import notes.pro.android.notepad.view.setpw.PasswordDialog;
import org.apache.commons.lang3.StringUtils;

public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener, NoteViewListener, ActionItemListener {
    /**
     * These are static, so they are shared by every ListFragment instance and outlive any single
     * one.
     */
    public static int selectedIndex = 0;
    public static Note selectedNote = null;
    private final UserConfig userConfig = UserConfig.Companion.getInstance(App.getApp());
    List<Category> categories = new ArrayList<>();
    private ActionMode actionMode;
    @BindView(10661)
    CardView fontBannerContainer;
    @BindView(7992)
    ImageView mainFontImg;
    @BindView(11542)
    ImageView leftFontImg;
    @BindView(8366)
    ImageView rightFontImg;
    @BindView(9335)
    View bubbleBg;
    private MainActivity mainActivity;
    private String queryText;
    private NoteAdapter noteAdapter;
    private String fontLocale;
    private LinearLayoutManager layoutManager;
    LinearLayout headerLayout;
    LinearLayout footerLayout;
    LinearLayout emptyLayout;
    public DialogLockFragment lockDialog;
    public PasswordDialog passwordDialog;
    private boolean bubbleOpen = false;
    private boolean japaneseFontsReady = false;
    private boolean latinFontsReady = false;
    private boolean fontBannerDismissed = false;
    /**
     * Handler() with no Looper binds to the thread that creates the fragment.
     */
    private final Handler handler = new Handler();
    private boolean bubbleShowing = false;
    private int bannerShownCount = 0;
    private Note pendingNote = null;

    public void toggleNoteLock(Note note) {
        EventTracker.getInstance().logEvent("home_notes_long_lock");
        // With neither a PIN nor a pattern saved, non-VIP users with the "lock" gate on go to
        // promptLock in mode 1, and everyone else is sent to set a password first. requireNonNull
        // throws if either config value is null, so both must be non-null here.
        if ((Objects.requireNonNull(userConfig.getPwdCode()).isEmpty()) && (Objects.requireNonNull(userConfig.getSavePatternPassword()).isEmpty())) {
            if (!App.isVip() && (LockSettings.getInstance().isEnabled("lock"))) {
                promptLock(note, 1, false);
            } else {
                setPasswordForNote(note, 0);
            }
        } else if (note.isLocked()) {
            // A locked note is unlocked only after a dialog succeeds. DialogLockFragment is used
            // when hasLockPassword is true, otherwise PasswordDialog. The dialog is kept in a
            // field so getLockDialog/getSetPwDialog can reach it.
            if ((LockUtils.INSTANCE.hasLockPassword())) {
                lockDialog = new DialogLockFragment(mainActivity, 4, new DialogLockFragment.OnUnlockStateInterface() {
                    @Override
                    public void unlockSucceed(boolean isUnlocked) {
                        // The note object is changed in place and then persisted, so the list
                        // redraw and the widget refresh both see the cleared flag.
                        note.setLocked(false);
                        DbHelper.getInstance().updateNote(note, false);
                        noteAdapter.notifyDataSetChanged();
                        Toast.makeText(App.appContext, qnet.note.app.R.string.a53, Toast.LENGTH_SHORT).show();
                        WidgetUtils.refreshWidget(note, mainActivity);
                    }

                    @Override
                    public void setPwdSucceed() {
                    }
                });
                lockDialog.show(getChildFragmentManager(), "322");
            } else {
                passwordDialog = new PasswordDialog(mainActivity, 4, new PasswordDialog.PasswordCallback() {
                    @Override
                    public void unlockSucceed(boolean isUnlocked) {
                        note.setLocked(false);
                        DbHelper.getInstance().updateNote(note, false);
                        noteAdapter.notifyDataSetChanged();
                        Toast.makeText(App.appContext, qnet.note.app.R.string.a53, Toast.LENGTH_SHORT).show();
                        WidgetUtils.refreshWidget(note, mainActivity);
                    }

                    @Override
                    public void setPwdSucceed() {
                    }
                });
                passwordDialog.show();
            }
        } else if (!App.isVip() && (LockSettings.getInstance().isEnabled("lock"))) {
            promptLock(note, 2, false);
        } else {
            // A saved pattern takes precedence over the PIN code, and only one of the two is
            // copied onto the note.
            note.setLocked(true);
            if ((StringUtils.isNotEmpty(App.userConfig.getSavePatternPassword())))
                note.setPattern(userConfig.getSavePatternPassword());
            else if ((StringUtils.isNotEmpty(App.userConfig.getPwdCode())))
                note.setLatitude(userConfig.getPwdCode());
            DbHelper.getInstance().updateNote(note, false);
            noteAdapter.notifyDataSetChanged();
            Toast.makeText(App.appContext, qnet.note.app.R.string.al, Toast.LENGTH_SHORT).show();
            WidgetUtils.refreshWidget(note, mainActivity);
        }
    }

    public void unlockNote(Note note) {
        EventTracker.getInstance().logEvent("home_notes_long_unlock");
        if ((LockUtils.INSTANCE.hasLockPassword())) {
            lockDialog = new DialogLockFragment(mainActivity, 4, new DialogLockFragment.OnUnlockStateInterface() {
                @Override
                public void unlockSucceed(boolean isUnlocked) {
                    note.setLocked(false);
                    DbHelper.getInstance().updateNote(note, true);
                    noteAdapter.notifyDataSetChanged();
                    Toast.makeText(App.appContext, qnet.note.app.R.string.a53, Toast.LENGTH_SHORT).show();
                    WidgetUtils.refreshWidget(note, mainActivity);
                }

                @Override
                public void setPwdSucceed() {
                }
            });
            lockDialog.show(getChildFragmentManager(), "322");
        } else {
            passwordDialog = new PasswordDialog(mainActivity, 4, new PasswordDialog.PasswordCallback() {
                @Override
                public void unlockSucceed(boolean isUnlocked) {
                    note.setLocked(false);
                    DbHelper.getInstance().updateNote(note, false);
                    noteAdapter.notifyDataSetChanged();
                    Toast.makeText(App.appContext, qnet.note.app.R.string.a53, Toast.LENGTH_SHORT).show();
                    WidgetUtils.refreshWidget(note, mainActivity);
                }

                @Override
                public void setPwdSucceed() {
                }
            });
            passwordDialog.show();
        }
    }

    public PasswordDialog getSetPwDialog() {
        return passwordDialog;
    }

    public DialogLockFragment getLockDialog() {
        return lockDialog;
    }

    public void addNoteToWidget(Note note, String identifier) {
        EventTracker.getInstance().logEvent("home_notes_long_widget");

        // The note is handed over through a static on WidgetCustomizeActivity, not through the
        // intent, so it must be set before the activity starts.
        WidgetCustomizeActivity.Companion.setNote(note);
        WidgetFirebaseReport report = new WidgetFirebaseReport();
        report.setHomepage(identifier);
        report.setHomepageAdd(true);
        report.setHomepageAddOk(true);
        // The report travels as an intent extra, with the add and add-ok flags already set to true
        // for this entry point.
        Intent intent = new Intent(mainActivity, WidgetSelectActivity.class)
                .putExtra("is_sidebar", false)
                .putExtra("widget_firebase_report", report);
        startActivitySafely(this, intent);
    }

    /**
     * The check runs only for non-VIP users whose new font release flag is still false. It runs
     * through App.runAsync, so the ready flags may be written off the main thread.
     */
    private void loadFontsIfNeeded() {
        if (App.isVip()) return;
        boolean alreadyDownloaded = userConfig.getNewFontRelease1();
        if (alreadyDownloaded) return;

        App.runAsync(new Runnable() {
            @Override
            public void run() {
                checkFontFiles();
            }
        });
    }

    // Marks a locale's font set as ready once all three of its preview images exist.
    public void checkFontFiles() {
        // A null locale falls through to the Latin font set. Matching is by prefix on
        // Locale.toString(), so "en_US" counts as "en".
        String locale = MainActivity.locale != null ? MainActivity.locale.toString() : null;
        if (locale != null && locale.startsWith("ko")) {
            // Each branch sets its flag only when all three files exist, and a flag is never
            // cleared here.
            File file1 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/dongle_regular.png");
            File file2 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/gam_regular.png");
            File file3 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/stylish_regular.png");
            if (file1.exists() && file2.exists() && file3.exists()) {
                bubbleOpen = true;
            }
        } else if (locale != null && locale.startsWith("ja")) {
            File file1 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/kiwi_regular.png");
            File file2 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/yuji_regular.png");
            File file3 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/zen_regular.png");
            if (file1.exists() && file2.exists() && file3.exists()) {
                japaneseFontsReady = true;
            }
        } else if (locale == null || locale.startsWith("en")
                || locale.startsWith("es") || locale.startsWith("in")
                || locale.startsWith("ms") || locale.startsWith("nl")
                || locale.startsWith("pl") || locale.startsWith("pt")
                || locale.startsWith("th") || locale.startsWith("it")) {
            File file1 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/mea_regular.png");
            File file2 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/neonder_regular.png");
            File file3 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/thenau_regular.png");
            if (file1.exists() && file2.exists() && file3.exists()) {
                latinFontsReady = true;
            }
        }
    }

    /**
     * Precedence is Latin, then Japanese, then bubbleOpen, and only the first ready set is
     * applied. The banner is made visible even when no flag is set, and the images are then left
     * as they were.
     */
    private void applyFontBanner() {
        if (latinFontsReady) {
            mainFontImg.setImageResource(qnet.note.app.R.drawable.ac_);
            leftFontImg.setImageResource(qnet.note.app.R.drawable.aca);
            rightFontImg.setImageResource(qnet.note.app.R.drawable.acb);
        } else if (japaneseFontsReady) {
            mainFontImg.setImageResource(qnet.note.app.R.drawable.a_i);
            leftFontImg.setImageResource(qnet.note.app.R.drawable.a_h);
            rightFontImg.setImageResource(qnet.note.app.R.drawable.a_j);
        } else if (bubbleOpen) {
            mainFontImg.setImageResource(qnet.note.app.R.drawable.a_l);
            leftFontImg.setImageResource(qnet.note.app.R.drawable.a_k);
            rightFontImg.setImageResource(qnet.note.app.R.drawable.zv);
        }
        fontBannerContainer.setVisibility(View.VISIBLE);
    }

    public static Category asCategory(Category category) {
        return category;
    }

    private void clearHandlerTasks() {

    }

    public static Category passCategory(Category category) {
        return category;
    }

    public static Category echoCategory(Category category) {
        return category;
    }

    @Override
    public void onTouchReleased() {

    }

    @Override
    public void onReminderPicked2(String reminder) {

    }

    public void onDataReset() {

    }

    public void onEmptyStateShown() {

    }

    @Override
    public void onPositionPicked(int position) {

    }

    @Override
    public void onToggleChanged(boolean newState) {

    }

    /**
     * Drives the bubble: the background is shown when the animation starts, and the follow-up task
     * is rescheduled after it ends.
     */
    public class BubbleAnimatorListener implements Animator.AnimatorListener {
        BubbleAnimatorListener() {
        }

        @Override
        public void onAnimationStart(Animator animator) {
            // The background is shown only while MainActivity.lastSyncTime is still 0.
            if (MainActivity.lastSyncTime == 0) {
                bubbleBg.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Posting to the view defers the rescheduling until after this animator callback has
            // returned.
            bubbleBg.post(new Runnable() {
                @Override
                public void run() {
                    onBubbleAnimationDone();
                }
            });
        }

        /**
         * Cancelling before posting means each animation end replaces the queued bubble task
         * rather than adding another, as far as cancelBubbleTask removes it.
         */
        public void onBubbleAnimationDone() {
            cancelBubbleTask();
            postBubbleTask();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
