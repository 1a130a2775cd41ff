/*
 * Runs the app's home note screen and its single-list variants, chosen by the "type" argument: the
 * default and widget-picker types show a category tab row over a pager of note lists, while
 * archive, favorite, lock, trash, alarm, calendar, tag and category types host one
 * NoteListFragment in a container. onViewCreated parses the arguments, wires the toolbar, tabs,
 * floating add button and batch views, then subscribes to messenger view models. Numbered
 * NoteListSettingEvents on noteListSettingMessenger carry view, sort and batch commands between
 * this page and the note lists in both directions. Category and note refresh messengers drive the
 * tab list and the note count. The count goes to LoginPromptManager, whose callback chooses a
 * login banner or a bottom dialog. Batch mode moves the toolbar, the bottom action bar and the
 * lists together through enterBatchMode and exitBatchMode.
 */
package com.galtetix.notelist.ui.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.example.zhouwei.library.CustomPopWindow;
import com.kunminx.architecture.ui.page.DataBindingConfig;
import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.NewWidgetStyleBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteCountInfo;
import com.galtetix.notelist.databinding.FragmentMainBinding;
import com.galtetix.notelist.domain.message.CalendarMessenger;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.message.HomeMessenger;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.message.NoteListSettingMessages;
import com.galtetix.notelist.domain.message.PageMessenger;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.dialog.ViewSelectDialog;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.activity.CalendarActivity;
import com.galtetix.notelist.ui.page.activity.CategorySettingActivity;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.activity.SettingsActivity;
import com.galtetix.notelist.ui.page.adapter.CategoryTabAdapter;
import com.galtetix.notelist.ui.page.adapter.NotesPagerAdapter;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.BatchActionItem;
import com.galtetix.notelist.ui.view.setpw.SetPwdDialogController;
import com.galtetix.notelist.util.LoginPromptManager;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.NoOpLoginResultListener;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DisplayUtils;
import com.tencent.mmkv.MMKV;

import app.sync2.NoteSyncHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.bitmap.NoteEventHelper;

import notes.easy.android.mynotes.models.ResNoteBgManager;

import app.repository.LocalDataSource;

import notelist.dialogs.DialogUtils;

import app.events.ActionEvent;
import app.events.CategoryHolder;
import app.events.MessageEvent;
import app.events.NoteEvent;
import app.events.NoteListSettingEvent;

import app.util3.CategoryLoader;
import app.util3.ClickThrottle;
import app.util3.DateHelper;
import app.util3.EditorSpanUtils;
import app.util3.VipHelper;

import app.log2.FireflyLogger;

import rx.RxUtils;

import com.galtetix.notelist.BR;

/**
 * getDataBindingConfig passes states into the layout binding, so it depends on initViewModel
 * having already assigned states. It also creates categoryAdapter and toolbarActions, which
 * onViewCreated then uses without a null check.
 */
public class MainFragment extends BaseNoteFragment {
    public static final String TAG = "MainFragment";
    /**
     * All of these are assigned in initViewModel. Page, home, category-refresh and note-refresh
     * messengers come from the application scope; calendar and note-list-setting messengers come
     * from the activity scope, so they are shared with other fragments of the same host activity.
     */
    public PageMessenger pageMessenger;
    public CalendarMessenger calendarMessenger;
    public HomeMessenger homeMessenger;
    public NoteListSettingMessages noteListSettingMessenger;
    public CategoryDataRefreshMessages categoryRefreshMessenger;
    public NoteDataRefreshMessages noteDataRefreshMessenger;
    /**
     * Read from an integer resource in onViewCreated. The value 1 makes updateRedDot return
     * without touching the red dot.
     */
    public int frameworkMode;

    /**
     * Replaced from the "type" argument in onViewCreated. It decides pager versus single list, the
     * toolbar layout, which batch actions appear, and whether refreshNoteCount does anything at
     * all (only DEFAULT does).
     */
    public Constants.NoteListType noteListType = Constants.NoteListType.DEFAULT;

    /**
     * Created once per view by setupViewPager and set back to null in onDestroyView. A null value
     * tells setupViewPager to build and attach a new adapter; otherwise it only posts a category
     * update.
     */
    public NotesPagerAdapter notesPagerAdapter;

    /**
     * Read from a bool resource in onViewCreated. When true, batch actions use the six
     * BatchActionItems in ll_batch_edit. When false, they use a two-button bar inflated lazily
     * from a stub, the six item fields stay null, and every method that touches them returns
     * early.
     */
    public boolean batchEditEnabled;

    public LinearLayout batchEditLayout;
    /**
     * Found in initBatchViews only when batchEditEnabled is true. setBatchItemsSelected marks them
     * selected while at least one note is selected, and each click handler returns without doing
     * anything while its item is unselected.
     */
    public BatchActionItem typeItem, archiveItem, topItem, unfavoriteItem, resetItem, deleteItem;
    public ImageView viewSelectIcon;
    public TextView viewSelectText;

    /**
     * selectionBar, leftActionText and rightActionText are set the first time updateBatchActions
     * runs with batchEditEnabled false. A null leftActionText means the bar has not been inflated
     * for this view. All three are cleared in onDestroyView.
     */
    public View selectionBar;
    public TextView leftActionText, rightActionText;

    /**
     * The inflated login banner. It stays null until showLoginBanner first needs it, and
     * onDestroyView resets it so the next view inflates its own copy.
     */
    public View loginTipsView;
    // View 缓存：避免每次显示都查找
    public View loginTipsLayout;
    public ImageView loginLabelIcon;
    public TextView loginButton;
    public TextView loginTitleText;
    public TextView loginHintText;

    /**
     * loginPromptCallback is registered with LoginPromptManager by refreshNoteCount. loginListener
     * is registered with LoginManager in subscribeMessengers. categoryPreloadListener is
     * registered with CategoryLoader in onViewCreated. onDestroyView removes each one.
     */
    public LoginPromptManager.PromptListener loginPromptCallback;
    public NoOpLoginResultListener loginListener;
    public CategoryLoader.Listener categoryPreloadListener;

    /**
     * morePopView is inflated once and reused, while morePopWindow is rebuilt on each
     * showMorePopup call. The sort and batch-select handlers dismiss morePopWindow, so they rely
     * on the popup having been shown first.
     */
    public CustomPopWindow morePopWindow;
    public View morePopView;

    /**
     * Fragment-scoped holder for sort type, view type, selected category and the date text bound
     * into the layout. It is kept in the view model, so it can outlive a single view.
     */
    public MainStates states;
    public CategoryTabAdapter categoryAdapter;

    /**
     * cateId, noteTime and tag are read from the arguments. A non-zero cateId overrides the
     * selected tab's category when a new note is created. A noteTime above 0 switches
     * startEditNote to its time-based branches.
     */
    public long cateId;
    public long noteTime;
    public String tag;
    /**
     * MMKV flag for the menu red dot. A missing key decodes as true, so the dot shows until
     * clearRedDot writes false, and it then stays hidden across launches.
     */
    public static final String KEY_MENU_RED_DOT_VISIBLE = "key_menu_red_dot_visible";
    /**
     * Only "type" is put into the bundle. A fragment built here therefore reads 0 for cateId and
     * note_time, and null for tag and title, when onViewCreated and setupToolbar look them up.
     */
    public static MainFragment newInstance(Constants.NoteListType type) {
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type.getValue());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Assigned at the start of onViewCreated. Several callbacks check it together with isAdded and
     * getView so they skip work once the view is gone.
     */
    public FragmentMainBinding binding;

    /**
     * Emits the single note returned by NoteDataRequest's blocking lookup. loadNote runs this
     * inside RxUtils.create.
     */
    public static void fetchNote(long noteId, ObservableEmitter<Note> emitter) {
        emitter.onNext(NoteDataRequest.getInstance().getNoteByIdBlocking2(noteId));
    }

    /**
     * Creation mode captured by setupFabMenu. onResume compares it with the current setting and
     * rewires the floating button only when the two differ.
     */
    public int menuStyle;

    /**
     * Created in getDataBindingConfig and bound to the layout as BR.actions, so layout click
     * handlers call its methods directly.
     */
    public ToolbarActions toolbarActions;

    /**
     * Keeps subscribeHomeEvents from adding a second home observer. That observer is tied to the
     * activity, not the view, and onViewCreated runs again each time the view is recreated.
     */
    private boolean homeEventsObserved;

    @Override
    public void initViewModel() {
        // Fragment scope keeps selectedCategoryId, viewType and sortType when only the view is
        // rebuilt.
        states = getFragmentScopeViewModel(MainStates.class);
        pageMessenger = getApplicationScopeViewModel(PageMessenger.class);
        calendarMessenger = getActivityScopeViewModel(CalendarMessenger.class);
        homeMessenger = getApplicationScopeViewModel(HomeMessenger.class);
        noteListSettingMessenger = getActivityScopeViewModel(NoteListSettingMessages.class);
        categoryRefreshMessenger = getApplicationScopeViewModel(CategoryDataRefreshMessages.class);
        noteDataRefreshMessenger = getApplicationScopeViewModel(NoteDataRefreshMessages.class);
        ResNoteBgManager.getInstance().checkIsReady();
    }

