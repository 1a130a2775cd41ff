/*
 * Turns a fired reminder broadcast into a notification for one note. onReceive loads the note and
 * passes it on to showNotification. That method builds activity PendingIntents keyed by the note
 * id and takes the title and body text from the note preview. Before building, it creates a fresh
 * high-importance channel. The channel id carries a counter kept in the settings config,
 * incremented on each alarm, and each earlier channel with the same prefix is deleted first.
 * Android fixes a channel's sound once the channel exists, so a new id is how the currently chosen
 * ringtone takes effect. The sound and default vibration are then set on the builder, and the
 * notification is shown under the note id.
 */
package com.galtetix.notelist.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.SpannedString;
import android.text.TextUtils;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.SnoozeActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.page.helper.notifications.NotificationsHelper;

import app.log2.FireflyLogger;

import compat.NotificationChannelHelper;

import alarm.AlarmHelper;

import java.util.List;

import app.util3.TextHelper;

public class AlarmReceiver extends BroadcastReceiver {


    /**
     * The snooze action label in showNotification writes the number 10 on its own, so changing
     * this value does not change that text.
     */
    public static final int SNOOZE_MINUTES = 10;

    /**
     * Loads the note whose alarm fired (AlarmHelper puts its id under "EXTRA_REMINDER_NOTE_ID") and
     * posts its reminder. A missing note, or one in the trash, posts nothing. Errors are swallowed so
     * the broadcast itself never throws.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            // A missing extra yields 0, which is passed to the lookup like any other id.
            long noteId = intent.getLongExtra(AlarmHelper.EXTRA_REMINDER_NOTE_ID, 0L);
            FireflyLogger.info("========onReceive========" + noteId);
            Note note = NoteDataRequest.getInstance().getNoteByIdForceMainThread(noteId);
            if (note != null && note.isDeleted == 0) {
                handleNote(context, note);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only forwards to showNotification; a caller other than onReceive skips the null and trash
     * checks.
     */
    public final void handleNote(final Context context, final Note note) {
        showNotification(context, note);
    }

    public final void showNotification(Context context, Note note) {
        FireflyLogger.verbose("===========createNotification=========");
        // All three intents share request code note.id but differ in target class or action, so
        // each one is a separate PendingIntent.
        PendingIntent snoozePendingIntent = createPendingIntent(context, SnoozeActivity.class, "action_snooze", note);
        // the postpone intent is created but not attached to the notification
        createPendingIntent(context, SnoozeActivity.class, "action_postpone", note);
        final PendingIntent showAppPendingIntent = createPendingIntent(context, HomeActivity.class, "action_notification_click", note);

        // preview[0] feeds the title fallback and preview[1] becomes the body text.
        String[] preview = TextHelper.getPreview(note);
        String title = TextHelper.titleOrDefault(context, note, new SpannedString(preview[0]));

        NotificationsHelper notificationsHelper = new NotificationsHelper(context);
        // The channel is created here, before the builder is bound to its id.
        final String channelId = createChannelId(notificationsHelper);
        notificationsHelper.
                buildForChannelId(channelId, R.drawable.ic_baseline_notifications_none_24,
                        title, showAppPendingIntent).
                enableLights()
                .setContentText(preview[1]);

        // The label joins the capitalized snooze string, ": 10" and the minute string with no
        // space between the number and the unit; for example, "snooze" and "min" give "Snooze:
        // 10min".
        notificationsHelper.getBuilder().addAction(R.drawable.ic_material_reminder_time_light, TextHelper.capitalize(context.getString(R.string.snooze)) + ": 10" + context.getString(R.string.minute), snoozePendingIntent);

        applySoundUri(notificationsHelper);
        // Despite its name, this call only enables default vibration; the notification is shown by
        // showNotification(note.id) below.
        postNotification(notificationsHelper);

        notificationsHelper.showNotification(note.id);
    }

    public final void postNotification(NotificationsHelper notificationsHelper) {
        notificationsHelper.useDefaultVibrate();
    }

