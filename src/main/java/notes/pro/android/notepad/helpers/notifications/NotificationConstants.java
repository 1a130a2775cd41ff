package notes.pro.android.notepad.helpers.notifications;

/** The kinds of notification the app posts outside the daily reminders, one channel each. */
public final class NotificationConstants {

    private NotificationConstants() {
    }

    public enum NotificationType {
        BACKUPS("backups");

        public final String channelId;

        NotificationType(String channelId) {
            this.channelId = channelId;
        }
    }
}
