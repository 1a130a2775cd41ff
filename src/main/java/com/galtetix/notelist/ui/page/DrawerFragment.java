/*
 * Navigation drawer fragment that shows note counts, cloud capacity and VIP visibility, plus a
 * category list and a locked-note entry when resource flags turn them on. initViewModel supplies
 * the view models and message channels that onViewCreated relies on. onViewCreated binds views,
 * does a first refresh, and registers listeners with singleton login, logout, auth, capacity and
 * VIP managers; onDestroy removes them using the saved references. Categories load on a
 * single-thread executor and are handed back through MainThreadRunner, while note counts come from
 * an RxUtils observable over the local DAO. Clicks arrive through DrawerClickListener via data
 * binding, and several entries send MessageEvent(4) through the application-scoped messenger, most
 * of them after a 200 ms delay.
 */
package com.galtetix.notelist.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.architecture.ui.page.BaseFragment;
import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.LibraryInfo;
import com.galtetix.notelist.data.bean.NoteCountInfo;
import com.galtetix.notelist.data.config.Const;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.message.PageMessenger;
import com.galtetix.notelist.domain.request.InfoRequester;
import com.galtetix.notelist.ui.page.activity.CalendarActivity;
import com.galtetix.notelist.ui.page.activity.CategorySettingActivity;
import com.galtetix.notelist.ui.page.activity.NoteFavActivity;
import com.galtetix.notelist.ui.page.activity.NoteListCommonActivity;
import com.galtetix.notelist.ui.page.activity.NoteReminderActivity;
import com.galtetix.notelist.ui.page.activity.SettingsActivity;
import com.galtetix.notelist.ui.page.activity.TagSettingActivity;
import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.galtetix.notelist.ui.page.activity.about.AboutActivity;
import com.galtetix.notelist.ui.page.adapter.CategoryListAdapter;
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
import com.pridelor.sync.http.entity.UserCapacityBean;

import rx.RxUtils;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import app.sync.CapacityHelper;

import com.galtetix.notelist.BR;

import app.log2.DisplayUtils;

import app.events.CategoryHolder;
import app.events.MessageEvent;
import app.events.NoteEvent;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qcom.common.util.DeviceUuidFactory;

import com.pridelor.libbase.utils.MarketUtils;

import app.repository.LocalDataSource;

import app.bitmap.NoteEventHelper;

import app.util3.EditorSpanUtils;
import app.util3.MainThreadRunner;
import app.util3.VipHelper;

public class DrawerFragment extends BaseFragment {
    public static final String TAG = "DrawerFragment";

    public DrawerStates states;
    public InfoRequester infoRequester;
    public PageMessenger messenger;
    /**
     * Each stub is inflated lazily through inflateOnce, and the matching View field caches the
     * result so a second inflate is never attempted.
     */
    public ViewStub categoryStub;
    public View categoryView;
    public ViewStub encodeNoteStub;
    public View encodeNoteView;
    public CategoryListAdapter categoryAdapter;
    /**
     * Last loaded category list. It is written by loadCategories on the executor thread and by
     * onCategoryRefresh, and read by refreshCategoryNoteCounts. It stays null if the first DAO
     * read fails.
     */
    public List<Category> categories;
    public TextView capacityText;
    public ProgressBar capacityBar;
    public LinearLayout capacityContainer;

    public UserInfoView userInfoView;
    public VipLabelView vipLabelView;

    public View vipContainer;
    public TextView allNoteCountView;
    public TextView trashNoteCountView;
    public TextView starNoteCountView;
    public TextView favoriteNoteCountView;
    /**
     * Stays null unless drawer_encode_note is true and setupEncodeNote finds the view, so
     * showNoteCounts checks it before writing.
     */
    public TextView encodeNoteCountView;

    public ConstraintLayout leftDrawer;

    public NoteDataRefreshMessages noteMessages;
    /**
     * Assigned only when drawer_category is true; setupCategoryList touches it only under the same
     * flag.
     */
    public CategoryDataRefreshMessages categoryMessages;

