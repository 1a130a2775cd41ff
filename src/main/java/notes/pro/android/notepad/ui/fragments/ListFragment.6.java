package notes.pro.android.notepad.ui.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.sync.SyncManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.helpers.ErrorLogger;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.HomeEntryBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.SearchNotesActivity;
import notes.pro.android.notepad.ui.dialog.SortDialog;
import notes.pro.android.notepad.utils.DeviceUtils2;
import notes.pro.android.notepad.utils.FilterKeys;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.ActionItemListener;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.NoteViewListener;
import notes.pro.android.notepad.view.ToolbarView;
import qnet.note.app.R;

/**
 * Home note list fragment. It handles the toolbar menu and the contextual menu used while notes
 * are selected.
 */
public class ListFragment extends BaseFragment implements OnReminderPickedListener,
        OnViewTouchedListener, NoteViewListener, ActionItemListener {

    public static int currentTab;
    public final List<HomeEntryBean> homeEntries = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    public Runnable refreshTask;
    public static Note currentNote;
    private boolean bubbleOpen = false;
    private int pageIndex;
    private int pageSize = 16;
    private MainActivity mainActivity;
    private final List<Note> notes = new ArrayList<>();
    private NoteAdapter noteAdapter;
    private final Handler handler = new Handler();
    private String filterText = "";
    private int pendingCount = 0;
    private boolean launchingEditor = false;

    LinearLayout addNote;
    LinearLayout archiveButton;
    LinearLayout drawerButton;
    LinearLayout listLayout;
    LinearLayout gridLayout;
    @BindView(R.id.create_list)
    LinearLayout createListView;

    private MenuItem expandMenuItem;
    private MenuItem editMenuItem;
    private ToolbarView toolbarView;
    private SharedPreferences preferences2;
    private AnimationSet bubbleAnimation;
    private Menu optionsMenu;

    public boolean onNoteLongPress(RecyclerView recyclerView, int position, View view) {
        // Long presses are ignored in select mode and for positions outside the adapter's range.
        if (!noteAdapter.getSelectMode() && position >= 0 && noteAdapter != null && position < noteAdapter.getItemCount()) {
            showNoteMenu(view, noteAdapter.getItem(position));
            EventTracker.getInstance().logEvent("home_notes_long");

        }

        // Always returns true, so the long press is consumed even when ignored.
        return true;
    }

    public void onNewNoteClick(android.view.View view) {
        // All three create actions clear the static note before launching. They differ only by
        // note_type: absent for onNewNoteClick, 2 for drawing, 1 for checklist.
        MainActivity.currentNote = null;
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("edit_from", "Home");
        startActivitySafely(ListFragment.this, intent);
        // The create list and cover are hidden only after the editor launch has been requested.
        createListView.setVisibility(View.GONE);
        hideCover();
        EventTracker.getInstance().logEvent("guide_list_note");
    }

    public void onNewDrawClick(android.view.View view) {
        MainActivity.currentNote = null;

        Intent intent = new Intent(getActivity(), EditActivity.class);

        intent.putExtra("note_type", 2);
        intent.putExtra("edit_from", "Home");
        startActivitySafely(ListFragment.this, intent);
        createListView.setVisibility(View.GONE);
        hideCover();
        EventTracker.getInstance().logEvent("guide_list_draw");
    }

    public void onNewChecklistClick(android.view.View view) {
        MainActivity.currentNote = null;
        Intent intent = new Intent(getActivity(), EditActivity.class);

        intent.putExtra("note_type", 1);
        intent.putExtra("edit_from", "Home");
        startActivitySafely(ListFragment.this, intent);
        createListView.setVisibility(View.GONE);
        hideCover();
        EventTracker.getInstance().logEvent("guide_list_checklist");
    }

    @Override
    public void onViewTouchOccurred(MotionEvent ev) {
        applyPendingActions();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.f, menu);
        super.onCreateOptionsMenu(menu, inflater);
        optionsMenu = menu;

        if(!DeviceUtils2.isTablet()) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }

        try {
            if(App.appSettings.getThemeMode() != 1 && (
                    App.appSettings.getThemeMode() != 2 || ThemeUtils.getThemeIndex(App.context) != 33)) {
                mainActivity.getToolbar().getOverflowIcon().setColorFilter(
                        getResources().getColor(R.color.home_toolbar_icon_color), PorterDuff.Mode.SRC_ATOP);
            } else {
                mainActivity.getToolbar().getOverflowIcon().setColorFilter(
                        getResources().getColor(R.color.home_toolbar_icon_color), PorterDuff.Mode.SRC_ATOP);
            }
        }catch (Exception e){}
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        prepareMenu(menu, false);
        // The captured items are replaced each time the menu is prepared, and stay null until the
        // first prepare.
        expandMenuItem = menu.findItem(R.id.a33);
        editMenuItem = menu.findItem(R.id.a3d);
    }

    private void updateOptionsMenu() {
        // Does nothing outside action mode.
        if (getActionMode() != null) {
            Menu menu = getActionMode().getMenu();

            // filter modes in which archiving / unarchiving is offered
            int filterMode = FilterKeys.getFilterMode();
            // Modes 4 and 6 allow both archiving and unarchiving. For example, in mode 4 with one
            // archived note selected, a2w is hidden and a3m is shown.
            boolean archiveEnabled = filterMode == 0
                    || filterMode == 2
                    || filterMode == 4
                    || filterMode == 6;

            boolean unarchiveEnabled = filterMode == 1
                    || filterMode == 4
                    || filterMode == 6;

            // Mode 3 only shows a3n and a30. The other items keep whatever visibility they already
            // had.
            if (filterMode == 3) {
                menu.findItem(R.id.a3n).setVisible(true);
                menu.findItem(R.id.a30).setVisible(true);
            } else {
                // With exactly one note selected, archive and unarchive follow that note's state,
                // and get(0) cannot go out of range. With several notes selected, the filter mode
                // alone decides, and a3g is hidden.
                if (getSelectedCount() == 1) {
                    menu.findItem(R.id.a3g).setVisible(true);
                    menu.findItem(R.id.a2w).setVisible(archiveEnabled && !((Note) getSelectedNotes().get(0)).isArchived());
                    menu.findItem(R.id.a3m).setVisible(unarchiveEnabled && ((Note) getSelectedNotes().get(0)).isArchived());
                } else {
                    menu.findItem(R.id.a3g).setVisible(false);
                    menu.findItem(R.id.a2w).setVisible(archiveEnabled);
                    menu.findItem(R.id.a3m).setVisible(unarchiveEnabled);
                }

                menu.findItem(R.id.a2u).setVisible(true);
                menu.findItem(R.id.a3l).setVisible(true);
            }

            // a3f is shown in every filter mode.
            menu.findItem(R.id.a3f).setVisible(true);
            updateTitle();
        }
    }

    private int getSelectedCount() {
        return getSelectedNotes().size();
    }

    private void updateTitle() {
        if (getActionMode() != null) {
            // The title is just the selected count, e.g. "3".
            getActionMode().setTitle(String.valueOf(getSelectedCount()));
        }
    }

    private void prepareMenu(Menu menu, boolean inSelectMode) {

        // The sort and a3f icons depend on isTabletLayout.
        MenuItem sortItem = menu.findItem(R.id.a3h);
        sortItem.setVisible(true)
                .setIcon(ContextCompat.getDrawable(
                        App.getAppContext(),
                        isTabletLayout ? R.drawable.a5b : R.drawable.a5a));

        // Sync
        if (((App) App.getInstance()).isVip()) {
            // The sync item is shown only to non-VIP users.
            menu.findItem(R.id.a3i).setVisible(false);
        } else {
            menu.findItem(R.id.a3i).setVisible(true);
        }

        menu.findItem(R.id.a33).setVisible(true);

        //search
        if(mainActivity != null)
            menu.findItem(R.id.a3e).setVisible(!mainActivity.canSync());
        else
            menu.findItem(R.id.a3e).setVisible(true);

        // buy pro
        menu.findItem(R.id.a3d).setVisible(false);


        MenuItem expandCollapseItem = menu.findItem(R.id.a3f);
        expandCollapseItem.setVisible(true)
                .setIcon(ContextCompat.getDrawable(
                        App.getAppContext(),
                        isTabletLayout ? R.drawable.a5_ : R.drawable.a59));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // a32 is not forwarded from the toolbar. The a32 branch in handleMenuItem is only reached
        // when another caller passes that item.
        if (!Arrays.asList(R.id.a32).contains(item.getItemId())) {
            handleMenuItem(item, null);
        }
        return super.onOptionsItemSelected(item);
    }

    public void handleMenuItem(MenuItem menuItem, ActionMode actionMode) {

        // Taps that isFastClick rejects are dropped on both paths.
        if (isFastClick()) {
            return;
        }
        // A null actionMode means the toolbar menu. Otherwise the ids are contextual action-mode
        // items, where a3f selects all instead of entering select mode.
        if (actionMode == null) {
            int i = menuItem.getItemId();
            // The drawer toggles, and the title is reset to the all-notes name either way.
            if (i == android.R.id.home) {
                if (mainActivity.getDrawerLayout().isDrawerOpen(GravityCompat.START)) {
                    mainActivity.getDrawerLayout().closeDrawer(GravityCompat.START);
                } else {
                    mainActivity.getDrawerLayout().openDrawer(GravityCompat.START);
                }
                mainActivity.setTitle(getString(R.string.all_note_title_name));
                return;
            }
            if (i == R.id.a2y) {
                toggleExpandedView();
                return;
            }
            if (i == R.id.a32) {
                deleteSelectedNotes();
                return;
            }
            if (i == R.id.a33) {
                toggleExpandedView();
                return;
            }
            if (i == R.id.a34) {
                setFilterPastReminders(true);
                return;
            }
            if (i == R.id.a35) {
                setFilterArchivedInCategories(true);
                return;
            }
            if (i == R.id.a36) {
                setFilterArchivedInCategories(false);
                return;
            }

            if (i == R.id.a37) {
                setFilterPastReminders(false);
                return;
            }

            if (i == R.id.a3d) {
                App.logBuffer.append("_TV_");

                DialogHelper2.instance.show(mainActivity, true, false, new DialogHelper2.DialogHelperCallback() {

                    @Override
                    public void onSuccess() {

                        EventTracker.getInstance().logEvent("iap_lock_try");
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                EventTracker.getInstance().logEvent("home_iap_click");
                return;
            }

            if (i == R.id.a3e) {

                startActivitySafely(ListFragment.this, new Intent(mainActivity, SearchNotesActivity.class));
                EventTracker.getInstance().logEvent("home_search_click");
                return;
            }
            if (i == R.id.a3f) {
                EventTracker.getInstance().logEvent("home_more_select");
                // The title starts at a count of 0, since select mode opens with nothing selected.
                toolbarView.setToolbarTitle("0  " + App.context.getResources().getString(R.string.rr));

                String navigation = preferences2.getString("navigation", "Notes");
                // && binds tighter than ||, so mode two applies for the "Archive" navigation, or
                // when mainActivity is non-null and at navigation position 2.
                if ("Archive".equalsIgnoreCase(navigation)
                        || mainActivity != null && mainActivity.getNavigationPosition() == 2) {
                    toolbarView.showModeTwo();
                } else if ("Trash".equalsIgnoreCase(navigation)) {
                    toolbarView.showModeOne();
                } else {
                    toolbarView.showModeThree();
                }

                EventTracker.getInstance().logEvent("home_more_select_show");

                if (noteAdapter != null) {
                    noteAdapter.setCheckedMode(true);
                }
                mainActivity.setToolbarVisible(true);
                return;
            }
            if (i == R.id.a3h) {
                EventTracker.getInstance().logEvent("home_sort_click");
                SortDialog.getInstance()
                        .show(mainActivity, this,
                                preferences2.getInt("sort_accend", 2));
                return;
            }

            if (i == R.id.a3i) {
                // The network check comes before the login check. A logged-out user is sent to
                // LoginActivity and no sync is started.
                if(!NetworkUtils.isNetworkAvailable(mainActivity)) {
                    ToastUtils.showToast(mainActivity, R.string.net_work_error_hint);
                    return;
                }

                if(!UserInfoManager.getInstance().getUserInfo().isLogin()) {
                    LoginActivity.start(mainActivity, "login");
                    ToastUtils.showToast(mainActivity,
                            R.string.sync_not_login_hint);
                    return;
                }
                // The flag is set before startSync is called.
                MainActivity.isTagEditing = true;
                SyncManager.getInstance().startSync();
                ToastUtils.showToast(mainActivity, R.string.sync_start);
                return;
            }


            // Unknown ids are logged, not thrown, and nothing else happens.
            ErrorLogger.log("Wrong element choosen: " + menuItem.getItemId());
            return;
        }

        int i = menuItem.getItemId();
        if (i == R.id.a2w) {
            archiveOrRestoreNote(true, null);
            return;
        }
        if (i == R.id.a30) {
            clearHandlerTasks();
            return;
        }
        if (i == R.id.a3f) {
            selectAll();
            return;
        }
        if (i == R.id.a3g) {
            clearSelection();
            return;
        }
        if (i == R.id.a3l) {
            trashNotes(true, null);
            return;
        }
        if (i == R.id.a3m) {
            archiveOrRestoreNote(false, null);
            return;
        }
        if (i == R.id.a3n) {
            trashNotes(false, null);
            return;
        }
        ErrorLogger.log("Wrong element choosen: " + menuItem.getItemId());
    }

    private void toggleExpandedView() {
        // If the preference is unset, the default comes from the isExpandedView resource.
        boolean expandedView = preferences2.getBoolean("expanded_view", mainActivity.getResources().getBoolean(R.bool.isExpandedView));
        // The new value is saved before the layout switch is posted, so the preference is already
        // flipped even if posting fails and the exception is swallowed. The branch reads the old
        // value: false (collapsed) switches to the list layout, true switches to the grid.
        preferences2.edit().putBoolean("expanded_view", !expandedView).apply();
        try {
            if (!expandedView) {
                getView().postDelayed((Runnable) () -> ListFragment.this.switchToList(), 100);
                expandMenuItem.setTitle(R.string.a5n);
            } else {
                getView().postDelayed((Runnable) () -> ListFragment.this.switchToGrid(), 100);
            }

        } catch (Exception e) {
        }
        // This runs at once, about 100 ms before the posted layout switch.
        loadNotes(mainActivity.getIntent(), false);
        // Invalidating the menu runs onPrepareOptionsMenu again, which re-fetches expandMenuItem
        // and editMenuItem.
        mainActivity.supportInvalidateOptionsMenu();
    }
}
