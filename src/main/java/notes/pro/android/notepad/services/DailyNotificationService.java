/*
 * Posts reminder notifications on request. onStartCommand reads the intent action and either shows
 * a daily reminder, shows a checklist reminder or stops the service. Both reminders use the
 * "local_notify" channel, notification id 4 and pending-intent request code 1313 for the same
 * MainActivity target. A later reminder therefore replaces an earlier one, and its tap extras
 * replace the earlier extras. On API 26 and later, each posted reminder also moves the service to
 * the foreground with that same notification.
 */
package notes.pro.android.notepad.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.utils.NotificationChannels;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qnet.note.app.R;

public final class DailyNotificationService extends Service {
    @NotNull
    public static final Companion companion = new Companion( null);
    /**
     * Matched in onStartCommand to stop the service; it posts nothing.
     */
    @NotNull
    private static final String stopAction = "alarm.launcher.notify.stop";
    /**
     * Matched in onStartCommand to post the daily reminder and log its show event.
     */
    @NotNull
    public static final String dailyReminderAction = "alarm.launcher.notify1";
    /**
     * Matched in onStartCommand to post the checklist reminder, which only appears when the first
     * checklist has unchecked items.
     */
    @NotNull
    private static final String checklistReminderAction = "alarm.launcher.notify.remind";

    /**
     * Has no members; the static field builds it through the marker constructor, which delegates
     * to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * An empty or null checklist list, or an empty first checklist, shows nothing. Any exception
     * is logged, and onStartCommand still logs the show event afterwards.
     */
    private final void showChecklistNotification(){try {
            // Checklists come from the DbHelper singleton, and only the first entry of the
            // returned list is inspected.
            DbHelper dbHelper = DbHelper.getInstance();
            Intrinsics.checkNotNullExpressionValue(dbHelper, "DbHelper.getInstance()");
            List list = dbHelper.getChecklists();
            if (list != null && list.size() > 0) {
                Object first = list.get(0);
                Intrinsics.checkNotNullExpressionValue(first, "list[0]");
                // The check below looks for the literal marker "UNCHECKED_SYM" anywhere in this
                // content, case-sensitively, because the ignoreCase argument is false.
                String string = ((Note) first).getContent();
                if (!TextUtils.isEmpty((CharSequence) string)) {
                    // Only notify while the first checklist still has unchecked items
                    if (TextUtils.isEmpty((CharSequence) string) || StringsKt.contains((CharSequence) string, (CharSequence) "UNCHECKED_SYM", false)) {
                        Calendar c = Calendar.getInstance();
                        Intrinsics.checkNotNullExpressionValue(c, "calendar");
                        c.setTimeZone(TimeZone.getDefault());
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                        Intrinsics.checkNotNullExpressionValue(notificationManager, "NotificationManagerCompat.from(this)");
                        NotificationChannels.Companion.createChannel(this, "local_notify");
                        Intent intent = new Intent(this, MainActivity.class);
                        // The "from_daily1" key with value 1 sets this tap apart from the daily
                        // reminder, which sends "from_daily" instead.
                        intent.putExtra("from_daily1", 1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The alarm ringtone, vibration and high priority make this a prominent
                        // alert. Priority only matters below API 26; from API 26 on, the channel's
                        // importance governs.
                        NotificationCompat.Builder builder = (new NotificationCompat.Builder(this, "local_notify")).setContentTitle(this.getString(R.string.qs)).setContentText(this.getString(R.string.qr)).setContentIntent(PendingIntent.getActivity(this, 1313, intent, PendingIntent.FLAG_UPDATE_CURRENT)).setAutoCancel(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)).setDefaults(NotificationCompat.DEFAULT_VIBRATE).setPriority(NotificationCompat.PRIORITY_HIGH).setSmallIcon(R.drawable.kn);
                        Intrinsics.checkNotNullExpressionValue(builder, "NotificationCompat.Build…ble.ic_notification_blue)");
                        Notification notification = builder.build();
                        Intrinsics.checkNotNullExpressionValue(notification, "builder.build()");
                        // Id 4 is shared with the daily reminder and passed to startForeground, so
                        // the posted and the foreground notification are one entry.
                        notificationManager.notify(4, notification);
                        // From API 26, the service is promoted to the foreground with the same
                        // notification while the reminder shows.
                        if (Build.VERSION.SDK_INT >= 26) {
                            this.startForeground(4, notification);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DailyNotificationService", "Failed to show checklist reminder", e);
        }
    }

    /**
     * Unlike the checklist reminder, this posts on every call, with its own title and text
     * resources and the "from_daily" extra.
     */
    private final void showDailyNotification() {
        try {
            Calendar c = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(c, "calendar");
            c.setTimeZone(TimeZone.getDefault());
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            Intrinsics.checkNotNullExpressionValue(notificationManager, "NotificationManagerCompat.from(this)");
            NotificationChannels.Companion.createChannel(this, "local_notify");
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("from_daily", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NotificationCompat.Builder builder = (new NotificationCompat.Builder(this, "local_notify")).setContentTitle(this.getString(R.string.qx)).setContentText(this.getString(R.string.qt)).setContentIntent(PendingIntent.getActivity(this, 1313, intent, PendingIntent.FLAG_UPDATE_CURRENT)).setAutoCancel(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)).setDefaults(NotificationCompat.DEFAULT_VIBRATE).setPriority(NotificationCompat.PRIORITY_HIGH).setSmallIcon(R.drawable.kn);
            Intrinsics.checkNotNullExpressionValue(builder, "NotificationCompat.Build…ble.ic_notification_blue)");
            Notification notification = builder.build();
            Intrinsics.checkNotNullExpressionValue(notification, "builder.build()");
            // Same id 4 as the checklist reminder, so whichever reminder posts last is the one
            // shown.
            notificationManager.notify(4, notification);
            if (Build.VERSION.SDK_INT >= 26) {
                this.startForeground(4, notification);
            }
        } catch (Exception e) {
            Log.e("DailyNotificationService", "Failed to show daily reminder", e);
        }

    }

    @Nullable
    public IBinder onBind(@NotNull Intent intent) {
        // The Kotlin check throws if the framework passes a null intent.
        Intrinsics.checkNotNullParameter(intent, "intent");
        return null;
    }

    /**
     * A null intent, which the system delivers when it restarts a sticky service, does nothing. An
     * unknown or null action is ignored as well.
     */
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (Intrinsics.areEqual((Object) action, (Object) dailyReminderAction)) {
                    this.showDailyNotification();
                    // The event is logged even when showDailyNotification caught an exception, so
                    // it counts attempts rather than confirmed posts.
                    EventTracker.getInstance().logEvent("noti_daily_reminder_show");
                } else if (Intrinsics.areEqual((Object) action, (Object) checklistReminderAction)) {
                    this.showChecklistNotification();
                    EventTracker.getInstance().logEvent("noti_checklist_reminder_show");
                } else if (Intrinsics.areEqual((Object) action, (Object) stopAction)) {
                    // Only this action stops the service; the reminder actions leave it running.
                    this.stopSelf();
                }
            }
        }

        // 1 is START_STICKY. If the process is killed, the system recreates the service and calls
        // this method with a null intent, which the check above turns into a no-op.
        return 1;
    }

}
