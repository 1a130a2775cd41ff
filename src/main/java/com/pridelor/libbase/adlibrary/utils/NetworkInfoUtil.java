package com.pridelor.libbase.adlibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkInfoUtil {

    /**
     * 获取当前已连接的网络信息
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return null;
            }

            @SuppressWarnings("deprecation") NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                NetworkInfo[] netWorkInfo = connectivityManager.getAllNetworkInfo();
                if (netWorkInfo != null) {
                    for (int i = 0; i < netWorkInfo.length; i++) {
                        if (netWorkInfo[i] != null) {
                            if (netWorkInfo[i].isConnected()) {
                                return netWorkInfo[i];
                            }
                        }
                    }
                }
            }
            return activeNetworkInfo;

        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 网络监测，检测是否有可用网络 - 可用则返回true
     */
    public static boolean isNetworkAvailable(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                return info != null
                        && info.isAvailable();
            }
        } catch (Exception e) {
        }
        return false;
    }
}
