/*
 * Hosts the navigation graph and coordinates start-up screens. Once the SDK init result turns
 * true, it may show a full-screen opening ad, and closing that ad or an ad error leads to
 * onPrivacyNotAgreed, which may show the welcome dialog. A show-main-page event from the base view
 * model pops navigation back to the main fragment. A destination listener keeps isMainPage
 * current, and onBackPressed uses it to decide whether to offer the evaluate dialog before
 * leaving.
 */
package com.pridelor.libbase.appbase.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.appbase.AppBaseViewModel;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.appbase.ui.welcome.WelcomeFragmentDialog;
import com.pridelor.libbase.appbase.utils.AppUtils;
import com.pridelor.libbase.cache.EvaluateDialogCache;
import com.pridelor.libbase.dialog.EvaluateDialogFragment;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.qlog.QLog;

import java.util.Objects;

public class MainActivity extends BaseActivity {

    public static final String TAG = "MainActivity";
    public AppBaseViewModel viewModel;
    public NavController navController;
    /**
     * Set by the destination listener and true only while the current destination is mainFragment.
     */
    public boolean isMainPage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        viewModel = getViewModel(AppBaseViewModel.class);
        DataBindingUtil.setContentView(this, R.layout.qnet_appbase_activity_main);

        NavHostFragment
                navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_main_fragment);
        // requireNonNull fails fast with NullPointerException if the layout has no NavHostFragment
        // with id nav_main_fragment.
        navController = (Objects.requireNonNull(navHostFragment)).getNavController();
        initNavController();

        // Registered after navController is assigned, because showMainPage uses it.
        getBaseViewModel().showMainPageEvent.observe(this, this::showMainPage);

        // LiveData replays its latest value to new observers. A recreated activity therefore calls
        // showSplashAd again once sdkInitResult holds true. Null and false are ignored.
        getBaseViewModel().sdkInitResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    QLog.debugWithTag(TAG, "isInitSdk");
                    showSplashAd();
                }
            }
        });
    }

    @Override
    public boolean shouldShowPrivacy() {
        return false;
    }

    @Override
    public String getPageCategory() {
        return "应用主页面";
    }

    public final void initNavController() {
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_main_fragment);
        navController = (Objects.requireNonNull(navHostFragment)).getNavController();
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            onDestinationChanged(controller, destination, arguments);
        });
    }

    private void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        int destinationId = destination.getId();
        if (destinationId == R.id.mainFragment) {
            isMainPage = true;
        } else {
            isMainPage = false;
        }
    }

    public final void startWebActivity(String url) {
        QLog.debugWithTag(TAG, "startWebActivity");
        Intent intent = new Intent(MainActivity.this, BrowserActivity.class);
        // The URL is carried as the intent data, not as an extra.
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void showMainPage(Boolean aBoolean) {
        if (aBoolean) {
            QLog.debugWithTag(TAG, "showMainPage");
            // Pops everything above mainFragment and keeps mainFragment itself, because inclusive
            // is false. If mainFragment is not on the back stack, nothing is popped.
            navController.popBackStack(R.id.mainFragment, false);
            getBaseViewModel().mainPageShown.postValue(true);
            // Resetting the event to false stops a replay of the latest value, for example after
            // recreation, from popping again.
            getBaseViewModel().showMainPageEvent.postValue(false);
        }
    }

    public final void showSplashAd() {
        // Two gates apply: openAdEnabled on the base view model and takePrivacyDialogShown(). If
        // either is false, no ad is requested and the welcome path is not started from here.
        if (getBaseViewModel().openAdEnabled) {
            if (takePrivacyDialogShown()) {
                AdManager.getInstance().showFullScreenVideoAd(new QAdSlot.Builder()
                        .setSlotId("icon_open_app_first")
                        .setActivity(this)
                        .setInteractionListener(new QAdSlot.AdInteractionListener() {
                            @Override
                            public void onAdShown() {

                            }

                            @Override
                            public void onAdClosed() {
                                // Closing the ad continues into the welcome flow, as does an ad
                                // error below, while a click only logs.
                                onPrivacyNotAgreed();
                            }

                            @Override
                            public void onAdClicked() {
                                QLog.debugWithTag(TAG, "adSkip");
                            }

                            @Override
                            public void onAdError(int errorCode, String errorMsg) {
                                onPrivacyNotAgreed();
                            }
                        })
                        .build()
                );
            }
        }
    }

    @Override
    public void onPrivacyNotAgreed() {
        QLog.debugWithTag(TAG, "showWelcome");
        // Nothing is shown unless the showWelcome boolean resource is true. VIP users are skipped,
        // and so is any case where both AppUtils skip checks pass.
        if (getResources().getBoolean(R.bool.showWelcome)) {
            boolean vip = VipInfoManager.getInstance().getVipInfo().isVip;
            if (vip) {
                return;
            }
            if (AppUtils.shouldSkipWelcome() && AppUtils.canSkipWelcome()) {
                return;
            }

            // When the privacy flag is set, the first-run color and icon arrays are used,
            // otherwise the always-shown arrays.
            if (ConfigStore.getInstance().isShowPrivacy()) {
                WelcomeFragmentDialog.newInstance(R.array.array_first_welcome_background_color, R.array.array_first_welcome_background_icon)
                        .showDialog(getSupportFragmentManager());
            } else {
                WelcomeFragmentDialog.newInstance(R.array.array_always_welcome_background_color, R.array.array_always_welcome_background_icon)
                        .showDialog(getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onBackPressed() {
        QLog.debugWithTag(TAG, "onBackPressed");
        // The evaluate dialog is considered only when its resource flag is on and the main
        // fragment is showing, and every other case goes straight to the default back behaviour.
        if (getResources().getBoolean(R.bool.open_evaluate_dialog) && isMainPage) {
            // the evaluate dialog is offered only once per view model
            if (getViewModel().isInitialized) {
                super.onBackPressed();
                return;
            }
            // If the cache refuses the dialog, back proceeds normally and the flag stays false, so
            // the next press asks the cache again.
            boolean canShowDialog = EvaluateDialogCache.getInstance().canShowDialog();
            if (canShowDialog) {
                EvaluateDialogFragment dialogFragment = EvaluateDialogFragment.newInstance();
                // The dialog's callback opens the feedback page in BrowserActivity through
                // openBrowserHome.
                dialogFragment.setCallback(MainActivity.this::openBrowserHome);
                dialogFragment.show(getSupportFragmentManager(), "EvaluateDialogFragment");
                // Because the flag is set after show, the next back press on the main page exits
                // normally.
                getViewModel().isInitialized = true;
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void openBrowserHome() {
        startWebActivity(BrowserActivity.FEEDBACK_URL2);
    }

    public AppBaseViewModel getViewModel() {
        return viewModel;
    }
}
