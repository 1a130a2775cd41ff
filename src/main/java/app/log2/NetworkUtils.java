/*
 * Reports whether the device has a connected network, using the active network from the
 * ConnectivityManager reached through the context in Utils.getApp; both methods need the
 * network-state permission.
 */
package app.log2;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.content.Context.CONNECTIVITY_SERVICE;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.RequiresPermission;

import com.kunminx.architecture.utils.Utils;

/**
 * Query whether the device is networked.
 */
public final class NetworkUtils {

    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm =
                (ConnectivityManager) Utils.getApp().getSystemService(CONNECTIVITY_SERVICE);
        // Without a connectivity service there is no network info, so null is returned.
        if (cm == null) return null;
        return cm.getActiveNetworkInfo();
    }


    /**
     * Determine whether the network is connected.
     *
     * @return {@code true}: connected<br>{@code false}: disconnected
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // No active network counts as disconnected; otherwise the result is whatever isConnected
        // reports.
        return info != null && info.isConnected();
    }
}