    /**
     * Called from onViewCreated. Every observer here takes the fragment itself as lifecycle owner.
     * loginListener is registered with LoginManager here and is removed again in onDestroyView.
     */
    public final void subscribeMessengers() {
        noteListSettingMessenger.observe(this, new Observer<NoteListSettingEvent>() {
            @Override
            public void onChanged(NoteListSettingEvent noteListSettingEvent) {
                // Event types are handled by what this page does for each: 16 blocks pager swipes
                // and enters batch mode, 7 updates the selection display, 15 leaves batch mode, 17
                // unblocks swipes. Any other type is ignored here.
                switch (noteListSettingEvent.type) {
                    case 16:
                        // Swiping is blocked first because onPageSelected calls exitBatchMode, so
                        // a page change would end the batch mode that has just started.
                        binding.vpPagerCategories.setUserInputEnabled(false);
                        enterBatchMode();
                        break;
                    case 7:
                        Log.d(TAG, "选中数量变化 : " + noteListSettingEvent.count);
                        // The select-all label follows the list's own allSelected flag. This keeps
                        // the text-based toggle in onSelectAllClick consistent after notes are
                        // ticked one by one.
                        binding.tvAllSelect.setText(noteListSettingEvent.allSelected ? getResources().getString(R.string.cancel_all_selected)
                                : getResources().getString(R.string.main_toolbar_all_select));
                        updateSelectedCount(noteListSettingEvent.count);

                        // With a count of 0, the action buttons stay unselected. Their click
                        // handlers check isSelected, so tapping them then sends nothing. For
                        // example, a count of 3 selects them and the toolbar shows "3" followed by
                        // the selected label.
                        boolean hasSelection = noteListSettingEvent.count > 0;
                        if (leftActionText != null) {
                            leftActionText.setSelected(hasSelection);
                        }
                        if (rightActionText != null) {
                            rightActionText.setSelected(hasSelection);
                        }
                        setBatchItemsSelected(hasSelection);

                        // Switches the pin item between pin and unpin, depending on whether every
                        // selected note is already pinned.
                        updatePinIcon(noteListSettingEvent.allPinned);
                        break;
                    case 15:
                        exitBatchMode();
                        break;
                    case 17:
                        // exitBatchMode does not restore swiping itself; only this event turns it
                        // back on.
                        binding.vpPagerCategories.setUserInputEnabled(true);
                        break;
                    default:
                        break;
                }
            }
        });

        // Only holders that carry a category list change the tabs; onCategoriesLoaded ignores the
        // rest.
        categoryRefreshMessenger.observe(this, categoryHolder -> {
            onCategoriesLoaded(categoryHolder);
        });

        // 监听笔记数据变化
        noteDataRefreshMessenger.observe(this, new Observer<NoteEvent>() {
            @Override
            public void onChanged(NoteEvent noteDataRefreshEvent) {
                // refreshNoteCount returns straight away for every list type except DEFAULT.
                refreshNoteCount();
                if (EditorSpanUtils.isHomeFrameworkShowBottom()) {
                    // 底部导航模式下通知刷新分类
                    categoryRefreshMessenger.send(new CategoryHolder());
                }

            }
        });
        // The subclass only overrides onSuccess, so a successful login re-counts notes and can
        // hide or update the login prompt.
        loginListener = new NoOpLoginResultListener() {
            @Override
            public void onSuccess(String loginType) {
                // 登录成功后刷新笔记数
                refreshNoteCount();
            }
        };
        LoginManager.getInstance().addLoginStateListener(loginListener);


    }

    /**
     * Stores the list in the App cache before building the tabs, so other code reading
     * App.getInstance() sees the same list.
     */
    private void onCategoriesLoaded(CategoryHolder categoryHolder) {
        if (categoryHolder.categories != null) {
            Log.d(TAG, "category load success");
            // 同步到 App 缓存
            App.getInstance().setCategories(categoryHolder.categories);
            setupCategories(categoryHolder.categories);
        }
    }

    /**
     * Called from setupViewPager through post, once the adapter already exists. It only gives the
     * new list to the pager adapter; setupCategories submits the tab list on its own.
     */
    private void updateCategories(List<Category> categories) {
        // 检查生命周期，避免在视图销毁后操作
        if (binding == null || !isAdded() || getView() == null) {
            return;
        }

        // 适配器都存在时才刷新列表
        if (null == notesPagerAdapter || null == categoryAdapter) {
            return;
        }
        QLog.debugWithTag(TAG, "setCategories");
        notesPagerAdapter.setCategories(categories);
        QLog.debugWithTag(TAG, "categoryTabAdapter SelectedPosition : " + categoryAdapter.selectedPosition);


    }

    // ==================== 分类点击处理 ====================

    private void onCategorySelected(int oldPosition, Category category, int position) {
        // -2 is the id that setupCategories gives the trailing "+" tab. It never becomes
        // selectedCategoryId, so a new note is never filed under it, but its name is still stored.
        if (category.getId() != -2) {
            states.selectedCategoryId = category.getId();
        }
        states.selectedCategoryName = category.getName();
        // 如果点击的不是"+"按钮，更新选中状态并滚动到对应页面
        if (category.getId() != -2) {
            // Tab positions match pager pages because the pager adapter gets the list without the
            // placeholder, which always sits after the last real category.
            categoryAdapter.setSelectedPosition(position);
            binding.vpPagerCategories.setCurrentItem(position);
        } else if (category.getId() == -2) {
            // 如果点击的是"+"按钮，跳转到添加分类页面（Fragment）
            if (isAdded() && getView() != null) {
                NavController controller;
                try {
                    // findNavController throws IllegalStateException when no NavController is
                    // reachable. The tap is then only logged.
                    controller = NavHostFragment.findNavController(this);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return;
                }

                NavDestination currentDestination = controller.getCurrentDestination();
                // Navigation runs only while mainFragment is the current destination, because the
                // add-category action starts from it. A repeated tap during the transition is
                // therefore ignored.
                if (currentDestination != null && currentDestination.getId() == R.id.mainFragment) {
                    controller.navigate(R.id.action_mainFragment_to_addCategoryFragment);
                }
            }
        }

    }

    // ==================== 登录横幅点击/关闭 ====================

    private void onBannerClick(View v) {
        // The login screen opens only while the inherited activity reference is set; the event key
        // is posted only in that case.
        if (null != activity) {
            LoginActivity.startLogin(activity, "login");
            NoteEventHelper.postEventWithKey("ct_l_by");
        }
    }

    /**
     * Used as the menu button's click handler on the default list. It sends a new-note request
     * through pageMessenger and hides the red dot for good.
     */
    private void onMoreClick(View view) {
        toolbarActions.requestNewNote();
        clearRedDot();
    }

    private void onSortClick(View v) {
        NoteEventHelper.postEventWithKey("ct_h_st");
        morePopWindow.dissmiss();
        // The sort type's integer value is used as the preselected row, so sort_array must list
        // the options in SortType value order.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.sort_array));
        int selectedPosition = SettingsHelper.INSTANCE.getConfig().getListSortType().getValue();
        DialogUtils.showBottomSelectDialog(getActivity(), getString(R.string.sort_title), getString(R.string.confirm), getString(R.string.cancel), list, selectedPosition,
                true, this::applySortType, null);
    }

    /**
     * Dismisses the popup before entering batch mode, so the menu does not stay over the batch
     * toolbar.
     */
    private void onBatchSelectClick(View v) {
        NoteEventHelper.postEventWithKey("ct_h_be");
        morePopWindow.dissmiss();
        enterBatchMode();
    }

    /**
     * Position maps through SortType.fromValue (for example, row 2 becomes fromValue(2)). The
     * choice is saved to the config, then event 3 carries the type to the note lists.
     */
    private void applySortType(Integer position) {
        Constants.SortType type = Constants.SortType.fromValue(position);
        SettingsHelper.INSTANCE.getConfig().setListSortType(type);
        NoteListSettingEvent event = new NoteListSettingEvent(3);
        event.sortType = type;
        noteListSettingMessenger.send(event);
    }

    /**
     * The chosen row is matched by its label, not its index, so show_type_array may order the
     * three labels freely. Grid maps to 1, title maps to 3, and anything else maps to list (2).
     * Example: picking the title label gives 3, which runs switchToTitleView.
     */
    private void applyViewType(List<String> list, Integer position) {
        int viewType;
        String selectedItem = list.get(position);
        if (selectedItem.equals(getString(R.string.view_with_grid))) {
            viewType = 1;
        } else if (selectedItem.equals(getString(R.string.view_with_title))) {
            viewType = 3;
        } else {
            // 默认为列表模式
            viewType = 2;
        }
        SettingsHelper.INSTANCE.getConfig().setListShowType(viewType);
        if (viewType == 3) {
            toolbarActions.switchToTitleView();
        } else if (viewType == 2) {
            toolbarActions.switchToListView();
        } else if (viewType == 1) {
            toolbarActions.switchToGridView();
        }
        NoteEventHelper.postListShowTypeEvent();
    }

