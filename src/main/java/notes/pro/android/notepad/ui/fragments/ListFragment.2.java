package notes.pro.android.notepad.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.backup.BackupAccountManager;
import notes.pro.android.notepad.backup.drivesync.DriveSyncDirs;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.ui.activities.BackupAndRestoreActivity;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import notes.pro.android.notepad.ui.model.WidgetFirebaseReport;
import notes.pro.android.notepad.utils.LockUtils;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.view.ActionItemListener;
import notes.pro.android.notepad.view.NoteViewListener;
import notes.pro.android.notepad.view.bubble.BubbleHelper;
import notes.pro.android.notepad.view.setpw.PasswordDialog;
import qnet.note.app.R;

public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener, NoteViewListener, ActionItemListener {
    public static int currentTab;
    public static Note currentNote;
    LinearLayout bottomBarLayout;
    @BindView(R.id.list) RecyclerViewEmptySupport list;
    LinearLayout searchBar;
    @BindView(R.id.empty_view) View emptyLayout;
    @BindView(R.id.fab_create) ImageView mFloatingBtn;
    @BindView(R.id.bubble_bg_blur) View bubbleBg;
    LinearLayout bannerContainer;
    @BindView(R.id.lock_fragment_container) LinearLayout mLockContainer;
    @BindView(R.id.fragment_unlock_action) TextView mUnlockAction;
    @BindView(R.id.fragment_pro_container) CardView proContainer;
    @BindView(R.id.pro_button) CardView promoteAction;
    @BindView(R.id.widget_try_button) CardView widgetTryButton;
    @BindView(R.id.sync_try_button) CardView syncTryButton;
    @BindView(R.id.new_release_font_container) CardView fontButton;
    @BindView(R.id.widget_new_release_view) CardView widgetNewReleaseView;
    @BindView(R.id.sync_banner) CardView syncBanner;
    @BindView(R.id.font_banner_container) CardView fontBannerContainer;
    public DialogLockFragment lockDialog;
    public PasswordDialog passwordDialog;
    private final UserConfig userConfig = UserConfig.Companion.getInstance(App.getContext());
    private MainActivity mainActivity;
    private NoteAdapter noteAdapter;
    private MenuItem editMenuItem;
    private MenuItem expandMenuItem;
    private AnimationSet bubbleAnimation;
    private Observer<VipInfoEntity> vipInfoObserver;
    private SharedPreferences preferences2;
    private boolean bubbleOpen = false;
    private boolean pendingCreate = false;
    private long lastActionTime = 0;
    private boolean fontsLoaded = false;
    private final List<Note> notes = new ArrayList<>();
    private String currentKeyword = "";
    List<Category> categories = new ArrayList<>();

    /**
     * The VIP LiveData belongs to a process-wide singleton, so the observer is detached together
     * with the view. Otherwise it would keep calling into this fragment after its views are
     * unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (vipInfoObserver != null) {
            VipInfoManager.getInstance().getVipInfoLiveData()
                    .removeObserver(vipInfoObserver);
        }
    }

    private void reloadList() {
        setupClickListeners();
        loadNotes(mainActivity.getIntent(), false);
        String nav = preferences2.getString("navigation", "");
        if (!("Trash".equals(nav) || "Archive".equals(nav) || "Reminders".equals(nav))) {
            setupBubbleListeners();
        } else {
            hideActionBarTitle(true);
        }
        updateTitle2();
        // This instance is the one that onBubbleClick and onIconBottomClick later read
        // "navigation" from.
        preferences2 = mainActivity.getSharedPreferences("notes.pro.android.notepad_preferences", Context.MODE_MULTI_PROCESS);
        setupToolbar();
        // Captured so the anonymous listeners below call this fragment's handlers rather than
        // their own members.
        ListFragment that = this;
        mUnlockAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.onUnlockClick(v);
            }
        });
        promoteAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.onBackupClick(v);
            }
        });
        widgetTryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.onWidgetClick(v);
            }
        });
        syncTryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.onSyncClick(v);
            }
        });
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.onFontClick(v);
            }
        });
        setupCoverClicks();
    }

    /**
     * Exactly one dialog is shown. The lock dialog is used when the lock is enabled, and the
     * password dialog otherwise. The return keeps the second one from also opening. Both success
     * paths hide the lock overlay and redraw every row with the adapter's fake-unlock flag set.
     */
    public void onUnlockClick(View v) {
        if (LockUtils.INSTANCE.isLockEnabled()) {
            this.lockDialog = new DialogLockFragment(mainActivity, 4,
                    new DialogLockFragment.OnUnlockStateInterface() {
                        @Override
                        public void unlockSucceed(boolean res) {
                            updateLockState(false);
                            if (ListFragment.this.noteAdapter != null) {
                                ListFragment.this.noteAdapter.setFakeUnlock(true);
                                ListFragment.this.noteAdapter.notifyDataSetChanged();
                            }
                        }
                        @Override
                        public void setPwdSucceed() {
                        }
                    });
            // It is attached to the child fragment manager, so its lifetime follows this fragment.
            this.lockDialog.show(getChildFragmentManager(), "322");
            return;
        }
        this.passwordDialog = new PasswordDialog(this.mainActivity, 4, new PasswordDialog.PasswordCallback() {
            @Override
            public void unlockSucceed(boolean res) {
                updateLockState(false);
                if (ListFragment.this.noteAdapter != null) {
                    ListFragment.this.noteAdapter.setFakeUnlock(true);
                    ListFragment.this.noteAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void setPwdSucceed() {
            }
        });
        this.passwordDialog.show();
    }

    /**
     * The banner is dismissed at once and the auto-click flag is persisted. Views may already be
     * unbound, hence the null check.
     */
    public void onBackupClick(View v) {
        startActivitySafely(this,
                new Intent(getActivity(), BackupAndRestoreActivity.class));
        userConfig.setAutoClick(true);
        if (proContainer != null) {
            proContainer.setVisibility(View.GONE);
        }
        EventTracker.getInstance().logEvent("home_backup_promote_click");
    }

    public void onWidgetClick(View v) {
        WidgetFirebaseReport report = new WidgetFirebaseReport();
        report.setSidebarAdd(true);
        report.setSidebarAddOk(true);
        startActivitySafely(this,
                new Intent(mainActivity, WidgetSelectActivity.class)
                        .putExtra("widget_firebase_report", report)
        );
        userConfig.setNewWidget4(true);
        if (widgetNewReleaseView != null) {
            widgetNewReleaseView.setVisibility(View.GONE);
        }
        EventTracker.getInstance().logEvent("home_widget_promote_click");
    }

    /**
     * The checks run in a fixed order: membership, then network, then signed-in account, then an
     * already running sync. Only when all of them pass is a drive sync started. The click flag and
     * the event are recorded on every branch, including the non-member one.
     */
    public void onSyncClick(View v) {
        if (App.isVip() || App.isPro()) {
            if (NetworkUtils.isNetworkAvailable(App.context)) {
                if (BackupAccountManager.getSignedInAccount((Context) mainActivity) == null) {
                    startActivitySafely(this,
                            new Intent(mainActivity, BackupAndRestoreActivity.class)
                                    .putExtra("show_login", true));
                } else if (DriveSyncDirs.isSyncing) {
                    Toast.makeText(App.context, R.string.a30, Toast.LENGTH_SHORT).show();
                } else if (mainActivity != null) {
                    mainActivity.startDriveSync(1);
                }
            } else {
                Toast.makeText(App.context, R.string.qh, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Non-members get the upgrade bubble, and the sync banner is removed for this view.
            BubbleHelper.show(mainActivity, App.syncBubbleConfig, "sync pro");
            if (syncBanner != null) {
                syncBanner.setVisibility(View.GONE);
            }
        }
        userConfig.setSyncClick(true);
        EventTracker.getInstance().logEvent("home_sync_banner_click");
    }

    public void onFontClick(View v) {
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("from_daily", DailyReminderReceiver.NEW_FONT_ID);
        startActivitySafely(this, intent);
        if (fontBannerContainer != null) {
            fontBannerContainer.setVisibility(View.GONE);
        }
        userConfig.setNewFontRelease1(true);
        EventTracker.getInstance().logEvent("home_font_banner_click");
    }

    /**
     * When locked, a non-empty list becomes INVISIBLE so it keeps its layout space under the
     * overlay. With no notes, the empty view is hidden instead so it does not show through the
     * lock. On unlock, the empty view is made visible only when there are no notes.
     */
    public void updateLockState(boolean isLocked) {
        if (isLocked) {
            mLockContainer.setVisibility(View.VISIBLE);
            if (notes.size() > 0) {
                list.setVisibility(View.INVISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            mLockContainer.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            if (notes.size() <= 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both this method and resetSearch set the FAB click listener, so whichever runs last decides
     * what the FAB does.
     */
    private void setupBubbleListeners() {
        ListFragment that = this;
        mFloatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.onFabClick(v);
            }
        });
        bubbleBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.onBubbleClick(v);
            }
        });
    }

    public void onFabClick(View v) {
        createPending();
        hideCover();
    }

    /**
     * Any running bubble animation is cancelled and reset before the editor opens.
     */
    public void onBubbleClick(View v) {
        AnimationSet animationSet = this.bubbleAnimation;
        if (animationSet != null) {
            animationSet.cancel();
            this.bubbleAnimation.reset();
        }
        Bundle params = new Bundle();
        params.putString("M_create_from", "bubble");
        EventTracker.getInstance().recordEvent("M_create", params);
        EventTracker.getInstance().logEvent("M_create", params);
        // The same "M_create" bundle is sent through both recordEvent and logEvent. The event name
        // and source key must stay aligned with onIconBottomClick.
        openNote(new Note(), new int[]{1, 1});
        if (!"Reminders".equals(preferences2.getString("navigation", ""))) {
            EventTracker.getInstance().logEvent("home_create_click");
            // The default-create events fire only for users with no write yet. Either the
            // first-write flag is unset, or the threshold has the value 999. The same condition
            // appears in onIconBottomClick and must match it.
            if ((!userConfig.getFirstWrite() || MainActivity.adNotesThreshold == 999) && !userConfig.getHasWrite()) {
                EventTracker.getInstance().logEvent("home_default_create");
                EventTracker.getInstance().logEvent("home_default_create_tap");
            }
        }
        // The empty view's visibility reflects the list state at tap time. The event is therefore
        // counted only when the user created a note from an empty list.
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            EventTracker.getInstance().logEvent(" home_default2_click_add");
        }
    }

    private void resetSearch() {
        ListFragment that = this;
        mFloatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.onIconBottomClick(v);
            }
        });
    }

    public void onIconBottomClick(View v) {
        EventTracker.getInstance().logEvent("M_create_old");
        Bundle params = new Bundle();
        params.putString("M_create_from", "icon_bottom");
        EventTracker.getInstance().recordEvent("M_create", params);
        EventTracker.getInstance().logEvent("M_create", params);
        // Any exception from building the sidebar path is swallowed. This analytics step can never
        // stop the editor from opening.
        try {
            if ((!userConfig.getFirstWrite() || MainActivity.adNotesThreshold == 999) && !userConfig.getHasWrite()) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("path", App.sidebarDir.toString());
                EventTracker.getInstance().logEventWithParams("BC_sidebar_show", bundle2);
            }
        } catch (Exception ignored) {
        }
        AnimationSet animationSet = this.bubbleAnimation;
        if (animationSet != null) {
            animationSet.cancel();
            this.bubbleAnimation.reset();
        }
        // The shared current note is cleared before EditActivity starts, because it is launched
        // with only an "edit_from" extra and no note.
        MainActivity.currentNote = null;
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("edit_from", "icon_bottom");
        startActivitySafely(this, intent);
        if (!"Reminders".equals(preferences2.getString("navigation", ""))) {
            EventTracker.getInstance().logEvent("home_create_click");
            if ((!userConfig.getFirstWrite() || MainActivity.adNotesThreshold == 999) && !userConfig.getHasWrite()) {
                EventTracker.getInstance().logEvent("home_default_create");
                EventTracker.getInstance().logEvent("home_default_create_btn");
            }
        }
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            EventTracker.getInstance().logEvent(" home_default2_click_add");
        }
        // The cover is hidden last, after the editor launch and all events have been sent.
        hideCover();
    }
}
