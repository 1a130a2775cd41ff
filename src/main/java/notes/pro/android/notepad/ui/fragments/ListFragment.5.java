package notes.pro.android.notepad.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.applovin.mediation.ads.MaxAdView;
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
import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import notes.pro.android.notepad.models.views.InterceptorLinearLayout;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.palette.AnimatorCallback;
import notes.pro.android.notepad.utils.BackgroundHolder;
import notes.pro.android.notepad.utils.NavigationUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.ActionItemListener;
import notes.pro.android.notepad.view.AdContainer;
import notes.pro.android.notepad.view.NoteViewListener;
import notes.pro.android.notepad.view.ToolbarView;
import notes.pro.android.notepad.view.setpw.PasswordDialog;
import qnet.note.app.R;
import src.ad.AdUnit;
import src.ad.core.AdManager;
import src.ad.core.BannerAd;
import src.ad.core.BannerAdListener;
import src.analytics.ads.AdAnalytics;

public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener, NoteViewListener, ActionItemListener {

    @BindView(R.id.list_root)
    InterceptorLinearLayout listRoot;
    @BindView(R.id.list)
    RecyclerViewEmptySupport list;

    @BindView(R.id.create_text_note)
    LinearLayout createTextNotes;

    @BindView(R.id.create_draw_note)
    LinearLayout createDrawNotes;

    @BindView(R.id.add_checklist_notes)
    LinearLayout createChecklistNotes;

    @BindView(R.id.ad_container)
    AdContainer adContainer;
    @BindView(R.id.pro_warm)
    CardView proContainer;

    @BindView(R.id.new_widget_feature)
    CardView widgetNewReleaseView;

    private final UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext());  // 用户配置
    public static int currentTab;
    public static Note currentNote;
    private MainActivity mainActivity;
    private NoteAdapter noteAdapter;
    private ToolbarView toolbarView;
    public Runnable refreshTask;
    private long lastActionTime = 0;
    LinearLayout bannerContainer;
    private final List<Note> selectedNotes = new ArrayList<>();

    private int pageSize = 16;
    private final List<Note> notes = new ArrayList<>();

    LinearLayout archiveButton;
    LinearLayout bannerLayout;
    LinearLayout emptyLayout, emptyLayout2;
    private String currentKeyword = "";
    private boolean bubbleAnimating = false;
    private String filterText = "";
    private int pendingCount = 0;
    private int lastPosition = -1;
    private String lastTitle = "";
    private String lastSearchTag = "";
    private Note pendingNote = null;
    private int pageIndex;
    List<Category> categories = new ArrayList<>();
    LinearLayout headerLayout;
    private SharedPreferences preferences2;
    public DialogLockFragment lockDialog;     //note lock
    public PasswordDialog passwordDialog;
    LinearLayout colorLayout;


    /**
     * Places a home banner into adContainer. Returns early when the host activity is gone, so no
     * view is attached to a destroyed activity.
     */
    public void loadBannerAd(BannerAd bannerAd) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // Throttle: lastActionTime is set only after an ad view is placed, so a call within 8000
        // ms of that placement is dropped. For example, if an ad was placed at 10000 ms, a call at
        // 17999 ms returns and a call at 18000 ms loads.
        if (System.currentTimeMillis() - lastActionTime < 8000L) {
            return;
        }
        AdUnit adUnitId = AdManager.getAdUnitId("notes_home_native_banner");
        bannerAd.setListener(new BannerAdListener() {
            @Override
            public void onAdLoaded(BannerAd ad) {
                EventTracker.getInstance().logEvent("n_home_native_banner");
            }

            @Override
            public void onAdFailed(String error) {
            }

            @Override
            public void onAdClicked(BannerAd ad) {
            }

            @Override
            public void onAdDisplayed(BannerAd ad) {
            }

            @Override
            public void onAdHidden(BannerAd ad) {
            }
        });
        View adView = bannerAd.loadAd(getActivity(), adUnitId);
        // A null view means nothing is shown, and the pro and widget cards keep their current
        // visibility.
        if (adView != null && adContainer != null) {
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
            // The ad takes the slot shared with the pro and new-widget cards, so both are hidden
            // while it shows.
            proContainer.setVisibility(View.GONE);
            widgetNewReleaseView.setVisibility(View.GONE);
            lastActionTime = System.currentTimeMillis();
            String adType = bannerAd.getAdType();
            if ("lovin_banner".equals(adType)) {
                try {
                    ((MaxAdView) adView).葋申湋骶映鍮秄憁鎓羭();
                } catch (Exception e) {
                }
            }
            EventTracker.getInstance().logEvent("n_home_native_banner", String.valueOf(bannerAd.getPriority()));
            AdAnalytics.getInstance().recordImpression(bannerAd, "n_home_native_banner");
            // "pp" ads are counted through logClick under the promote event; every other type goes
            // through logShow.
            if ("pp".equals(bannerAd.getAdType())) {
                EventTracker.getInstance().logClick("ad_home_promote_show");
            } else {
                EventTracker.getInstance().logShow("n_home_native_banner");
            }
            // Both "ab_banner" and "lovin_banner" types show the real banner unit; any other type
            // shows the native banner unit.
            if ("ab_banner".equals(adType) || "lovin_banner".equals(adType)) {
                AdManager.getBanner("notes_home_real_banner", mainActivity).show((Context) getActivity());
            } else {
                AdManager.getBanner("notes_home_native_banner", mainActivity).show((Context) getActivity());
            }
        }
    }

    /**
     * Maps the sort menu index to a stored column: 0-1 are last modification, 2-3 creation and 4-5
     * title. sort_accend stores the index itself. Any other index leaves preferences unchanged but
     * still reloads the list.
     */
    @Override
    public void onSortSelected(int selectedItem) {
        if (selectedItem == 0) {
            preferences2.edit().putString("sorting_column", "last_modification").apply();
            preferences2.edit().putInt("sort_accend", 0).apply();
        } else if (selectedItem == 1) {
            preferences2.edit().putString("sorting_column", "last_modification").apply();
            preferences2.edit().putInt("sort_accend", 1).apply();
        } else if (selectedItem == 2) {
            preferences2.edit().putString("sorting_column", "creation").apply();
            preferences2.edit().putInt("sort_accend", 2).apply();
        } else if (selectedItem == 3) {
            preferences2.edit().putString("sorting_column", "creation").apply();
            preferences2.edit().putInt("sort_accend", 3).apply();
        } else if (selectedItem == 4) {
            preferences2.edit().putString("sorting_column", "title").apply();
            preferences2.edit().putInt("sort_accend", 4).apply();
        } else if (selectedItem == 5) {
            preferences2.edit().putString("sorting_column", "title").apply();
            preferences2.edit().putInt("sort_accend", 5).apply();
        }
        loadNotes(mainActivity.getIntent(), false);
        // Paging restarts at the first page of 16 notes.
        pageSize = 16;
        pageIndex = 0;
        scrollToSavedPosition();
    }

    @Override
    public void onColorPicked(int checkedColor, boolean isSticky, AnimatorCallback colorItem) {
        // A null colorItem is ignored entirely.
        if (colorItem != null) {
            EventTracker.getInstance().logEvent("edit_tool_color_click", "key_click_color", colorItem.getColorKey());
            currentKeyword = colorItem.getColorKey();
            // Bubble animation stays on only for a sticky pick whose item is selected.
            if (isSticky) {
                bubbleAnimating = colorItem.isSelected();
            } else {
                bubbleAnimating = false;
            }
            String url = BackgroundHolder.ImageLoader.loadBackground(mainActivity, colorItem);
            lastSearchTag = url;
            lastPosition = colorItem.getType();
            // The color is persisted only when a note is pending and the background lookup
            // returned a non-null value.
            if (pendingNote != null && lastSearchTag != null) {
                pendingNote.setStickyColor(lastSearchTag);
                DbHelper.getInstance().updateNote(pendingNote, false);
            }
            // The list is redrawn 500 ms later rather than at once.
            list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            }, 500L);
        }
    }

    public void refreshList() {
        noteAdapter.notifyDataSetChanged();
    }

    @Override
    public void applyStickyChange() {
        // The note is written and the list refreshed only when its sticky color or type differs
        // from filterText and pendingCount. An unchanged pick causes no database update.
        if (pendingNote != null && (!Objects.equals(pendingNote.getStickyColor(), filterText) || pendingCount != pendingNote.getStickyType())) {
            pendingNote.setStickyColor(filterText);
            pendingNote.setStickyType(pendingCount);
            DbHelper.getInstance().updateNote(pendingNote, false);
            list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshStickyList();
                }
            }, 500L);
        }
    }

    public void refreshStickyList() {
        noteAdapter.notifyDataSetChanged();
    }

    @Override
    public void setNoteCategory(int position) {
        // Position 0 means no category. Other positions are offset by one into categories, so
        // position 3 picks categories.get(2). An index past the end leaves the category unchanged,
        // but the note is still saved.
        if (position == 0) {
            pendingNote.setCategory((Category) null);
        } else if (position >= 1) {
            int categoryIndex = position - 1;
            if (categoryIndex < categories.size()) {
                pendingNote.setCategory(categories.get(categoryIndex));
            }
        }
        if (pendingNote != null) {
            DbHelper.getInstance().updateNote(pendingNote, true);
        }
        String navigation = mainActivity.attachmentPaths.getString("navigation", "");
        // Reloads the list only when the stored navigation value is valid.
        if (NavigationUtils.isValid(navigation)) {
            loadNotes(mainActivity.getIntent(), false);
        }
    }

    /**
     * Leaves selection mode by hiding the selection toolbar, unchecking the adapter, resetting the
     * count title to "0", clearing selectedNotes and finishing any action mode. Any exception is
     * swallowed, so the steps after a failing one are skipped.
     */
    public void applyVendorWorkaround() {
        try {
            mainActivity.setToolbarVisible(false);
            noteAdapter.setCheckedMode(false);
            //select title num
            toolbarView.setToolbarTitle(  "0");
            //clear selected notes
            selectedNotes.clear();
            //dismiss action mode
            if (getActionMode() != null) {
                getActionMode().finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * False until the adapter exists.
     */
    public boolean isSelectMode() {
        if (noteAdapter != null) {
           return noteAdapter.getSelectMode();
        }
        return false;
    }

    public void setLastTitle(String title) {
        lastTitle = title;
    }

    private void setupClickListeners() {
        RecyclerViewItemClickSupport.addTo(list).setOnItemClickListener(new RecyclerViewItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                onNoteClicked(recyclerView, position, view);
            }
        }).setOnItemLongClickListener(new RecyclerViewItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClicked(RecyclerView recyclerView, int position, View view) {
                return onNoteLongPress(recyclerView, position, view);
            }
        });

        listRoot.setOnViewTouchedListener(this);

        createTextNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewNoteClick(v);
            }
        });

        createDrawNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewDrawClick(v);
            }
        });

        createChecklistNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewChecklistClick(v);
            }
        });

    }

    /**
     * Positions at or past the adapter count are ignored, since the list may have shrunk since the
     * touch.
     */
    public void onNoteClicked(RecyclerView recycler, int position, View view) {
        // Clicks are ignored while an action mode is active
        if (getActionMode() != null || noteAdapter == null || position >= noteAdapter.getItemCount()) {
            return;
        }

        // In select mode a click toggles the note: it is added to selectedNotes if absent,
        // otherwise removed. The title then shows the checked count.
        if (noteAdapter.getSelectMode()) {
            noteAdapter.checkItem(position);
            toolbarView.setToolbarTitle( noteAdapter.getCheckedNum() + "  " + App.context.getResources().getString(R.string.rr));
            if (!selectedNotes.contains(noteAdapter.getItem(position))) {
                selectedNotes.add(noteAdapter.getItem(position));
            } else {
                getSelectedNotes().remove(noteAdapter.getItem(position));
            }
        } else {
            // Counts only clicks that open or try to open a note, not selection toggles.
            userConfig.setNotesClick(userConfig.getNotesClick() + 1);
            // Locked notes go through a password dialog. The unlock dialog is used when a password
            // is already set, otherwise the create-password dialog. Either success path opens the
            // note.
            if (noteAdapter.getItem(position) != null && noteAdapter.getItem(position).isLocked()) {
                //判断本地有没有设置密码
                //有设置加密走校验逻辑  无设置加密走创建逻辑
                if (ThemeUtils.LockUtils.isPasswordSet()) {
                    //校验密码
                    lockDialog = new DialogLockFragment(mainActivity, 4, new DialogLockFragment.OnUnlockStateInterface() {
                        @Override
                        public void setPwdSucceed() {
                            // Each callback checks the position again after the dialog closes,
                            // because the adapter may have changed while it was open. The clicked
                            // view's screen location is the start point passed to openNote.
                            int[] startingPosition = new int[2];
                            view.getLocationOnScreen(startingPosition);
                            if (position >= noteAdapter.getItemCount() || position < 0) {
                                return;
                            }
                            openNote(noteAdapter.getItem(position), startingPosition);
                        }

                        @Override
                        public void unlockSucceed(boolean isBioprint) {
                            int[] startingPosition = new int[2];
                            view.getLocationOnScreen(startingPosition);
                            if (position >= noteAdapter.getItemCount() || position < 0) {
                                return;
                            }
                            openNote(noteAdapter.getItem(position), startingPosition);
                        }
                    });
                    lockDialog.show(getChildFragmentManager(), "322");
                } else {
                    passwordDialog = new PasswordDialog(mainActivity, 4,new PasswordDialog.PasswordCallback() {
                        @Override
                        public void setPwdSucceed() {
                            int[] startingPosition = new int[2];
                            view.getLocationOnScreen(startingPosition);
                            if (position >= noteAdapter.getItemCount() || position < 0) {
                                return;
                            }
                            openNote(noteAdapter.getItem(position), startingPosition);
                        }

                        @Override
                        public void unlockSucceed(boolean isBioprint) {
                            int[] startingPosition = new int[2];
                            view.getLocationOnScreen(startingPosition);
                            if (position >= noteAdapter.getItemCount() || position < 0) {
                                return;
                            }
                            openNote(noteAdapter.getItem(position), startingPosition);
                        }
                    });
                    passwordDialog.show();
                }
            } else {
                // The screen location of the clicked view is the start point passed to openNote.
                int[] startingPosition = new int[2];
                view.getLocationOnScreen(startingPosition);
                if (position >= noteAdapter.getItemCount() || position < 0) {
                    return;
                }
                openNote(noteAdapter.getItem(position), startingPosition);
            }
        }
    }

}
