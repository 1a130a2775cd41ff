package notes.pro.android.notepad.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The notification channels of program B, created on demand by the id the caller posts under
 * ("local_notify" for daily reminders, "notification" for the quick-create bar).
 */
public final class NotificationChannels {
    public static final Companion Companion = new Companion();

    private NotificationChannels() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void createChannel(Context context, String channelId) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return;
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null || manager.getNotificationChannel(channelId) != null) {
                return;
            }
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
    }
}
