/*
 * Listens for the system broadcast sent when system dialogs close, and uses its reason extra to
 * detect the home key, the recent-apps key and the assist gesture. For those three reasons it sets
 * a handled flag and calls an optional listener; screen lock and unknown reasons are ignored.
 * Static helpers register and unregister any receiver for that broadcast on a given context.
 */
package com.pridelor.libbase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * home事件监听
 */
public class HomeKeyReceiver extends BroadcastReceiver {
    public static final String TAG = "HomeReceiver";

    public static final String EXTRA_REASON = "reason";
    public static final String REASON_RECENT_APPS = "recentapps";
    public static final String REASON_HOME_KEY = "homekey";
    public static final String REASON_LOCK = "lock";
    public static final String REASON_ASSIST = "assist";


    /**
     * 注册广播
     */
    public static void registerHomeReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null) {
            return;
        }

        // Only ACTION_CLOSE_SYSTEM_DIALOGS is subscribed, so this registration delivers no other
        // action to onReceive.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }


    /**
     * Set to true by onReceive for the home, recent-apps and assist reasons and never cleared
     * here; it stays true until setHandled(false) is called.
     */
    public boolean handled;
    public HomeKeyListener listener;

    public interface HomeKeyListener {
        void onHomeEvent();
    }


    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // android.intent.action.CLOSE_SYSTEM_DIALOGS
            String reason = intent.getStringExtra(EXTRA_REASON);
            if (REASON_HOME_KEY.equals(reason)) {
                handled = true;
                if (listener != null) {
                    listener.onHomeEvent();
                }
            } else if (REASON_RECENT_APPS.equals(reason)) {
                handled = true;
                // 长按home键或activity switch
                if (listener != null) {
                    listener.onHomeEvent();
                }
            } else if (REASON_LOCK.equals(reason)) {
                // 锁屏
            } else if (REASON_ASSIST.equals(reason)) {
                handled = true;
                if (listener != null) {
                    listener.onHomeEvent();
                }
            }
        }
    }


    /**
     * 注销广播
     */
    public static void unregisterHomeReceiver(Context context, final BroadcastReceiver receiver) {
        // A null receiver is skipped; unregistering a receiver that was never registered on this
        // context makes Android throw IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

}