    // 保存引用用于注销
    public CapacityHelper.CapacityListener capacityListener;
    public com.pridelor.libbase.login.adapter.NoOpLoginResultListener loginListener;
    public LogoutManager.LogoutListener userInfoListener;
    public AuthConfig.ActionListener accountListener;
    public Observer<VipInfoEntity> vipObserver;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoryStub = view.findViewById(R.id.vs_category);
        encodeNoteStub = view.findViewById(R.id.vs_encode_note);
        capacityText = view.findViewById(R.id.tv_capacity_text);
        capacityBar = view.findViewById(R.id.pb_capacity);
        capacityContainer = view.findViewById(R.id.ll_capacity_container);
        vipContainer = view.findViewById(R.id.fl_vip_container);
        allNoteCountView = view.findViewById(R.id.tv_all_note_count);
        trashNoteCountView = view.findViewById(R.id.tv_trash_note_count);
        starNoteCountView = view.findViewById(R.id.tv_star_note_count);
        favoriteNoteCountView = view.findViewById(R.id.tv_favorite_note_count);
        leftDrawer = view.findViewById(R.id.left_drawer);
        // Sizes the top spacer before any content is shown.
        adjustTopLayoutHeight(view);

        // The device UUID string from DeviceUuidFactory is written into the log_id text field.
        EditText logId = view.findViewById(R.id.log_id);
        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(activity);
        logId.setText(deviceUuidFactory.getUuidString());
        // Installs on the LoginManager singleton a starter that opens UserInfoActivity; a null
        // context is ignored rather than launched.
        LoginManager.getInstance().setUserInfoPageStarter(context -> {
            if (context != null) {
                UserInfoActivity.launch(context);
            }
        });
        vipLabelView = view.findViewById(R.id.vlv_vip_label);
        userInfoView = view.findViewById(R.id.uiv_userinfo_view);
        // The nickname colour is resolved from the current theme attribute so it follows light and
        // dark themes.
        userInfoView.getTvNickname().setTextColor(EditorSpanUtils.resolveThemeColor(activity, R.attr.blackToWhite_whiteToBlack));
        userInfoView.getTvNickname().setTextSize(16);
        // Initial fill; later updates come from the listeners registered below.
        refreshNoteCounts();
        refreshCapacity();
        // A fresh this::onCapacityChanged would be a different object each time, so the one
        // instance kept here is what removeListener must receive in onDestroy.
        capacityListener = this::onCapacityChanged;
        CapacityHelper.getInstance().addListener(capacityListener);
        loginListener = new com.pridelor.libbase.login.adapter.NoOpLoginResultListener() {
            @Override
            public void onSuccess(String loginType) {
                // Asks CapacityHelper to refresh first, then redraws capacity from the cache and
                // recounts notes for the newly logged-in user.
                CapacityHelper.getInstance().refreshCapacity();
                refreshAll();
            }
        };
        LoginManager.getInstance().addLoginStateListener(loginListener);

        // Logout and auth actions both funnel into refreshAll, so capacity and counts are redrawn
        // for the new account state.
        userInfoListener = this::refreshAll;
        LogoutManager.getInstance().addLogoutListener(userInfoListener);

        accountListener = this::refreshAll;
        AuthConfig.getInstance().addActionListener(accountListener);

