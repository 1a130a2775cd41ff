/*
 * Reports whether the device has a connected active network, and answers false when the context or
 * the connectivity service is missing.
 */
package notes.pro.android.notepad.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // An active network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }
}
