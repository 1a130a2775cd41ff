package notes.pro.android.notepad.ui.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import java.util.ArrayList;
import java.util.List;

import com.pridelor.libbase.qlog.QLog;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.event.NotesLoadedEvent;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.MyNoteAdapter;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.activities.DataMainActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.utils.FilterKeys;
import notes.pro.android.notepad.utils.LockUtils;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.ActionItemListener;
import notes.pro.android.notepad.view.NoteViewListener;
import qcom.common.lifecycle.ActivityStack;
import qnet.note.app.R;

import rx.Observable;
import rx.functions.Func1;

public class ListFragment extends BaseFragment implements OnReminderPickedListener,
        OnViewTouchedListener, NoteViewListener,
        ActionItemListener {

    @BindView(R.id.notesList)
    RecyclerViewEmptySupport list;
    @BindView(R.id.pro_container)
    CardView proContainer;
    LinearLayout searchBar;
    LinearLayout bannerContainer;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.mu_notify_bubble_bg)
    View bubbleBg;
    LinearLayout bottomBarLayout;

    private final UserConfig userConfig = UserConfig.Companion.getInstance(App.getContext());
    private MainActivity mainActivity;
    public static int currentTab;
    private int pageIndex;
    private final List<Note> notes = new ArrayList<>();
    public static Note currentNote;
    private NoteAdapter noteAdapter;
    private int adapterLayoutId;
    private int viewMode = 2;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private LinearLayoutManager layoutManager;

    @BindView(10491)
    TextView emptyTextView;
    @BindView(10492)
    View emptyTextViewSupplement;

    @BindView(10488)
    ImageView emptyImg;

    private final Handler handler = new Handler();

    private SharedPreferences preferences2;

    private int bannerShownCount = 0;
    private long lastClickTime2;
    List<Category> categories = new ArrayList<>();

    /**
     * Handles a finished notes load: picks the list layout, puts pinned notes first, swaps or
     * refreshes the adapter, and shows either the notes or an empty view for the current section.
     */
    public void onEvent(NotesLoadedEvent event) {

        // The event is dropped only when the activity cannot sync and a DataMainActivity is on top
        // of the stack.
        if (!mainActivity.canSync()) {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null && activity instanceof DataMainActivity) {
                return;
            }
        }
        QLog.d("ListFragment", "isDataMainActivity : " + mainActivity.canSync());

        // The value is either a fixed section name ("Trash", "Archive", "Reminders", "Notes",
        // "Favorites") or a category id as a string, which the empty-state code matches below.
        String navigation = mainActivity.preferences.getString("navigation", "");
        boolean isExpandedView = preferences2.getBoolean("expanded_view",
                mainActivity.getResources().getBoolean(R.bool.isExpandedView));
        RecyclerView.LayoutManager layoutManager2 = list.getLayoutManager();
        boolean expanded = isExpandedView;
        int layoutRes;
        int spanCount;
        QLog.d("ListFragment", "expanded_view : " + (isExpandedView ? 1 : 0));
        // Expanded uses a staggered grid of 2 columns, or 3 in landscape or on a tablet. Otherwise
        // a phone in portrait uses the linear manager, and other screens use a 2-column grid.
        if (expanded) {
            layoutRes = R.layout.ie;
            spanCount = 2;
            if (ScreenUtils.isLandscape(mainActivity) || ScreenUtils.isTablet(mainActivity)) {
                spanCount = 3;
            }
            // The manager is replaced only when it is of another type. An existing grid just gets
            // its span count changed.
            if (!(layoutManager2 instanceof StaggeredGridLayoutManager)) {
                this.staggeredLayoutManager = new StaggeredGridLayoutManager(spanCount, 1);
                list.setLayoutManager(this.staggeredLayoutManager);
            } else {
                ((StaggeredGridLayoutManager) layoutManager2).setSpanCount(spanCount);
            }

        } else {
            if (!ScreenUtils.isTablet(mainActivity) && !ScreenUtils.isLandscape(mainActivity)) {
                layoutRes = R.layout.id;
                spanCount = 2;
                if (!(layoutManager2 instanceof LinearLayoutManager)) {
                    list.setLayoutManager(this.layoutManager);
                }
            } else if (!(layoutManager2 instanceof StaggeredGridLayoutManager)) {
                layoutRes = R.layout.id;
                spanCount = 2;
                this.staggeredLayoutManager = new StaggeredGridLayoutManager(spanCount, 1);
                list.setLayoutManager(this.staggeredLayoutManager);
            } else {
                layoutRes = R.layout.id;
                spanCount = 2;
                ((StaggeredGridLayoutManager) layoutManager2).setSpanCount(spanCount);
            }
        }

        // The list is refilled in place. This same instance is what a new adapter is built with
        // below.
        notes.clear();
        if (event.notes.size() > 0) {
            if (bubbleBg != null) {
                bubbleBg.setVisibility(View.GONE);
            }
        }

        // Pinned notes are listed first
        List<Note> pinnedNotes = new ArrayList<>();
        List<Note> otherNotes = new ArrayList<>();
        Note mNote;
        // This split keeps the loaded order inside each group. For example, [A, B(pinned), C]
        // becomes [B, A, C].
        for (int i = 0; i < event.notes.size(); i++) {
            mNote = event.notes.get(i);
            if (mNote.getPinState() == 1) {
                pinnedNotes.add(mNote);
            } else {
                otherNotes.add(mNote);
            }
        }
        notes.addAll(pinnedNotes);
        notes.addAll(otherNotes);
        // The adapter is only refreshed when the expanded flag matches the last event and viewMode
        // equals the span count. Otherwise it is reused if the layout resource is unchanged, or
        // rebuilt.
        if (bannerShownCount == (expanded ? 1 : 0) && viewMode == spanCount) {
            noteAdapter.setFakeUnlock(false);
            noteAdapter.notifyDataSetChanged();
        } else {
            if (noteAdapter != null && adapterLayoutId == layoutRes) {
                noteAdapter.notifyDataSetChanged();
            } else {
                adapterLayoutId = layoutRes;
                noteAdapter = new MyNoteAdapter(false, mainActivity, layoutRes, notes, new NoteAdapter.DeleteListener() {});
                list.setAdapter(noteAdapter);

            }
            noteAdapter.setFakeUnlock(false);
        }
        // This records the expanded state (1 or 0) for the comparison on the next event.
        bannerShownCount = (expanded ? 1 : 0);

        if (!notes.isEmpty()) {
            currentTab = notes.size();
            if (FilterKeys.shouldFilter(2)) {
                pageIndex = noteAdapter.getClosestNotePosition();
            }
            emptyLayout.setVisibility(View.INVISIBLE);
            if ("Trash".equals(navigation) && noteAdapter != null) {
                EventTracker.getInstance().trackEvent("trash_show", "note_num_trash", "" + noteAdapter.getItemCount());
                updateBubbleVisibility(false);
                updateLockState(false);
            } else if ("Archive".equals(navigation) && noteAdapter != null) {
                EventTracker.getInstance().trackEvent("archive_show", "note_num_archive", "" + noteAdapter.getItemCount());
                updateBubbleVisibility(false);
                updateLockState(false);
            } else if ("Reminders".equals(navigation) && noteAdapter != null) {
                updateBubbleVisibility(false);
                updateLockState(false);
            } else if ("Notes".equals(navigation)) {
                updateLockState(false);
                updateBubbleVisibility(true);
            } else {
                updateBubbleVisibility(true);
            }
            // A locked current category hides the list, except in Trash and Reminders.
            if (mainActivity != null) {

                DbHelper dbHelper = DbHelper.getInstance();
                Category category = dbHelper.getCategory(mainActivity.getCategoryId());
                if (category != null && category.getLocked() == 1 && !"Trash".equals(navigation)
                        && !"Reminders".equals(navigation)) {
                    list.setVisibility(View.GONE);
                }
            }
        } else {
            int imageResId;
            imageResId = R.drawable.a3h;
            // Languages "us", "de" and "tw" set this flag and image a3k. "jp" always gets a3j. An
            // empty language keeps a3h with the flag at 0.
            int isZh = 0;
            String language = LockUtils.getLanguage(App.context);
            if (!TextUtils.isEmpty(language)) {
                if ("us".equals(language) || "de".equals(language) || "tw".equals(language)) {
                    isZh = 1;
                }
                if ("jp".equals(language)) {
                    imageResId = R.drawable.a3j;
                } else if (isZh != 0) {
                    imageResId = R.drawable.a3k;
                }
            }
            // Archive, or an event whose canSync() is true, falls to the archive empty view in the
            // else branch.
            if (!"Archive".equals(navigation) && !event.canSync()) {
                if ("Trash".equals(navigation)) {
                    EventTracker.getInstance().trackEvent("trash_show", "note_num_trash", "0");
                    updateBubbleVisibility(false);
                    showEmptyView(R.string.a4p, R.drawable.ac7);
                    setEmptyViewClickable(false);
                    updateLockState(false);
                } else if ("Reminders".equals(navigation)) {
                    updateBubbleVisibility(false);
                    showEmptyView(R.string.uj, R.drawable.a3o);
                    setEmptyViewClickable(false);
                    updateLockState(false);
                } else if ("Favorites".equals(navigation)) {
                    updateBubbleVisibility(false);
                    showEmptyView(R.string.r4, R.drawable.a3s);
                    setEmptyViewClickable(false);
                    updateLockState(false);
                } else {
                    if ("Notes".equals(navigation)) {
                        updateLockState(false);
                        showEmptyView(R.string.a3e, R.drawable.a3h);
                    }

                    Category catHome = null;
                    Category catWork = null;
                    // Categories are read on the calling thread. toList().single() always yields
                    // one list, which is empty when there are no categories.
                    List<Object> categoryList = Observable.from(DbHelper.getInstance().getCategories())
                            .map(category -> toCategoryObject(category)).toList().toBlocking().single();
                    // Names are matched ignoring case. If several categories share a name, the
                    // last one wins.
                    for (int i = 0; i < categoryList.size(); i++) {
                        if ("Home".equalsIgnoreCase(((Category) categoryList.get(i)).getName())) {
                            catHome = (Category) categoryList.get(i);
                        }
                        if ("Work".equalsIgnoreCase(((Category) categoryList.get(i)).getName())) {
                            catWork = (Category) categoryList.get(i);
                        }
                    }
                    int hintTextId = R.string.o2;
                    // The hint stays o2 unless both Home and Work exist and the navigation equals
                    // one of their ids.
                    if (catHome == null || catWork == null) {
                        hintTextId = R.string.o2;
                    } else if (navigation.equalsIgnoreCase(String.valueOf(catHome.getId()))) {
                        hintTextId = R.string.o3;
                        if (isZh != 0) {
                            imageResId = R.drawable.a3l;
                        } else {
                            imageResId = R.drawable.a3i;
                        }
                    } else if (navigation.equalsIgnoreCase(String.valueOf(catWork.getId()))) {
                        hintTextId = R.string.o4;
                        if (isZh != 0) {
                            imageResId = R.drawable.a3m;
                        } else {
                            imageResId = R.drawable.a3n;
                        }
                    }
                    // "jp" overrides any category-specific image.
                    if ("jp".equals(language)) {
                        imageResId = R.drawable.a3j;
                    }
                    updateBubbleVisibility(true);
                    // The clickable hint appears only for a first write with the threshold not
                    // equal to 999, or once the user has written. Otherwise the image and main
                    // text show, the supplement is hidden, and clickability is left as it was.
                    if ((userConfig.getFirstWrite() && MainActivity.adNotesThreshold != 999L) || userConfig.getHasWrite()) {
                        showEmptyView(hintTextId, imageResId);
                        setEmptyViewClickable(true);
                    } else {
                        emptyImg.setImageResource(imageResId);
                        emptyTextView.setVisibility(View.VISIBLE);
                        emptyTextViewSupplement.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (this.proContainer != null) {
                    this.proContainer.setVisibility(View.GONE);
                }
                updateBubbleVisibility(false);
                EventTracker.getInstance().trackEvent("archive_show", "note_num_archive", "0");
                showEmptyView(R.string.b6, R.drawable.a04);
                setEmptyViewClickable(false);
                updateLockState(false);
            }
            // A locked category hides the empty view, except in Archive, Trash and Reminders.
            if (mainActivity != null) {
                DbHelper dbHelper = DbHelper.getInstance();
                Category category = dbHelper.getCategory(mainActivity.getCategoryId());
                if (category != null && category.getLocked() == 1 && !"Archive".equals(navigation)
                        && !"Trash".equals(navigation) && !"Reminders".equals(navigation)) {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        }
        // A null filter time counts as -1. lastClickTime2 starts at 0, so the first event with no
        // filter time still scrolls to the top if there are notes.
        long mFilterTime = FilterKeys.getFilterTime() == null ? -1L : FilterKeys.getFilterTime();
        if (mFilterTime != lastClickTime2) {
            if (notes.size() > 0) {
                list.scrollToPosition(0);
            }
        }
        lastClickTime2 = mFilterTime;
    }

    private static Object toCategoryObject(Category category) {
        return passCategory(category);
    }

    /**
     * Reporting is skipped once needsRefresh is true, and reportStats sets it to true. Any
     * exception while loading or starting the thread ends the call with no report.
     */
    private void loadCategoriesAndReport(final List<Note> notes) {
        if (!MainActivity.needsRefresh) {
            try {
                List<Object> categoryList = Observable.from(DbHelper.getInstance().getCategories())
                        .map(new Func1<Category, Object>() {
                            @Override
                            public Object call(Category category) {
                                return ListFragment.asCategory(category);
                            }
                        }).toList().toBlocking().single();
                // Categories are loaded on the caller's thread. The database queries in
                // reportStats run on this new thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        reportStats(notes, categoryList);
                    }
                });
                thread.start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a stats string such as
     * "list_5_archive_2_category_4_locked_1_internet_1_colorNumber_3". A null list leaves its
     * segment empty, as in "_archive__category_".
     */
    public void reportStats(List notes, List categories) {
        StringBuffer sb = new StringBuffer();
        sb.append("list_");
        sb.append(notes.size());

        sb.append("_archive_");
        List archivedNotes = DbHelper.getInstance().getNotesArchived();
        if (archivedNotes != null) {
            sb.append(archivedNotes.size());
        }
        sb.append("_category_");
        if (categories != null) {
            // One is added to the category count, so 3 categories report 4.
            sb.append(categories.size() + 1);
        }
        sb.append("_locked_");
        List lockedNotes = DbHelper.getInstance().getNotesWithLock(true);
        if (lockedNotes != null) {
            sb.append(lockedNotes.size());
        }
        sb.append("_internet_");
        if (NetworkUtils.isConnected(mainActivity)) {
            sb.append(1);
        } else {
            sb.append(0);
        }
        sb.append("_colorNumber_");
        try {
            List<String> list = new ArrayList<>();
            // This counts distinct non-empty sticky colours. Values "a", "a", "b", "" give 2.
            for (int i = 0; i < notes.size(); i++) {
                Note item = (Note) notes.get(i);
                if (!TextUtils.isEmpty(item.getStickyColor()) && !list.contains(item.getStickyColor())) {
                    list.add(item.getStickyColor());
                }
            }
            sb.append(list.size());
        } catch (Exception e) {
        }
        // appendUserInfo runs one second later on the looper of the thread that built the handler,
        // not on the reporting thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                appendUserInfo(sb);
            }
        }, 1000L);
        MainActivity.needsRefresh = true;
    }

}