        // Evaluated once now, then again on every VIP LiveData change through the observer below.
        refreshVipVisibility();
        vipObserver = new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfoEntity) {
                refreshVipVisibility();
            }
        };
        // observeForever is not tied to this fragment's lifecycle, so the observer has to be
        // removed explicitly in onDestroy.
        VipInfoManager.getInstance().getVipLiveData().observeForever(vipObserver);

        // Both calls depend on message objects created in initViewModel(), which runs before this point.
        setupCategoryList();
        setupEncodeNote();
    }

    /**
     * Unregisters from each singleton with the exact instances stored in onViewCreated; the null
     * checks cover a destroy that happens before those fields were assigned.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        userInfoView.unregisterListeners();
        vipLabelView.release();
        if (vipObserver != null) {
            VipInfoManager.getInstance().getVipLiveData().removeObserver(vipObserver);
        }
        if (loginListener != null) {
            LoginManager.getInstance().removeLoginStateListener(loginListener);
        }
        if (userInfoListener != null) {
            LogoutManager.getInstance().removeLogoutListener(userInfoListener);
        }
        if (accountListener != null) {
            AuthConfig.getInstance().removeActionListener(accountListener);
        }
        if (capacityListener != null) {
            CapacityHelper.getInstance().removeListener(capacityListener);
        }
    }

    /**
     * Capacity is re-read from the cache each time the fragment becomes visible again; hiding it
     * does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        QLog.debugWithTag(TAG, "onHiddenChanged : " + hidden);
        if (!hidden) {
            refreshCapacity();
        }
    }

    /**
     * User info and the VIP label are refreshed on every resume, independent of the
     * listener-driven refreshes.
     */
    @Override
    public void onResume() {
        super.onResume();
        QLog.debugWithTag(TAG, "onResume");
        userInfoView.refresh();
        vipLabelView.refresh();
    }

    /**
     * The payload is ignored; refreshCapacity reads the cached bean from CapacityHelper instead.
     */
    private void onCapacityChanged(UserCapacityBean result) {
        refreshCapacity();

    }


    /**
     * The event's content is ignored; any note refresh message recomputes all five counts.
     */
    private void onNoteRefresh(NoteEvent result) {
        refreshNoteCounts();
    }

    /**
     * Runs on the executor thread started in setupCategoryList. Logged-in users query with their
     * open id, others with a null user id. A DAO failure is printed and leaves categories as it
     * was, and the main-thread task is posted either way so the list is still redrawn.
     */
    private void loadCategories() {
        try {
            String userId = null;
            if (UserInfoManager.getInstance().isLogin()) {
                userId = UserInfoManager.getInstance().getOpenId();
            }
            categories = LocalDataSource.getInstance().getCategoryDao().findAllForUser(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainThreadRunner.runOnMain(new CategoryLoadTask(this));
    }

    /**
     * Messages with a null list are ignored. Otherwise the list is stored both on App and locally
     * before the adapter counts are recomputed.
     */
    private void onCategoryRefresh(CategoryHolder holder) {
        if (holder.categories != null) {
            QLog.debugWithTag(TAG, "categoryDataRefreshMessages load success--" + holder.categories.size());
            App.getInstance().setCategories(holder.categories);
            categories = holder.categories;
            refreshCategoryNoteCounts();
        }
    }

    /**
     * Opens the common note list in LOCK mode; wired only when the encode-note entry exists.
     */
    private void onEncodeNoteClick(View view) {
        Intent intent = new Intent(getContext(), NoteListCommonActivity.class);
        intent.putExtra("type", Constants.NoteListType.LOCK.getValue());
        startActivity(intent);
    }

    /**
     * Static so it can be passed as the RxUtils.create source. It runs five DAO counts for the
     * current open id, read without a login check, and emits them together as one NoteCountInfo.
     */
    public static void loadNoteCounts(ObservableEmitter<NoteCountInfo> emitter) {
        NoteCountInfo countInfo = new NoteCountInfo();
        String openId = UserInfoManager.getInstance().getOpenId();
        countInfo.all = LocalDataSource.getInstance().getNoteDao().countActiveForUser(openId);
        countInfo.trash = LocalDataSource.getInstance().getNoteDao().countDeletedForUser(openId);
        countInfo.star = LocalDataSource.getInstance().getNoteDao().countStarred(openId);
        countInfo.favorite = LocalDataSource.getInstance().getNoteDao().countFavorite(openId);
        countInfo.lock = LocalDataSource.getInstance().getNoteDao().countLockedActive(openId);
        emitter.onNext(countInfo);
    }

    /**
     * Skipped when the host activity is gone or finishing, or the fragment is detached. Every
     * count uses the same all_note_count format string, with the number passed as a string
     * argument.
     */
    private void showNoteCounts(NoteCountInfo countInfo) {
        if (activity == null || activity.isFinishing() || isDetached()) {
            return;
        }
        allNoteCountView.setText(activity.getResources().getString(R.string.all_note_count, String.valueOf(countInfo.all)));
        trashNoteCountView.setText(activity.getResources().getString(R.string.all_note_count, String.valueOf(countInfo.trash)));
        starNoteCountView.setText(activity.getResources().getString(R.string.all_note_count, String.valueOf(countInfo.star)));
        favoriteNoteCountView.setText(activity.getResources().getString(R.string.all_note_count, String.valueOf(countInfo.favorite)));
        if (encodeNoteCountView != null) {
            encodeNoteCountView.setText(activity.getResources().getString(R.string.all_note_count, String.valueOf(countInfo.lock)));
        }
    }

    /**
     * Fragment-scoped holders belong to this fragment alone. The messenger and both refresh
     * channels are application-scoped, so other pages that fetch them get the same instances to
     * post refreshes through.
     */
    @Override
    public void initViewModel() {
        states = getFragmentScopeViewModel(DrawerStates.class);
        infoRequester = getFragmentScopeViewModel(InfoRequester.class);
        messenger = getApplicationScopeViewModel(PageMessenger.class);
        noteMessages = getApplicationScopeViewModel(NoteDataRefreshMessages.class);
        // categoryMessages stays null when the flag is off, which matches the guard in
        // setupCategoryList.
        if (getResources().getBoolean(R.bool.drawer_category)) {
            categoryMessages = getApplicationScopeViewModel(CategoryDataRefreshMessages.class);
        }
    }

    /**
     * A null source gives an empty list, and outside no-category mode the source is returned
     * unchanged. In that mode a new uncategorized item with id 0 goes first, and null entries and
     * items with id 1 or 0 are dropped; for example, ids [1, 5, 0, 7] become [0 (new), 5, 7].
     */
    public final List<Category> withUncategorizedOption(List<Category> sourceCategories) {
        if (sourceCategories == null) {
            return new ArrayList<>();
        }
        if (!EditorSpanUtils.isNoCategoryMode()) {
            return sourceCategories;
        }

        List<Category> result = new ArrayList<>(sourceCategories.size() + 1);
        Category uncategorized = new Category(getString(R.string.search_uncategorized));
        uncategorized.setId(0L);
        result.add(uncategorized);
        for (Category category : sourceCategories) {
            if (category == null || category.getId() == 1L || category.getId() == 0L) {
                continue;
            }
            result.add(category);
        }
        return result;
    }

    /**
     * Called on the main thread from CategoryLoadTask and from onCategoryRefresh, and needs
     * categoryAdapter, which exists only when drawer_category is true. The observable yields a map
     * of category id to count. Counts are set on the adapter before the list is submitted, so rows
     * bound by submitList can read them.
     */
    public final void refreshCategoryNoteCounts() {
        List<Category> displayCategories = withUncategorizedOption(categories);
        AddCategoryFragment.categoryCountsObservable(displayCategories)
                .subscribe(new RxUtils.SimpleObserver<Map<Long, Integer>>() {
                    @Override
                    public void onNext(Map<Long, Integer> categoryCounts) {
                        QLog.debugWithTag(TAG, "DrawerFragment.getNotes--categoryList : " + (categories == null ? 0 : categories.size()));
                        categoryAdapter.setCategoryCounts(categoryCounts);
                        categoryAdapter.submitList(displayCategories);
                    }
                });
    }

    /**
     * Does nothing unless drawer_category is true; getCategoryView inflates the stub on first use.
     */
    public final void setupCategoryList() {
        if (getResources().getBoolean(R.bool.drawer_category)) {
            categoryAdapter = new CategoryListAdapter(activity, 4);
            RecyclerView categoryRv = getCategoryView().findViewById(R.id.rv_category);
            // Vertical scrolling is turned off in the layout manager, so the RecyclerView never
            // scrolls by itself.
            categoryRv.setLayoutManager(new LinearLayoutManager(activity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            categoryRv.setAdapter(categoryAdapter);

            // Only name clicks act. They open the category's note list with its id and name, then
            // schedule MessageEvent(4); item and lock clicks are empty.
            categoryAdapter.setItemListener(new CategoryListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position, Category item, View share) {

                }

                @Override
                public void onNameClick(int position, Category item) {
                    Intent intent = new Intent(DrawerFragment.this.getActivity(), NoteListCommonActivity.class);
                    intent.putExtra("cateId", item.getId());
                    intent.putExtra("title", item.getName());
                    intent.putExtra("type", Constants.NoteListType.CATEGORY.getValue());
                    activity.startActivity(intent);
                    scheduleDrawerClose();
                }

                @Override
                public void onLockClick(int position, Category item) {
                }
            });

            // A single-thread executor runs loadCategories once off the main thread. Calling
            // shutdown right after execute still lets the queued task finish, and lets the thread
            // end afterwards.
            ExecutorService categoryExecutor = Executors.newSingleThreadExecutor();
            categoryExecutor.execute(this::loadCategories);
            categoryExecutor.shutdown();


            getCategoryView().findViewById(R.id.tv_category_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityOfClass(CategorySettingActivity.class);
                }
            });

            // Later category changes arrive here, observed with this fragment as owner.
            categoryMessages.observeMessages(this, this::onCategoryRefresh);

        }
    }

    /**
     * The encode-note stub is inflated and shown only under drawer_encode_note. The note refresh
     * observer at the end is registered whatever the flag.
     */
    public final void setupEncodeNote() {
        if (getResources().getBoolean(R.bool.drawer_encode_note)) {
            View encodeNoteView = getEncodeNoteView();
            encodeNoteView.setVisibility(View.VISIBLE);
            encodeNoteCountView = encodeNoteView.findViewById(R.id.tv_encode_note_count);
            View encodeNoteEntry = encodeNoteView.findViewById(R.id.layout_encode_note);
            if (encodeNoteEntry != null) {
                encodeNoteEntry.setOnClickListener(this::onEncodeNoteClick);
            }
        }
        noteMessages.observeMessages(this, this::onNoteRefresh);
    }

    /**
     * Sets top_layout's height to the status bar height; a layout without that view is left alone.
     */
    public void adjustTopLayoutHeight(View view) {
        View topLayout = view.findViewById(R.id.top_layout);
        if (topLayout != null) {
            ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
            layoutParams.height = DisplayUtils.getStatusBarHeight();
            topLayout.setLayoutParams(layoutParams);
        }
    }

    public final void startActivityOfClass(Class<?> t) {
        startActivity(new Intent(getContext(), t));
    }

    /**
     * Runs loadNoteCounts as the observable source and shows each emitted value. It is called at
     * start, on drawer open, on note refresh messages, and after login, logout or auth changes.
     */
    public final void refreshNoteCounts() {
        RxUtils.create(DrawerFragment::loadNoteCounts)
                .subscribe(new RxUtils.SimpleObserver<NoteCountInfo>() {
                    @Override
                    public void onNext(NoteCountInfo value) {
                        DrawerFragment.this.showNoteCounts(value);
                    }
                });
    }

    /**
     * The isAdded guard matters because the VIP observer can fire after the fragment has left.
     * With pay closed the container is hidden. With pay open and drawer_hide_vip set, visibility
     * is left as it was. Otherwise the container shows when VipInfoManager reports VIP, falling
     * back to VipHelper.isUserVip.
     */
    public final void refreshVipVisibility() {
        if (!isAdded()) {
            return;
        }
        boolean sheVipVisible = new PayEntryManager().isPayOpen();
        if (!sheVipVisible) {
            vipContainer.setVisibility(View.GONE);
        } else if (getResources().getBoolean(R.bool.drawer_hide_vip)) {
            ;
        } else {
            if (VipInfoManager.getInstance().getVipInfo().isVip) {
                vipContainer.setVisibility(View.VISIBLE);
            } else {
                vipContainer.setVisibility(VipHelper.isUserVip() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Logged-out users get the container hidden. Used capacity is clamped to the total. Values
     * below 1024 get an M suffix, and larger ones are divided by 1024 with a G suffix: a total of
     * 2048 shows as 2.0G, used 1536 as 1.50G and used 300.5 as 300.5M. The bar takes int-truncated
     * max and progress.
     */
    public final void refreshCapacity() {
        QLog.debugWithTag(TAG, "refreshCapacity");
        if (!isAdded()) {
            QLog.debugWithTag(TAG, "refreshCapacity not added");
            return;
        }
        if (UserInfoManager.getInstance().isLogin()) {
            UserCapacityBean bean = CapacityHelper.getInstance().loadCachedCapacity();
            float allSize = bean.getCapacity();
            float userUsed = bean.getUseCapacity();
            if (userUsed > allSize) {
                userUsed = allSize;
            }
            String allSizeStr = null;
            if (allSize >= 1024) {
                allSizeStr = String.format("%.1f", allSize / 1024) + "G";
            } else {
                allSizeStr = allSize + "M";
            }
            String userUsedStr = null;
            if (userUsed >= 1024) {
                userUsedStr = String.format("%.2f", userUsed / 1024) + "G";
            } else {
                userUsedStr = userUsed + "M";
            }
            capacityText.setText(activity.getResources().getString(R.string.capacity_text, userUsedStr, allSizeStr));
            capacityBar.setMax((int) allSize);
            capacityBar.setProgress((int) userUsed);
            // With drawer_hide_capacity set, visibility is left unchanged instead of being forced
            // visible.
            if (getResources().getBoolean(R.bool.drawer_hide_capacity)) {
                ;
            } else {
                capacityContainer.setVisibility(View.VISIBLE);
            }
        } else {
            capacityContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shared target for the login, logout and auth listeners.
     */
    public void refreshAll() {
        refreshCapacity();
        refreshNoteCounts();
    }

    /**
     * Sends MessageEvent(4) on the app-scoped messenger 200 ms later, queued on leftDrawer's
     * message loop.
     */
    public final void scheduleDrawerClose() {
        leftDrawer.postDelayed(new Runnable() {
            @Override
            public void run() {
                messenger.sendMessage(new MessageEvent(4));
            }
        }, 200);
    }

    /**
     * Returns early when the fragment is not added or has no view. Counts are recomputed directly,
     * while capacity only asks CapacityHelper to refresh; the text updates when the registered
     * listener calls onCapacityChanged.
     */
    public void onDrawerOpened() {
        QLog.debugWithTag(TAG, "onDrawerOpened");
        if (!isAdded()){
            return;
        }
        if (getView() == null) {
            return;
        }
        NoteEventHelper.postEventWithKey("ct_tb_me");
        refreshNoteCounts();

        CapacityHelper.getInstance().refreshCapacity();
    }

    /**
     * Inflates the category stub on the first call and returns the cached view afterwards.
     */
    public final View getCategoryView() {
        categoryView = inflateOnce(categoryStub, categoryView);
        return categoryView;
    }


    public final View getEncodeNoteView() {
        encodeNoteView = inflateOnce(encodeNoteStub, encodeNoteView);
        return encodeNoteView;
    }


    /**
     * ViewStub.inflate removes the stub from its parent, so a second call on the same stub would
     * throw; returning the cached view avoids that.
     */
    public final View inflateOnce(ViewStub stub, View inflatedView) {
        if (inflatedView != null) {
            return inflatedView;
        }
        return stub.inflate();
    }

    /**
     * Binds the drawer layout with states as viewModel and a new DrawerClickListener as click.
     */
    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_navigation_drawer, BR.viewModel, states)
                .addBindingParam(BR.click, new DrawerClickListener());
    }

    /**
     * Dispatches on the clicked view's id; ids not listed do nothing.
     */
    public class DrawerClickListener {
        public void onClick(View view) {
            if (view.getId() == R.id.iv_user_icon) {
                QLog.debugWithTag(TAG, "点击登录");
                // Logged-out users go to login; logged-in users open their user info page.
                if (!UserInfoManager.getInstance().isLogin()) {
                    QLog.debugWithTag(TAG, "当前未登录");
                    LoginActivity.startLogin(activity, "login");
                } else {
                    QLog.debugWithTag(TAG, "当前已登录");
                    UserInfoActivity.launch(activity);
                }
            } else if (view.getId() == R.id.all_notes) {
                // Sent immediately, unlike the entries that use the 200 ms delay.
                messenger.sendMessage(new MessageEvent(4));
            } else if (view.getId() == R.id.calendar_item) {
                NoteEventHelper.postEventWithKey("ct_tb_cal");
                DrawerFragment.this.startActivityOfClass(CalendarActivity.class);
                // Same delayed message as scheduleDrawerClose, written inline.
                leftDrawer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        messenger.sendMessage(new MessageEvent(4));
                    }
                }, 200);
            } else if (view.getId() == R.id.remind_notes) {
                DrawerFragment.this.startActivityOfClass(NoteReminderActivity.class);
            } else if (view.getId() == R.id.archive_notes) {
                // Archive and trash both reuse NoteListCommonActivity and differ only in the type
                // extra.
                Intent intent;
                intent = new Intent(DrawerFragment.this.getContext(), NoteListCommonActivity.class);
                intent.putExtra("type", Constants.NoteListType.ARCHIVE.getValue());
                DrawerFragment.this.startActivity(intent);
            } else if (view.getId() == R.id.trash_notes) {
                Intent intent;
                intent = new Intent(DrawerFragment.this.getContext(), NoteListCommonActivity.class);
                intent.putExtra("type", Constants.NoteListType.TRASH.getValue());
                DrawerFragment.this.startActivity(intent);
            } else if (view.getId() == R.id.favorite_notes) {
                DrawerFragment.this.startActivityOfClass(NoteFavActivity.class);
            } else if (view.getId() == R.id.cate_layout) {
                DrawerFragment.this.startActivityOfClass(CategorySettingActivity.class);
            } else if (view.getId() == R.id.tag_layout) {
                DrawerFragment.this.startActivityOfClass(TagSettingActivity.class);
            } else if (view.getId() == R.id.widget) {
                // The widget entry has no action in the drawer.
            } else if (view.getId() == R.id.settings || view.getId() == R.id.ic_settings) {
                startActivityOfClass(SettingsActivity.class);
                scheduleDrawerClose();
            } else if (view.getId() == R.id.layout_rate) {
                MarketUtils.getInstance().rateApp(activity);
                scheduleDrawerClose();
            } else if (view.getId() == R.id.layout_feed) {
                BrowserActivity.launch(activity, BrowserActivity.FEEDBACK_URL2);
                scheduleDrawerClose();
            } else if (view.getId() == R.id.ll_about) {
                AboutActivity.start(activity);
                scheduleDrawerClose();
            }
        }

        /**
         * Opens Const.githubProject through openUrlInBrowser; nothing here changes account state.
         */
        public void onAccountSwitched() {
            openUrlInBrowser(Const.githubProject);
        }
    }

    /**
     * State holder bound as viewModel. libraryInfos starts as an empty list, and nothing in this
     * fragment writes to it.
     */
    public static class DrawerStates extends StateHolder {
        public final State<List<LibraryInfo>> libraryInfos = new State<>(new ArrayList<>());

    }
}
