package notes.pro.android.notepad.ui.activities;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.view.NoScrollViewPager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.async.event.AsyncEvent;
import notes.pro.android.notepad.backup.BackupAccountManager;
import notes.pro.android.notepad.backup.drivesync.DriveSyncCallback;
import notes.pro.android.notepad.backup.drivesync.DriveSyncDirs;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import notes.pro.android.notepad.ui.folder.FolderFragment;
import notes.pro.android.notepad.ui.fragments.CalendarFragment;
import notes.pro.android.notepad.ui.fragments.ListFragment;
import notes.pro.android.notepad.ui.mine.MineFragment;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.ui.widgets.WidgetFirebaseReport;
import notes.pro.android.notepad.ui.widgets.WidgetStyleBean;

import qcom.common.view.sync.SyncIndicator;

import qnet.note.app.R;

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
    DialogHelper2.NoteSelectionListener,
    DialogHelper2.NavigationListener {

  public static MainActivity instance = null;
  public static long currentNoteId = 1;
  public static Note currentNote;
  public static Category currentCategory;
  public static boolean needsRefresh = false;
  private SyncIndicator backupHelper;
  public static long lastSyncTime;
  @BindView(R.id.sync_img)
  ImageView syncImg;
  @BindView(R.id.toolbar_main)
  Toolbar toolbar;
  Date cutoffDate = new Date("2022/08/25 23:59:59");
  private String[] tabTitles;
  private WidgetStyleBean widgetStyleBean;
  private UserConfig userConfig = UserConfig.Companion.getInstance(App.getApp());
  public static Locale locale;
  private long lastIntentTime = 0;
  private final Date promoStartDate = new Date("2021/12/17 00:00:00");
  public final Date christmasDate = new Date("2021/12/25 00:00:00");
  private final Date promoEndDate = new Date("2021/12/25 23:59:59");
  private final Date promoExtendedDate = new Date("2021/12/29 00:00:00");
  public final Date promoEndDate2 = new Date("2022/1/5 00:00:00");
  private final Date expiryDate = new Date("2022/1/5 23:59:59");

  public class SyncCallback implements DriveSyncCallback {
    SyncCallback() {
    }

    @Override
    public void onSyncStateChanged(boolean isSyncing, int direction) {
    }

    @Override
    public void onSyncProgress(int percentage) {
    }

    @Override
    public void onSyncError(int direction) {
    }

    @Override
    public void onSyncComplete(final DriveSyncDirs.SyncResult syncResult) {
      // Keep the sync animation visible for a moment when the sync finished very quickly
      if (System.currentTimeMillis() - lastIntentTime < 5000L) {
        // This delayed path returns before clearing isSyncLocked, so the lock stays set until
        // showSyncResult runs and no new sync can start during those 3 seconds. For example, a
        // sync finishing 2 s after starting shows its result about 5 s after the start.
        syncImg.postDelayed(new Runnable() {
          public void run() {
            SyncCallback.this.showSyncResult(syncResult);
          }
        }, 3000L);
        return;
      }
      if (syncResult.isSuccess()) {
        Toast.makeText(App.context, R.string.a2y, Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(App.context, R.string.a2x, Toast.LENGTH_SHORT).show();
      }
      // Clearing the lock lets the next startDriveSync call through. Every completion path must
      // reach this line or syncing stays blocked.
      DriveSyncDirs.isSyncLocked = false;
      if (animator != null) {
        animator.cancel();
        syncImg.setVisibility(View.GONE);
      }
      updateToolbarTitle();
    }

    public void showSyncResult(DriveSyncDirs.SyncResult syncResult) {
      if (syncResult.isSuccess()) {
        Toast.makeText(App.context, R.string.a2y, Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(App.context, R.string.a2x, Toast.LENGTH_SHORT).show();
      }
      DriveSyncDirs.isSyncLocked = false;
      if (animator != null) {
        animator.cancel();
        syncImg.setVisibility(View.GONE);
      }
      updateToolbarTitle();
    }
  }

  /**
   * This acts only when a widget style is pending and the note was saved successfully. The new
   * note id is stamped into the bean before the customization screen opens.
   */
  public void onEvent(AsyncEvent event) {
    if (widgetStyleBean != null && event.isSuccess()) {
      widgetStyleBean.setNote_id(event.getNoteId());
      WidgetFirebaseReport report = new WidgetFirebaseReport();
      report.setHomescreen("homescreen");
      report.setHomescreenAdd(true);
      report.setHomescreenAddOk(true);
      Intent intent = new Intent(this, WidgetCustomizeActivity.class);
      intent.setAction("action_widget_no_notes_create_new_notes");
      intent.putExtra("widget_style_bean", widgetStyleBean);
      intent.putExtra("widget_firebase_report", report);
      launch(this, intent);
    }
  }

  private void updatePromoFlags() {
    Date date = new Date("2021/12/25 23:59:59");
    Date date1 = new Date("2021/12/29 00:00:01");
    Date date2 = new Date("2022/01/05 23:59:59");
    // Once its end time has passed, the first promo flag is forced off. Before that, it is
    // recomputed only while false, so a true value is never reset early.
    if (System.currentTimeMillis() > date.getTime()) {
      userConfig.setFirstPromoEnabled(false);
    } else if (!userConfig.isFirstPromoEnabled()) {
      userConfig.setFirstPromoEnabled(isFirstPromoActive());
    }
    // The second promo flag can be true only inside this window. Outside it, the flag is always
    // reset to false.
    if (System.currentTimeMillis() <= date2.getTime() && System.currentTimeMillis() >= date1.getTime()) {
      if (!userConfig.isSecondPromoEnabled()) {
        userConfig.setSecondPromoEnabled(isSecondPromoActive());
      }
    } else {
      userConfig.setSecondPromoEnabled(false);
    }
  }

  public void updateToolbarTitle() {
    // When no navigation value is stored, "Notes" is used, which falls through to the tab-style or
    // all-notes title.
    String str = this.prefs.getString("navigation", "Notes");
    if ("Archive".equalsIgnoreCase(str)) {
      updateTitle(App.context.getResources().getString(R.string.b4));
    } else if ("Trash".equalsIgnoreCase(str)) {
      updateTitle(App.context.getResources().getString(R.string.a4m));
    } else if ("Reminder".equalsIgnoreCase(str)) {
      updateTitle(App.context.getResources().getString(R.string.ug));
    } else if ("Favorites".equalsIgnoreCase(str)) {
      updateTitle(App.context.getResources().getString(R.string.i2));
    } else if (isTabStyleEnabled()) {
      updateTitle(getString(R.string.app_name));
    } else {
      updateTitle(getString(R.string.all_note_title_name));
    }
  }

  private void startSyncAnimation() {
    updateTitle(App.context.getResources().getString(R.string.bt));
    syncImg.setVisibility(View.VISIBLE);
    if (this.animator != null) {
      this.animator.cancel();
      this.animator.start();
    }
  }

  /**
   * Passing 1 starts a sync even when the auto-sync switch is off. It is also the only value that
   * shows a toast when a sync is already running or locked; other values return silently.
   */
  public void startDriveSync(int i) {
    if (App.canSync() && BackupAccountManager.getAccount((Context) this) != null && !DriveSyncDirs.isSyncing
        && !DriveSyncDirs.isSyncLocked) {
      if (!NetworkUtils.isNetworkAvailable(this)) {
        Toast.makeText(this, R.string.bg, 0).show();
      } else if (this.userConfig.getSyncAutoSwitch() || i == 1) {
        // The lock is set before the sync starts, so repeated calls are rejected while this one
        // runs. The lock is cleared only in SyncCallback.
        DriveSyncDirs.isSyncLocked = true;
        startSyncAnimation();
        // onSyncComplete measures the sync's duration from this timestamp to decide whether to
        // delay the result.
        this.lastIntentTime = System.currentTimeMillis();
        DriveSyncDirs.getInstance().startSync(1, null, this, new SyncCallback());
      }
    } else if (i == 1 && DriveSyncDirs.isSyncing) {
      Toast.makeText(this, R.string.vk, Toast.LENGTH_SHORT).show();
    } else if (i == 1 && DriveSyncDirs.isSyncLocked) {
      Toast.makeText(this, R.string.a30, Toast.LENGTH_SHORT).show();
    }
  }

  private void onTabChanged(String str) {
  }

  /**
   * Titles are compared with localized strings, so an unknown title leaves both views' visibility
   * unchanged.
   */
  public void updateTabVisibility(TabLayout tabLayout, TextView textView, String title) {
    if (getResources().getString(R.string.main_tab_title_note).equals(title)) {
      categoryContainer.setVisibility(View.VISIBLE);
      toolbar.setVisibility(View.VISIBLE);
      updateTitle(getResources().getString(R.string.app_name));
    } else if (getResources().getString(R.string.main_tab_title_folder).equals(title)) {
      categoryContainer.setVisibility(View.GONE);
      toolbar.setVisibility(View.VISIBLE);
      updateTitle(title);
    } else if (getResources().getString(R.string.main_tab_title_calendar).equals(title)) {
      categoryContainer.setVisibility(View.GONE);
      toolbar.setVisibility(View.GONE);
    } else if (getResources().getString(R.string.main_tab_title_mine).equals(title)) {
      categoryContainer.setVisibility(View.GONE);
      toolbar.setVisibility(View.GONE);
    }
  }

  private void setupTabs() {
    initTabs();
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        int tabIndex = tab.getPosition();
        viewPager.setCurrentItem(tabIndex);
        TextView itemNameTextView = tabLayout.getTabAt(tabIndex).getCustomView()
            .findViewById(R.id.tv_item_name);
        updateTabVisibility(tabLayout, itemNameTextView, itemNameTextView.getText().toString());
        onTabChanged(itemNameTextView.getText().toString());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  private final List<Fragment> fragments = new ArrayList<>();
  private PageAdapter pageAdapter;

  private void setupViewPager() {
    fragments.clear();
    // Fragments follow tabTitles order. A title matching none of the four strings adds no
    // fragment, which shifts later pages out of line with their tabs.
    for (String tabItem : tabTitles) {
      if (getResources().getString(R.string.main_tab_title_note).equals(tabItem)) {
        fragments.add(ListFragment.newInstance());
      } else if (getResources().getString(R.string.main_tab_title_calendar).equals(tabItem)) {
        fragments.add(CalendarFragment.newInstance(true));
      } else if (getResources().getString(R.string.main_tab_title_mine).equals(tabItem)) {
        fragments.add(MineFragment.newInstance());
      } else if (getResources().getString(R.string.main_tab_title_folder).equals(tabItem)) {
        fragments.add(FolderFragment.newInstance());
      }
    }

    pageAdapter = new PageAdapter(getSupportFragmentManager(), fragments);

    viewPager.setAdapter(pageAdapter);
    // Every page is kept alive off screen. For example, with 4 tabs the limit is 4, so switching
    // tabs never recreates a fragment.
    viewPager.setOffscreenPageLimit(fragments.size());
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int i, float v, int i1) {
      }

      @Override
      public void onPageSelected(int i) {
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    });
  }

  private int[] bottomTabIcons;

  private void initTabs() {
    // This reads from the static instance, not this. It requires instance to be set, and
    // bottomTabIcons to have at least as many entries as tabTitles.
    String[] tabTitles = instance.tabTitles;
    int[] tabIcons = instance.bottomTabIcons;
    for (int i = 0; i < tabTitles.length; i++) {
      addTabItem(tabTitles[i], tabIcons[i], i);
    }
    // The selection listener is attached only after initTabs returns, so selecting tab 0 while
    // adding tabs does not update visibility. The first tab's state is applied here instead. At
    // least one tab must exist.
    updateTabVisibility(tabLayout, tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_item_name), tabTitles[0]);
    //默认不显示Tab的指示器
    tabLayout.setSelectedTabIndicatorHeight(0);
    tabLayout.invalidate();
  }

  public TextView addTabItem(String title, int resid, int insertIndex) {
    return addTabItem(title, resid, insertIndex, null);
  }

  public TextView addTabItem(String title, int resid, int insertIndex, Fragment contentFragment) {
    tabLayout.addTab(createTab(), insertIndex);
    tabLayout.getTabAt(insertIndex).setCustomView(R.layout.note_layout_home_menu_item);
    TextView textView = tabLayout.getTabAt(insertIndex).getCustomView().findViewById(R.id.tv_item_name);
    textView.setText(title);
    if(resid != 0) {
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_tab_active_icon_text_size));
      textView.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), resid, null), null, null);
    } else {
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_tab_inactive_icon_text_size));
    }
    // When contentFragment is null, as from the three-argument overload, only the adapter is
    // refreshed and the fragment list is unchanged.
    addFragment(insertIndex, contentFragment);
    // Every added tab reselects tab 0, so after setup the first tab is always the one selected.
    tabLayout.getTabAt(0).select();
    return textView;
  }


  /**
   * 添加Fragment到ViewPager中
   */
  public void addFragment(int insertIndex, Fragment contentFragment) {
    if (null != contentFragment)
      fragments.add(insertIndex, contentFragment);
    if (pageAdapter != null) {
      pageAdapter.updateFragments(fragments);
    }
  }

  private TabLayout.Tab createTab() {
    return tabLayout.newTab();
  }

  // Active inside the promo period for users who installed within the last day or more than 14 days ago
  public boolean isFirstPromoActive() {
    // 86400000 ms is 24 hours and 1209600000 ms is 14 × 86400000. Installs between one and
    // fourteen days old are excluded.
    return (System.currentTimeMillis() >= promoStartDate.getTime()) && System.currentTimeMillis() <= promoEndDate.getTime() && (System.currentTimeMillis() - App.firstInstall.getFirstInstallTime() <= 86400000 || (System.currentTimeMillis() - App.firstInstall.getFirstInstallTime()) > 1209600000);
  }

  public boolean isSecondPromoActive() {
    return ((System.currentTimeMillis() >= promoExtendedDate.getTime()) && System.currentTimeMillis() <= expiryDate.getTime() && (System.currentTimeMillis() - App.firstInstall.getFirstInstallTime() <= 86400000 || (System.currentTimeMillis() - App.firstInstall.getFirstInstallTime()) > 1209600000));
  }

  public boolean isTabStyleEnabled() {
    return this.getResources().getBoolean(R.bool.app_tab_style_switch);
  }

  public static Category resolveCategory(Category category) {
    return category;
  }

  public boolean isFeatureEnabled() {
    return false;
  }


  private ObjectAnimator animator;
  private FrameLayout categoryContainer;
  private NoScrollViewPager viewPager;
  private TabLayout tabLayout;

  public static class PageAdapter extends FragmentPagerAdapter {
    /**
     * The adapter keeps its own copy of the list. Later changes to the caller's list take effect
     * only through updateFragments.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final FragmentManager fragmentManager;

    public PageAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
      // Only the page currently shown reaches the resumed state. The others stay started.
      super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
      this.fragmentManager = fragmentManager;
      if (fragmentList == null) {
        return;
      }
      fragments.addAll(fragmentList);
    }

    public void updateFragments(List<Fragment> fragmentList) {
      if (fragmentList == null) {
        return;
      }
      fragments.clear();
      fragments.addAll(fragmentList);
      notifyDataSetChanged();
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    /**
     * Fragments that are not added, or are no longer in the list, report POSITION_NONE so
     * notifyDataSetChanged drops and rebuilds them. The rest report their current index.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
      if (!((Fragment) object).isAdded()) {
        return POSITION_NONE;
      }
      if (fragments.contains(object)) {
        return fragments.indexOf(object);
      }
      return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      Fragment newFragment = fragments.get(position);
      if (fragment == newFragment) {
        return fragment;
      }
      fragmentManager.beginTransaction()
          .add(container.getId(), newFragment)
          .commitNowAllowingStateLoss();
      return newFragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      Fragment fragment = (Fragment) object;
      if (fragments.contains(fragment)) {
        super.destroyItem(container, position, object);
        return;
      }
      fragmentManager.beginTransaction()
          .remove(fragment)
          .commitNowAllowingStateLoss();
    }

    @Override
    public Parcelable saveState() {
      return null;
    }
  }

  /**
   * Only the calendar date in the default time zone is compared. For example, 23:59 and 00:01 on
   * the next day are different days, while 00:01 and 23:59 on the same day are not.
   */
  public static boolean isSameDay(Date date, Date date2) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    return simpleDateFormat.format(date).equals(simpleDateFormat.format(date2));
  }

}
