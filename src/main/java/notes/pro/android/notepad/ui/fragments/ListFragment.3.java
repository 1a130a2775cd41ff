package notes.pro.android.notepad.ui.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import com.pridelor.libbase.adlibrary.AdLibrary;
import com.pridelor.libbase.libvipinfo.LibVipInfo;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.ActionListener;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.HomeEntryBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.proxy.CommonProxy;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.view.ActionItemListener;
import notes.pro.android.notepad.view.AdContainer;
import notes.pro.android.notepad.view.NoteViewListener;
import notes.pro.android.notepad.view.setpw.PasswordDialog;
import notes.pro.android.notepad.widget.animation.AnimationBuilder;
import notes.pro.android.notepad.widget.animation.AnimationTechnique;
import qnet.note.app.R;

public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener,
        NoteViewListener,
        ActionItemListener {
    /**
     * Static, so the value is shared by every instance and outlives this fragment.
     */
    public static int currentTab;
    public static Note currentNote;
    @BindView(9085)
    AdContainer adContainer;
    @BindView(9335)
    View bubbleBg;
    @BindView(10489)
    View emptyLayout;
    @BindView(10851)
    ConstraintLayout handCoverLayout;
    @BindView(10852)
    TextView handTextView;
    @BindView(7939)
    RecyclerViewEmptySupport list;
    @BindView(9543)
    View listCoverView;
    LinearLayout bannerLayout;
    private NoteAdapter noteAdapter;
    LinearLayout searchBar;
    private MenuItem editMenuItem;
    private AnimationSet bubbleAnimation;
    private String searchQuery;
    private MainActivity mainActivity;
    private String searchTags;
    private LinearLayoutManager layoutManager;
    LinearLayout bottomBarLayout;
    LinearLayout emptyLayoutBar;
    LinearLayout archiveButton;
    private String fontLocale;
    private SharedPreferences preferences2;
    LinearLayout colorLayout;
    public DialogLockFragment lockDialog;
    private ConstraintLayout loginTipsLayout;
    private ConstraintLayout bannerLayout2;
    /**
     * pageIndex and pageSize double as the saved scroll state; saveListState overwrites them with
     * a position and a pixel offset.
     */
    private int pageIndex;
    LinearLayout categoryLayout;
    public PasswordDialog passwordDialog;
    LinearLayout gridLayout;
    private final UserConfig userConfig = UserConfig.instance.init(App.getContext());

    public final List<HomeEntryBean> homeEntries = new ArrayList<>();
    private boolean bubbleOpen = false;
    private boolean createPending = false;
    private long lastActionTime = 0L;
    private final List<Note> selectedNotes = new ArrayList<>();
    private int pageSize = 16;
    private boolean fontsLoaded = false;
    private final List<Note> notes = new ArrayList<>();
    private long lastBannerTime = 0L;

    List<Category> categories = new ArrayList<>();

    private void createNote() {
        EventTracker.getInstance().logEvent("M_create_old");
        App.userConfig.setNewUserClickHomepageCreateNoteButton(
                App.userConfig.getNewUserClickHomepageCreateNoteButton() + 1);
        Bundle bundle = new Bundle();
        bundle.putString("M_create_from", "icon_bottom");
        EventTracker.getInstance().logBundleEvent("M_create", bundle);
        EventTracker.getInstance().logEventWithBundle("M_create", bundle);
        // Exceptions here are swallowed so event logging never stops note creation.
        try {
            // True for a user with no first write, or when adNotesThreshold is 999, who also has
            // no write recorded. The same test gates the default-create events and showBubble.
            if (
                    (!userConfig.getFirstWrite() || MainActivity.adNotesThreshold == 999)
                            &&
                            (!userConfig.getHasWrite())
            ) {
                Bundle itemBundle = new Bundle();
                itemBundle.putString("path",
                        App.storageDir.toString()
                );
                EventTracker.getInstance().logEventWithParams("BC_sidebar_show", itemBundle);
            }
        } catch (Exception e) {
        }

        // The bubble repeats forever, so it is stopped before opening the editor.
        if (bubbleAnimation != null) {
            bubbleAnimation.cancel();
            bubbleAnimation.reset();
        }
        MainActivity.editingNote = null;
        Intent i = new Intent(getActivity(), EditActivity.class);
        i.putExtra("edit_from", "Home");
        startActivitySafely(this, i);
        // An unset navigation value counts as not Reminders, so the click is logged.
        if (!"Reminders".equals(preferences2.getString("navigation", ""))) {
            EventTracker.getInstance().logEvent("home_create_click");
            if (
                    (!userConfig.getFirstWrite() || MainActivity.adNotesThreshold == 999)
                            &&
                            (!userConfig.getHasWrite())
            ) {
                EventTracker.getInstance().logEvent("home_default_create");
                EventTracker.getInstance().logEvent("home_default_create_btn");
            }
        }

        if (emptyLayout.getVisibility() == View.VISIBLE) {
            EventTracker.getInstance().logEvent(" home_default2_click_add");
        }
    }

    private void setupCoverClicks() {
        listCoverView.setOnClickListener(v -> onCoverClick(v));       // 点击覆盖层：隐藏覆盖
        handTextView.setOnClickListener(v -> onHandClick(v));         // 点手上的字：直接创建笔记
        handCoverLayout.setOnClickListener(v -> onHandCoverClick(v)); // 点手或背景：也创建笔记
    }

    public void onCoverClick(View view) {
        hideCover();
    }

    public void onHandClick(View view) {
        createNote();
        hideCover();
    }

    public void onHandCoverClick(View view) {
        createNote();
        hideCover();
    }

    private void hideCover() {
        listCoverView.setVisibility(View.GONE);
        handTextView.setVisibility(View.GONE);
        handCoverLayout.setVisibility(View.GONE);
        // Persisted, so the guide stays dismissed after this fragment is gone.
        App.userConfig.setHandGuide(true);

        // 通知 Activity 一起隐藏覆盖
        if (mainActivity != null) {
            mainActivity.hideCoverViews();
        }
    }

    public void initBubbleAnimation() {
        int color = App.getContext().getResources().getColor(R.color.i5);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);

        // Grows from zero to full size around its centre while fading from opaque to clear. Both
        // repeat without end, each cycle taking 2000 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);

        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        bubbleAnimation = new AnimationSet(true);
        bubbleAnimation.addAnimation(scaleAnimation);
        bubbleAnimation.addAnimation(alphaAnimation);
        bubbleAnimation.setInterpolator(new DecelerateInterpolator());
        bubbleAnimation.setFillAfter(false);
        bubbleAnimation.setDuration(2000);
    }

    public void showBubble() {
        if (
                (!userConfig.getFirstWrite() || MainActivity.adNotesThreshold == 999)
                        &&
                        (!userConfig.getHasWrite())
        ) {
            AnimationBuilder.with(AnimationTechnique.BounceInUp)
                    .duration(1000)
                    .withListener(new BubbleAnimatorListener())
                    .playOn(bubbleBg);
        }
    }

    private void updateTitle2() {
        String[] titles = getResources().getStringArray(R.array.s);
        String[] values = getResources().getStringArray(R.array.t);
        // values and titles are parallel arrays. The live selection wins over the stored
        // preference, which defaults to values[0]. An unknown key gives -1 and falls back to the
        // default title. titles must be at least as long as values, since only values.length
        // bounds the index.
        int index = Arrays.asList(values).indexOf(
                mainActivity.selectedNavigation != null
                        ? mainActivity.selectedNavigation
                        : preferences2.getString("navigation", values[0])
        );
        String title;
        if (index >= 0 && index < values.length) {
            title = titles[index];
        } else {
            title = getString(R.string.a4_);
        }
        if (title == null) {
            title = getString(R.string.a4_);
        }
        mainActivity.setToolbarTitle(title);
    }

    @Override
    public void onPause() {
        super.onPause();
        fontLocale = searchQuery;
        // Pending actions are applied and any action mode is closed only while fontsLoaded is
        // false.
        if (!fontsLoaded) {
            applyPendingActions();
            if (this.getActionMode() != null) {
                this.getActionMode().finish();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Refreshes pageIndex and pageSize first so the bundle holds the current scroll, not the
        // values from an earlier save.
        saveListState();
        outState.putInt("listViewPosition", pageIndex);
        outState.putInt("listViewPositionOffset", pageSize);

        outState.putString("searchQuery", searchQuery);
        outState.putString("searchTags", searchTags);
    }

    private void saveListState() {
        if (list != null) {
            // Holds the first visible adapter position, and pageSize holds that item's top offset
            // in pixels. If list is still null, the bundle gets 16 as the offset.
            pageIndex = findFirstVisiblePosition(list.getLayoutManager());
            View itemView = list.getChildAt(0);
            // With no laid-out child there is no top to read, so the offset is taken from a
            // dimension resource.
            pageSize = (itemView == null) ? (int) getResources().getDimension(R.dimen.pa) : itemView.getTop();
        }
    }

    private int findFirstVisiblePosition(RecyclerView.LayoutManager lm) {
        // GridLayoutManager extends LinearLayoutManager, so the grid case has to be tested first;
        // both return the first visible adapter position.
        if (lm instanceof GridLayoutManager) return ((GridLayoutManager) lm).findFirstVisibleItemPosition();
        if (lm instanceof LinearLayoutManager) return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        // Staggered grids report one first position per span and the smallest wins, e.g. spans
        // reporting [4, 2, 3] give 2. A span with nothing visible reports RecyclerView.NO_POSITION
        // (-1), which then becomes the result.
        if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) lm;
            int spanCount = slm.getSpanCount();
            int[] first = new int[spanCount];
            slm.findFirstVisibleItemPositions(first);
            int min = Integer.MAX_VALUE;
            for (int v : first) min = Math.min(v, min);
            return min;
        }
        // Any other manager, including a null one, restores to the top.
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();

        QLog.d("ListFragment", "onResume");
        // The banner shows only when sync is unavailable, ads are enabled, the VIP offer is open
        // and the user is not a VIP.
        if (bannerLayout2 != null) {
            if (mainActivity.canSync()) {
                bannerLayout2.setVisibility(View.GONE);
            } else {
                if (AdLibrary.getInstance().isAdEnabled()) {
                    bannerLayout2.setVisibility((CommonProxy.isOpenVip() && !LibVipInfo.getInstance().getVipInfo().isVip) ? View.VISIBLE : View.GONE);
                } else {
                    bannerLayout2.setVisibility(View.GONE);
                }
            }
        }
        if (loginTipsLayout != null) {
            // Login tips appear only for a logged-out user with at least three active notes.
            if (!UserInfoManager.getInstance().isLogin() && DbHelper.getInstance().getNotesActiveSize() >= 3) {
                loginTipsLayout.setVisibility(View.VISIBLE);
            } else {
                loginTipsLayout.setVisibility(View.GONE);
            }
        }
        String selectedItem = preferences2.getString("navigation", "");
        boolean settingsChanged = "Archive".equals(selectedItem) || "Trash".equals(selectedItem);

        // isVipUser works as a one-shot reload flag and is cleared before reloading. In Archive or
        // Trash it is left set for a later resume.
        if (mainActivity.isVipUser && !settingsChanged) {
            mainActivity.isVipUser = false;
            reloadList();
        } else {
            // A search intent is replayed into the list, then the search state is reset.
            if (Intent.ACTION_SEARCH.equals(mainActivity.getIntent().getAction())) {
                loadNotes(mainActivity.getIntent(), false);
                resetSearch();
            }
        }
        // An unset navigation counts as the Notes tab. Scroll restore runs after 500 ms and the
        // hand guide after 300 ms.
        if ("Notes".equals(selectedItem) || TextUtils.isEmpty(selectedItem)) {
            try {
                if (userConfig.getFirstCateCr()) {
                    if (ActionListener.getConfigValue("cate_entry") == 1) {
                        EventTracker.getInstance().logEvent("home_notes_show_B");
                    } else {
                        EventTracker.getInstance().logEvent("home_notes_show_A");
                    }
                }
                list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restoreScroll();
                    }
                }, 500);

            } catch (Exception e) {
                // Any failure in the block above is logged as a note count of 0.
                EventTracker.getInstance().logEventWithValue("home_notes_show", "note_num", "0");

            }

            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHand();
                }
            }, 300);


        }
        // The default for expanded_view comes from a resource boolean, so it can differ by
        // configuration.
        if (preferences2.getBoolean("expanded_view", mainActivity.getResources().getBoolean(R.bool.isExpandedView))) {
            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        expandList();
                    }
                });
            }
        } else {
            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshDayMenuItem();
                    }
                });

            }
        }
        if (editMenuItem != null && App.isVip()) {
            editMenuItem.setVisible(false);
        }

        try {
            // Resuming always leaves selection mode: the selection is cleared, the toolbar hidden
            // and the adapter redrawn.
            if (noteAdapter.getSelectMode()) {
                selectedNotes.clear();
                mainActivity.setToolbarVisible(false);
                noteAdapter.setCheckedMode(false);
                noteAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }

        // The brand match ignores case and matches on a substring.
        if (Build.BRAND.toLowerCase().contains("oppo") || Build.BRAND.toLowerCase().contains("vivo")) {
            applyVendorWorkaround();
        }

        try {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onEmptyStateShown();
                }
            }, 500);
        } catch (Exception e) {

        }

        if (App.isVip()){
            if (adContainer.getVisibility() == View.VISIBLE){
                adContainer.setVisibility(View.GONE);
            }
        }
    }


}
