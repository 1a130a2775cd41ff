package compat;

import android.app.NotificationChannel;
import android.os.Build;

/**
 * Channel settings that need a newer API level than the callers' minimum.
 */
public final class NotificationChannelHelper {

    private NotificationChannelHelper() {
    }

    /** Lets the channel's notifications sound through Do Not Disturb. */
    public static void setBypassDnd(NotificationChannel channel, boolean bypass) {
        if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.setBypassDnd(bypass);
        }
    }
}
