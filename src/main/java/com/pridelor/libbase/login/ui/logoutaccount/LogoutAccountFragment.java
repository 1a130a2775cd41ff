/*
 * Runs the account deregistration screen. A tap in the bound layout reaches LogoutClickHandler,
 * which opens LogoutAccountConfirmDialog; confirming calls the view model's logout and closes the
 * dialog. The result comes back through resultLiveData, and observeLogoutResult turns it into
 * either an error toast or a success path. That path resets user state, deletes app files except
 * configured exceptions, and may restart the app. viewModel must be created in initPage before
 * getDataBindingConfig and onViewCreated use it. File cleanup walks the internal and external app
 * directories depth-first through deleteRecursively, checking isProtectedFile for each entry.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.login.AuthConfig;
import com.pridelor.libbase.login.BindingVariable;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.error.LogoutAccountError;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.DisplayUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;

import qcom.zhouyou.http.EasyHttp;

public class LogoutAccountFragment extends BaseFragment {

    public static final String TAG = LogoutAccountFragment.class.getSimpleName();

    public LogoutAccountViewModel viewModel;

    @Override
    public String getPagePrefix() {
        return "账号注销页面";
    }

    @Override
    public void initPage() {
        viewModel =  getFragmentViewModel(LogoutAccountViewModel.class);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.logout_account_fragment, BindingVariable.vm, viewModel)
                .addBindingParam(BindingVariable.listener, new LogoutClickHandler());
    }

    @Override
    public void onResume() {
        super.onResume();
        enableLightStatusBar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideDivider();
        toolbar.setElevation(DisplayUtils.dpToPx(activity, 2));
        setupTitleBar();
        // The observer is tied to the view lifecycle owner, so it stops receiving results once the
        // view is destroyed.
        observeLogoutResult();
    }

    public final void setupTitleBar() {
        setToolbarTitle(getString(R.string.logout_account_title));
        applyToolbarStyle();
    }

    /**
     * 设置toolbar样式。子类可override实现特殊主题或其他个性化样式。
     */
    public void applyToolbarStyle() {
        setToolbarBackgroundColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.white));
        setToolbarTitleColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), com.pridelor.libbase.R.mipmap.ic_back_black, null));
    }

    public final void observeLogoutResult() {
        viewModel.resultLiveData.observe(getViewLifecycleOwner(), new Observer<Object>() {
            // Used on the dispatcher path, where finishAction can run twice: once through the
            // dispatcher and once from the 10 s timeout. getAndSet lets only the first run clear
            // data and optionally restart.
            private void runOnceThenRestart(AtomicBoolean done, boolean restartEnabled) {
                if (done.getAndSet(true)) return;
                clearAppData();
                if (restartEnabled) {
                    restartApp();
                }
            }

            private void clearAndRestart() {
                clearAppData();
                restartApp();
            }

            @Override
            public void onChanged(Object result) {
                // Any value that is not an ApiException, including a null entity, takes the
                // success branch.
                if (result instanceof ApiException) {
                    // 注销失败
                    try {
                        QLog.debugWithTag(TAG,"注销用户失败 : "+((ApiException)(result)).getMessage());
                        QLog.debugWithTag(TAG,"headers : "+ EasyHttp.getInstance().getCommonHeaders().toString());
                        CrashReporter.postException(new LogoutAccountError(((ApiException)(result)).getMessage()));
                    } catch (Exception ignore){

                    }

                    // The toast appends the numeric error code to the error text.
                    ToastUtils2.showSafe(activity, getResources().getString(R.string.logout_account_error) + ((ApiException) result).getCode());
                } else {
                    // 注销成功
                    QLog.debugWithTag(TAG,"注销用户成功");
                    ToastUtils2.showShortText(activity, getResources().getString(R.string.logout_account_success));

                    VipInfoManager.getInstance().fetchVipInfo(null);
                    UserInfoManager.getInstance().clear();

                    // Replaces the common userId header with an empty value, so later requests no
                    // longer carry the deregistered user's id.
                    HttpHeaders headers = new HttpHeaders();
                    headers.put("userId", "");
                    EasyHttp.getInstance().addCommonHeaders(headers);

                    // 触发已注册的回调动作
                    AuthConfig.getInstance().notifyActions();

                    // Resource flag that decides whether cleanup ends with a relaunch.
                    final boolean restartEnabled = getResources().getBoolean(R.bool.reset_account_restart_app);
                    AuthConfig.RunnableDispatcher dispatcher = AuthConfig.getInstance().getRunnableDispatcher();
                    // With a dispatcher, cleanup runs when the task posted to the dispatcher
                    // re-posts finishAction to the main thread, or after a 10 s fallback if that
                    // never happens. Without a dispatcher, cleanup runs after 3.5 s and then
                    // restarts, or runs at once with no restart when restartEnabled is false.
                    if (dispatcher != null) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        AtomicBoolean done = new AtomicBoolean(false);
                        Runnable finishAction = () -> runOnceThenRestart(done, restartEnabled);

                        handler.postDelayed(finishAction, 10_000L);
                        dispatcher.post(() -> handler.post(finishAction));
                    } else if (restartEnabled) {
                        new Handler(Looper.getMainLooper()).postDelayed(this::clearAndRestart, 3500L);
                    } else {
                        clearAppData();
                    }
                }
            }
        });
    }


    public final void showConfirmDialog() {
        if (activity == null) return;
        LogoutAccountConfirmDialog dialog = LogoutAccountConfirmDialog.newInstance();
        // The callback starts the request and then closes the dialog; the observer handles the
        // result, not this code.
        dialog.setConfirmCallback(() -> logoutAndDismiss(dialog));
        dialog.show(getChildFragmentManager(), "LogoutAccountConfirmDialog");
    }

    // 注销 + 关闭弹窗
    private void logoutAndDismiss(LogoutAccountConfirmDialog dialog) {
        viewModel.logout();
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Example: with ignored key "auth", the file dataDir/shared_prefs/auth.xml is kept. With
     * ignored URL "files/keep", both dataDir/files/keep and anything under dataDir/files/keep/ are
     * kept. dataDir/files/keeper is not kept, because a separator must follow the prefix.
     */
    public final boolean isProtectedFile(java.io.File file) {
        String dataDir = activity.getApplicationInfo().dataDir;
        String absolutePath = file.getAbsolutePath();

        // 保护指定的 SharedPreferences 文件
                for (String key : AuthConfig.getInstance().getIgnoredKeys()) {
                    String prefFile = dataDir + "/shared_prefs/" + key + ".xml";
                    if (absolutePath.equals(prefFile)) {
                        return true;
                    }
                }

        // 保护自定义目录
        for (String relativeUrl : AuthConfig.getInstance().getIgnoredUrls()) {
            String protectedPath = dataDir + "/" + relativeUrl;
            if (absolutePath.equals(protectedPath) ||
                    absolutePath.startsWith(protectedPath + java.io.File.separator)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Clearing the three named preferences with commit empties them in memory as well as on disk.
     * Then every child of the data directory goes through deleteRecursively. Any exception ends
     * the cleanup silently.
     */
    public final void clearAppData() {
        try {
            // 清除永久数据开始
        clearSharedPrefs("sm_cache");
        clearSharedPrefs("exercise_cache");
        clearSharedPrefs("SevenMins");
        File dataDir = new File(activity.getApplicationInfo().dataDir);
        File[] children = dataDir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // External files are cleared last, so an exception during the internal pass skips them as
        // well.
        clearExternalFiles();
            } catch (Exception e) {

            }
    }

    public final void clearExternalFiles() {
        try {
        java.io.File externalDir = activity.getExternalFilesDir(null);
        if (externalDir == null) return;
        // getExternalFilesDir(null) returns the files subfolder, so its parent is the app's whole
        // external directory.
        java.io.File root = externalDir.getParentFile(); // 应用外部存储根目录 Android/data/<包名>
        if (root == null || !root.exists()) return;
        java.io.File[] children = root.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteRecursively(child);
            }
        }
        } catch (Exception e) {

        }
    }

    public final void clearSharedPrefs(String name) {
        android.content.SharedPreferences prefs = activity.getSharedPreferences(name, Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    /**
     * Deletion is post-order: a directory's children are removed before the directory itself,
     * because File.delete fails on a non-empty directory. A skipped or protected entry therefore
     * also keeps each of its ancestor directories, since they stay non-empty.
     */
    public final void deleteRecursively(java.io.File file) {
        if (file == null || !file.exists()) return;
        // 跳过 LocationDatabase.db* 文件
        if (file.getName().startsWith("LocationDatabase.db")) return;
        // 跳过保护目录
        if (isProtectedFile(file)) return;
        if (file.isDirectory()) {
            java.io.File[] children = file.listFiles();
            if (children != null) {
                for (java.io.File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        // The return value of delete is not checked, so an entry that cannot be deleted stays
        // without any error.
        file.delete();
    }

    /**
     * Relaunches through the package's launch intent with flags that clear the existing task, then
     * finishes the remaining activities 100 ms later. If there is no launch intent, nothing
     * happens.
     */
    public final void restartApp() {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // 延迟结束当前任务栈中的 Activity
        new Handler(Looper.getMainLooper()).postDelayed(this::exitApp, 100);
    }

    private void exitApp() {
        activity.finishAffinity();
    }

    /**
     * Passed to the layout as the listener binding variable.
     */
    public class LogoutClickHandler {
        public void onLogoutClick() {
            QLog.debugWithTag(TAG, "onLogoutAccountClick");
            showConfirmDialog();
        }
    }
}
