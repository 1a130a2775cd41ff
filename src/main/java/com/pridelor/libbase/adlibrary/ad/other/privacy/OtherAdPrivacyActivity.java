/*
 * Hosts a four-tab privacy screen for one of three app packages. A static start helper puts the
 * package into the "packageName" extra. onCreate reads it back and finishes when it is absent or
 * empty. initView then links a ViewPager2 to a TabLayout and sets the title. The package is stored
 * in packageName, and each page fragment reads it through getTargetPackage in its own view setup,
 * so it must be set before the pager creates any page.
 */
package com.pridelor.libbase.adlibrary.ad.other.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pridelor.libbase.adlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class OtherAdPrivacyActivity extends FragmentActivity {

  /**
   * These package strings are both the extra value passed by the start helpers and the keys that
   * every fragment compares against to pick its text, asset file or web page.
   */
  public static final String PDD_PACKAGE = "com.xunmeng.pinduoduo";

  public static final String YUANBAO_PACKAGE = "com.tencent.hunyuan.app.chat";
  public static final String KUAISHOU_PACKAGE = "com.smile.gifmaker";
  /**
   * It is set only in onCreate from the intent extra, and it stays null before that.
   */
  public String packageName;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qad_other_ad_privacy_activity);

    // Missing extras or an empty "packageName" end the activity before initView runs, so no page
    // is ever built without a target package.
    Bundle mBundle = getIntent().getExtras();
    if (mBundle == null) {
      finish();
      return;
    } else {
      packageName = mBundle.getString("packageName");
      if (TextUtils.isEmpty(packageName)) {
        finish();
        return;
      }
    }
    initView();
  }

  public final void initView(){
    TabLayout tabLayout = findViewById(R.id.tabLayout);
    ViewPager2 viewPager = findViewById(R.id.viewPager);
    // Swiping is off, so pages change only when a tab is tapped through the mediator.
    viewPager.setUserInputEnabled(false);
    viewPager.setAdapter(new ViewPagerAdapter(this));

    //将viewPager2与tabLayout绑定
    new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> configureTab(tab, position)).attach();

    TextView tvTitle = findViewById(R.id.tv_title);
    String target = getTargetPackage();
    // A package outside the three constants leaves the title as the layout sets it.
    if (PDD_PACKAGE.equals(target)) {
      tvTitle.setText(getResources().getString(R.string.pdd_app_name));
    } else if (YUANBAO_PACKAGE.equals(target)) {
      tvTitle.setText(getResources().getString(R.string.tencent_yuanbao_app_name));
    }
    else if (KUAISHOU_PACKAGE.equals(target)) {
      tvTitle.setText(getResources().getString(R.string.kuaishou_app_name));
    }


    findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * Positions 0 to 3 follow the adapter's page order: permissions, privacy policy, feature
   * introduction, record information. Any other position leaves the tab without text.
   */
  private void configureTab(TabLayout.Tab tab, int position) {
    switch (position) {
      case 0:
        tab.setText(getResources().getString(R.string.qad_tab_permissions_detail));
        break;
      case 1:
        tab.setText(getResources().getString(R.string.qad_tab_privacy_policy));
        break;
      case 2:
        tab.setText(getResources().getString(R.string.qad_tab_feature_introduction));
        break;
      case 3:
        tab.setText(getResources().getString(R.string.qad_tab_record_information));
        break;
    }
  }

  /**
   * List order fixes both the tab order and the page count. createFragment builds a new fragment
   * of the listed type for each index.
   */
  public static class ViewPagerAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments = new ArrayList<>();
    public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
      super(fragmentActivity);
      fragments.add(PermissionFragment.newInstance());
      fragments.add(PrivacyPolicyFragment.newInstance());
      fragments.add(FeatureIntroFragment.newInstance());
      fragments.add(IcpInfoFragment.newInstance());
    }

    /**
     * Any position above 2 reaches the default branch and yields IcpInfoFragment. getItemCount
     * keeps positions in the range 0 to 3.
     */
    @NonNull @Override public Fragment createFragment(int position) {
      switch (position) {
        case 0:
          return PermissionFragment.newInstance();
        case 1:
          return PrivacyPolicyFragment.newInstance();
        case 2:
          return FeatureIntroFragment.newInstance();
        default:
          return IcpInfoFragment.newInstance();
      }
    }

    @Override public int getItemCount() {
      return fragments.size();
    }
  }



  /**
   * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application
   * context, start this screen.
   */
  public static void startYuanbao(Context context){
    Intent intent = new Intent(context, OtherAdPrivacyActivity.class);
    intent.putExtra("packageName",YUANBAO_PACKAGE);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);

  }

  /**
   * This is the same as startYuanbao but passes PDD_PACKAGE as the extra.
   */
  public static void startPinduoduo(Context context){
    Intent intent = new Intent(context, OtherAdPrivacyActivity.class);
    intent.putExtra("packageName",PDD_PACKAGE);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * This is the same as startYuanbao but passes KUAISHOU_PACKAGE as the extra.
   */
  public static void startKuaishou(Context context){
    Intent intent = new Intent(context, OtherAdPrivacyActivity.class);
    intent.putExtra("packageName",KUAISHOU_PACKAGE);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * Returns null if called before onCreate has read the extras.
   */
  public String getTargetPackage(){
    return packageName;
  }


}
