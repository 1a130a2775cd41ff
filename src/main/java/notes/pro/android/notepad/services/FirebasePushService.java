/*
 * Receives Firebase Cloud Messaging messages and, for those with a notification part, posts a
 * local notification whose tap target is chosen from the "url" value in the data payload.
 * showNotification matches that value case-insensitively against known keys to choose the activity
 * and extras, and falls back to the main activity. It returns without posting when backup is
 * locked, when iap_normal arrives for a VIP user, or when a special-offer user fails the
 * note-count or install-age test. Every post uses notification id 0 and request code 0, so each
 * push replaces the previous one.
 */
package notes.pro.android.notepad.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.faq.FaqActivity;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.ui.activities.BackupAndRestoreActivity;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.SettingActivityNew;
import notes.pro.android.notepad.ui.activities.TranslateActivity;
import notes.pro.android.notepad.ui.activities.VipBillingActivityA78VersionCase1;
import notes.pro.android.notepad.ui.activities.VipBillingActivityOldUsers;
import notes.pro.android.notepad.ui.fragments.DetailFragment;

import qnet.note.app.R;

public class FirebasePushService extends FirebaseMessagingService {

    static final boolean debugEnabled = false;

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map data = remoteMessage.getData();
        Log.e("FirebasePushService", "Message data payload: " + data);
        // Only messages with a notification part are shown; data-only messages are logged and then
        // dropped.
        if (notification != null) {
            showNotification(notification, data);
        }

    }


    /**
     * The data map must be non-null. A missing "url" key gives null, and equalsIgnoreCase(null) is
     * false, so a missing key falls through every branch to the MainActivity default.
     */
    private void showNotification(RemoteMessage.Notification notification, Map<String, String> data) {
        Intent intent;

        Bundle extras = new Bundle();
        String push = data.get("url");
        // The raw url value, possibly null, is attached to whichever intent is chosen, so every
        // target activity receives it.
        extras.putString("url", push);

        if ("backup".equalsIgnoreCase(push)) {

            // While backup is locked, the push is dropped entirely instead of falling back to
            // another screen.
            if (!App.userConfig.isBackupLocked()) {
                intent = new Intent(FirebasePushService.this, BackupAndRestoreActivity.class)
                        .putExtra("fcm",1);
            }else {
                return;
            }

        } else if ("edit_backgroud".equalsIgnoreCase(push)) {

            // Each edit_* feature branch clears these two static DetailFragment fields before
            // building its intent. The plain edit, edit_checklist, edit_record and edit_pic
            // branches do not clear them.
            DetailFragment.lastCursorPos =0;
            DetailFragment.backPressCount =0;
            // The edit_* variants differ only in which DailyReminderReceiver constant they send as
            // the "from_daily" extra.
            intent = new Intent(FirebasePushService.this, EditActivity.class)
                    .putExtra("from_daily", DailyReminderReceiver.WED_REMINDER_1_ID);
        } else if ("edit_emoji".equalsIgnoreCase(push)) {

            DetailFragment.lastCursorPos =0;
            DetailFragment.backPressCount =0;
            intent = new Intent(FirebasePushService.this, EditActivity.class)
                    .putExtra("from_daily", DailyReminderReceiver.WED_REMINDER_2_ID);
        } else if ("edit_font".equalsIgnoreCase(push)) {

            DetailFragment.lastCursorPos =0;
            DetailFragment.backPressCount =0;
            intent = new Intent(FirebasePushService.this, EditActivity.class)
                    .putExtra("from_daily", DailyReminderReceiver.NEW_FONT_ID);
        } else if ("edit_draw".equalsIgnoreCase(push)) {

            DetailFragment.lastCursorPos =0;
            DetailFragment.backPressCount =0;
            intent = new Intent(FirebasePushService.this, EditActivity.class)
                    .putExtra("from_daily", DailyReminderReceiver.NEW_DRAWBG_ID);
        } else if ("edit_pen".equalsIgnoreCase(push)) {

            DetailFragment.lastCursorPos =0;
            DetailFragment.backPressCount =0;
            intent = new Intent(FirebasePushService.this, EditActivity.class)
                    .putExtra("from_daily", DailyReminderReceiver.WED_REMINDER_4_ID);

        } else if ("iap_normal".equalsIgnoreCase(push)) {

            // A VIP user receives nothing for iap_normal; the method returns before posting.
            if (!App.isVip()) {
                intent = new Intent(FirebasePushService.this, VipBillingActivityA78VersionCase1.class);
                intent.putExtra("reason", "notifi_normal");
            } else {
                return;
            }
        } else if ("pdf".equalsIgnoreCase(push)) {

            // The pdf target uses the literal value 11 for "from_daily" rather than a receiver
            // constant.
            intent = new Intent(FirebasePushService.this, EditActivity.class)
                    .putExtra("from_daily", 11);

        } else if ("iap_special50".equalsIgnoreCase(push) && !App.isVip()) {
            // Offered only to users with more than one note, at least 7 days after install
            if (App.userConfig != null && DbHelper.getInstance().getNotesActive().size() > 1 && System.currentTimeMillis() - App.userConfig.getInstallTime() >= 7 * 24 * 3600000) {
                intent = new Intent(FirebasePushService.this, VipBillingActivityOldUsers.class);
                intent.putExtra("notify_push", "billing");
                intent.putExtra("reason", "notifi_special");
                intent.putExtra("discount", "50%");
                // The offer event is logged when the offer intent is built, just before the
                // notification is posted.
                EventTracker.getInstance().logEvent("notify_old_user_vip");
            } else {
                return;
            }
        } else if ("iap_special30".equalsIgnoreCase(push) && !App.isVip()) {
            // Requires an install age of at least 432,000,000 ms (5 days) and under 604,800,000 ms
            // (7 days). A 6-day-old install qualifies; a 7-day-old one returns, because the 50%
            // offer covers that range.
            if (App.userConfig != null && DbHelper.getInstance().getNotesActive().size() > 1 && System.currentTimeMillis() - App.userConfig.getInstallTime() >= 5 * 24 * 3600000 && System.currentTimeMillis() - App.userConfig.getInstallTime() < 7 * 24 * 3600000) {
                intent = new Intent(FirebasePushService.this, VipBillingActivityOldUsers.class);
                intent.putExtra("notify_push", "billing");
                intent.putExtra("reason", "notifi_special");
                intent.putExtra("discount", "30%");
                EventTracker.getInstance().logEvent("notify_old_user_vip7");
            } else {
                return;
            }
        } else if ("iap_special10".equalsIgnoreCase(push) && !App.isVip()) {
            // Requires an install age of at least 259,200,000 ms (3 days) and under 432,000,000 ms
            // (5 days). Together with the 30% and 50% windows, these bands do not overlap.
            if (App.userConfig != null && DbHelper.getInstance().getNotesActive().size() > 1 && System.currentTimeMillis() - App.userConfig.getInstallTime() >= 3 * 24 * 3600000 && System.currentTimeMillis() - App.userConfig.getInstallTime() < 5 * 24 * 3600000) {
                intent = new Intent(FirebasePushService.this, VipBillingActivityOldUsers.class);
                intent.putExtra("notify_push", "billing");
                intent.putExtra("reason", "notifi_special");
                intent.putExtra("discount", "10%");
                EventTracker.getInstance().logEvent("notify_old_user_vip9");
            } else {
                return;
            }

        } else if ("update".equalsIgnoreCase(push)) {
            intent = new Intent(FirebasePushService.this, MainActivity.class);
        } else if ("edit".equalsIgnoreCase(push)) {
            intent = new Intent(FirebasePushService.this, EditActivity.class);
        } else if ("edit_checklist".equalsIgnoreCase(push)) {
            intent = new Intent(FirebasePushService.this, EditActivity.class)
                    .putExtra("from_daily", 1);

        } else if ("edit_record".equalsIgnoreCase(push)) {
            intent = new Intent(FirebasePushService.this, EditActivity.class)
                    .putExtra("from_daily", DailyReminderReceiver.NOTIFY_ID_12);

        } else if ("edit_pic".equalsIgnoreCase(push)) {
            intent = new Intent(FirebasePushService.this, EditActivity.class)
                    .putExtra("from_daily", DailyReminderReceiver.WED_REMINDER_3_ID);

        } else if ("setting_translate".equalsIgnoreCase(push)) {
            intent = new Intent(FirebasePushService.this, TranslateActivity.class);

        } else if ("sidebar_FAQ".equalsIgnoreCase(push)) {
            intent = new Intent(FirebasePushService.this, FaqActivity.class);

        } else if ("siderbar_setting".equalsIgnoreCase(push)) {
            intent = new Intent(FirebasePushService.this, SettingActivityNew.class);

        } else {
            // This is the target for any unmatched value, for a missing "url", and for the
            // iap_special keys when the user is VIP.
            intent = new Intent(FirebasePushService.this, MainActivity.class)
                    .putExtra("from_daily", 6);

        }
        // putExtras merges the url bundle into any extras already set on the chosen intent.
        intent.putExtras(extras);
        // All pushes share request code 0. With FLAG_UPDATE_CURRENT, a pending intent for the same
        // target keeps its identity but takes the newest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "fcm_notify")
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setVibrate(new long[]{0, 100, 100, 100})
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSmallIcon(R.drawable.kn);

        //Notification
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //Android Oreo and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on each push from API 26. If a channel with this id already
            // exists, the call does not change its importance.
            NotificationChannel channel = new NotificationChannel("fcm_notify", "fcm_notify", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // Fixed id 0 means a new push replaces any push notification still shown rather than
        // adding a second one.
        notificationManager.notify(/* ID of notification */0, notificationBuilder.build());
        EventTracker.getInstance().logEvent("noti_FCM_show");
    }

}
