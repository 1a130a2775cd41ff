package notes.pro.android.notepad.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.pridelor.libbase.scafflibbase.eventproxy.AppCommonEntryProxy;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.event.LockStateEvent;
import notes.pro.android.notepad.async.event.NotesLoadedEvent;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.ui.fragments.ListFragment;
import notes.pro.android.notepad.ui.fragments.NavigationDrawerFragment;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

import qnet.note.app.R;

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, DialogHelper2.NoteSelectionListener,  DialogHelper2.NavigationListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tag_add_img)
    ImageView tagAddImg;

    @BindView(R.id.tag_layout)
    View tagLayout;
    @BindView(R.id.tag_list)
    RecyclerView tagRecycler;

    private FragmentManager fragmentManager;
    private NavigationDrawerFragment navigationDrawerFragment;


    /**
     * Set when the activity was opened with a link action
     */
    private boolean hasUrlAction = false;
    private long lastBackPressTime = 0;
    private long lastAccessTime = 0;
    private long lastIntentTime = 0;
    public static MainActivity instance;
    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getContext());

    public static boolean syncing = false;

    public static boolean scrollAdShowed = false;


    public static long adNotesThreshold = 1;
    public static boolean needsRefresh = false;
    public static long currentNoteId = 1;
    public static Note currentNote = null;
    public static long lastSyncTime = 0;

    // 100000001 marks the "all notes" category
    private long selectedCategoryId = 100000001L;

    private List<Category> categories = new ArrayList<Category>();
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    public static Category currentCategory = null;
    public static Locale locale = null;

    /**
     * Positions here are shifted by one against the categories list, so position 1 maps to the
     * first category, and position 0 throws IndexOutOfBoundsException. Use onCategoryTapped when
     * the position already indexes the list.
     */
    public void onCategoryClicked(ArrayList<String> selectCategoryId, int position) {

        tagRecycler.scrollToPosition(position);
        currentNote = null;
        if (navigationDrawerFragment == null) {
            // The id 100000001 is the "all notes" entry. Choosing it clears currentCategory, posts
            // an unlocked state and sets the tag to "Notes".
            if (categories.get(position - 1).getId() != 100000001) {
                setCurrentTag(String.valueOf(categories.get(position - 1).getId()));
                EventBus.getDefault().post(new NotesLoadedEvent(DbHelper.getInstance().getAllNotes(true, false)));

                currentCategory = categories.get(position - 1);
                selectedCategoryId = categories.get(position - 1).getId();
                // Only the value 1 counts as locked. Any other value posts an unlocked state.
                if (categories.get(position - 1).getLocked() == 1) {
                    EventBus.getDefault().post(new LockStateEvent(true));
                } else {
                    EventBus.getDefault().post(new LockStateEvent(false));
                }

            } else {
                EventBus.getDefault().post(new LockStateEvent(false));
                selectedCategoryId = 100000001L;
                setCurrentTag("Notes");
                EventBus.getDefault().post(new NotesLoadedEvent(DbHelper.getInstance().getAllNotes(true, false)));
                currentCategory = null;
            }
        } else {


            if (categories.get(position - 1).getId() != 100000001) {
                setCurrentTag(String.valueOf(categories.get(position - 1).getId()));

                // The second argument is true only while the drawer selection is 2, the same case
                // that sets the tag to "Archive" below.
                EventBus.getDefault().post(new NotesLoadedEvent(DbHelper.getInstance().getAllNotes(true, navigationDrawerFragment.getSelectPosition() == 2)));

                currentCategory = categories.get(position - 1);
                selectedCategoryId = categories.get(position - 1).getId();
                if (categories.get(position - 1).getLocked() == 1) {
                    EventBus.getDefault().post(new LockStateEvent(true));
                } else {
                    EventBus.getDefault().post(new LockStateEvent(false));
                }
            } else {
                EventBus.getDefault().post(new LockStateEvent(false));
                selectedCategoryId = 100000001L;
                setCurrentTag(navigationDrawerFragment.getSelectPosition() == 2 ? "Archive" : "Notes");

                EventBus.getDefault().post(new NotesLoadedEvent(DbHelper.getInstance().getAllNotes(true, false)));

                currentCategory = null;
                EventTracker.getInstance().logEvent("home_tab_all_click");
            }

        }
        // Adds to the navigation path that onBackPressed sends as the "path" parameter.
        App.logBuffer.append("C");

        setToolbarVisible(false);
        refreshListFragment();

    }

    /**
     * Same as onCategoryClicked, but the position indexes the categories list directly with no
     * offset.
     */
    public void onCategoryTapped(ArrayList<String> selectCategoryId, int position) {

        tagRecycler.scrollToPosition(position);
        currentNote = null;
        if (navigationDrawerFragment == null) {
            if (categories.get(position).getId() != 100000001) {
                setCurrentTag(String.valueOf(categories.get(position).getId()));

                EventBus.getDefault().post(new NotesLoadedEvent(DbHelper.getInstance().getAllNotes(true, false)));

                currentCategory = categories.get(position);
                selectedCategoryId = categories.get(position).getId();
                if (categories.get(position).getLocked() == 1) {
                    EventBus.getDefault().post(new LockStateEvent(true));
                } else {
                    EventBus.getDefault().post(new LockStateEvent(false));
                }

            } else {
                EventBus.getDefault().post(new LockStateEvent(false));
                selectedCategoryId = 100000001L;
                setCurrentTag("Notes");

                EventBus.getDefault().post(new NotesLoadedEvent(DbHelper.getInstance().getAllNotes(true, false)));

                currentCategory = null;


            }
        } else {


            if (categories.get(position).getId() != 100000001) {
                setCurrentTag(String.valueOf(categories.get(position).getId()));

                EventBus.getDefault().post(new NotesLoadedEvent(DbHelper.getInstance().getAllNotes(true, navigationDrawerFragment.getSelectPosition() == 2)));

                currentCategory = categories.get(position);
                selectedCategoryId = categories.get(position).getId();
                if (categories.get(position).getLocked() == 1) {
                    EventBus.getDefault().post(new LockStateEvent(true));
                } else {
                    EventBus.getDefault().post(new LockStateEvent(false));
                }
            } else {
                EventBus.getDefault().post(new LockStateEvent(false));
                selectedCategoryId = 100000001L;
                setCurrentTag(navigationDrawerFragment.getSelectPosition() == 2 ? "Archive" : "Notes");

                EventBus.getDefault().post(new NotesLoadedEvent(DbHelper.getInstance().getAllNotes(true, false)));

                currentCategory = null;
                EventTracker.getInstance().logEvent("home_tab_all_click");

            }

        }
        App.logBuffer.append("C");

        setToolbarVisible(false);
        refreshListFragment();


    }

    public void onTagAddClicked(View view) {
        // The flag and the icon change before the calendar opens, so the clicked state shows on
        // return.
        App.userConfig.setHomepageCalendarViewClick(true);
        tagAddImg.setImageResource(R.drawable.ic_calendar_view_clicked);
        launchActivity(this, new Intent(this, CalendarActivity.class));
        App.logBuffer.append("_CC_");
    }

    public void setTagLayoutVisible(boolean visible) {
        tagLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initFragments() {

        obtainFragmentManager();
        //  Navigation Drawer
        navigationDrawerFragment = (NavigationDrawerFragment) obtainFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        // An existing drawer fragment, for example one restored after recreation, is reused rather
        // than replaced.
        if (navigationDrawerFragment == null) {
            navigationDrawerFragment = new NavigationDrawerFragment();
            obtainFragmentManager().beginTransaction().replace(R.id.navigation_drawer,
                    navigationDrawerFragment, "fragment_drawer").commit();
        }

        //  Notes list fragment
        if (obtainFragmentManager().findFragmentByTag("fragment_list") == null) {

            obtainFragmentManager().beginTransaction().add(R.id.fragment_container, new ListFragment(),
                    "fragment_list").commit();
        }
        // Sync the drawer toggle state
        if (getDrawerToggle() != null) getDrawerToggle().syncState();
    }

    /**
     * Caches the support fragment manager on the first call and returns the same instance after
     * that.
     */
    private FragmentManager obtainFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        return fragmentManager;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls return it and not the one the activity
        // was first started with.
        setIntent(intent);
        if (intent.getAction() == null) {
            intent.setAction("action_start_app");
        }
        if (intent != null) {

            Bundle syncBundle = intent.getBundleExtra("sync_extra");
            if (syncBundle != null && syncBundle.containsKey("need_sync")) {
                startDriveSync(0);
            }

            // Link actions
            handleUrlIntent(intent);
        }
        // "from_daily" and "from_daily1" are checked separately. If both are 1, two editors are
        // opened.
        int fromDailyIndex = intent.getIntExtra("from_daily", 0);
        if (intent.getIntExtra("from_daily1", 0) == 1) {
            // Only the first checklist is opened. If there are no checklists, only the click event
            // is logged.
            List<Note> checklists = DbHelper.getInstance().getChecklists();
            if (checklists != null && checklists.size() > 0) {
                openEditor(checklists.get(0), true, -1, "daily_noti");
            }

            EventTracker.getInstance().logEvent("noti_checklist_reminder_click");
        }
        if (fromDailyIndex == 1) {
            Note note = new Note();
            openEditor(note, true, -1, "daily_noti");

            EventTracker.getInstance().logEvent("noti_daily_reminder_click");
        }
        handleIntentExtras(intent);
        handleIntent();
    }

    private void handleUrlIntent(Intent intent) {
        // Matching ignores case. A missing "url" extra is null, matches no branch and leaves
        // hasUrlAction unchanged.
        String url = intent.getStringExtra("url");
        if ("iap_special10".equalsIgnoreCase(url) || "iap_special30".equalsIgnoreCase(url) || "iap_special50".equalsIgnoreCase(url)) {
            hasUrlAction = true;

            BubbleHelper.show(this, null, "");
        } else if ("iap_normal".equalsIgnoreCase(url)) {
            hasUrlAction = true;
            BubbleHelper.show(this, null, "");
        } else if ("edit_draw".equalsIgnoreCase(url)) {
            Intent intentDraw = new Intent(this, EditActivity.class);
            intentDraw.putExtra("from_daily", DailyReminderReceiver.NEW_DRAWBG_ID);
            hasUrlAction = true;
            launchActivity(this, intentDraw);
        } else if ("edit_font".equalsIgnoreCase(url)) {
            Intent intentDraw = new Intent(this, EditActivity.class);
            intentDraw.putExtra("from_daily", DailyReminderReceiver.NEW_FONT_ID);
            hasUrlAction = true;
            launchActivity(this, intentDraw);
        } else if ("edit_emoji".equalsIgnoreCase(url)) {
            Intent intentDraw = new Intent(this, EditActivity.class);
            intentDraw.putExtra("from_daily", DailyReminderReceiver.WED_REMINDER_2_ID);
            hasUrlAction = true;
            launchActivity(this, intentDraw);
        } else if ("edit_backgroud".equalsIgnoreCase(url)) {
            Intent intentDraw = new Intent(this, EditActivity.class);
            intentDraw.putExtra("from_daily", DailyReminderReceiver.WED_REMINDER_1_ID);
            hasUrlAction = true;
            launchActivity(this, intentDraw);
        } else if ("pdf".equalsIgnoreCase(url)) {
            Intent intentDraw = new Intent(this, EditActivity.class);

            hasUrlAction = true;
            launchActivity(this, intentDraw);
        } else if ("update".equalsIgnoreCase(url)) {

        } else if ("backup".equalsIgnoreCase(url)) {
            Intent intentDraw = new Intent(this, BackupAndRestoreActivity.class);

            hasUrlAction = true;
            launchActivity(this, intentDraw);
        } else if ("3dayoff".equalsIgnoreCase(url)) {
            EventTracker.getInstance().logEvent("notify_three_day_off_click");
        } else if ("5dayoff".equalsIgnoreCase(url)) {
            EventTracker.getInstance().logEvent("notify_five_day_off_click");
        } else if ("7dayoff".equalsIgnoreCase(url)) {
            EventTracker.getInstance().logEvent("notify_seven_day_off_click");
        }
    }

    /**
     * Hands the intent to the notes list fragment on the main thread
     *
     * @param intent  The intent to pass on
     * @param fabMenu Flag passed on to the list fragment
     */
    public void showListIntent(Intent intent, boolean fabMenu) {
        Fragment f;
        // In tab style, the first entry of fragments must be a ListFragment. An empty list throws
        // here, and any other fragment type fails the cast in deliverIntentToList.
        if (isTabStyleEnabled()) {
            f = fragments.get(0);
        } else {
            f = findFragmentByClass(R.id.fragment_container, ListFragment.class);
        }
        if (f != null) {

            final Fragment target = f;
            final Intent listIntent = intent;
            final boolean listFlag = fabMenu;
            // Posting to the main looper delivers the intent after the current main-thread message
            // finishes, not within this call.
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverIntentToList(target, listIntent, listFlag);
                }
            });


        }
    }

    public static void deliverIntentToList(Fragment f, Intent intent, boolean fabMenu) {
        ((ListFragment) f).loadNotes(intent, fabMenu);
    }

    public void refreshList() {

        // Looks in the container by class, not by the "fragment_list" tag, so it finds nothing
        // when another fragment type holds the container.
        Fragment fragmentList = findFragmentByClass(R.id.fragment_container, ListFragment.class);
        if (fragmentList != null) {
            ((ListFragment) fragmentList).applyPendingActions();
        }
    }

    /**
     * Matches the exact class only, so a subclass of clasz is not returned. Returns null when the
     * container is empty or holds another type.
     */
    private Fragment findFragmentByClass(int id, Object clasz) {
        Fragment fragment = obtainFragmentManager().findFragmentById(id);
        if (fragment != null) {
            if (clasz.equals(fragment.getClass())) {
                return fragment;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {

        // When canSync() is true, the default back behaviour runs at once and all the checks below
        // are skipped.
        if (canSync()) {
            super.onBackPressed();
            return;
        }
        Fragment fragment = findFragmentByClass(R.id.fragment_container, ListFragment.class);
        if (fragment != null) {
            // Leave select mode first
            if (((ListFragment) fragment).isSelectMode()) {
                ((ListFragment) fragment).applyVendorWorkaround();
                return;
            }
            // If the drawer is open
            if (getDrawerLayout() != null && getDrawerLayout().isDrawerOpen(Gravity.START)) {
                getDrawerLayout().closeDrawer(Gravity.START);
                return;
            }

            // Logs the path only for a user who has neither a first write nor any write recorded.
            // Failures are ignored so logging never blocks back navigation.
            if (!userConfig.getFirstWrite() && !userConfig.getHasWrite()) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", App.logBuffer.toString());
                    EventTracker.getInstance().logEventWithParams("BC_sidebar_show", bundle);
                } catch (Exception e) {

                }
            }

            // The default back action runs only when the proxy returns true.
            if (AppCommonEntryProxy.mainBackPressedShowEvaluateDialog(this)) {
                super.onBackPressed();
            }
        }

        if (AppCommonEntryProxy.mainBackPressedShowEvaluateDialog(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Returns the 100000001 sentinel until a specific category is chosen.
     */
    public Long getCategoryId() {
        return selectedCategoryId;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        if (obtainFragmentManager().findFragmentById(R.id.navigation_drawer) != null) {
            return ((NavigationDrawerFragment) obtainFragmentManager().findFragmentById(R.id.navigation_drawer)).drawerToggle;
        }
        return null;
    }

    public void refreshListFragment() {
        ListFragment listFragment = (ListFragment) obtainFragmentManager()
                .findFragmentByTag("fragment_list");
        // Nothing is refreshed until the list fragment has been added under its tag.
        if (listFragment != null) {
            listFragment.applyVendorWorkaround();
        }
    }


    public Toolbar getToolbar() {
        return toolbar;
    }


}
