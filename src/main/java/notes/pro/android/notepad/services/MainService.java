/*
 * Runs a foreground service whose custom notification offers shortcut buttons into the app and a
 * button that stops the service. Each onStartCommand promotes the service with buildNotification,
 * then checks whether the start intent carries the stop action that the notification's own stop
 * button sends back. The static running flag tracks the service's state: it is set after
 * startForeground and cleared on the stop path, on any exception and in onDestroy.
 */
package notes.pro.android.notepad.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.utils.NotificationChannels;
import notes.pro.android.notepad.utils.ThemeUtils;

import qnet.note.app.R;

public class MainService extends Service {
    /**
     * Static, so any code in the process can read it without a service reference.
     */
    public static boolean running = false;

    @Override
    public void onCreate() {
        // Any exception thrown by the base onCreate is swallowed, so the service is still created.
        try {
            super.onCreate();
        } catch (Exception ignore) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Runs on every start, including the stop request, so the stop path removes a
            // notification it has just posted.
            startForeground(300, buildNotification());
            running = true;
            // The intent is null when the system restarts this sticky service. The action is
            // matched ignoring case.
            if (intent != null && "action_notification_stop_service".equalsIgnoreCase(intent.getAction())) {
                EventTracker.getInstance().logEvent("setting_notification_cancel");
                // Passing true removes the notification before stopSelf ends the service.
                stopForeground(true);
                stopSelf();
                running = false;
            }
        } catch (Exception ignore) {
            // On any failure the flag is cleared and the service stops itself.
            running = false;
            stopSelf();
        }
        // START_STICKY is returned even after stopSelf. It asks the system to recreate a killed
        // service, which then calls onStartCommand with a null intent.
        return START_STICKY;
    }

    private Notification buildNotification() {
        // The theme check overrides the lock choice. For example, a locked state (em) with theme
        // state 1 ends up as ek, as does theme state 2 when getUiMode returns 33.
        int resId = ThemeUtils.LockUtils.isLocked() ? R.layout.em : R.layout.ej;
        if (App.userConfig.getThemeState() == 1
                || (App.userConfig.getThemeState() == 2
                && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
            resId = R.layout.ek;
        }
        RemoteViews rv = new RemoteViews(getPackageName(), resId);
        NotificationCompat.Builder builder;
        // The channel id must match the one passed to createChannel below.
        builder = new NotificationCompat.Builder(MainService.this, "notification");
        builder.setVibrate(new long[]{0});
        builder.setSound(null);
        NotificationChannels.Companion.createChannel(MainService.this, "notification");
        builder.setSmallIcon(R.drawable.aao)
                .setCustomContentView(rv);

        // Get the Notification that is created from the NotificationCompatBuilder
        Notification notification = builder.build();
        // Handlers go on the built notification's contentView, which carries the RemoteViews given
        // to setCustomContentView. The activity intents all use request code 2 but differ by
        // action, so each gets its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes an
        // existing match.
        notification.contentView.setOnClickPendingIntent(R.id.b2,
                PendingIntent.getActivity(App.getAppContext(), 2,
                        new Intent(App.getAppContext(), MainActivity.class).setAction("action_notification_create_checklist"),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        notification.contentView.setOnClickPendingIntent(R.id.au,
                PendingIntent.getActivity(App.getAppContext(), 2,
                        new Intent(App.getAppContext(), MainActivity.class).setAction("action_notification_create_new"),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        notification.contentView.setOnClickPendingIntent(R.id.b6,
                PendingIntent.getActivity(App.getAppContext(), 2,
                        new Intent(App.getAppContext(), MainActivity.class).setAction("action_notification_create_draw"),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        notification.contentView.setOnClickPendingIntent(R.id.bh,
                PendingIntent.getActivity(App.getAppContext(), 2,
                        new Intent(App.getAppContext(), MainActivity.class).setAction("action_notification_create_pics"),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // Routes back into this service with the stop action, which onStartCommand handles.
        notification.contentView.setOnClickPendingIntent(R.id.b7,
                PendingIntent.getService(App.getAppContext(), 2,
                        new Intent(App.getAppContext(), MainService.class).setAction("action_notification_stop_service"),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        return notification;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
