/*
 * Handles the exit button's broadcast by removing the persistent notification; any exception is
 * logged through QLog rather than escaping onReceive.
 */
package com.galtetix.notelist.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pridelor.libbase.qlog.QLog;

import notification.PersistentNotification;

/**
 * 通知栏退出按钮的广播接收器
 */
public class NotifyExitReceiver
    extends BroadcastReceiver {

    public static final String TAG = "NotifyExitReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // 移除常驻通知
            PersistentNotification.hideNotification(context);
        } catch (Exception e) {
            QLog.errorWithThrowable(TAG, "onReceive failed", e);
        }
    }
}
