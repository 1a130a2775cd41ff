package notes.pro.android.notepad.helpers.notifications;

import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import notes.pro.android.notepad.utils.NotificationChannels;

/**
 * Builds and posts one notification of a {@link NotificationConstants.NotificationType}: create the
 * notification, set its message, then show it. Each type posts under its own id, so a newer one
 * replaces the one still in the shade.
 */
public class NotificationsHelper {

    private final Context context;
    private NotificationCompat.Builder builder;
    private NotificationConstants.NotificationType type;

    public NotificationsHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Creates the channels of every notification type, so the system settings list them. */
    public void start() {
        for (NotificationConstants.NotificationType t : NotificationConstants.NotificationType.values()) {
            NotificationChannels.Companion.createChannel(context, t.channelId);
        }
    }

    public NotificationsHelper createNotification(NotificationConstants.NotificationType type, int smallIcon,
                                                  String title, PendingIntent intent) {
        this.type = type;
        NotificationChannels.Companion.createChannel(context, type.channelId);
        builder = new NotificationCompat.Builder(context, type.channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentIntent(intent)
                .setAutoCancel(true);
        return this;
    }

    public NotificationsHelper setMessage(String message) {
        if (builder != null) {
            builder.setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        return this;
    }

    public void show() {
        if (builder == null) {
            return;
        }
        try {
            NotificationManagerCompat.from(context).notify(type.ordinal() + 100, builder.build());
        } catch (SecurityException ignored) {
            // The notification permission was not granted: nothing is posted.
        }
    }
}
