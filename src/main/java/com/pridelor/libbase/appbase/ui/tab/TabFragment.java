/*
 * Hosts a bottom TabLayout bound to a ViewPager of child fragments. Tabs come from the view
 * model's title and icon arrays, followed by any entries the BaseApp supplies. The pager is built
 * only once the base view model's ready LiveData first fires, from the subclass's createFragments
 * pages and then those same entries, so tab i maps to page i. Activity-scoped LiveData can select
 * a tab by index or by label, and onResume may prompt for login. A lifecycle callback on the
 * activity's fragment manager asks for a splash ad when a non-tab BaseFragment is created under a
 * NavHostFragment.
 */
package com.pridelor.libbase.appbase.ui.tab;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.BaseAlwaysFragment;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.appbase.AppBaseViewModel;
import com.pridelor.libbase.appbase.AppPrefs;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.appbase.BindingVariables;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ad.AdMarker;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.SplashAdManager;
import com.pridelor.libbase.appbase.bean.FragmentEntryBean;
import com.pridelor.libbase.appbase.databinding.TabFragmentBinding;
import com.pridelor.libbase.appbase.utils.AppUtils;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.DataBindingConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class TabFragment extends BaseAlwaysFragment {

  public static final String TAG = TabFragment.class.getSimpleName();
  public TabFragmentBinding tabBinding;
  public AppBaseViewModel appViewModel;
  public TabViewModel tabViewModel;
  public PageAdapter pageAdapter;
  public final List<Fragment> fragments = new ArrayList<>();
  /**
   * Registered recursively in onCreate, so it sees fragments at any depth. An ad is requested only
   * for a BaseFragment that has a parent, is not a TabFragment or AdMarker, and whose parent is a
   * NavHostFragment. The activity is read when the callback fires, not when this field is built.
   */
  public final FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks =
          new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(@NonNull FragmentManager manager, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
              super.onFragmentCreated(manager, f, savedInstanceState);
              QLog.debugWithTag(TAG, "onFragmentCreated: " + f.getClass().getSimpleName());
              if (f instanceof BaseFragment) {
                Fragment parentFragment = f.getParentFragment();
                if (parentFragment != null) {
                  QLog.debugWithTag(TAG, "onFragmentCreated manager parentFragment: " + parentFragment.getClass().getSimpleName());
                  if (!(f instanceof TabFragment)) {
                    if (parentFragment instanceof NavHostFragment) {
                      if (f instanceof AdMarker) {
                        return;
                      }
                      QLog.debugWithTag(TAG, "onFragmentCreated: ShowAd");
                      AppCompatActivity attachedActivity = TabFragment.this.activity;
                      SplashAdManager.getInstance().showSplashAdIfNeeded(attachedActivity,
                              "secondary_page",
                              SplashActivity.class,
                              ConfigStore.getInstance().getAdLastShowTime(),
                              AppPrefs.getInstance().getShowAdLimitIntervals());
                    }
                  }
                }
              }
            }
          };

  /**
   * Observer for intResult. A null or out-of-range index is ignored because getTabAt returns null.
   */
  private void selectTab(Integer v) {
    if (v != null) {
      TabLayout.Tab tabAt = tabBinding.tabLayout.getTabAt(v);
      if (tabAt != null) {
        tabAt.select();
      }
    }
  }

  /**
   * Called from setupPager after the list is cleared. Appended pages must follow the title order,
   * because selecting tab i shows page i.
   */
  public abstract void createFragments(List<Fragment> fragments, String[] titleArr);

  /**
   * Sets up the bottom tabs (titles from R.array.array_bottom_tab_title) and
   * builds the pager once the base view model reports ready.
   */
  @Override
  public void initViews() {
    // Title tabs are built first by setupTabLayout, and BaseApp entries are then appended at the
    // current tab count. For example, 3 titles and 2 entries give tabs 0..4.
    tabBinding = (TabFragmentBinding) getBinding();
    setupTabLayout();
    if (BaseApplication.getAppContext() instanceof BaseApp) {
      BaseApp application = (BaseApp) BaseApplication.getAppContext();
      List<FragmentEntryBean> beanList = application.getBeanList();
      for (FragmentEntryBean bean : beanList) {
        // A null fragment adds only the tab; the entry's fragment joins the page list later in
        // setupPager.
        addTabItem(bean.getName(), bean.getIconRes(), tabBinding.tabLayout.getTabCount(), null);
      }
    }
    // The observer removes itself after the first change, whatever the value, so setupPager runs
    // once per view.
    getBaseViewModel().ready.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean isReady) {
        setupPager();
        getBaseViewModel().ready.removeObserver(this);
      }
    });
    tabBinding.centerIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBottomActionClick();
      }
    });
  }

  /**
   * 重写此方法实现点击事件
   */
  public void onBottomActionClick() {

  }

  /**
   * Inserts a tab with the item layout at position. A nonzero iconRes gives the active text size
   * and an icon drawn above the text. Tab 0 is reselected after every insert. The fragment, if
   * any, goes to the same index in the page list.
   */
  public TextView addTabItem(String title, int iconRes, int position, Fragment fragment) {
    tabBinding.tabLayout.addTab(newTab(), position);
    tabBinding.tabLayout.getTabAt(position).setCustomView(R.layout.layout_home_menu_item);
    TextView tvItemName = tabBinding.tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tv_item_name);
    tvItemName.setText(title);
    if (iconRes != 0) {
      tvItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_tab_active_icon_text_size));
      Drawable d = ResourcesCompat.getDrawable(getResources(), iconRes, null);
      tvItemName.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
    } else {
      tvItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_tab_inactive_icon_text_size));
    }
    addFragment(position, fragment);
    tabBinding.tabLayout.getTabAt(0).select();
    return tvItemName;
  }

  public TextView addTabItemSimple(String title, int iconRes, int position) {
    return addTabItem(title, iconRes, position, null);
  }

  /**
   * A null fragment leaves the list unchanged but still pushes it to the adapter. A position
   * outside 0..size makes List.add throw IndexOutOfBoundsException.
   */
  public void addFragment(int position, Fragment fragment) {
    if (fragment != null) {
      fragments.add(position, fragment);
    }
    if (pageAdapter != null) {
      pageAdapter.setFragments(fragments);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Observing needs appViewModel from initPage and the view lifecycle owner, so it happens once
    // the view exists.
    observeViewModel();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Login is checked 800 ms later on this thread's looper. The runnable is never cancelled, and
    // checkLogin only opens the login screen when no user is logged in.
    if (AppUtils.isLoginRequired() && AppUtils.isLoginPromptEnabled()) {
      final Handler handler = new Handler();
      final Runnable runnable = new Runnable() {
        @Override
        public void run() {
          checkLogin(TabFragment.this.activity);
        }
      };
      handler.postDelayed(runnable, 800);
    }
  }

  public final void observeViewModel() {
    // An index posted to intResult selects that tab.
    appViewModel.intResult.observe(getViewLifecycleOwner(), this::selectTab);
    // Selects the first tab whose trimmed label equals the value exactly. It then posts null so
    // the value is not applied again when the observer re-attaches. Null and empty values are
    // skipped, which also keeps the reset from looping.
    appViewModel.stringResult.observe(getViewLifecycleOwner(), new Observer<String>() {
      @Override
      public void onChanged(String value) {
        if (!TextUtils.isEmpty(value)) {
          for (int i = 0, tabCount = tabBinding.tabLayout.getTabCount(); i < tabCount; i++) {
            TabLayout.Tab tabAt = tabBinding.tabLayout.getTabAt(i);
            if (tabAt != null) {
              View customView = tabAt.getCustomView();
              if (customView != null) {
                TextView tvItemName = customView.findViewById(R.id.tv_item_name);
                if (tvItemName != null) {
                  String name = tvItemName.getText().toString().trim();
                  if (value.equals(name)) {
                    tabAt.select();
                    break;
                  }
                }
              }
            }
          }
          AppBaseViewModel viewModel = appViewModel;
          viewModel.stringResult.postValue(null);
        }
      }
    });
  }

  public final void checkLogin(Activity hostActivity) {
    if (!UserInfoManager.getInstance().isLogin()) {
      // 去登录
      LoginActivity.startLogin(hostActivity, "login");
    }
  }

  /**
   * 初始化 ViewPager，此pager采用 @see PageAdapter 实现
   * {@link androidx.fragment.app.FragmentPagerAdapter}
   */
  public final void setupPager() {
    // setup 之前 先把旧的 Fragment 清理了
    boolean hadRestoredFragments = removeRestoredChildFragments();

    // 全部清理了
    fragments.clear();
    // Because fragments was cleared above, repeated setup rebuilds the list from scratch: subclass
    // pages first, then BaseApp entries at the end, matching the tab order built in initViews.
    final String[] titleArr = tabViewModel.getTitles();
    createFragments(fragments, titleArr);
    if (BaseApplication.getAppContext() instanceof BaseApp) {
      BaseApp application = (BaseApp) BaseApplication.getAppContext();
      List<FragmentEntryBean> beanList = application.getBeanList();
      for (FragmentEntryBean bean : beanList) {
        addFragment(fragments.size(), bean.getFragment());
      }
    }
    // Detaches each page from whatever manager holds it, such as an earlier pager's child manager,
    // so the new adapter can add it again.
    removeStaleFragments();

    pageAdapter = new PageAdapter(getChildFragmentManager(), fragments);
    tabBinding.viewPager.setAdapter(pageAdapter);
    // The limit equals the page count, so no page is destroyed while swiping. For example, 5 pages
    // keep up to 5 neighbours on each side.
    tabBinding.viewPager.setOffscreenPageLimit(fragments.size());
    tabBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // 如果之前有恢复过 Fragment，在 setAdapter 之后重置到第一个 Tab
    if (hadRestoredFragments) {
      // The reset happens only when restored fragments were removed, posted so the new adapter is
      // in place first.
      resetToFirstTab();
    }
  }

  /**
   * 初始化底部 Tab，并在选中 Tab 时切换 ViewPager 页面；
   * 切换失败时重建 pager。
   */
  public final void setupTabLayout() {
    // Tabs are built before the listener is attached, so creating them never moves a pager that
    // has no adapter yet.
    initTabs();
    tabBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        int pos = tab.getPosition();
        // Any exception from switching pages causes the adapter to be rebuilt, then a jump to the
        // same position.
        try {
          tabBinding.viewPager.setCurrentItem(pos);
        } catch (Exception e) {
          QLog.debugWithTag(TAG, "setCurrentItem failed : " + e.getMessage() + " , rebuild pager");
          rebuildPager(pos);
        }
        TabLayout.Tab tabAt = tabBinding.tabLayout.getTabAt(pos);
        if (tabAt != null) {
          View customView = tabAt.getCustomView();
          if (customView != null) {
            TextView tvItemName = customView.findViewById(R.id.tv_item_name);
            if (tvItemName != null) {
              // Hands the selected tab's current label to the styling hook.
              onTabTextChanged(tabBinding.tabLayout, tvItemName, tvItemName.getText().toString());
            }
          }
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  /**
   * 初始化底部选项卡。
   */
  public final void initTabs() {
    // Precondition: when the active-icon flag is true, the icon array must exist and match the
    // title count, otherwise setup throws.
    String[] titleArr = tabViewModel.getTitles();
    boolean showIcon = getResources().getBoolean(R.bool.home_bottom_tab_active_icon);
    int[] iconsArr = tabViewModel.getIcons();
    if (showIcon) {
      if (iconsArr == null)
        throw new NullPointerException("home_bottom_tab_active_icon = true ," + "R.array.array_bottom_tab_icon不能为空");
      if (iconsArr.length != titleArr.length)
        throw new IllegalArgumentException("R.array.array_bottom_tab_icon length != R.array.array_bottom_tab_title length");
    }
    for (int i = 0; i < titleArr.length; i++) {
      if (showIcon) {
        addTabItemSimple(titleArr[i], iconsArr[i], i);
      } else {
        addTabItemSimple(titleArr[i], 0, i);
      }
    }
    // The first tab's hook is called by hand because the selection listener is not attached yet.
    // With no titles getTabAt(0) is null, so titles[0] is never read.
    TabLayout.Tab tabAt = tabBinding.tabLayout.getTabAt(0);
    if (tabAt != null) {
      View customView = tabAt.getCustomView();
      if (customView != null) {
        TextView itemName = customView.findViewById(R.id.tv_item_name);
        onTabTextChanged(tabBinding.tabLayout, itemName, tabViewModel.getTitles()[0]);
      }
    }
    if (showIcon) {
      // 隐藏选中指示线
      tabBinding.tabLayout.setSelectedTabIndicatorHeight(0);
    }
    tabBinding.tabLayout.invalidate();
  }

  /**
   * Tab 选中时的标题回调，可重写修改标题样式。
   */
  public void onTabTextChanged(TabLayout tabLayout, TextView tabTextView, String text) {

  }

  /**
   * 隐藏Loading
   */
  public void dismissLoading() {
    // Posts false to the loading LiveData.
    tabViewModel.hideLoading();
  }

  public final TabLayout.Tab newTab() {
    return tabBinding.tabLayout.newTab();
  }

  /**
   * 清理从 Bundle 恢复的旧 Fragment。
   * <p>
   * {@link androidx.fragment.app.FragmentPagerAdapter} 不使用 {@link androidx.fragment.app.FragmentStatePagerAdapter}，
   * 恢复的 Fragment 不会被 Adapter 管理。
   *
   * @return true 如果清理了旧 Fragment
   */
  public final boolean removeRestoredChildFragments() {
    // Returns true only if the child manager held fragments and their removal committed; any
    // exception gives false. The removal is synchronous and allows state loss, so the old pages
    // are gone before a new adapter creates its own, even after state was saved.
    try {
      FragmentManager fragmentManager = getChildFragmentManager();
      List<Fragment> restoredFragments = fragmentManager.getFragments();
      if (restoredFragments.isEmpty()) {
        return false;
      }
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      for (Fragment fragment : restoredFragments) {
        if (fragment != null) {
          transaction.remove(fragment);
        }
      }
      transaction.commitNowAllowingStateLoss();
      QLog.debugWithTag(TAG, "removeRestoredChildFragments: 清理恢复的旧 Fragment " + restoredFragments.size() + " 个");
      return true;
    } catch (Exception e) {
      QLog.debugWithTag(TAG, "removeRestoredChildFragments error: " + e.getMessage());
      return false;
    }
  }

  /**
   * 将列表中的 Fragment 从其当前所在的 FragmentManager 中移除。
   */
  public final void removeStaleFragments() {
    // Fragments with no manager are skipped. A failed removal is logged and the loop continues
    // with the next fragment.
    for (Fragment oldFragment : fragments) {
      if (oldFragment == null) {
        continue;
      }
      FragmentManager oldManager = oldFragment.getFragmentManager();
      if (oldManager != null) {
        try {
          oldManager.beginTransaction()
                  .remove(oldFragment)
                  .commitNowAllowingStateLoss();
          QLog.debugWithTag(TAG, "removeFromStaleHost: " + oldFragment.getClass().getSimpleName());
        } catch (Exception e) {
          QLog.debugWithTag(TAG, "removeFromStaleHost error: " + e.getMessage());
        }
      }
    }
  }

  /**
   * 重新创建 Adapter 并跳转到指定位置。
   *
   * @param position 重建后选中的页面
   */
  public final void rebuildPager(int position) {
    // Order: detach the adapter, pull the pages from their current manager, clear the child
    // manager, then attach a fresh adapter and jump to position without animation. Errors are only
    // logged, so the pager may be left without an adapter.
    try {
      try {
        tabBinding.viewPager.setAdapter(null);
      } catch (Exception e) {
        QLog.debugWithTag(TAG, "rebuildPager detach old adapter: " + e.getMessage());
      }
      removeStaleFragments();
      removeRestoredChildFragments();

      pageAdapter = new PageAdapter(getChildFragmentManager(), fragments);
      tabBinding.viewPager.setAdapter(pageAdapter);
      tabBinding.viewPager.setOffscreenPageLimit(fragments.size());
      tabBinding.viewPager.setCurrentItem(position, false);
      QLog.debugWithTag(TAG, "rebuildPager done, position: " + position);
    } catch (Exception e) {
      QLog.debugWithTag(TAG, "rebuildPager error: " + e.getMessage());
    }
  }

  /**
   * 重置到第一个 Tab。
   * <p>
   * 通过 post 执行，以确保 ViewPager 的 Adapter 已设置完成。
   */
  public final void resetToFirstTab() {
    if (tabBinding == null) {
      return;
    }
    // Posted so it runs after the pager has taken the new adapter. It checks binding and isAdded
    // again because the fragment may have left by then.
    tabBinding.viewPager.post(new Runnable() {
      @Override
      public void run() {
        if (tabBinding == null || !isAdded()) {
          return;
        }
        try {
          TabLayout.Tab firstTabItem = tabBinding.tabLayout.getTabAt(0);
          if (firstTabItem != null) {
            firstTabItem.select();
          }
          tabBinding.viewPager.setCurrentItem(0, false);
        } catch (Exception e) {
          QLog.debugWithTag(TAG, "resetToFirstTab error: " + e.getMessage());
        }
      }
    });
  }

  /**
   * Applies the background to the bottomLine view, not to the tab bar.
   */
  public void setBackground(int resId) {
    tabBinding.bottomLine.setBackgroundResource(resId);
  }

  public void selectTabAt(int index) {
    TabLayout.Tab tabAt = tabBinding.tabLayout.getTabAt(index);
    if (tabAt != null) {
      tabAt.select();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 注册 FragmentLifecycleCallbacks 用于侦查上层 NavHostFragment 的 Fragment 创建事件，在这里埋点展示广告
    activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(lifecycleCallbacks, true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // 移除 Fragment 生命周期监听
    activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
  }

  @Override
  public String getPagePrefix() {
    return "应用主页面";
  }

  @Override
  public void initPage() {
    // appViewModel is scoped to the activity and shared with its other fragments; tabViewModel
    // belongs to this fragment. getDataBindingConfig reads tabViewModel, so it depends on this
    // having run.
    appViewModel = getActivityViewModel(AppBaseViewModel.class);
    tabViewModel = getFragmentViewModel(TabViewModel.class);
  }

  @Override
  public DataBindingConfig getDataBindingConfig() {
    return new DataBindingConfig(R.layout.tab_fragment, BindingVariables.viewModel, tabViewModel);
  }

  /**
   * Serves pages from its own list instead of creating them. With
   * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
   */
  public static class PageAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final FragmentManager fragmentManager;

    public PageAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
      super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
      fragmentManager = fm;
      // The list is copied, so later changes to TabFragment.fragments reach the adapter only
      // through setFragments.
      if (fragments == null) return;
      this.fragments.addAll(fragments);
    }

    public void setFragments(List<Fragment> fragments) {
      if (fragments == null) return;
      this.fragments.clear();
      this.fragments.addAll(fragments);
      notifyDataSetChanged();
    }

    /**
     * Pages still in the list get the normal detach. Pages no longer listed are removed from the
     * manager entirely.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      Fragment fragment = (Fragment) object;
      if (fragments.contains(fragment)) {
        super.destroyItem(container, position, object);
      } else {
        fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
      }
    }

    /**
     * Returns POSITION_NONE for pages that are not added or not listed, so notifyDataSetChanged
     * makes ViewPager drop and re-instantiate them.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
      Fragment fragment = (Fragment) object;
      if (fragment.isAdded() && fragments.contains(object)) {
        return fragments.indexOf(object);
      } else {
        return PagerAdapter.POSITION_NONE;
      }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      // super looks up a fragment by the tag for this position and may return one left from an
      // earlier list. When it differs from the listed page, the listed page is added to the
      // container directly and returned.
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      Fragment cacheFragment = fragments.get(position);
      if (fragment == cacheFragment) {
        return fragment;
      }
      fragmentManager.beginTransaction()
              .add(container.getId(), cacheFragment)
              .commitNowAllowingStateLoss();
      return cacheFragment;
    }

    @Override
    public Parcelable saveState() {
      // No pager state is saved, which is why setupPager clears restored child fragments instead
      // of reusing them.
      return null;
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }
  }
}
