/*
 * Shows the account page: a profile header, a storage usage bar, note counts, a VIP entry and menu
 * rows that open other screens. onViewCreated looks up the views, fills them once, and registers
 * listeners on shared singletons (capacity, login, logout, auth actions, VIP live data, sync
 * tasks) whose callbacks re-run the refresh methods. onDestroy removes those listeners again.
 * refreshCapacity and refreshNicknameLayout change the layout by login state, while
 * refreshNoteCounts reads counts from the note DAO through RxUtils. Taps from the data-bound
 * layout and from the widget row both reach ClickHandler, which dispatches on the view id.
 */
package com.galtetix.notelist.ui.page;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.LibraryInfo;
import com.galtetix.notelist.data.bean.NoteCountInfo;
import com.galtetix.notelist.data.bean.TabType;
import com.galtetix.notelist.domain.message.PageMessenger;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.activity.NoteFavActivity;
import com.galtetix.notelist.ui.page.activity.NoteListCommonActivity;
import com.galtetix.notelist.ui.page.activity.SettingsActivity;
import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.galtetix.notelist.ui.page.activity.WidgetCourseActivity;
import com.galtetix.notelist.ui.page.activity.WidgetSelectActivity;
import com.galtetix.notelist.ui.page.activity.about.AboutActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.AuthConfig;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.NoOpLoginResultListener;
import com.pridelor.libbase.login.view.UserInfoView;
import com.pridelor.libbase.login.view.VipLabelView;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.ClickUtils;
import com.pridelor.sync.http.entity.UserCapacityBean;

import app.sync.CapacityHelper;
import app.sync.SyncTaskManager;

import app.bitmap.DeviceUtils;
import app.bitmap.NoteEventHelper;
import app.events.MessageEvent;
import app.repository.LocalDataSource;
import app.sync2.NoteSyncHelper;
import app.util3.EditorSpanUtils;
import app.util3.VipHelper;

import rx.RxUtils;

import java.util.ArrayList;
import java.util.List;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import com.galtetix.notelist.BR;

import com.pridelor.libbase.utils.MarketUtils;

/**
 * The view fields below are null until onViewCreated assigns them, so the refresh methods must not
 * run before it.
 */
public class MineFragment extends BaseNoteFragment {

    public static final String TAG = "MineFragment";

    public UserInfoView userInfoView;
    public View noteContainer;
    public VipLabelView vipLabelView;

    public ImageView rightArrow1;
    public ImageView rightArrow2;
    public ImageView rightArrow3;
    public ImageView rightArrow4;

    public TextView allNotesCount;
    public TextView archiveCount;
    public TextView favoriteCount;

    /**
     * The three capacity views are found inside userInfoView, not in the fragment's root layout.
     */
    public View vipContainer;
    public TextView capacityText;
    public ProgressBar capacityBar;
    public ConstraintLayout capacityContainer;

    public ImageView vipIcon;

    /**
     * Each listener is kept in a field so onDestroy can remove the same instance. A method
     * reference written a second time is a new object and would not match the one that was
     * registered.
     */
    public NoOpLoginResultListener loginListener;
    public LogoutManager.LogoutListener dataChangeListener;
    public AuthConfig.ActionListener capacityChangeListener;
    public Observer<VipInfoEntity> vipObserver;
    public CapacityHelper.CapacityListener capacityListener;
    public SyncTaskManager.SyncTaskListener syncTaskListener;

    /**
     * Application-scoped, so events sent here reach whatever else observes the same messenger, not
     * only this page.
     */
    public PageMessenger messenger;

    /**
     * Fragment-scoped holder handed to data binding as BR.vm in getDataBindingConfig.
     */
    public States states;

    /**
     * The bean passed in is ignored; refreshCapacity reads the cached value again instead.
     */
    private void onCapacityChanged(UserCapacityBean userCapacityBean) {
        refreshCapacity();
    }

    /**
     * mutate() gives this view its own copy of the drawable state, so recoloring does not spread
     * to other views that share the same background. A null view, a background that is not a
     * GradientDrawable or a bad color string all throw inside the try, and the icon keeps its old
     * color.
     */
    public final void setIconColor(ImageView imageView, String color) {
        try {
            ((GradientDrawable) imageView.getBackground().mutate())
                    .setColor(Color.parseColor(color));
        } catch (Exception e) {
        }
    }

