package notes.pro.android.notepad.ui.fragments;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.event.ListRefreshEvent;
import notes.pro.android.notepad.async.event.NotesLoadedEvent;
import notes.pro.android.notepad.async.event.ReloadNotesEvent;
import notes.pro.android.notepad.async.task.NoteLoadTask;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.helpers.ErrorLogger;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.utils.DateFormatter;
import notes.pro.android.notepad.utils.FilterKeys;
import notes.pro.android.notepad.view.ActionItemListener;
import notes.pro.android.notepad.view.NoteViewListener;

import com.pridelor.libbase.qlog.QLog;

import org.apache.commons.lang3.ObjectUtils;

import qnet.note.app.R;

public class ListFragment extends BaseFragment implements OnReminderPickedListener,
        OnViewTouchedListener, NoteViewListener, ActionItemListener {

    public static int currentTab;
    public static Note currentNote;
    private final UserConfig userConfig = UserConfig.instance.init(App.getContext());
    LinearLayout listLayout;
    LinearLayout gridLayout;
    LinearLayout emptyLayout;
    LinearLayout archiveButton;
    LinearLayout categoryLayout;
    LinearLayout bannerContainer;
    @BindView(R.id.bubble_bg)
    View bubbleBg;

    private int pageIndex;
    private int pageSize = 16;

    private SharedPreferences preferences;
    private String fontLocale;
    private String searchQuery;
    private String searchTags;
    public DialogLockFragment lockDialog;
    private Menu optionsMenu;
    private MainActivity mainActivity;
    private boolean launchingEditor = false;
    private MenuItem expandMenuItem;
    private final List<Note> selectedNotes = new ArrayList<>();
    private Handler handler2 = new Handler(Looper.getMainLooper());
    private long lastTimestamp = 0L;

    public void switchToList() {
        EventTracker.getInstance().logEvent("home_list_click");
        EventTracker.getInstance().logEvent("home_more_view_2Gird");
        expandMenuItem.setIcon(
                ContextCompat.getDrawable(App.getContext(), isTabletLayout ? R.drawable.a6v : R.drawable.a6u));
    }

    public void switchToGrid() {
        EventTracker.getInstance().logEvent("home_grid_click");
        EventTracker.getInstance().logEvent("home_more_view_list");
        expandMenuItem.setIcon(
                ContextCompat.getDrawable(App.getContext(), isTabletLayout ? R.drawable.a6x : R.drawable.a6w));
        expandMenuItem.setTitle(R.string.a5m);
    }

    void openNote(final Note note, int[] coords) {
        // Additional precaution to avoid crash if clicked on null item
        if (note == null) {
            return;
        }
        if (note.get_id() == null) {
            try {
                // A new note, one without an id, gets a category preset when filter 6 is on or a
                // category is selected. With no selected category, the default category id is
                // parsed instead.
                if (FilterKeys.isEnabled(6)
                        || !TextUtils.isEmpty(mainActivity.categoryId)) {
                    Category category = DbHelper.getInstance().getCategory(
                            Long.parseLong(ObjectUtils.defaultIfNull(mainActivity.categoryId, FilterKeys.getDefaultCategory().toString())));
                    note.setCategory(category);
                }
            } catch (NumberFormatException e) {
                ErrorLogger.logError("Maybe was not a category!");
            }
        } else {
            ErrorLogger.logInfo("Editing note with ID: " + note.get_id());
        }
        saveListState();
        Intent intent = new Intent(mainActivity, EditActivity.class);
        // The editor reads the note from this static field, so it is set before the activity
        // starts.
        MainActivity.currentNote = note;
        launchingEditor = true;
        startActivitySafely(this, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 reports a save outcome, 2 carries a category to move the selection into, and 3
        // clears the selection.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    mainActivity.showToastRes(R.string.ds);
                    EventBus.getDefault().post(new ReloadNotesEvent());
                } else if (resultCode == 1) {
                    mainActivity.showToastRes(R.string.string_do);
                }
                break;
            case 2:
                if (data != null) {
                    moveNotesToCategory(data.getParcelableExtra("category"));
                }
                break;
            case 3:
                selectedNotes.clear();
                applyVendorWorkaround();
                break;
            default:
                break;
        }
    }

    private void deleteSelectedNotes() {
        // Deletes every selected note but leaves selectedNotes unchanged.
        for (int i = 0; i < selectedNotes.size(); i++) {
            DbHelper.getInstance().deleteNote(selectedNotes.get(i));
        }
    }

    private boolean isArchiveMode() {
        // A missing navigation preference reads as "" and is not archive mode. The comparison
        // ignores case.
        return "Archive".equalsIgnoreCase(preferences.getString("navigation", ""));
    }

    public void loadNotes(Intent intent, boolean moveAction) {
        // With no preferences there is nothing to base a load on, so the call does nothing.
        if (preferences == null) {
            return;
        }
        // The bubble is hidden once the user has written, or in archive view.
        if ((userConfig.getFirstWrite() && MainActivity.adNotesThreshold != 999) || userConfig.getHasWrite() || isArchiveMode()) {
            bubbleBg.setVisibility(View.GONE);
        }

        // Checking if launched from a hashtag link
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getCategories() != null
                && intent.getCategories().contains(Intent.CATEGORY_BROWSABLE)) {
            // A hashtag link sets searchTags before the widget shortcut check, so the tags survive
            // that early return for the next load.
            searchTags = intent.getDataString().replace("hashtag:", "");
        }

        if ("action_shortcut_widget".equals(intent.getAction())) {
            return;
        }

        // Takes over a pending search query
        searchQuery = fontLocale;
        // The pending value in fontLocale is consumed here and cleared, so it drives at most one
        // load; later reloads fall back to the intent and searchTags.
        fontLocale = null;

        if (searchTags != null || searchQuery != null) {
            // A search query extra takes precedence over hashtag tags and clears them. Tags drive
            // the search only when no query extra is present.
            if (searchTags != null && intent.getStringExtra(SearchManager.QUERY) == null) {
                searchQuery = searchTags;
                // Used to search notes by tags
                NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "getNotesByTag", searchQuery);
            } else {
                // Otherwise it is a search and i'm looking for contents
                // Used to search notes by content
                if (intent.getStringExtra(SearchManager.QUERY) != null) {
                    searchQuery = intent.getStringExtra(SearchManager.QUERY);
                    searchTags = null;
                }
                NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "getNotesByPattern", searchQuery);
            }
        } else if ((!"action_widget_show_list".equals(intent.getAction()) || !intent.hasExtra("widget_id"))
                && TextUtils.isEmpty(mainActivity.categoryId)) {
            // Used to load all notes
            QLog.log("ListFragment", "DbHelper notesActiveSize : " + DbHelper.getInstance().getNotesActiveSize());
            // Above 300 active notes a partial list is shown first on a plain thread, then the
            // full list is loaded; at or below 300 only the full load runs.
            if (DbHelper.getInstance().getNotesActiveSize() > 300) {
                // Large lists: show a first batch at once, then load the full list
                new Thread(() -> fetchNotesWithPins(moveAction)).start();
            } else {
                NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "getAllNotes", true, moveAction);
            }
        } else {

            String widgetId = null;
            if (intent.hasExtra("widget_id")) {
                widgetId = intent.getExtras().get("widget_id").toString();
            }
            if (widgetId != null) {
                String widgetCategory = DateFormatter.decodeCategory(preferences.getString(
                        "widget_" + widgetId, ""));
                // An empty decoded category becomes null, so this widget falls through to loading
                // all notes.
                mainActivity.categoryId = !TextUtils.isEmpty(widgetCategory) ? widgetCategory : null;
            }

            // The extra is removed so later reloads from the same activity intent do not reapply
            // the widget's category.
            intent.removeExtra("widget_id");

            // Used to load single category notes
            if (mainActivity.categoryId != null) {
                NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "getNotesByCategory", Long.parseLong(mainActivity.categoryId));
            } else {
                // Used to load all notes
                NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "getAllNotes", true, moveAction);
            }
        }
    }

    private void fetchNotesWithPins(boolean moveAction) {
        // Takes the first 50 notes and drops the pinned ones among them. All pinned, non-trashed
        // notes are then appended, so each pinned note appears once, after the unpinned batch.
        List<Note> allNotesNotPinnedList = DbHelper.getInstance().getAllNotes(true, moveAction, 50);
        Iterator<Note> iterator = allNotesNotPinnedList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getPinState() == 1) {
                iterator.remove();
            }
        }
        List<Note> pinedNotTrashedSort = DbHelper.getInstance().getPinedNotTrashedSort();
        if (!pinedNotTrashedSort.isEmpty()) {
            allNotesNotPinnedList.addAll(pinedNotTrashedSort);
        }
        // This method runs off the main thread, so the event is posted through the main looper for
        // subscribers that touch views.
        handler2.post(() -> postNotesLoaded(allNotesNotPinnedList));
        //异步再获取pin和unpin数据
        NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                "getAllNotes", true, moveAction);
    }

    private static void postNotesLoaded(List<Note> pinedNotTrashedSort) {
        EventBus.getDefault().post(new NotesLoadedEvent(pinedNotTrashedSort));
    }

    public void onEvent(ListRefreshEvent event) {
        // Reset pager and page size values
        pageIndex = 0;
        pageSize = 16;
        loadNotes(mainActivity.getIntent(), false);
        prepareMenu(optionsMenu, false);
    }

    public void onEvent(ReloadNotesEvent event) {
        loadNotes(mainActivity.getIntent(), false);
    }


}