    /**
     * Silently ignores a null note or a detached fragment. A locked note asks for the password
     * only while note lock is enabled in settings; NoteUnlockListener then opens the editor after
     * a successful unlock.
     */
    private void openNote(Note note) {
        if (note == null || !isAdded() || getActivity() == null) {
            return;
        }
        if (note.locked && SettingsHelper.isNoteLockEnable()) {
            new SetPwdDialogController(getActivity(), 4,
                    new NoteUnlockListener(this, note)).show();
        } else {
            Intent intent = new Intent(getActivity(), EditNoteActivity.class);
            intent.putExtra("noteId", note.getId());
            startActivity(intent);

        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        QLog.debugWithTag(TAG, "onHiddenChanged : " + hidden);
        if (!hidden) {
            initImmersionBar();
            updateFabVisibility();
        }
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).setDrawerEnabled(!hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LoginPromptManager.getInstance(activity).accumulateSessionTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.debugWithTag(TAG, "onResume");
        if (SettingsHelper.CreateNoteModeSettings.getMode() != menuStyle) {
            setupFabMenu();
        }

        // The refresh flag is read and cleared once per resume, and only inside HomeActivity.
        if (activity instanceof HomeActivity && SettingConfig.isRefreshHomeList()) {
            // 检查是否需要刷新视图类型
            if (!Objects.equals(SettingsHelper.INSTANCE.getConfig().getListShowType(), states.viewType)) {
                if (Objects.equals(SettingsHelper.INSTANCE.getConfig().getListShowType(), 3)) {
                    toolbarActions.switchToTitleView();
                } else if (Objects.equals(SettingsHelper.INSTANCE.getConfig().getListShowType(), 2)) {
                    toolbarActions.switchToListView();
                } else {
                    toolbarActions.switchToGridView();
                }
            }
            SettingConfig.setRefreshHomeList(false);
        }
        LoginPromptManager.getInstance(activity).startSession();
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QLog.debugWithTag("StartTimeTag", "MainFragment onViewCreate start");

        binding = (FragmentMainBinding) getBinding();
        frameworkMode = getResources().getInteger(R.integer.home_framework_mode);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, the pager is shown while noteListType stays DEFAULT.
            noteListType = Constants.NoteListType.fromValue(arguments.getInt("type"));
            cateId = arguments.getLong("cateId");
            tag = arguments.getString("tag");
            noteTime = arguments.getLong("note_time");
            QLog.debugWithTag(TAG, "noteListType : " + noteListType);
            if (noteListType == Constants.NoteListType.WIDGET) {
                showWidgetContainer();
            } else {
                addNoteListFragment();
            }
        } else {
            showWidgetContainer();
        }

        // 判断是否开启批量编辑模式
        batchEditEnabled = getResources().getBoolean(R.bool.home_batch_edit);

        // 设置 RecyclerView 适配器
        binding.cateRecycler.setAdapter(categoryAdapter);
        // The adapter hands back the old position, the tapped category and its position; only the
        // last two are used.
        categoryAdapter.setOnItemClickListener((oldPosition, category, position) -> {
            onCategorySelected(oldPosition, category, position);
        });

        // 点击添加分类入口，跳转到添加分类页面
        binding.tagAddImg.setOnClickListener(v -> {
            // Navigation is tried only when the parent is a NavHostFragment. An
            // IllegalStateException from nav() is caught and only logged.
            if (isAdded() && getParentFragment() instanceof NavHostFragment) {
                try {
                    nav().navigate(R.id.action_mainFragment_to_addCategoryFragment);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });

        // 初始化状态数据
        states.sortType = SettingsHelper.INSTANCE.getConfig().getListSortType();
        // Stored so onResume can tell whether settings changed the view type while this page was
        // away.
        states.viewType = SettingsHelper.INSTANCE.getConfig().getListShowType();
        // 初始化当天日期
        Date currentDate = new Date();
        // Day of month as plain text, for example "7" on the 7th, bound to the toolbar date.
        String day = String.valueOf(DateHelper.getDayOfMonth(currentDate));
        states.dateState.set(day);

        // 初始化笔记数量
        refreshNoteCount();

        // 设置是否启用批量编辑
        setBatchMode(false);
        // setBatchMode(false) first puts the toolbar in its normal state. setupToolbar then hides
        // or retitles views for non-default list types, so running them in this order lets the
        // per-type settings win.
        setupToolbar();
        // The home observer is tied to the activity and is added only once. The messenger
        // observers below are tied to this fragment.
        subscribeHomeEvents();
        subscribeMessengers();
        // 分类预加载完成回调
        categoryPreloadListener = new CategoryLoader.Listener() {
            @Override
            public void onCategoriesLoaded(List<Category> categories) {
                QLog.debugWithTag("StartTimeTag", "CategoryPreloadManager onPreloadDone");
                setupCategories(categories);
            }
        };
        // The listener is removed in onDestroyView, so a preload finishing later cannot reach a
        // destroyed view.
        CategoryLoader.getInstance().addListener(categoryPreloadListener);
        if (noteListType == Constants.NoteListType.DEFAULT) {
            // Only the default list asks for categories here. A widget-type page still gets tabs
            // from the preload listener or from later refresh replies.
            categoryRefreshMessenger.send(new CategoryHolder());
        }
        // 设置点击监听
        binding.ivVip.setOnClickListener(v -> VipHelper.openPurchase(activity));

        QLog.debugWithTag("StartTimeTag", "MainFragment onViewCreate end");
        // In the bottom-navigation layout the default list hides the menu button and indents the
        // title by a dimension resource. Everywhere else, the back or menu button stays and the
        // title is indented by 2 dp.
        if (EditorSpanUtils.isHomeFrameworkShowBottom() && noteListType == Constants.NoteListType.DEFAULT) {
            binding.exitEdit.setVisibility(View.GONE);
            binding.toolbarTitle.setPadding(getResources().getDimensionPixelOffset(R.dimen.home_title_margin_start), binding.toolbarTitle.getPaddingTop(),
                    binding.toolbarTitle.getPaddingRight(), binding.toolbarTitle.getPaddingBottom());
        } else {
            binding.exitEdit.setVisibility(View.VISIBLE);
            binding.toolbarTitle.setPadding(DisplayUtils.dpToPx(activity, 2.0F), binding.toolbarTitle.getPaddingTop(),
                    binding.toolbarTitle.getPaddingRight(), binding.toolbarTitle.getPaddingBottom());
        }
        // Batch views are looked up after setupToolbar. Before this point, only
        // setBatchMode(false) has run, and that method does not touch the batch items.
        initBatchViews(view);
        setupFabMenu();
        // Applies the non-batch bottom padding to fit the current layout and list type.
        setBottomPadding(false);
        trackPageView();
    }

    /**
     * 首页展示埋点
     */
    public final void trackPageView() {
        // Reports launch duration once: the time since privacy agreement when that timestamp is
        // set, otherwise the time since app start. Each timestamp is reset to 0 after use.
        // Example: if agreeTime is 1 500 ms ago, 1500 is posted and the next call falls back to
        // app start or posts neither.
        if (PrivacyPolicyDialog.agreeTime != 0) {
            NoteEventHelper.postPrivacyToMainEvent(System.currentTimeMillis() - PrivacyPolicyDialog.agreeTime);
            PrivacyPolicyDialog.agreeTime = 0;
        } else if (App.appStartTime != 0) {
            NoteEventHelper.postAppStartToMainEvent(System.currentTimeMillis() - App.appStartTime);
            App.appStartTime = 0;
        }
        NoteEventHelper.postEventWithKey("ct_h_sh");
        int showType = SettingsHelper.INSTANCE.getConfig().getListShowType();
        // Posts one event key per view type 1, 2 or 3; any other value posts no view event.
        if (showType == 1) {
            NoteEventHelper.postEventWithKey("ct_vw_gd");
        } else if (showType == 2) {
            NoteEventHelper.postEventWithKey("ct_vw_ls");
        } else if (showType == 3) {
            NoteEventHelper.postEventWithKey("ct_vw_tt");
        }
    }

    public final void updateRedDot() {
        // Mode 1 leaves the dot as the layout defines it.
        if (frameworkMode == 1) {
            return;
        }
        boolean isVisible = MMKV.defaultMMKV().decodeBool(KEY_MENU_RED_DOT_VISIBLE, true);
        binding.vMenuRedDot.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public final void dispatchTrashAction() {
        // Event 9 is sent both by the trash bar's right button and by the reset batch item.
        NoteListSettingEvent event = new NoteListSettingEvent(9);
        noteListSettingMessenger.send(event);
    }

    public final void clearRedDot() {
        // Returns early when the dot is already hidden, so MMKV is written at most once per
        // visible dot.
        if (binding.vMenuRedDot.getVisibility() != View.VISIBLE) return;
        binding.vMenuRedDot.setVisibility(View.GONE);
        MMKV.defaultMMKV().encode(KEY_MENU_RED_DOT_VISIBLE, false);
    }

    /**
     * Skips navigation when the controller cannot be found, has no current destination, or is
     * already at the given id. Any exception from navigate is caught and logged.
     */
    public final void navigateTo(@IdRes int destinationId) {
        NavController controller;
        try {
            controller = nav();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
        NavDestination currentDestination = controller.getCurrentDestination();
        if (currentDestination == null) {
            return;
        }
        if (currentDestination.getId() == destinationId) return;
        try {
            controller.navigate(destinationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBatchMode(boolean on) {
        // The widget picker keeps its own toolbar from setupToolbar and never switches it here.
        if (noteListType == Constants.NoteListType.WIDGET) {
            return;
        }
        if (on) {
            // INVISIBLE keeps the left button's space, so the selection count does not shift.
            binding.exitEdit.setVisibility(View.INVISIBLE);
            binding.toolbarTitle.setVisibility(View.GONE);
            binding.moreAction.setVisibility(View.GONE);
            binding.searchAction.setVisibility(View.GONE);
            binding.ivHomeSync.setVisibility(View.GONE);
            binding.tvSelectedCount.setVisibility(View.VISIBLE);
            binding.tvAllSelect.setVisibility(View.VISIBLE);
            binding.tvCancle.setVisibility(View.VISIBLE);
            // Starts at a count of 0. Event 7 from the note lists then updates it through
            // updateSelectedCount.
            binding.tvSelectedCount.setText("0 " + getString(R.string.notes_selected));
            binding.tvAllSelect.setText(getResources().getString(R.string.main_toolbar_all_select));
            binding.ivVip.setVisibility(View.GONE);
            // Hiding the banner also calls suppressBanner (see hideLoginBanner).
            hideLoginBanner();
        } else {
            binding.exitEdit.setVisibility(View.VISIBLE);
            // In a bottom-only layout, the default list hides the left button again, as
            // onViewCreated does.
            if (EditorSpanUtils.isHomeFrameworkShowBottom() && !EditorSpanUtils.isHomeFrameworkShowTop()) {
                if (noteListType == Constants.NoteListType.DEFAULT) {
                    binding.exitEdit.setVisibility(View.GONE);
                }
            }
            if (EditorSpanUtils.isSyncBtnShow()) {
                binding.ivHomeSync.setVisibility(View.VISIBLE);
            }
            binding.toolbarTitle.setVisibility(View.VISIBLE);
            binding.tvSelectedCount.setText("");
            binding.moreAction.setVisibility(View.VISIBLE);
            if (EditorSpanUtils.isSearchBtnShow()) {
                binding.searchAction.setVisibility(View.VISIBLE);
            }
            binding.tvSelectedCount.setVisibility(View.GONE);
            binding.tvAllSelect.setVisibility(View.GONE);
            binding.tvCancle.setVisibility(View.GONE);
            // 根据 vip 状态决定会员入口是否显示
            if (!new PayEntryManager().isPayOpen()) {
                binding.ivVip.setVisibility(View.GONE);
            } else if (VipInfoManager.getInstance().getVipInfo().isVip) {
                binding.ivVip.setVisibility(View.VISIBLE);
            } else {
                binding.ivVip.setVisibility(VipHelper.isUserVip() ? View.VISIBLE : View.GONE);
            }
            // 开始登录提示会话
            LoginPromptManager.getInstance(activity).startSession();
        }
    }

    /**
     * NONE hides any banner. BANNER shows text and level from the manager. For the three dialog
     * types, the dialog is shown and then recorded: types 1 and 2 as shown, type 3 as rejected.
     * The record is made even when showLoginDialog skips display because of
     * App.skipNextLoginDialog.
     */
    private void showLoginPrompt(LoginPromptManager loginHelper) {
        LoginPromptManager.PromptType promptType = loginHelper.getPromptType();
        if (promptType == LoginPromptManager.PromptType.NONE) {
            hideLoginBanner();
            return;
        }

        switch (promptType) {
            case BANNER:
                showLoginBanner(loginHelper.getBannerText(), loginHelper.getLoginPromptText(), loginHelper.getBannerLevel());
                break;

            case DIALOG_1:
            case DIALOG_2:
            case DIALOG_3:
                // 显示弹窗并记录对应的弹窗状态
                LoginPromptManager.PromptType current = promptType;
                showLoginDialog(current);
                if (current == LoginPromptManager.PromptType.DIALOG_1) {
                    loginHelper.markDialog1Shown();
                } else if (current == LoginPromptManager.PromptType.DIALOG_2) {
                    loginHelper.markDialog2Shown();
                } else {
                    loginHelper.markDialog3Rejected();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the editor by id directly, without the lock check that openNote applies.
     */
    public void openEditNote(long noteId) {
        Intent intent = new Intent(getActivity(), EditNoteActivity.class);
        intent.putExtra("noteId", noteId);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Startup timing logs around the fragment's creation; behaviour is that of the base class.
        QLog.debugWithTag("StartTimeTag", "MainFragment onCreate");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        QLog.debugWithTag("StartTimeTag", "MainFragment onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Guards against a missing view, then inflates the banner stub once and caches its children.
     * Later calls only change text, colors and constraints. The close button hides the banner,
     * suppresses it in LoginPromptManager and posts an event key.
     */
    public final void showLoginBanner(String title, String hint, LoginPromptManager.BannerLevel level) {
        if (binding == null || !isAdded() || getView() == null) {
            return;
        }

        // 找到横幅布局
        if (loginTipsView == null) {
            // A stub inflated earlier, for example by the layout binding, is reused through
            // getRoot instead of being inflated again.
            if (binding.stubTopLoginTips.isInflated()) {
                loginTipsView = binding.stubTopLoginTips.getRoot();
            } else {
                ViewStub viewStub = binding.stubTopLoginTips.getViewStub();
                // inflate needs a stub that is still in the view tree. A stub without a parent has
                // already been replaced by its layout, so the banner is skipped.
                if (viewStub == null || viewStub.getParent() == null) {
                    return;
                }
                loginTipsView = viewStub.inflate();
            }
            // 缓存子 View 引用
            loginTipsLayout = loginTipsView.findViewById(R.id.cl_login_tips);
            loginLabelIcon = loginTipsView.findViewById(R.id.iv_label);
            loginButton = loginTipsView.findViewById(R.id.tv_login);
            loginTitleText = loginTipsView.findViewById(R.id.tv_title);
            loginHintText = loginTipsView.findViewById(R.id.tv_hint2);

            // 设置点击事件
            loginTipsView.setOnClickListener(this::onBannerClick);
            // 关闭按钮
            loginTipsView.findViewById(R.id.iv_close).setOnClickListener(v -> {
                // 用户主动关闭横幅
                hideLoginBanner();
                LoginPromptManager.getInstance(activity).suppressBanner();
                NoteEventHelper.postEventWithKey("ct_l_bn");
            });
        }

        // 检查缓存的 View 是否为 null
        if (loginTitleText == null || loginHintText == null || loginTipsLayout == null || loginLabelIcon == null || loginButton == null) {
            return;
        }

        // 设置文本
        loginTitleText.setText(title);
        loginHintText.setText(hint);

        loginTipsView.setVisibility(View.VISIBLE);
        androidx.constraintlayout.widget.ConstraintSet set = new androidx.constraintlayout.widget.ConstraintSet();
        // 复制当前约束集
        set.clone(binding.clRoot);
        // 将 ViewPager 顶部约束到横幅底部
        set.connect(R.id.vp_pager_categories, ConstraintSet.TOP,
                R.id.cl_login_tips, ConstraintSet.BOTTOM);
        // 应用约束集
        set.applyTo(binding.clRoot);
        // 调整 ViewPager 顶部间距
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.vpPagerCategories.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.home_viewpager_margin_top_with_login_tips);
        binding.vpPagerCategories.setLayoutParams(layoutParams);
        try {
            // The casts assume shape backgrounds. A different drawable throws ClassCastException,
            // which the catch swallows, leaving the default colors and posting no event.
            GradientDrawable bgDrawable = (GradientDrawable) loginTipsLayout.getBackground();
            GradientDrawable iconDrawable = (GradientDrawable) loginLabelIcon.getBackground();
            GradientDrawable btnDrawable = (GradientDrawable) loginButton.getBackground();

            // 设置背景色和文字颜色
            String eventTag;
            int bgColor, strokeColor, iconBgColor, hintTextColor;

            // Each level picks its own background, stroke, label and hint colors plus an event
            // key; LEVEL_20, for example, uses the bg20, stroke20, label20 and hint20 colors. Any
            // other level returns here, after the banner is already visible, with its colors
            // unchanged.
            if (level == LoginPromptManager.BannerLevel.LEVEL_10) {
                bgColor = R.color.login_tips_bg10;
                strokeColor = R.color.login_tips_stroke10;
                iconBgColor = R.color.login_tips_label10;
                hintTextColor = R.color.login_tips_hint10;
                eventTag = "ct_l_b10";
            } else if (level == LoginPromptManager.BannerLevel.LEVEL_20) {
                bgColor = R.color.login_tips_bg20;
                strokeColor = R.color.login_tips_stroke20;
                iconBgColor = R.color.login_tips_label20;
                hintTextColor = R.color.login_tips_hint20;
                eventTag = "ct_l_b20";
            } else if (level == LoginPromptManager.BannerLevel.LEVEL_3) {
                bgColor = R.color.login_tips_bg3;
                strokeColor = R.color.login_tips_stroke3;
                iconBgColor = R.color.login_tips_label3;
                hintTextColor = R.color.login_tips_hint3;
                eventTag = "ct_l_b3";
            } else {
                return;
            }

            bgDrawable.setColor(ContextCompat.getColor(activity, bgColor));
            // A 1 dp stroke, converted to pixels for the current screen density.
            bgDrawable.setStroke(DisplayUtils.dpToPx(activity, 1.0F), ContextCompat.getColor(activity, strokeColor));

            iconDrawable.setColor(ContextCompat.getColor(activity, iconBgColor));
            // The login button shares the label icon's color, so both match the level.
            btnDrawable.setColor(ContextCompat.getColor(activity, iconBgColor));
            loginHintText.setTextColor(ContextCompat.getColor(activity, hintTextColor));

            NoteEventHelper.postEventWithKey(eventTag);
        } catch (Exception e) {
            // 样式设置失败时忽略
        }
    }

    /**
     * Does nothing unless the banner exists and is visible. Every real hide also calls
     * suppressBanner, including the hide from entering batch mode.
     */
    public final void hideLoginBanner() {
        if (binding == null || !isAdded() || getView() == null) {
            return;
        }
        if (loginTipsView != null && loginTipsView.getVisibility() == View.VISIBLE) {
            loginTipsView.setVisibility(View.GONE);
            androidx.constraintlayout.widget.ConstraintSet set = new androidx.constraintlayout.widget.ConstraintSet();
            set.clone(binding.clRoot);
            set.connect(R.id.vp_pager_categories, ConstraintSet.TOP,
                    R.id.cate_recycler, ConstraintSet.BOTTOM);
            set.applyTo(binding.clRoot);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.vpPagerCategories.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.home_viewpager_margin_top);
            binding.vpPagerCategories.setLayoutParams(layoutParams);
            LoginPromptManager.getInstance(activity).suppressBanner();
        }
    }

    /**
     * 创建笔记列表片段
     */
    public final void addNoteListFragment() {
        binding.vpPagerCategories.setVisibility(View.GONE);
        binding.flSingleListContainer.setVisibility(View.VISIBLE);

        NoteListFragment fragment;
        if (Constants.NoteListType.CATEGORY == noteListType) {
            fragment = NoteListFragment.newTypeCategoryInstance(noteListType, cateId);
        } else if (Constants.NoteListType.TAG == noteListType) {
            fragment = NoteListFragment.newTagInstance(noteListType, tag);
        } else if (Constants.NoteListType.CALENDAR == noteListType) {
            fragment = NoteListFragment.newTimeInstance(noteListType, noteTime);
        } else {
            fragment = NoteListFragment.newTypeInstance(noteListType);
        }
        // 将片段替换到容器中
        getChildFragmentManager().beginTransaction()
                .replace(binding.flSingleListContainer.getId(), fragment)
                .commit();
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // 创建分类Tab Adapter
        categoryAdapter = new CategoryTabAdapter(getActivity());
        toolbarActions = new ToolbarActions();
        return new DataBindingConfig(R.layout.fragment_main, BR.states, states)
                .addBindingParam(BR.click, null)
                .addBindingParam(BR.actions, toolbarActions);
    }


    /**
     * 加载笔记数量并更新登录提示
     */
    public final void refreshNoteCount() {
        // Counting and login prompts apply only to the default home list.
        if (noteListType != Constants.NoteListType.DEFAULT) {
            return;
        }
        // The count arrives asynchronously through RxUtils and is passed to updatePromptCount.
        RxUtils.<NoteCountInfo>create(emitter -> {
            loadNoteCount(emitter);
        }).subscribe((RxUtils.SimpleObserver<NoteCountInfo>) noteCountInfo -> {
            updatePromptCount(noteCountInfo);
        });

        // Logged-out users get a fresh prompt callback that shows a banner or dialog. The field
        // keeps only the latest callback, and onDestroyView removes that one. Logged-in users have
        // any banner hidden.
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginPromptManager loginHelper = LoginPromptManager.getInstance(activity);
            loginPromptCallback = () -> {
                showLoginPrompt(loginHelper);
            };
            loginHelper.setListener(loginPromptCallback);
        } else {
            hideLoginBanner();
        }
    }

    /**
     * Counts active notes stored under the current user's open id. Only the all field of
     * NoteCountInfo is filled before it is emitted.
     */
    public static void loadNoteCount(ObservableEmitter<NoteCountInfo> emitter) {
        NoteCountInfo info = new NoteCountInfo();
        String userQQ = UserInfoManager.getInstance().getOpenId();

        info.all = LocalDataSource.getInstance().getNoteDao().countActiveForUser(userQQ);

        emitter.onNext(info);
    }

    private void updatePromptCount(NoteCountInfo noteCountInfo) {
        // Activity已销毁，不再更新笔记数量
        if (activity == null || activity.isFinishing() || isDetached()) {
            return;
        }
        LoginPromptManager loginHelper = LoginPromptManager.getInstance(activity);
        // The count is set before startSession, so the manager already has it when the session
        // begins.
        loginHelper.setNoteCount(noteCountInfo.all);
        loginHelper.startSession();
    }

    /**
     * 显示登录弹窗
     */
    public final void showLoginDialog(LoginPromptManager.PromptType promptType) {
        // The skip flag suppresses exactly one dialog and is cleared as soon as it is read.
        if (App.skipNextLoginDialog) {
            App.skipNextLoginDialog = false;
            return;
        }
        View dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_login_tips, null);
        // 显示对话框
        CustomDialog dialog = new CustomDialog.Builder(activity)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)

                .setCustomView(dialogView)
                .setImmBar(true)
                .setCancelable2(false)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .build()
                .showInActivity();
        // 选择本地
        dialogView.findViewById(R.id.btn_local)
                .setOnClickListener(v -> {
                    NoteEventHelper.postEventWithKey("ct_l_dn");
                    dialog.dismiss();
                });
        // 立即登录
        dialogView.findViewById(R.id.btn_backup)
                .setOnClickListener(v -> {
                    LoginActivity.startLogin(activity, "login");
                    NoteEventHelper.postEventWithKey("ct_l_dy");
                    dialog.dismiss();
                });
        // 设置标题和描述
        TextView titleTextView = dialogView.findViewById(R.id.tv_title);
        TextView descriptionTextView = dialogView.findViewById(R.id.tv_description);
        LoginPromptManager loginHelper = LoginPromptManager.getInstance(activity);
        // 根据弹窗类型设置不同的描述
        if (promptType == LoginPromptManager.PromptType.DIALOG_1) {
            String title = "你已有 " + loginHelper.getNoteCount() + " 条笔记仅保存在本机，卸载应用后将无法恢复!";
            descriptionTextView.setText(title);
        } else if (promptType == LoginPromptManager.PromptType.DIALOG_3) {
            String description = "你已有 " + loginHelper.getNoteCount() + " 条笔记仅保存在本机，卸载应用后将无法恢复!";
            descriptionTextView.setText(description);
        } else {
            descriptionTextView.setText("当前笔记内容仅保存在本机，登录后可自动同步与恢复，换手机也不会丢失。");
        }

        // 记录弹窗埋点
        if (promptType == LoginPromptManager.PromptType.DIALOG_1) {
            NoteEventHelper.postEventWithKey("ct_l_d1");
        } else if (promptType == LoginPromptManager.PromptType.DIALOG_3) {
            NoteEventHelper.postEventWithKey("ct_l_d2");
        } else {
            NoteEventHelper.postEventWithKey("ct_l_d3");
        }
    }

    /**
     * 显示更多选项弹窗
     */
    public void showMorePopup(View anchorView) {
        NoteEventHelper.postEventWithKey("ct_h_mr");
        // 获取锚点的位置
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        int anchorY = location[1];
        int anchorHeight = anchorView.getHeight();

        // 创建弹窗
        if (morePopView == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            morePopView = inflater.inflate(R.layout.dialog_popup_menu_more, null);
        }

        // 防止重复添加，先从父容器中移除
        if (morePopView.getParent() instanceof ViewGroup) {
            ((ViewGroup) morePopView.getParent()).removeView(morePopView);
        }
        int xOffset = ScreenUtils.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.home_more_pop_x_offset);
        int yOffset = anchorY + anchorHeight - getResources().getDimensionPixelSize(R.dimen.home_more_pop_y_offset);
        // Converts 193 dp to pixels; at a density of 3.0 that is 579 px.
        int popWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 193f, getContext().getResources().getDisplayMetrics());

        morePopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity()).setView(morePopView).size(popWidth, ViewGroup.LayoutParams.WRAP_CONTENT).enableBackgroundDark(false).setAnimationStyle(R.style.MorePopAnim).create().showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, xOffset, yOffset);

        // 添加不同选项的点击事件
        morePopView.findViewById(R.id.pop_select).setOnClickListener(this::onBatchSelectClick);
        // These references are refreshed on every open, so updateViewSwitchIcon labels the entry
        // with the view it would switch to.
        viewSelectIcon = morePopView.findViewById(R.id.iv_view_select);
        viewSelectText = morePopView.findViewById(R.id.tv_view_select);
        updateViewSwitchIcon();
        morePopView.findViewById(R.id.pop_view_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteEventHelper.postEventWithKey("ct_h_lv");
                // In single-toggle mode, grid (1) switches to list and anything else, title
                // included, switches to grid. Otherwise the full three-way chooser opens.
                boolean single = getResources().getBoolean(R.bool.change_note_view_type_easy);
                if (single) {
                    if (states.viewType.intValue() == 1) {
                        toolbarActions.switchToListView();
                    } else {
                        toolbarActions.switchToGridView();
                    }
                    morePopWindow.dissmiss();
                } else {
                    showViewTypeDialog(morePopWindow);
                }
            }
        });
        morePopView.findViewById(R.id.pop_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteEventHelper.postEventWithKey("ct_h_th");
                DialogUtils.showTheme(activity);
                morePopWindow.dissmiss();
            }
        });