    /**
     * A missing icon id yields null, which setIconColor absorbs in its catch.
     */
    public final void setIconColors(View view) {
        ImageView widgetIcon = view.findViewById(R.id.iv_widget);
        ImageView feedbackIcon = view.findViewById(R.id.iv_feed);
        ImageView rateIcon = view.findViewById(R.id.iv_rate);
        ImageView aboutIcon = view.findViewById(R.id.iv_about);
        setIconColor(widgetIcon, "#FBB146");
        setIconColor(feedbackIcon, "#5ECF91");
        setIconColor(rateIcon, "#8974F8");
        setIconColor(aboutIcon, "#6673F6");
    }

    /**
     * Returns early once the fragment is detached. When logged out it only hides the capacity
     * block; when logged in it fills the block from the cached capacity.
     */
    public final void refreshCapacity() {
        QLog.debugWithTag(TAG, "refreshCapacity");
        if (isDetached()) {
            QLog.debugWithTag(TAG, "refreshCapacity isDetached");
            return;
        }
        if (UserInfoManager.getInstance().isLoggedIn()) {
            String str;
            UserCapacityBean loadCachedCapacity = CapacityHelper.getInstance().loadCachedCapacity();
            QLog.debugWithTag(TAG, "userCapacity : " + loadCachedCapacity.toString());
            float capacity = loadCachedCapacity.getCapacity();
            float useCapacity = loadCachedCapacity.getUseCapacity();
            // Usage is clamped to the total so the text and the bar never show more than 100%.
            if (useCapacity > capacity) {
                useCapacity = capacity;
            }
            // Sizes are in MB; show GB from 1024 MB on
            if (capacity >= 1024.0f) {
                // Total uses one decimal and used uses two, both formatted with the default
                // locale. For example, 2048 MB total gives 2.0G, and 1536 MB used gives 1.50G.
                // Below 1024 the raw float is concatenated, so 500 MB shows as 500.0M.
                str = String.format("%.1f", capacity / 1024.0f) + "G";
            } else {
                str = capacity + "M";
            }
            String usedStr;
            if (useCapacity >= 1024.0f) {
                usedStr = String.format("%.2f", useCapacity / 1024.0f) + "G";
            } else {
                usedStr = useCapacity + "M";
            }
            // The format string receives the used size first and the total second.
            capacityText.setText(activity.getResources().getString(R.string.capacity_text, usedStr, str));
            // The bar works in whole MB: both values are truncated to int, so 0.6 MB used shows as
            // an empty bar.
            capacityBar.setMax((int) capacity);
            capacityBar.setProgress((int) useCapacity);
            capacityContainer.setVisibility(View.VISIBLE);
            return;
        }
        capacityContainer.setVisibility(View.GONE);
    }

    /**
     * Shared callback for login success, logout and auth actions, since each can change the
     * capacity, the counts and the header layout.
     */
    public void refreshAll() {
        refreshCapacity();
        refreshNoteCounts();
        refreshNicknameLayout();
    }

