/*
 * Ends the user session and lets other code react to it. logout clears stored user info, blanks
 * the userId common HTTP header, calls PayEntryManager.loadGoPay, then runs the given callback and
 * finally every registered LogoutListener. showLogoutDialog asks for confirmation first, using
 * DefaultConfirmDialog on an AppCompatActivity and an AlertDialog otherwise, and calls logout only
 * on confirm. One shared instance from getInstance holds the listener list.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pridelor.libbase.login.ui.dialog.DefaultConfirmDialog;
import com.pridelor.libbase.paylibrary.PayEntryManager;

import java.util.ArrayList;

import qcom.zhouyou.http.model.HttpHeaders;

import qcom.zhouyou.http.EasyHttp;

/**
 * 退出登录管理器。
 * <p>
 * 统一处理退出登录逻辑，清除本地缓存的 UserInfo，
 * 同时清理网络请求头中的用户 ID 以及触发监听器回调。
 * </p>
 */
public class LogoutManager {
    /**
     * Duplicates are allowed, so a listener added twice hears each logout twice, and remove drops
     * one occurrence.
     */
    public ArrayList<LogoutListener> logoutListeners = new ArrayList<>();

    public interface LogoutListener {
        void onLogout();
    }

    public static class LogoutManagerHolder {
        public static final LogoutManager INSTANCE = new LogoutManager();

        public static LogoutManager getInstance() {
            return INSTANCE;
        }
    }

    public LogoutManager() {}

    /**
     * 获取 LogoutManager 单例实例。
     *
     * @return LogoutManager 实例
     */
    public static LogoutManager getInstance() {
        return LogoutManagerHolder.getInstance();
    }

    /**
     * 添加退出登录监听器。
     *
     * @param listener 监听器
     */
    public void addLogoutListener(LogoutListener listener) {
        if (listener != null) {
            logoutListeners.add(listener);
        }
    }

    /**
     * 移除退出登录监听器。
     *
     * @param listener 监听器
     */
    public void removeLogoutListener(LogoutListener listener) {
        if (listener != null) {
            logoutListeners.remove(listener);
        }
    }

    /**
     * 执行退出登录。
     * <ol>
     *   <li>清除 {@link UserInfoManager} 中的用户信息</li>
     *   <li>清理 HTTP 请求头中的 userId</li>
     *   <li>调用 PayEntryManager 的 loadGoPay</li>
     *   <li>调用传入的回调</li>
     *   <li>通知所有已注册的监听器</li>
     * </ol>
     *
     * @param callback 退出完成回调（可为 null）
     */
    public void logout(LogoutListener callback) {
        // User info is cleared before anything is notified, so the callback and listeners already
        // see a logged-out UserInfoManager.
        UserInfoManager.getInstance().clear();
        HttpHeaders headers = new HttpHeaders();
        // Putting an empty userId into the common headers means requests made after logout send an
        // empty value instead of the previous id.
        headers.put("userId", "");
        EasyHttp.getInstance().addCommonHeaders(headers);
        // A new PayEntryManager is built on every logout, and loadGoPay runs before any callback.
        PayEntryManager payEntryManager = new PayEntryManager();
        payEntryManager.loadGoPay();
        // The caller's callback runs before the registered listeners.
        if (callback != null) {
            callback.onLogout();
        }
        notifyLogoutListeners();
    }

    /**
     * 通知所有退出登录监听器。
     */
    public void notifyLogoutListeners() {
        // Iterates a copy, so a listener may remove itself or others inside onLogout without
        // ConcurrentModificationException; such changes apply from the next logout.
        for (LogoutListener listener : new ArrayList<>(logoutListeners)) {
            if (listener != null) {
                listener.onLogout();
            }
        }
    }

    /**
     * 显示退出登录确认对话框。
     *
     * @param activity 上下文 Activity
     */
    public void showLogoutDialog(Activity activity) {
        showLogoutDialog(activity, null);
    }

    /**
     * 显示退出登录确认对话框并执行回调。
     *
     * @param activity 上下文 Activity
     * @param callback 点击确认后的回调（可为 null）
     */
    public void showLogoutDialog(Activity activity, LogoutListener callback) {
        // A null activity shows nothing and never triggers logout or the callback.
        if (activity == null) {
            return;
        }
        // An AppCompatActivity gets the fragment-based DefaultConfirmDialog, shown through its
        // support FragmentManager with a fixed tag. Any other Activity falls back to an
        // AlertDialog.
        if (activity instanceof AppCompatActivity) {
            DefaultConfirmDialog dialog = DefaultConfirmDialog.newInstance();
            dialog.setTitleText(activity.getResources().getString(R.string.login_exit_dialog_title));
            dialog.setHint(activity.getResources().getString(R.string.login_exit_dialog_content));
            dialog.setSureText(activity.getResources().getString(R.string.login_exit_dialog_sure_btn));
            dialog.setSureColor(ContextCompat.getColor(activity, R.color.color_fe2b54));
            // Logout, and with it the callback, runs only from this confirm listener.
            dialog.setListener(() -> logoutAfterConfirm(callback));
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "DefaultConfirmDialog");
        } else {
            AlertDialog.Builder builder;
            // A boolean resource chooses the custom LoginAlertDialogStyle theme over the default
            // one.
            if (activity.getResources().getBoolean(R.bool.is_custom_dialog_style)) {
                builder = new AlertDialog.Builder(activity, R.style.LoginAlertDialogStyle);
            } else {
                builder = new AlertDialog.Builder(activity);
            }
            builder.setView(R.layout.qnet_abc_alert_dialog_material);
            builder.setMessage(activity.getResources().getString(R.string.out_login_dialog_title));
            builder.setCancelable(true);
            builder.setPositiveButton(activity.getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Logout runs before the dialog is dismissed. The negative button and
                    // cancelling only dismiss the dialog, so the callback never runs on those
                    // paths.
                    logout(callback);
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton(activity.getResources().getString(R.string.dialog_text_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Same as logout(callback); called from the DefaultConfirmDialog confirm listener.
     */
    private void logoutAfterConfirm(LogoutListener callback) {
        logout(callback);
    }
}