    public final void applySoundUri(NotificationsHelper notificationsHelper) {
        // With no ringtone configured, the path stays empty and is still handed to setSoundUri.
        String path = "";
        if (!TextUtils.isEmpty(SettingsHelper.INSTANCE.getConfig().getRingtoneUri())) {
            path = SettingsHelper.INSTANCE.getConfig().getRingtoneUri();
        }
        notificationsHelper.setSoundUri(path);
    }

    public final String createChannelId(NotificationsHelper notificationsHelper) {
        String REMINDER_CHANNEL_PREFIX = "com.qingwang.note.reminders";
        // Below Android O no channel is created, and the bare prefix is returned as the channel
        // id.
        String channelId = REMINDER_CHANNEL_PREFIX;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager elvishNotificationManager = notificationsHelper.getNotificationManager();
            // If the helper has no manager, the application's system service is used instead; if
            // both are null, the loop and the registration are skipped.
            if (elvishNotificationManager == null) {
                elvishNotificationManager = (NotificationManager)
                        App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            if (elvishNotificationManager != null) {
                // Remove reminder channels created earlier
                List<NotificationChannel> notificationChannels = elvishNotificationManager.getNotificationChannels();
                // The null check sits in the loop condition, so a null list skips the loop.
                // Matching by prefix removes the bare-prefix id as well as every numbered version.
                for (int i = 0; notificationChannels != null && i < notificationChannels.size(); i++) {
                    NotificationChannel existingNotificationChannel = notificationChannels.get(i);
                    if (existingNotificationChannel.getId().startsWith(REMINDER_CHANNEL_PREFIX)) {
                        elvishNotificationManager.deleteNotificationChannel(
                                existingNotificationChannel.getId()
                        );
                    }
                }
            }

            // The stored counter is incremented and appended to the prefix. For example, a stored
            // 5 gives the prefix followed by "6", and 6 is saved below, so the next alarm uses 7.
            long timeMilis = SettingsHelper.INSTANCE.getConfig().getChannelVersion();
            timeMilis++;

            channelId = REMINDER_CHANNEL_PREFIX
                    + timeMilis;

            NotificationChannel channel = new NotificationChannel(
                    channelId,

                    App.getInstance().getString(R.string.channel_reminders_name),
                    NotificationManager.IMPORTANCE_HIGH
            );

            channel.setDescription(App.getInstance().getString(R.string.channel_reminders_description));

            // Sonification content with notification usage is what makes the channel play its
            // sound as a notification.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // The new counter is persisted before the channel is registered, so later alarms never
            // reuse this id.
            SettingsHelper.INSTANCE.getConfig().setChannelVersion(timeMilis);
            // When no ringtone is set, the fallback is the default ringtone (TYPE_RINGTONE), not
            // the default notification sound.
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            String val = SettingsHelper.INSTANCE.getConfig().getRingtoneUri();
            if (!TextUtils.isEmpty(val)) {
                channel.setSound(Uri.parse(val), audioAttributes);
            } else {
                channel.setSound(defaultUri, audioAttributes);
            }


            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setShowBadge(true);

            // Bypassing Do Not Disturb is requested through a helper, and only on Android Q and
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NotificationChannelHelper.setBypassDnd(channel, true);
            }
            // A public lockscreen visibility shows the full notification content on the lock
            // screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // Register the new channel
            if (elvishNotificationManager != null) {
                elvishNotificationManager.createNotificationChannel(channel);
            }

        }
        return channelId;
    }

    /**
     * The extra carries note.id under "EXTRA_NOTE_ID". Intents match on class and action but not
     * extras. The request code is the note id, so FLAG_UPDATE_CURRENT only
     * overwrites the extra of an earlier PendingIntent for the same note, page and action.
     */
    public PendingIntent createPendingIntent(Context context, Class pageClass, String action, Note note) {
        Intent intent = new Intent(context, pageClass);
        intent.setAction(action);
        intent.putExtra("EXTRA_NOTE_ID", note.id);
        // FLAG_IMMUTABLE stops holders of the PendingIntent from filling in the intent. The (int)
        // cast keeps only the low 32 bits of the id, so two ids that differ only above those bits
        // share a request code.
        return PendingIntent.getActivity(
                context,
                (int) note.id,
                intent,
                PendingIntent.FLAG_IMMUTABLE
                        | PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

}
