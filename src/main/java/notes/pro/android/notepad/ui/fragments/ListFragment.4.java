package notes.pro.android.notepad.ui.fragments;

import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.ActionItemListener;
import notes.pro.android.notepad.view.AdContainer;
import notes.pro.android.notepad.view.NoteViewListener;
import notes.pro.android.notepad.view.setpw.PasswordDialog;
import src.ad.ads.AdListener;
import src.ad.ads.AdManager;
import src.ad.ads.BannerAd;

/**
 * Note list screen that also decides which single banner or promotional card appears above the
 * list.
 */
public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener,
        NoteViewListener, ActionItemListener {
    /**
     * Static, so this value is shared by every instance and outlives any single fragment.
     */
    public static int currentTab;
    public static Note currentNote;
    @BindView(9085)
    AdContainer adContainer;
    @BindView(10661)
    CardView fontBannerContainer;
    @BindView(7939)
    RecyclerViewEmptySupport list;
    @BindView(8279)
    CardView proContainer;
    @BindView(8657)
    CardView syncBanner;
    @BindView(8969)
    CardView widgetNewReleaseView;
    LinearLayout optionLayout;
    private NoteAdapter noteAdapter;
    private MainActivity mainActivity;
    private LinearLayoutManager layoutManager;
    LinearLayout actionLayout;
    private String savedText;
    private MenuItem toggleMenuItem;
    LinearLayout menuLayout;
    LinearLayout bottomLayout;
    public PasswordDialog passwordDialog;
    /**
     * Initialised from the application context when the fragment is constructed, not from the
     * hosting activity.
     */
    private final UserConfig userConfig = UserConfig.instance.init(App.getContext());
    private boolean bubbleOpen = false;
    private boolean createPending = false;
    private boolean enFontReady = false;
    private long lastActionTime = 0L;
    private int currentMode = 0;
    private int spanCount = 2;
    private long lastBannerTime = 0L;
    private Note pendingNote = null;
    List<Category> categories = new ArrayList<>();

    public void logHomeShow() {
        // Note-count events need the adapter, but the create-guide event below is checked even
        // when the adapter is null.
        if (noteAdapter != null) {
            EventTracker.getInstance()
                    .logEventWithParam("home_notes_show", "note_num", "" + noteAdapter.getItemCount());
            EventTracker.getInstance()
                    .logEventWithParam("M_home_show", "M_note_num", "" + noteAdapter.getItemCount());
            if (ScreenUtils.isLandscape(mainActivity)) {
                EventTracker.getInstance().logEvent("M_home_show_o");
            }
        }
        // Fires only while the create guide is enabled and the user has neither a first write nor
        // any write.
        if (userConfig.getShowCreateGuide() && !userConfig.getFirstWrite() && !userConfig.getHasWrite()) {
            EventTracker.getInstance().logEvent("M_create_show_default");
        }
    }

    public void showHand() {
        // Nothing is logged once the user has written, or on a first write while adNotesThreshold
        // differs from 999L.
        if ((userConfig.getFirstWrite() && MainActivity.adNotesThreshold != 999L) || userConfig.getHasWrite()) {
            return;
        }
        EventTracker.getInstance().logEvent("home_default_show");
    }

    public void setToggleItemOn() {
        MenuItem item = toggleMenuItem;
        if (item != null) {
            // A null menu item is skipped. Any failure loading the drawable or setting the title
            // is swallowed, so the toggle simply keeps its old look.
            try {
                item.setIcon(ContextCompat.getDrawable(App.getContext(),
                        useAlternateIcons ? qnet.note.app.R.drawable.ic_toggle_on_alt : qnet.note.app.R.drawable.ic_toggle_on));
                toggleMenuItem.setTitle(qnet.note.app.R.string.toggle_on_title);
            } catch (Exception e) {}
        }
    }

    public void setToggleItemOff() {
        MenuItem item = toggleMenuItem;
        if (item != null) {
            try {
                // Same pattern as setToggleItemOn. Only the icon and title resources differ.
                item.setIcon(ContextCompat.getDrawable(App.getContext(),
                        useAlternateIcons ? qnet.note.app.R.drawable.ic_toggle_off_alt : qnet.note.app.R.drawable.ic_toggle_off));
                toggleMenuItem.setTitle(qnet.note.app.R.string.toggle_off_title);
            } catch (Exception e) {}
        }
    }

    // True unless the drawer shows Reminders, Archive or Trash
    private boolean isNotesNavigation() {
        // The preference is read for each comparison, and a missing value defaults to "Notes". The
        // match ignores case, so "trash" also leaves the notes view.
        return !"Reminders"
                .equalsIgnoreCase(mainActivity.prefs.getString("navigation", "Notes"))
                && !"Archive"
                .equalsIgnoreCase(mainActivity.prefs.getString("navigation", "Notes"))
                && !"Trash"
                .equalsIgnoreCase(mainActivity.prefs.getString("navigation", "Notes"));
    }

    // Shows either an ad banner or one of the promotional cards above the note list
    private void showHomeBanner(String navigationTag) {
        // Returns while the fragment is not visible, so no view or stored time is touched.
        if (!isVisible()) {
            return;
        }
        // The native banner is only requested outside Reminders, Archive and Trash
        if (isNotesNavigation() && (System.currentTimeMillis() - userConfig.getAdmobShow()) > 8000) {
            EventTracker.getInstance().logBannerRequest("n_home_native_banner");
            int noteSize = 0;
            try {
                noteSize = DbHelper.getInstance().getNotesActiveSize();
            } catch (Exception e) {
                noteSize = 0;
            }
            // When the note count can't be read it counts as zero. With no active notes or
            // restricted ads, this returns before any card or ad view is changed.
            if (App.isAdRestricted() || noteSize < 1) {
                EventTracker.getInstance().logBannerFailed("n_home_native_banner");
                return;
            }
            // Logged once the restriction and note-count checks pass, before network availability
            // is checked.
            EventTracker.getInstance().logBannerLoaded("n_home_native_banner");
            if (NetworkUtils.isNetworkAvailable(App.context)) {
                EventTracker.getInstance().logBannerShown("n_home_native_banner");
                ArrayList<String> bannerChain = new ArrayList<>();
                bannerChain.add("ab_banner_h");
                bannerChain.add("ab_banner");
                bannerChain.add("lovin_banner");
                BannerAd bannerAd = AdManager.loadBanner(getActivity(), bannerChain,
                        new String[]{"notes_home_real_banner", "notes_draw_banner"});
                // The second chain and its slot name are tried only when the first chain yields no
                // banner.
                if (bannerAd == null) {
                    ArrayList<String> bannerChain2 = new ArrayList<>();
                    bannerChain2.add("adm_h");
                    bannerChain2.add("lovin_media");
                    bannerChain2.add("adm");
                    bannerAd = AdManager.loadBanner(getActivity(), bannerChain2,
                            new String[]{"notes_home_native_banner"});
                }
                // Every promotional card is hidden before the ad is bound. The return skips the
                // card logic, so an ad and a card never show together.
                if (bannerAd != null) {
                    proContainer.setVisibility(View.GONE);
                    syncBanner.setVisibility(View.GONE);
                    widgetNewReleaseView.setVisibility(View.GONE);
                    fontBannerContainer.setVisibility(View.GONE);
                    loadBannerAd(bannerAd);
                    return;
                }

                // Cards are tried in a fixed priority: backup (2 or more notes), widget (more than
                // 3), sync (more than 4), then font. Each branch hides every other card and the ad
                // container, so at most one card is visible.
                if (!App.isProUser() && !userConfig.getAutoClick()
                        && DbHelper.getInstance().getNotesActive().size() >= 2) {
                    proContainer.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.GONE);
                    syncBanner.setVisibility(View.GONE);
                    widgetNewReleaseView.setVisibility(View.GONE);
                    fontBannerContainer.setVisibility(View.GONE);
                    EventTracker.getInstance().logEvent("home_backup_promote_show");
                    // Only this online path stores show times in UserConfig. The offline and
                    // non-notes paths gate on lastActionTime instead, so they never advance the
                    // day-based chain.
                    userConfig.setBackupBannerShowTime(System.currentTimeMillis());
                    lastBannerTime = System.currentTimeMillis();
                } else if (!App.isProUser() && !userConfig.getNewWidget4()
                        && DbHelper.getInstance().getNotesActive().size() > 3
                        && (System.currentTimeMillis() - userConfig.getBackupBannerShowTime()) > 24 * 3600_000L) {
                    widgetNewReleaseView.setVisibility(View.VISIBLE);
                    proContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    syncBanner.setVisibility(View.GONE);
                    fontBannerContainer.setVisibility(View.GONE);
                    userConfig.setWidgetBannerShowTime(System.currentTimeMillis());
                    EventTracker.getInstance().logEvent("home_widget_release_show");
                    lastBannerTime = System.currentTimeMillis();
                } else if (!App.isProUser() && !userConfig.getSyncClick()
                        && DbHelper.getInstance().getNotesActive().size() > 4
                        && (System.currentTimeMillis() - userConfig.getWidgetBannerShowTime()) > 24 * 3600_000L) {
                    syncBanner.setVisibility(View.VISIBLE);
                    proContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    widgetNewReleaseView.setVisibility(View.GONE);
                    fontBannerContainer.setVisibility(View.GONE);
                    userConfig.setSyncBannerShowTime(System.currentTimeMillis());
                    EventTracker.getInstance().logEvent("home_sync_banner_show");
                    lastBannerTime = System.currentTimeMillis();
                } else if (!App.isProUser()
                        && (enFontReady || bubbleOpen || createPending)
                        && DbHelper.getInstance().getNotesActive().size() > 4
                        && (System.currentTimeMillis() - lastActionTime) > 30 * 60_000L) {
                    widgetNewReleaseView.setVisibility(View.GONE);
                    proContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    syncBanner.setVisibility(View.GONE);
                    applyFontBanner();
                    lastBannerTime = System.currentTimeMillis();
                    EventTracker.getInstance().logEvent("home_font_update_show");
                } else {
                    // Reached only when no card qualifies. A banner is requested again, and if
                    // none loads, every view keeps its current state.
                    AdManager.createRequest("notes_home_real_banner", mainActivity).show(getActivity(), 2, 500L, new AdListener() {

                        @Override
                        public void onAdReady() {

                            ArrayList<String> bannerChain = new ArrayList<>();
                            bannerChain.add("ab_banner_h");
                            bannerChain.add("ab_banner");
                            bannerChain.add("lovin_banner");
                            BannerAd bannerAd = AdManager.loadBanner(ListFragment.this.getActivity(), bannerChain,
                                    new String[]{"notes_home_real_banner"});
                            // onAdReady retries only the first chain with a single slot name. A
                            // null result leaves the views untouched.
                            if (bannerAd != null) {
                                proContainer.setVisibility(View.GONE);
                                syncBanner.setVisibility(View.GONE);
                                widgetNewReleaseView.setVisibility(View.GONE);
                                fontBannerContainer.setVisibility(View.GONE);
                                loadBannerAd(bannerAd);
                            }
                        }

                        @Override
                        public void onAdFailed(String reason) {
                            // A failed request is only passed to the base listener. Whatever is on
                            // screen stays visible.
                            super.onAdFailed(reason);

                        }
                    });
                }
            } else {
                // Offline, the same priority order applies. If no condition matches, nothing is
                // shown or hidden.
                if (!App.isProUser() && !userConfig.getAutoClick()
                        && DbHelper.getInstance().getNotesActive().size() >= 2) {
                    proContainer.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.GONE);
                    syncBanner.setVisibility(View.GONE);
                    widgetNewReleaseView.setVisibility(View.GONE);
                    fontBannerContainer.setVisibility(View.GONE);
                    EventTracker.getInstance().logEvent("home_backup_promote_show");
                    lastBannerTime = System.currentTimeMillis();
                } else if (!App.isProUser() && !userConfig.getNewWidget4()
                        && DbHelper.getInstance().getNotesActive().size() > 3
                        && (System.currentTimeMillis() - lastActionTime) > 30 * 60_000L) {
                    widgetNewReleaseView.setVisibility(View.VISIBLE);
                    proContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    syncBanner.setVisibility(View.GONE);
                    fontBannerContainer.setVisibility(View.GONE);
                    EventTracker.getInstance().logEvent("home_widget_release_show");
                    lastBannerTime = System.currentTimeMillis();
                } else if (!App.isProUser() && !userConfig.getSyncClick()
                        && DbHelper.getInstance().getNotesActive().size() > 4
                        && (System.currentTimeMillis() - lastActionTime) > 30 * 60_000L) {
                    syncBanner.setVisibility(View.VISIBLE);
                    proContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    widgetNewReleaseView.setVisibility(View.GONE);
                    fontBannerContainer.setVisibility(View.GONE);
                    EventTracker.getInstance().logEvent("home_sync_banner_show");
                    lastBannerTime = System.currentTimeMillis();
                } else if (!App.isProUser()
                        && (enFontReady || bubbleOpen || createPending)
                        && DbHelper.getInstance().getNotesActive().size() > 4
                        && (System.currentTimeMillis() - lastActionTime) > 30 * 60_000L) {
                    widgetNewReleaseView.setVisibility(View.GONE);
                    proContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    syncBanner.setVisibility(View.GONE);
                    applyFontBanner();
                    EventTracker.getInstance().logEvent("home_font_update_show");
                    lastBannerTime = System.currentTimeMillis();
                }
                // This is logged on every offline pass, whether or not a card was shown.
                EventTracker.getInstance().logBannerHidden("n_home_native_banner");
            }
        } else {
            // Only the promotional cards are shown here
            if (!App.isProUser() && !userConfig.getAutoClick()
                    && DbHelper.getInstance().getNotesActive().size() >= 2) {
                proContainer.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                syncBanner.setVisibility(View.GONE);
                widgetNewReleaseView.setVisibility(View.GONE);
                fontBannerContainer.setVisibility(View.GONE);
                EventTracker.getInstance().logEvent("home_backup_promote_show");
                lastBannerTime = System.currentTimeMillis();
            } else if (!App.isProUser() && !userConfig.getNewWidget4()
                    && DbHelper.getInstance().getNotesActive().size() > 3
                    && (System.currentTimeMillis() - lastActionTime) > 30 * 60_000L) {
                widgetNewReleaseView.setVisibility(View.VISIBLE);
                proContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                syncBanner.setVisibility(View.GONE);
                fontBannerContainer.setVisibility(View.GONE);
                EventTracker.getInstance().logEvent("home_widget_release_show");
                lastBannerTime = System.currentTimeMillis();
            } else if (!App.isProUser() && !userConfig.getSyncClick()
                    && DbHelper.getInstance().getNotesActive().size() > 4
                    && (System.currentTimeMillis() - lastActionTime) > 30 * 60_000L) {
                syncBanner.setVisibility(View.VISIBLE);
                widgetNewReleaseView.setVisibility(View.GONE);
                proContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                fontBannerContainer.setVisibility(View.GONE);
                EventTracker.getInstance().logEvent("home_sync_banner_show");
                lastBannerTime = System.currentTimeMillis();
            } else if (!App.isProUser()
                    && (enFontReady || bubbleOpen || createPending)
                    && DbHelper.getInstance().getNotesActive().size() > 4
                    && (System.currentTimeMillis() - lastActionTime) > 30 * 60_000L) {
                widgetNewReleaseView.setVisibility(View.GONE);
                proContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                syncBanner.setVisibility(View.GONE);
                applyFontBanner();
                EventTracker.getInstance().logEvent("home_font_update_show");
                lastBannerTime = System.currentTimeMillis();
            }
        }
    }

}
