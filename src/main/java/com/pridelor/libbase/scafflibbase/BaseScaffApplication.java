/*
 * Application base that routes settings injection to the user-info screen and, when ads are
 * enabled, shows a splash ad in two situations. The first is onForeground, once enough seconds
 * have passed since the background timestamp held by PurchaseDialogProvider. The second is when an
 * activity tagged with ShowAdTagInterface resumes above another activity that is not the
 * StartActivity. The activity stack is read from ActivityProvider, and the lifecycle callbacks are
 * registered in onInit before the base initialisation runs.
 */
package com.pridelor.libbase.scafflibbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pridelor.libbase.PurchaseDialogProvider;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.appbase.BaseAppConfig;
import com.pridelor.libbase.appbase.ad.AdShowHelper;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ui.start.StartActivity;
import com.pridelor.libbase.login.SettingsProvider;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.scafflibbase.ui.userinfo.UserInfoActivity;

import java.util.List;

import qcom.common.activity.ActivityProvider;
import qcom.common.util.AppUtils;

public class BaseScaffApplication extends BaseApp {

    private static final String TAG = "BaseScaffApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // The injected callback forwards only non-null contexts to UserInfoActivity.
        SettingsProvider.getInstance().inject(new SettingsProvider.SettingProviderI() {
            @Override
            public void inject(Context context) {
                if (context != null) {
                    UserInfoActivity.inject(context);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onInit() {
        // Ads are checked only once here, so the resume-time ad path exists only if ads were
        // enabled when onInit ran.
        if (AppUtils.isAdEnabled(this)){
            registerActivityCallbacks();
        }
        super.onInit();
    }

    @Override
    protected void onForeground() {
        if (AppUtils.isAdEnabled(this)) {
            // No ad is shown while the purchase dialog is working or while ads are forbidden.
            if (!PurchaseDialogProvider.getInstance().isWorking() && !isForbidAd()) {
                Activity activity = ActivityProvider.getInstance().peek();
                if (isShowAdActivity(activity)) {
                    // The background timestamp is in milliseconds and is converted to whole
                    // elapsed seconds. For example, 95,500 ms gives 95 s, which passes an interval
                    // of 90 but not one of 120.
                    long secondsAfterBackgrounding = (System.currentTimeMillis() - PurchaseDialogProvider.getInstance().getTimeAfterBackground()) / 1000;
                    long showInterval = BaseAppConfig.getInstance().showAdBackgroundToForegroundInterval();
                    if (secondsAfterBackgrounding >= showInterval) {
                        QLog.d(TAG, "onForeground showSplashAd");
                        AdShowHelper.getInstance().showSplashAd(activity, "background_to_foreground", SplashActivity.class);
                    }
                }
            }
        }
    }

    /**
     * Protected so subclasses can change which activities qualify for the foreground ad.
     */
    protected boolean isShowAdActivity(Activity activity) {
        return activity instanceof ShowAdTagInterface;
    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof ShowAdTagInterface) {
                    int activitySize = ActivityProvider.getInstance().size();
                    // At least two tracked activities are needed before a previous one can exist.
                    if (activitySize > 1) {
                        Activity previousActivity = getPreviousActivity();
                        if (previousActivity != null && !(previousActivity instanceof StartActivity)) {
                            // The background timestamp and the secondary-page timeout are passed
                            // on so the helper can apply its own timing rules.
                            AdShowHelper.getInstance().showSplashAd(activity, "secondary_page",
                                    SplashActivity.class,
                                    PurchaseDialogProvider.getInstance().getTimeAfterBackground(),
                                    BaseAppConfig.getInstance().getSecondaryPageTimeOut());
                        }
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Returns the entry second from the end of ActivityProvider's list. The reference's get() may
     * yield null, which the resume callback treats the same as having no previous activity.
     */
    public Activity getPreviousActivity() {
        List<ActivityProvider.ActivityClass> activityClassList = ActivityProvider.getInstance().get();
        if (activityClassList != null && activityClassList.size() >= 2) {
            int previousActivityPosition = activityClassList.size() - 2;
            return activityClassList.get(previousActivityPosition).activityReference.get();
        }
        return null;
    }
}