        morePopView.findViewById(R.id.pop_sort).setOnClickListener(this::onSortClick);
        morePopView.findViewById(R.id.pop_sync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteEventHelper.postEventWithKey("ct_h_sy");
                morePopWindow.dissmiss();
                NoteSyncHelper.startSync(activity);
            }
        });
        // Not every menu layout has a search row, so the handler is set only when the row exists.
        View popSearch = morePopView.findViewById(R.id.pop_search);
        if (popSearch != null) {
            popSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    morePopWindow.dissmiss();
                    navigateToSearch();
                }
            });
        }

    }

    /**
     * Dismisses the popup first. The picture dialog gets showType − 1 as a 0-based index (grid
     * 1→0, list 2→1, title 3→2). The text list instead finds its row by label; indexOf gives −1
     * when no label matches.
     */
    public final void showViewTypeDialog(CustomPopWindow morePopWindow) {
        if (morePopWindow != null) {
            morePopWindow.dissmiss();
        }
        int showType = SettingsHelper.INSTANCE.getConfig().getListShowType();
        boolean useImages = getResources().getBoolean(R.bool.dialog_with_img);
        if (useImages) {
            ViewSelectDialog dialog = ViewSelectDialog.newInstance("view_select", showType - 1);
            dialog.setListener(new ViewSelectDialog.ViewSelectListener() {
                @Override
                public void onItemSelected(int viewType) {
                    // The chosen type is saved here and again by the matching switch method.
                    // Values other than 1–3 are saved but switch nothing.
                    SettingsHelper.INSTANCE.getConfig().setListShowType(viewType);
                    if (viewType == 3) {
                        toolbarActions.switchToTitleView();
                    } else if (viewType == 2) {
                        toolbarActions.switchToListView();
                    } else if (viewType == 1) {
                        toolbarActions.switchToGridView();
                    }
                    NoteEventHelper.postListShowTypeEvent();
                }
            });
            dialog.showDialog(getChildFragmentManager());
        } else {
            List<String> list = Arrays.asList(getResources().getStringArray(R.array.show_type_array));
            String selectedItem = showType == 1 ? getString(R.string.view_with_grid) :
                    showType == 3 ? getString(R.string.view_with_title) : getString(R.string.view_with_list);
            int selectedPosition = list.indexOf(selectedItem);
            DialogUtils.showBottomSelectDialog(getActivity(), getString(R.string.view_show_type_title), getString(R.string.ok), getString(R.string.cancel), list, selectedPosition, true,
                    position -> applyViewType(list, position),
                    null);
        }
    }

    /**
     * Pops back to mainFragment, keeping it on the stack, so the editor opens above the home
     * screen. A navigation failure is only logged. A null event just pops; otherwise the action
     * and any extras go to EditNoteActivity.
     */
    public void handleHomeEvent(ActionEvent homeEvent) {
        // 回到 mainFragment
        try {
            NavController navController = nav();
            navController.popBackStack(R.id.mainFragment, false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (homeEvent != null) {
            Intent intent = new Intent(getActivity(), EditNoteActivity.class);
            intent.putExtra("action", homeEvent.action);
            Bundle extras = homeEvent.extras;
            if (extras != null) {
                intent.putExtras(extras);
            }
            startActivity(intent);
        }

    }

    public final void subscribeHomeEvents() {
        // Only a HomeActivity host forwards these actions. Other hosts, and repeated calls, add no
        // observer.
        if (!homeEventsObserved && getActivity() instanceof HomeActivity) {
            homeEventsObserved = true;
            homeMessenger.observeInActivity((AppCompatActivity) getActivity(), new Observer<ActionEvent>() {
                @Override
                public void onChanged(ActionEvent homeEvent) {
                    QLog.debugWithTag(TAG, "action : " + homeEvent.action);
                    // Notification shortcuts post an entry event key and open the editor. Widget
                    // record and background open it without that event. Widget add-new navigates
                    // through navigateTo. action_select goes through handleWidgetIntent. Unknown
                    // actions are ignored.
                    switch (homeEvent.action) {
                        case "action_notification_create_bullet":
                        case "action_notification_to_record":
                        case "action_notification_create_checklist":
                        case "action_notification_create_pics":
                        case "action_notification_create_draw":
                            NoteEventHelper.postEventWithKey("ct_ent_nf");
                            handleHomeEvent(homeEvent);
                            break;
                        case "ACTION_CLOSE_BATCH_MODE":
                            exitBatchMode();
                            break;
                        case "action_notification_create_new":
                            NoteEventHelper.postEventWithKey("ct_ent_nf");
                            handleHomeEvent(homeEvent);
                            break;
                        case "action_widget_record":
                        case "action_widget_bg":
                            handleHomeEvent(homeEvent);
                            break;
                        case "action_widget_add_new_notes":
                            navigateTo(R.id.action_mainFragment_to_editFragment);
                            break;
                        case "action_select":
                            handleWidgetIntent(homeEvent);
                            break;
                        case "action_notification_click": {
                            // The reminder notification's tap: its note opens in the editor.
                            long noteId = homeEvent.extras == null ? 0L : homeEvent.extras.getLong("EXTRA_NOTE_ID");
                            // 0 means missing extras or an absent key, because getLong returns 0
                            // by default; in that case nothing is loaded.
                            if (noteId != 0L) {
                                loadNote(getContext(), noteId).subscribe((RxUtils.SimpleObserver<Note>) note -> openNote(note));
                            }
                            break;
                        }
                        case "action_notification_to_setting": {
                            NoteEventHelper.postEventWithKey("ct_ent_nf");
                            Intent intent = new Intent(getContext(), SettingsActivity.class);
                            startActivity(intent);
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Defaults hold until onViewCreated reads the saved config. viewType uses 1 for grid, 2 for
     * list and 3 for title throughout this file.
     */
    public static class MainStates extends StateHolder {

        public Constants.SortType sortType = Constants.SortType.SORT_TYPE_MODIFY_TIME_DESC;
        public Integer viewType = 2; // 默认列表模式

        /**
         * Starts at 1 and changes on tab taps, page changes and setupCategories. Category
         * placeholder id -2 is never stored.
         */
        public long selectedCategoryId = 1;

        public String selectedCategoryName = "";

        public final State<Boolean> selectAllState = new State<>(false);
        public final State<String> dateState = new State<>("");

    }

    /**
     * Inner class bound into the layout, so its methods read and change the fragment's fields and
     * messengers directly.
     */
    public class ToolbarActions {
        public void startEditNote(boolean todo) {
            // The throttle key is the floating button id, shared by every entry that creates a
            // note, so two fast taps from any of them start only one editor.
            if (ClickThrottle.isRepeatClick(R.id.note_fab)) {
                return;
            }
            if (noteTime > 0) {
                if (noteListType == Constants.NoteListType.CALENDAR) {
                    Intent intent = new Intent(getActivity(), EditNoteActivity.class);
                    intent.putExtra("note_time", noteTime);
                    intent.putExtra("todo_edit", todo);
                    startActivity(intent);
                } else {
                    long cateId2 = cateId != 0 ? cateId : states.selectedCategoryId;
                    Intent intent = new Intent(getActivity(), EditNoteActivity.class);
                    intent.putExtra("cateId", cateId2);
                    startActivity(intent);
                }
            } else {
                long cateId2 = cateId != 0 ? cateId : states.selectedCategoryId;
                Intent intent = new Intent(getActivity(), EditNoteActivity.class);
                intent.putExtra("cateId", cateId2);
                intent.putExtra("note_time", noteTime);
                intent.putExtra("todo_edit", todo);
                startActivity(intent);
            }

        }

        public void deleteSelected() {
            QLog.debugWithTag(TAG, "deleteSelected");
            // Event 4 asks the lists to delete the selection. Only the toolbar is reset here; the
            // lists are not told to leave batch mode.
            NoteListSettingEvent event = new NoteListSettingEvent(4);
            noteListSettingMessenger.send(event);
            setBatchMode(false);
        }

        public void onSelectAllClick(View v) {
            QLog.debugWithTag(TAG, "selectAllClick");
            // The visible label acts as the toggle state. "Select all" sends 6 and shows the
            // cancel text; any other text sends 12 and restores "select all". Event 7's
            // allSelected keeps the label in step.
            if (getResources().getString(R.string.main_toolbar_all_select).contentEquals(binding.tvAllSelect.getText())) {
                binding.tvAllSelect.setText(getResources().getString(R.string.cancel_all_selected));
                NoteListSettingEvent event = new NoteListSettingEvent(6);
                noteListSettingMessenger.send(event);
            } else {
                binding.tvAllSelect.setText(getResources().getString(R.string.main_toolbar_all_select));
                NoteListSettingEvent event = new NoteListSettingEvent(12);
                noteListSettingMessenger.send(event);
            }
        }

        public void openCalendar() {
            NoteEventHelper.postEventWithKey("ct_tb_cal");
            Intent intent = new Intent(getActivity(), CalendarActivity.class);
            startActivity(intent);
        }

        /**
         * Each switch method sets states, saves the type, sends event 1 carrying the new view
         * type, and refreshes the popup's switch label.
         */
        public void switchToListView() {
            states.viewType = 2;
            SettingsHelper.INSTANCE.getConfig().setListShowType(2);
            NoteListSettingEvent event = new NoteListSettingEvent(1);
            event.viewType = 2;
            noteListSettingMessenger.send(event);
            updateViewSwitchIcon();
        }

        public void switchToGridView() {
            states.viewType = 1;
            SettingsHelper.INSTANCE.getConfig().setListShowType(1);

            NoteListSettingEvent event = new NoteListSettingEvent(1);
            event.viewType = 1;
            noteListSettingMessenger.send(event);
            updateViewSwitchIcon();
        }

        public void switchToTitleView() {
            states.viewType = 3;
            SettingsHelper.INSTANCE.getConfig().setListShowType(3);

            NoteListSettingEvent event = new NoteListSettingEvent(1);
            event.viewType = 3;
            noteListSettingMessenger.send(event);
            updateViewSwitchIcon();
        }

        public void showCloudSync() {
            NoteEventHelper.postEventWithKey("ct_h_isy");
            NoteSyncHelper.startSync(activity);
        }

        public void showArchiveConfirm() {
            // The confirm callback sends event 5 and resets the toolbar, as deleteSelected does.
            DialogUtils.showDeleteConfirm(getContext(), R.string.notes_archive_confirem, this::onArchiveConfirmed);
        }

        private void onArchiveConfirmed(View view) {
            NoteListSettingEvent event = new NoteListSettingEvent(5);
            noteListSettingMessenger.send(event);
            setBatchMode(false);
        }

        public void showMoreMenu(View view) {
            showMorePopup(view);
        }


        public void requestNewNote() {
            // MessageEvent 3 goes through the application-scoped pageMessenger for whoever handles
            // new-note requests.
            pageMessenger.send(new MessageEvent(3));
        }

        public void showSearch() {
            navigateToSearch();
        }

    }

    public final void initBatchViews(View root) {
        // Without batch editing the items are never looked up, which is why later item methods
        // check batchEditEnabled.
        if (!batchEditEnabled) {
            return;
        }
        batchEditLayout = root.findViewById(R.id.ll_batch_edit);
        typeItem = root.findViewById(R.id.ll_type);
        archiveItem = root.findViewById(R.id.ll_archive);
        topItem = root.findViewById(R.id.ll_top);
        deleteItem = root.findViewById(R.id.ll_delete);
        resetItem = root.findViewById(R.id.ll_reset);
        unfavoriteItem = root.findViewById(R.id.ll_unfavorite);
        typeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!typeItem.isSelected()) {
                    return;
                }
                // Type (13) and pin (14) send their event and then leave batch mode, so the
                // selection is cleared after use.
                NoteListSettingEvent event = new NoteListSettingEvent(13);
                noteListSettingMessenger.send(event);
                exitBatchMode();
            }
        });

        archiveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!archiveItem.isSelected()) {
                    return;
                }
                sendBatchArchiveOrTrash();
                exitBatchMode();
            }
        });

        topItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!topItem.isSelected()) {
                    return;
                }
                NoteListSettingEvent event = new NoteListSettingEvent(14);
                noteListSettingMessenger.send(event);
                exitBatchMode();
            }
        });

        deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!deleteItem.isSelected()) {
                    return;
                }
                // In this mode leftActionText is null, so deleteSelectedNotes always sends the
                // delete; only the bottom bar is then hidden.
                deleteSelectedNotes();
                setBatchBarVisible(false);
            }
        });

        resetItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!resetItem.isSelected()) {
                    return;
                }
                dispatchTrashAction();
                exitBatchMode();
            }
        });
        unfavoriteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!resetItem.isSelected()) {
                    return;
                }
                sendBatchUnfavorite();
                exitBatchMode();
            }
        });
    }

    public final void showWidgetContainer() {
        // Used by the widget picker and when there are no arguments: the pager is shown and the
        // single-list container is hidden.
        binding.vpPagerCategories.setVisibility(View.VISIBLE);
        binding.flSingleListContainer.setVisibility(View.GONE);
    }

    /**
     * The adapter is created once per view. Later category lists go through updateCategories, and
     * categories must be non-null because its size is logged first.
     */
    public final void setupViewPager(List<Category> categories) {
        // 设置 ViewPager
        QLog.debugWithTag(TAG, "initViewPager categories " + categories.size());

        // 检查生命周期，避免在视图销毁后操作
        if (binding == null || !isAdded() || getView() == null) {
            return;
        }

        if (notesPagerAdapter == null) {
            // Every type other than WIDGET gives the pager adapter DEFAULT.
            notesPagerAdapter = new NotesPagerAdapter(this, categories, noteListType == Constants.NoteListType.WIDGET ? Constants.NoteListType.WIDGET : Constants.NoteListType.DEFAULT);
            binding.vpPagerCategories.setAdapter(notesPagerAdapter);
            // Keeps one page on each side of the current one alive, so nearby lists need not be
            // rebuilt on every swipe.
            binding.vpPagerCategories.setOffscreenPageLimit(1);
            // 监听 ViewPager 页面切换
            binding.vpPagerCategories.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // 切换页面时清空批量操作
                    exitBatchMode();
                    if (null != selectionBar && selectionBar.getVisibility() == View.VISIBLE) {
                        selectionBar.setVisibility(View.GONE);
                    }

                    // The pager reports its position, so the category id comes from the adapter
                    // rather than from the tab list, which has the extra "+" tab at its end.
                    states.selectedCategoryId = notesPagerAdapter.getCategoryId(position);
                    QLog.debugWithTag(TAG, "currentSelectCategoryId : " + states.selectedCategoryId);
                    // 切换页面时更新 RecyclerView 的选中状态
                    if (null != categoryAdapter) {
                        categoryAdapter.setSelectedPosition(position);
                        binding.cateRecycler.scrollToPosition(position);
                    }
                }
            });
        } else {
            // 使用 post 延迟更新，避免在 ViewPager2 的 RecyclerView 计算布局时修改数据
            binding.vpPagerCategories.post(() -> updateCategories(categories));
        }
    }

    /**
     * Copies the input before appending the "+" placeholder (id -2), so the caller's list is not
     * changed. The tabs get the copy, and the pager gets the original without the placeholder.
     */
    public final void setupCategories(List<Category> categories) {
        if (categories == null) {
            return;
        }
        // 检查生命周期，避免在视图销毁后操作
        if (!isAdded() || getView() == null || binding == null || categoryAdapter == null) {
            return;
        }


        List<Category> newCategories = new ArrayList<>(categories);
        final Category categoryPlaceholder = new Category("");
        categoryPlaceholder.setId(-2);
        newCategories.add(categoryPlaceholder);
        categoryAdapter.submitList(newCategories, new Runnable() {
            @Override
            public void run() {

                // 检查生命周期，避免在视图销毁后操作
                if (null == categoryAdapter || !isAdded() || getView() == null) {
                    return;
                }
                // 数据提交后刷新可见项
                categoryAdapter.refresh();
            }
        });
        setupViewPager(categories);
        // 同步当前选中的分类 id
        if (categoryAdapter.selectedPosition < categories.size()) {
            states.selectedCategoryId = categories.get(categoryAdapter.selectedPosition).getId();
        }
    }

    public final void setupFabMenu() {
        // 居中悬浮按钮模式下隐藏悬浮菜单
        if (getResources().getBoolean(R.bool.home_center_fab)) {
            binding.noteFab.setVisibility(View.GONE);
            return;
        }
        menuStyle = SettingsHelper.CreateNoteModeSettings.getMode();
        if (menuStyle == 2 || menuStyle == 3) {
            binding.noteFab.setOnMenuButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toolbarActions.startEditNote(menuStyle == 3);
                }
            });
        } else {
            binding.noteFab.setClosedOnTouchOutside(true);
            // 主按钮 → 只负责展开/收起菜单
            binding.noteFab.setOnMenuButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // true animates the open or close.
                    binding.noteFab.toggle(true); // 仅切换展开状态

                }
            });

            binding.fabList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.noteFab.close(false);
                    toolbarActions.startEditNote(true);
                }
            });
            binding.fabAddNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.noteFab.close(false);
                    toolbarActions.startEditNote(false);
                }
            });

        }

    }

    /**
     * 显示批量操作的选中数量
     */
    public final void updateSelectedCount(int count) {
        // Example: a count of 12 shows "12" plus the selected label. With the theme-following
        // flag, only the two digits take the theme color, and batchEditLayout takes the same color
        // as background.
        String countText = String.valueOf(count);
        String prefix = " " + getString(R.string.notes_selected);
        if (getResources().getBoolean(R.bool.home_batch_follow_theme)) {
            SpannableString ss = new SpannableString(countText + prefix);
            int color = EditorSpanUtils.resolveThemeColor(activity, R.attr.follow_theme);
            ss.setSpan(new ForegroundColorSpan(color), 0, countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvSelectedCount.setText(ss);
            batchEditLayout.setBackgroundColor(EditorSpanUtils.resolveThemeColor(activity, R.attr.follow_theme));
        } else {
            binding.tvSelectedCount.setText(count + prefix);
        }
    }

    public final void setupToolbar() {
        updateFabVisibility();

        // The default list gets the menu button, red dot, calendar or edit-category button and
        // home title. All other types get a back button that finishes the host activity, a
        // per-type title, and fewer toolbar buttons.
        if (noteListType == Constants.NoteListType.DEFAULT) {
            // 顶部栏菜单点击事件
            binding.exitEdit.setOnClickListener(this::onMoreClick);
            updateRedDot();
            // 是否显示日历按钮
            binding.calendarView.setVisibility(
                    getResources().getBoolean(R.bool.home_show_calendar_btn) ? View.VISIBLE : View.GONE);
            // 显示编辑分类入口按钮
            if (getResources().getBoolean(R.bool.home_show_edit_category_btn)) {
                // INVISIBLE keeps the calendar button's space so the toolbar layout stays the
                // same.
                binding.calendarView.setVisibility(View.INVISIBLE);
                binding.ivEditCategory.setVisibility(View.VISIBLE);
                binding.ivEditCategory.setOnClickListener(this::openCategorySetting);
            }
            binding.toolbarTitle.setText(getResources().getString(R.string.home_title_name));
            if (EditorSpanUtils.isSyncBtnShow()) {
                // 显示同步按钮
                binding.ivHomeSync.setVisibility(View.VISIBLE);
            }
        } else {
            // Hides the category tab row and its add button, which only the pager layout uses.
            hideFabs();
            binding.searchAction.setVisibility(View.GONE);
            binding.ivHomeSync.setVisibility(View.GONE);
            binding.calendarView.setVisibility(View.GONE);
            binding.ivEditCategory.setVisibility(View.GONE);

            binding.exitEdit.setImageResource(R.drawable.ic_arrow_back_24_black);

            binding.exitEdit.setOnClickListener(this::finishHostActivity);
            if (noteListType == Constants.NoteListType.ARCHIVE) {
                binding.toolbarTitle.setText(R.string.archive);
                if (EditorSpanUtils.isSearchBtnShow()) {
                    binding.searchAction.setVisibility(View.VISIBLE);
                }
                binding.noteFab.setVisibility(View.GONE);
            } else if (noteListType == Constants.NoteListType.FAVORITE) {
                binding.toolbarTitle.setText(R.string.drawer_fav);
                binding.noteFab.setVisibility(View.GONE);
            } else if (noteListType == Constants.NoteListType.LOCK) {
                binding.toolbarTitle.setText(R.string.drawer_encode_note);
                binding.noteFab.setVisibility(View.GONE);
            } else if (noteListType == Constants.NoteListType.TRASH) {
                binding.toolbarTitle.setText(R.string.trash);
            } else if (noteListType == Constants.NoteListType.ALARM) {
                binding.toolbarTitle.setText(R.string.alarm);
            } else if (noteListType == Constants.NoteListType.CALENDAR) {
                binding.noteFab.setVisibility(View.GONE);
                hideBatchViews();
            } else if (noteListType == Constants.NoteListType.WIDGET) {
                binding.toolbarTitle.setText(R.string.click_select_note);
                binding.searchAction.setVisibility(View.GONE);
                binding.moreAction.setVisibility(View.GONE);
                binding.cateRecycler.setVisibility(View.VISIBLE);
                binding.noteFab.setVisibility(View.GONE);
            } else {
                // Types without their own branch, such as tag and category, take the title from
                // the arguments, if one was given.
                Bundle arguments = getArguments();
                if (arguments != null) {
                    String title = arguments.getString("title");
                    if (null != title) {
                        binding.toolbarTitle.setText(title);
                    }
                }
            }
        }

        // Cancel leaves batch mode and also hides the two-button bar if it was inflated.
        binding.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitBatchMode();

                if (null != selectionBar) {
                    selectionBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows the bottom actions, tells the lists batch mode is on (event 2), switches the toolbar,
     * and then sets which actions the current list type allows.
     */
    public final void enterBatchMode() {
        setBatchBarVisible(true);
        NoteListSettingEvent event = new NoteListSettingEvent(2);
        event.batchMode = true;
        noteListSettingMessenger.send(event);
        setBatchMode(true);
        updateBatchActions(noteListType);
    }

    /**
     * Despite the name, this only sets the VIP icon: the default list uses the pay and VIP rule,
     * every other list hides it.
     */
    public final void updateFabVisibility() {
        if (binding != null) {
            if (noteListType == Constants.NoteListType.DEFAULT) {
                // 根据 vip 状态决定会员入口是否显示
                if (!new PayEntryManager().isPayOpen()) {
                    binding.ivVip.setVisibility(View.GONE);
                } else if (VipInfoManager.getInstance().getVipInfo().isVip) {
                    binding.ivVip.setVisibility(View.VISIBLE);
                } else {
                    binding.ivVip.setVisibility(VipHelper.isUserVip() ? View.VISIBLE : View.GONE);
                }
            } else {
                if (binding.ivVip.getVisibility() != View.GONE) {
                    binding.ivVip.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void updateViewSwitchIcon() {
        // A resource flag turns the label off entirely, and it is skipped until the popup has been
        // built.
        if (!getResources().getBoolean(R.bool.home_view_switch_status)) {
            return;
        }
        if (viewSelectIcon == null) {
            return;
        }
        // The entry names the view it would switch to: grid (1) offers list, while list (2) and
        // title (3) offer grid.
        if (states.viewType.intValue() == 1) {
            viewSelectIcon.setImageResource(R.drawable.ic_more_view_list);
            viewSelectText.setText(getResources().getString(R.string.view_with_list));
        } else if (states.viewType.intValue() == 3 ||
                states.viewType.intValue() == 2) {
            viewSelectIcon.setImageResource(R.drawable.ic_more_gridview);
            viewSelectText.setText(getResources().getString(R.string.view_with_grid));
        }

    }


    public final void sendBatchUnfavorite() {
        NoteListSettingEvent event = new NoteListSettingEvent(10);
        noteListSettingMessenger.send(event);
    }

    public final void sendBatchArchiveOrTrash() {
        // The archive list sends 11 (unarchive), and every other list sends 5.
        NoteListSettingEvent event = (noteListType == Constants.NoteListType.ARCHIVE) ? new NoteListSettingEvent(11) : new NoteListSettingEvent(5);
        noteListSettingMessenger.send(event);
    }

    /**
     * 根据列表类型刷新批量操作按钮的显示和文字
     */
    public final void updateBatchActions(Constants.NoteListType noteListType) {
        if (batchEditEnabled) {
            if (noteListType == Constants.NoteListType.TRASH) {
                typeItem.setVisibility(View.GONE);
                topItem.setVisibility(View.GONE);
                archiveItem.setVisibility(View.GONE);
                unfavoriteItem.setVisibility(View.GONE);
                resetItem.setVisibility(View.VISIBLE);
                deleteItem.setVisibility(View.VISIBLE);
                deleteItem.getText().setText(getResources().getString(R.string.action_remove));
            } else if (noteListType == Constants.NoteListType.FAVORITE) {
                typeItem.setVisibility(View.GONE);
                archiveItem.setVisibility(View.GONE);
                resetItem.setVisibility(View.GONE);
                unfavoriteItem.setVisibility(View.VISIBLE);
                topItem.setVisibility(View.VISIBLE);
                deleteItem.setVisibility(View.VISIBLE);
                deleteItem.getText().setText(getResources().getString(R.string.action_delete));
            } else if (noteListType == Constants.NoteListType.ARCHIVE) {
                resetItem.setVisibility(View.GONE);
                unfavoriteItem.setVisibility(View.GONE);
                typeItem.setVisibility(View.GONE);
                archiveItem.setVisibility(View.VISIBLE);
                topItem.setVisibility(View.VISIBLE);
                deleteItem.setVisibility(View.VISIBLE);
                archiveItem.getText().setText(getResources().getString(R.string.action_unarchive));
                deleteItem.getText().setText(getResources().getString(R.string.action_delete));
            } else {
                resetItem.setVisibility(View.GONE);
                unfavoriteItem.setVisibility(View.GONE);
                typeItem.setVisibility(View.VISIBLE);
                topItem.setVisibility(View.VISIBLE);
                archiveItem.setVisibility(View.VISIBLE);
                deleteItem.setVisibility(View.VISIBLE);
                deleteItem.getText().setText(getResources().getString(R.string.action_delete));
                archiveItem.getText().setText(getResources().getString(R.string.action_archive));
            }
        } else {
            // 第一次使用时懒加载操作栏
            if (leftActionText == null) {
                // Inflated once per view: leftActionText stays set until onDestroyView clears it,
                // and a stub that has been inflated cannot be inflated again.
                ViewStub viewStub = binding.stubBottomActionLayout.getViewStub();
                selectionBar = viewStub.inflate();
                leftActionText = selectionBar.findViewById(R.id.tv_left);
                rightActionText = selectionBar.findViewById(R.id.tv_right);
            }
            selectionBar.setVisibility(View.VISIBLE);

            if (noteListType == Constants.NoteListType.TRASH) {
                leftActionText.setText(getResources().getString(R.string.action_remove));
                rightActionText.setText(getResources().getString(R.string.action_restore));
            } else if (noteListType == Constants.NoteListType.FAVORITE) {
                leftActionText.setText(getResources().getString(R.string.action_delete));
                rightActionText.setText(getResources().getString(R.string.action_unfavorite));
            } else if (noteListType == Constants.NoteListType.ARCHIVE) {
                leftActionText.setText(getResources().getString(R.string.action_delete));
                rightActionText.setText(getResources().getString(R.string.action_unarchive));
            } else {
                leftActionText.setText(getResources().getString(R.string.action_delete));
                rightActionText.setText(getResources().getString(R.string.action_archive));
            }

            leftActionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // deleteSelectedNotes returns while no note is selected.
                    deleteSelectedNotes();
                }
            });

            rightActionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!rightActionText.isSelected()) {
                        return;
                    }
                    // Trash restores (event 9) and favorite unfavorites (10). Archive and every
                    // other list go through sendBatchArchiveOrTrash, which picks the event from
                    // noteListType.
                    if (noteListType == Constants.NoteListType.TRASH) {
                        dispatchTrashAction();
                    } else if (noteListType == Constants.NoteListType.FAVORITE) {
                        sendBatchUnfavorite();
                    } else if (noteListType == Constants.NoteListType.ARCHIVE) {
                        sendBatchArchiveOrTrash();
                    } else {
                        sendBatchArchiveOrTrash();
                    }
                    exitBatchMode();

                }
            });

        }


    }


    public final void exitBatchMode() {
        // Resets the toolbar before telling the lists (event 2, false), then hides both bar styles
        // and clears the selected state, so buttons never stay active with nothing selected.
        setBatchMode(false);
        NoteListSettingEvent event = new NoteListSettingEvent(2);
        event.batchMode = false;
        noteListSettingMessenger.send(event);
        setBatchBarVisible(false);
        if (null != selectionBar) {
            selectionBar.setVisibility(View.GONE);
        }
        setBatchItemsSelected(false);


    }

    private void openCategorySetting(View v) {
        Intent intent = new Intent(getActivity(), CategorySettingActivity.class);
        startActivity(intent);
    }

    private void finishHostActivity(View v) {
        getActivity().finish();
    }

    public final void updatePinIcon(boolean pinned) {
        // Only the batch-item layout has a pin item to update.
        if (!batchEditEnabled) {
            return;
        }

        if (pinned) {
            topItem.getIcon().setImageResource(R.drawable.ic_batch_edit_top_cancel);
            topItem.getText().setText(getResources().getString(R.string.batch_edit_top_cancel));
        } else {
            topItem.getIcon().setImageResource(R.drawable.ic_batch_edit_top);
            topItem.getText().setText(getResources().getString(R.string.batch_edit_top));
        }
    }

    /**
     * Opens the widget's note once the bundle and its NewWidgetStyleBean are both present; a note
     * id of 0 is ignored. The action string is written into the event's own extras bundle before
     * the bean is read.
     */
    public final void handleWidgetIntent(ActionEvent homeEvent) {
        Bundle extras = homeEvent.extras;
        if (extras == null) {
            FireflyLogger.debug("=======widgetIntent data is null========");
            return;
        }
        extras.putString("action", homeEvent.action);
        NewWidgetStyleBean serializable = (NewWidgetStyleBean) extras.getSerializable("widget_style_bean");
        if (serializable == null) {
            FireflyLogger.debug("=======Bean Is Null========");

            return;
        }
        FireflyLogger.verbose("=======widgetIntent=========" + serializable.getNote_id());
        if (serializable.getNote_id() != 0) {
            loadNote(getContext(), serializable.getNote_id())
                    .subscribe((RxUtils.SimpleObserver<Note>) note -> openNote(note));
        }
    }

    // 加载笔记（RxUtils）
    public static Observable<Note> loadNote(Context context, long noteId) {
        // Wraps fetchNote so callers subscribe with RxUtils.SimpleObserver and get the note in
        // openNote.
        return RxUtils.create(emitter -> fetchNote(noteId, emitter));
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // 根据当前主题设置状态栏图标颜色
        com.gyf.immersionbar.ImmersionBar.with(this).statusBarDarkFont(!SettingsHelper.ThemeSettings.isCurrentThemeDark()).init();
    }

    public final void setBatchBarVisible(boolean open) {
        if (!batchEditEnabled) {
            return;
        }
        // Opening shows the bar at once, sends MessageEvent 11, drops the bottom padding and hides
        // the floating button. Closing sends MessageEvent 12 and defers the hide to the next
        // frame, checking again that the view still exists.
        if (open) {
            batchEditLayout.setVisibility(View.VISIBLE);
            pageMessenger.send(new MessageEvent(11));
            setBottomPadding(true);

            binding.noteFab.setVisibility(View.GONE);
        } else {
            // 延迟隐藏
            pageMessenger.send(new MessageEvent(12));
            batchEditLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (binding == null || !isAdded() || getView() == null) {
                        return;
                    }
                    batchEditLayout.setVisibility(View.GONE);
                    setBottomPadding(false);
                    // The floating button comes back except on calendar and widget lists and in
                    // center-button layouts, where it is never shown.
                    if (noteListType != Constants.NoteListType.CALENDAR && noteListType != Constants.NoteListType.WIDGET && !getResources().getBoolean(R.bool.home_center_fab)) {
                        binding.noteFab.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    public final void setBottomPadding(boolean isBatchMode) {
        if (binding == null || !isAdded() || getView() == null) {
            return;
        }
        // Left, top and right padding are kept. The bottom padding is the nav_bottom_tab height
        // only for the default list in the bottom-navigation layout outside batch mode; otherwise
        // it is 0.
        int paddingLeft = binding.clRoot.getPaddingLeft();
        int paddingTop = binding.clRoot.getPaddingTop();
        int paddingRight = binding.clRoot.getPaddingRight();
        if (isBatchMode || !EditorSpanUtils.isHomeFrameworkShowBottom() || noteListType != Constants.NoteListType.DEFAULT) {
            binding.clRoot.setPadding(paddingLeft, paddingTop, paddingRight, 0);
        } else {
            int bottomPadding = getResources().getDimensionPixelSize(R.dimen.nav_bottom_tab);
            binding.clRoot.setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding);
        }
    }

    /**
     * All six items change together; each click handler reads its own item's state.
     */
    public final void setBatchItemsSelected(boolean selected) {
        if (!batchEditEnabled) {
            return;
        }
        typeItem.setSelected(selected);
        archiveItem.setSelected(selected);
        topItem.setSelected(selected);
        unfavoriteItem.setSelected(selected);
        resetItem.setSelected(selected);
        deleteItem.setSelected(selected);
    }

    public final void hideFabs() {
        binding.cateRecycler.setVisibility(View.GONE);
        binding.tagAddImg.setVisibility(View.GONE);
    }

    /**
     * Hides the toolbar's title and buttons; the calendar list calls it from setupToolbar.
     */
    public final void hideBatchViews() {
        binding.toolbarTitle.setVisibility(View.GONE);
        binding.exitEdit.setVisibility(View.GONE);
        binding.moreAction.setVisibility(View.GONE);
        binding.searchAction.setVisibility(View.GONE);
        binding.ivHomeSync.setVisibility(View.GONE);
    }

    public final void navigateToSearch() {
        // Search opens only from mainFragment. On the archive list, an isArchive flag makes the
        // search cover archived notes.
        if (isAdded() && getView() != null) {
            NavController controller;
            try {
                controller = NavHostFragment.findNavController(this);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return;
            }

            NavDestination currentDestination = controller.getCurrentDestination();
            if (currentDestination != null && currentDestination.getId() == R.id.mainFragment) {
                Bundle bundle = new Bundle();
                // 归档页面默认搜索归档笔记
                bundle.putSerializable("isArchive", noteListType == Constants.NoteListType.ARCHIVE);
                controller.navigate(R.id.action_mainFragment_to_searchFragment, bundle);
            }
        }
    }

    public final void deleteSelectedNotes() {
        // In the two-button bar, deletion needs an active left button. In the batch-item layout
        // leftActionText is null, so the check passes.
        if (null != leftActionText && !leftActionText.isSelected()) {
            return;
        }
        toolbarActions.deleteSelected();
        if (null != leftActionText) {
            selectionBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // 注销事件总线
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Listeners held by singletons are removed so they cannot reach a destroyed view, and
        // cached views are dropped so the next view inflates and finds its own.
        super.onDestroyView();
        // 移除可能存在的监听器，防止 Fragment 销毁后仍然收到回调导致访问已销毁视图
        if (loginListener != null) {
            LoginManager.getInstance().removeLoginStateListener(loginListener);
        }
        if (categoryPreloadListener != null) {
            CategoryLoader.getInstance().removeListener(categoryPreloadListener);
            categoryPreloadListener = null;
        }
        // 清理 LoginPromptManager 的监听器，防止内存泄漏
        if (loginPromptCallback != null && activity != null) {
            LoginPromptManager.getInstance(activity).removeListener(loginPromptCallback);
            loginPromptCallback = null;
        }
        // 清空 View 缓存，避免内存泄漏
        loginTipsView = null;
        loginTipsLayout = null;
        loginLabelIcon = null;
        loginButton = null;
        loginTitleText = null;
        loginHintText = null;
        selectionBar = null;
        leftActionText = null;
        rightActionText = null;
        // the next view's pager gets an adapter of its own (setupViewPager)
        notesPagerAdapter = null;
    }

    @Override
    public boolean isHomePage() {
        // Always true: this fragment acts as the home page for the base class.
        return true;
    }
}