    @Override
    public void onDestroy() {
        // Most of the singletons registered in onViewCreated would otherwise keep calling into a
        // destroyed fragment. The VIP observer especially needs this, because observeForever is
        // not tied to any lifecycle.
        super.onDestroy();
        userInfoView.unregisterListeners();
        vipLabelView.release();
        if (vipObserver != null) {
            VipInfoManager.getInstance().getVipLiveData().removeObserver(vipObserver);
        }
        if (loginListener != null) {
            LoginManager.getInstance().removeLoginStateListener(loginListener);
        }
        if (dataChangeListener != null) {
            LogoutManager.getInstance().removeLogoutListener(dataChangeListener);
        }
        if (capacityChangeListener != null) {
            AuthConfig.getInstance().removeActionListener(capacityChangeListener);
        }
        if (capacityListener != null) {
            CapacityHelper.getInstance().removeListener(capacityListener);
        }
        if (syncTaskListener != null) {
            SyncTaskManager.getInstance().removeListener(syncTaskListener);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshNoteCounts();
            refreshCapacity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        userInfoView.refresh();
        vipLabelView.refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.userInfoView = view.findViewById(R.id.uiv_userinfo_view);
        this.noteContainer = view.findViewById(R.id.ll_note);
        this.vipLabelView = view.findViewById(R.id.vlv_vip_label);
        this.rightArrow1 = view.findViewById(R.id.iv_right1);
        this.rightArrow2 = view.findViewById(R.id.iv_right2);
        this.rightArrow3 = view.findViewById(R.id.iv_right3);
        this.rightArrow4 = view.findViewById(R.id.iv_right4);
        this.allNotesCount = view.findViewById(R.id.tv_all_note_count);
        this.archiveCount = view.findViewById(R.id.tv_archive_count);
        this.favoriteCount = view.findViewById(R.id.tv_favorite_note_count);
        this.vipContainer = view.findViewById(R.id.fl_vip_container);
        // These lookups must come after userInfoView is assigned and before the first
        // refreshCapacity call below, which writes to them.
        this.capacityText = userInfoView.findViewById(R.id.tv_capacity_text_u);
        this.capacityBar = userInfoView.findViewById(R.id.pb_capacity_u);
        this.capacityContainer = userInfoView.findViewById(R.id.cl_capacity_container);
        this.vipIcon = this.vipLabelView.findViewById(R.id.iv_vip_icon);
        userInfoView.setShowUnloginHint(true);
        // The starter outlives this page on the shared LoginManager, so it holds no reference to it.
        // The starter may be called with no context; nothing is opened then.
        LoginManager.getInstance().setUserInfoPageStarter(context -> {
            if (context != null) {
                UserInfoActivity.launch(context);
            }
        });
        userInfoView.getTvNickname().setTextColor(EditorSpanUtils.resolveThemeColor(this.activity, R.attr.blackToWhite_whiteToBlack));
        // A boolean resource, so whether the avatar is resized follows the resource qualifiers.
        // When it is true, width and height both take the mine_head_size dimension.
        if (this.getResources().getBoolean(R.bool.mine_head_size)) {
            ViewGroup.LayoutParams lp = this.userInfoView.getIvAvatar().getLayoutParams();
            lp.width = this.getResources().getDimensionPixelOffset(R.dimen.mine_head_size);
            lp.height = this.getResources().getDimensionPixelOffset(R.dimen.mine_head_size);
            this.userInfoView.getIvAvatar().setLayoutParams(lp);
        }
        // Initial fill, before any listener exists to trigger a refresh.
        refreshNoteCounts();
        refreshCapacity();

        this.capacityListener = this::onCapacityChanged;
        CapacityHelper.getInstance().addListener(this.capacityListener);
        // On login it first asks CapacityHelper to refresh, then redraws at once from what is
        // cached. If CapacityHelper later notifies capacityListener, refreshCapacity runs again
        // with the new values.
        this.loginListener = new NoOpLoginResultListener() {
            @Override
            public void onSuccess(String loginType) {
                CapacityHelper.getInstance().refreshCapacity();
                MineFragment.this.refreshAll();
            }
        };
        LoginManager.getInstance().addLoginStateListener(this.loginListener);
        this.dataChangeListener = MineFragment.this::refreshAll;
        LogoutManager.getInstance().addLogoutListener(this.dataChangeListener);
        this.capacityChangeListener = MineFragment.this::refreshAll;
        AuthConfig.getInstance().addActionListener(this.capacityChangeListener);
        // Sets the VIP entry before observing, so it is correct even if the live data holds no
        // value yet. If a value is present, observeForever delivers it straight away and the entry
        // is refreshed a second time.
        this.refreshVipEntry();
        this.vipObserver = new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfoEntity) {
                MineFragment.this.refreshVipEntry();
            }
        };
        VipInfoManager.getInstance().getVipLiveData().observeForever(this.vipObserver);
        this.refreshNicknameLayout();
        // The arrow drawables are chosen only once, here; a theme change while this view exists
        // does not swap them.
        if (SettingsHelper.ThemeSettings.isDarkModeActive()) {
            this.rightArrow1.setImageResource(R.drawable.ic_mine_right_dark);
            this.rightArrow2.setImageResource(R.drawable.ic_mine_right_dark);
            this.rightArrow3.setImageResource(R.drawable.ic_mine_right_dark);
            this.rightArrow4.setImageResource(R.drawable.ic_mine_right_dark);
        } else {
            this.rightArrow1.setImageResource(R.drawable.ic_mine_right);
            this.rightArrow2.setImageResource(R.drawable.ic_mine_right);
            this.rightArrow3.setImageResource(R.drawable.ic_mine_right);
            this.rightArrow4.setImageResource(R.drawable.ic_mine_right);
        }

        initStatusBar();
        // onStart does nothing. After a sync finishes only the counts are reloaded, and not once
        // the fragment is detached.
        this.syncTaskListener = new SyncTaskManager.SyncTaskListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                if (!MineFragment.this.isDetached()) {
                    MineFragment.this.refreshNoteCounts();
                }
            }
        };
        SyncTaskManager.getInstance().addListener(this.syncTaskListener);
        // The widget row is not in the binding: its taps go to the same handler.
        ClickHandler clicks = new ClickHandler();
        // Both the icon and the label of the widget row share one handler, matching the paired ids
        // in ClickHandler.
        view.findViewById(R.id.iv_widget).setOnClickListener(clicks::onClick);
        view.findViewById(R.id.tv_widget).setOnClickListener(clicks::onClick);
        setIconColors(view);
        // Hide the widget entry where widgets are not offered
        if (DeviceUtils.isZhuoyiAppStore(this.activity)) {
            // A row missing from the layout gives null and an NPE, which is caught so the other
            // rows still get hidden.
            try {
                view.findViewById(R.id.iv_widget).setVisibility(View.GONE);
                view.findViewById(R.id.tv_widget).setVisibility(View.GONE);
                view.findViewById(R.id.iv_right5).setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Logged in, the note-count row is shown and the nickname sits near the top (bias 0.15).
     * Logged out, the row is gone and the nickname is centered (0.5). The layout params are set
     * back so the bias change takes effect.
     */
    public final void refreshNicknameLayout() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.userInfoView.getTvNickname().getLayoutParams();
        if (UserInfoManager.getInstance().isLoggedIn()) {
            this.noteContainer.setVisibility(View.VISIBLE);
            layoutParams.verticalBias = 0.15f;
        } else {
            this.noteContainer.setVisibility(View.GONE);
            layoutParams.verticalBias = 0.5f;
        }
        this.userInfoView.getTvNickname().setLayoutParams(layoutParams);
    }

    @Override
    public boolean handlesOwnStatusBar() {
        return true;
    }

    /**
     * Starts the given activity with a plain intent and no extras.
     */
    public final void openActivity(Class<?> activity) {
        startActivity(new Intent(getContext(), activity));
    }

    public final void refreshNoteCounts() {
        // Builds one NoteCountInfo from four DAO counts for the current user id and emits it once.
        RxUtils.<NoteCountInfo>create(emitter -> {
            NoteCountInfo info = new NoteCountInfo();
            String userId = UserInfoManager.getInstance().getUserId();

            info.all = LocalDataSource.getInstance().getNoteDao().countActiveForUser(userId);
            info.trash = LocalDataSource.getInstance().getNoteDao().countDeletedForUser(userId);
            info.star = LocalDataSource.getInstance().getNoteDao().countStarred(userId);
            info.favorite = LocalDataSource.getInstance().getNoteDao().countFavorite(userId);

            emitter.onNext(info);
        }).subscribe((RxUtils.SimpleObserver<NoteCountInfo>) info -> {
            // The result can arrive after the page has gone, so UI writes are skipped when the
            // activity is null or finishing or the fragment is detached.
            if (activity == null || activity.isFinishing() || isDetached()) {
                return;
            }
            allNotesCount.setText(String.valueOf(info.all));
            archiveCount.setText(String.valueOf(info.star));
            favoriteCount.setText(String.valueOf(info.favorite));
        });
    }

    /**
     * When payment is off the VIP container is always hidden. When it is on, the icon is shown and
     * the container is visible if either VipInfoManager's entity or VipHelper reports the user as
     * VIP; otherwise it is hidden.
     */
    public final void refreshVipEntry() {
        if (!new PayEntryManager().isPayOpen()) {
            vipContainer.setVisibility(View.GONE);
        } else {
            vipIcon.setVisibility(View.VISIBLE);
            if (VipInfoManager.getInstance().getVipInfo().isVip) {
                vipContainer.setVisibility(View.VISIBLE);
            } else {
                vipContainer.setVisibility(VipHelper.isUserVip() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Holds no state, so the instance given to data binding and the one built for the widget row
     * behave the same.
     */
    public class ClickHandler {

        public void onClick(View view) {
            // When ClickUtils rejects the click, the tap is dropped before any dispatch.
            if (!ClickUtils.isValidClick(view)) {
                return;
            }
            int id = view.getId();
            // The avatar opens login when signed out and the profile screen when signed in.
            if (id == R.id.iv_user_icon) {
                QLog.debugWithTag(TAG, "点击登录");
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    QLog.debugWithTag(TAG, "当前未登录");
                    LoginActivity.startLogin(activity, "login");
                } else {
                    QLog.debugWithTag(TAG, "当前已登录");
                    UserInfoActivity.launch(activity);
                }
            } else if (id == R.id.ll_use_day) {
                // Both ll_use_day and all_notes send the same event through the application-scoped
                // messenger rather than opening a screen here.
                messenger.send(new MessageEvent(13));
            } else if (id == R.id.ll_archive) {
                Intent intent = new Intent(MineFragment.this.getContext(), NoteListCommonActivity.class);
                // The archive list is a NoteListCommonActivity told which list to show by the
                // "type" extra.
                intent.putExtra("type", Constants.NoteListType.ARCHIVE.getValue());
                MineFragment.this.startActivity(intent);
            } else if (id == R.id.all_notes) {
                messenger.send(new MessageEvent(13));
            } else if (id == R.id.favorite_notes) {
                openActivity(NoteFavActivity.class);
            } else if (id == R.id.iv_setting || id == R.id.tv_setting) {
                openActivity(SettingsActivity.class);
            } else if (id == R.id.iv_rate || id == R.id.tv_rate) {
                MarketUtils.getInstance().rateApp(activity);
            } else if (id == R.id.iv_feed || id == R.id.tv_feed) {
                QLog.errorWithTag("noteapp", "进入意见反馈");
                BrowserActivity.launch(activity, BrowserActivity.FEEDBACK_URL2);
            } else if (id == R.id.iv_about || id == R.id.tv_about) {
                AboutActivity.start(activity);
            } else if (id == R.id.iv_widget || id == R.id.tv_widget) {
                // Devices that cannot pin widgets get the tutorial screen; the others go straight
                // to widget selection.
                if (!DeviceUtils.canPinWidget(activity)) {
                    startActivity(new Intent(activity, WidgetCourseActivity.class));
                } else {
                    startActivity(new Intent(activity, WidgetSelectActivity.class));
                }
            } else if (id == R.id.iv_sync || id == R.id.tv_sync) {
                // Logs an analytics event key before starting the sync.
                NoteEventHelper.postEventWithKey("ct_h_isy");
                NoteSyncHelper.startSync(activity);
            }
        }
    }

    /**
     * The libraries state starts as an empty list and reaches the layout through BR.vm.
     */
    public static class States extends StateHolder {
        public final State<List<LibraryInfo>> libraries = new State<>(new ArrayList<>());
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Needs states to be set already by initViewModel, since it is passed as the binding's vm.
        // A new ClickHandler is bound as click for the layout's onClick references.
        return new DataBindingConfig(R.layout.fragment_mine, BR.vm, states)
                .addBindingParam(BR.click, new ClickHandler());
    }

    @Override
    public void initViewModel() {
        // States live for this fragment; the messenger lives for the whole application.
        states = getFragmentScopeViewModel(States.class);
        messenger = getApplicationScopeViewModel(PageMessenger.class);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // The font is changed only while the host is HomeActivity with the Mine tab selected. The
        // dark font is used when the current theme is not dark, or when the theme id equals 1.
        if (activity instanceof HomeActivity && ((HomeActivity) activity).getCurrentTabType() == TabType.MINE) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(!SettingsHelper.ThemeSettings.isCurrentThemeDark() || SettingsHelper.ThemeSettings.getCurrentThemeId() == 1)
                    .init();
        }
    }
}
