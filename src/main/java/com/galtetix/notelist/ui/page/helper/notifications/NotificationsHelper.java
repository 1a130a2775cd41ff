/*
 * Wraps NotificationManager and a single NotificationCompat.Builder field for posting
 * notifications. On Android 8.0 and above, the channels from NotificationChannels must be created
 * first, through initChannels or createNotificationChannels. A build method then replaces the
 * builder, the fluent setters adjust it, and showNotification or showDefault posts it. The setters
 * and show methods need a prior build call, since the builder starts null and each build call
 * discards earlier settings.
 */
package com.galtetix.notelist.ui.page.helper.notifications;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.galtetix.notelist.R;

import app.bitmap.PlatformCompat;

import channel.NotificationChannelSpec;

import compat.NotificationChannelHelper;

/**
 * 通知工具类 - 提供定时通知，备份通知，常驻通知功能的通知封装。
 */
public class NotificationsHelper {
    public NotificationCompat.Builder builder;

    public NotificationManager notificationManager;

    public Context context;

    public NotificationsHelper(Context context) {
        // The application context is kept so the helper does not hold on to an activity.
        this.context = context.getApplicationContext();
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * Android keeps a channel's importance, sound, vibration and lights as first created, so later
     * changes in createChannel do not reach channels that already exist; only the name and
     * description update.
     */
    public static void initChannels(Context context) {
         NotificationsHelper helpe = new NotificationsHelper(context);
        helpe.createNotificationChannels();
    }
    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The ringtone URI becomes every channel's sound; before Android 8.0, sound is set per
            // notification through setSoundUri.
            final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // 为每个通知渠道创建对应的 NotificationChannel
            NotificationChannels.CHANNELS.forEach((NotificationChannels.NotificationChannelNames notificationChannelNames,
                                                   NotificationChannelSpec notificationChannel) -> {
                createChannel(soundUri, notificationChannelNames, notificationChannel);
            });

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel(Uri soundUri, NotificationChannels.NotificationChannelNames notificationChannelNames, NotificationChannelSpec notificationChannel) {
        Log.i("---", "--------lambda$initNotificationChannels$0-------");
        NotificationChannel channel = new NotificationChannel(notificationChannel.id,
                notificationChannel.name, notificationChannel.importance);
        channel.setDescription(notificationChannel.description);
        channel.setSound(soundUri, new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build());
        channel.enableVibration(true);
        channel.enableLights(true);
        channel.setShowBadge(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Do Not Disturb bypass is set through the compat helper only from Android 10 on.
            NotificationChannelHelper.setBypassDnd(channel, true);
        }
        // Public visibility shows the full notification content on the lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * 设置通知声音（仅 Android 8.0 以下生效，空串时使用默认铃声）
     */
    public NotificationsHelper setSoundUri(String soundUri) {
        if (soundUri == null) return this;
        // On Android 8.0 and above the channel decides the sound, so this method changes nothing
        // there; a null argument returns even before this check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(soundUri)) {
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            } else {
                builder.setSound(Uri.parse(soundUri));
            }
        }
        return this;
    }

    /**
     * 使用默认震动模式
     */
    public NotificationsHelper useDefaultVibrate() {
        return setVibratePattern(null);
    }

    /**
     * 设置自定义震动模式（无效时自动使用默认模式）
     */
    public NotificationsHelper setVibratePattern(long[] vibratePattern) {
        // The pattern alternates wait and vibrate times in milliseconds, starting with a wait: the
        // default waits 500 ms and vibrates 500 ms, and null or empty input uses it. This replaces
        // the pattern set by the build methods.
        long[] vibratePatternLong = new long[]{500, 500};
        if (vibratePattern != null && vibratePattern.length != 0) {
            vibratePatternLong = vibratePattern;
        }
        builder.setVibrate(vibratePatternLong);
        return this;
    }

    /**
     * 启用蓝色指示灯提醒
     */
    public NotificationsHelper enableLights() {
        // Blue in ARGB, on for 1000 ms and off for 1000 ms; on Android 8.0 and above the channel's
        // light setting applies instead.
        builder.setLights(0xff0000ff, 1000, 1000);
        return this;
    }

    /**
     * 以 0 为标签显示通知
     */
    public NotificationsHelper showDefault() {
        return showNotification(0);
    }

    /**
     * 显示通知到系统状态栏
     */
    public NotificationsHelper showNotification(long id) {
        // The builder is built once just to check for a content intent; if there is none, an
        // activity PendingIntent with an empty Intent is added. The builder is then built again
        // for posting.
        if (this.builder.build().contentIntent == null) {
            PendingIntent emptyPendingIntent = PendingIntent.getActivity(context, 0, new Intent(),
                    PlatformCompat.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            this.builder.setContentIntent(emptyPendingIntent);
        }
        // The id becomes the notification tag while the numeric id is always 0, so a later post
        // with the same id replaces the earlier one: showNotification(42) uses tag 42, and
        // showDefault uses tag 0.
        notificationManager.notify(String.valueOf(id), 0, this.builder.build());
        return this;
    }

    /**
     * 使用指定渠道创建可自动消失的通知
     * @param notificationChannelNameEnum 通知渠道名称
     * @param icon 状态栏图标
     * @param title 通知标题
     * @param intent 点击跳转意图
     */
    public NotificationsHelper buildDismissible(NotificationChannels.NotificationChannelNames notificationChannelNameEnum,
                                                int icon, String title, PendingIntent intent) {
        // Passes ongoing as false, so the notification cancels on tap and can be swiped away.
        return buildWithChannel(notificationChannelNameEnum, icon, title, intent, false);
    }

    /**
     * 使用渠道ID创建通知
     * @param channelId 渠道ID
     * @param icon 状态栏图标
     * @param title 通知标题
     * @param intent 点击跳转意图
     */
    public NotificationsHelper buildForChannelId(String channelId, int icon, String title,
                                                 PendingIntent intent) {
        return buildWithChannelId(channelId, icon, title, intent);
    }

    /**
     * 创建带自定义渠道的通知构建器
     * @param notificationChannelNames 通知渠道
     * @param icon 状态栏图标
     * @param title 通知标题
     * @param intent 点击跳转意图
     * @param ongoing 是否持续通知
     */
    public NotificationsHelper buildWithChannel(NotificationChannels.NotificationChannelNames notificationChannelNames,
                                                int icon, String title, PendingIntent intent, boolean ongoing) {
        // The channel id comes from the constant's spec; the .id access throws
        // NullPointerException for a constant without an entry in CHANNELS. Auto-cancel is the
        // inverse of ongoing. The vibration pattern means no wait, a 100 ms buzz, a 100 ms pause,
        // then a 100 ms buzz.
        this.builder =
                new NotificationCompat
                        .Builder(context, NotificationChannels.CHANNELS.get(notificationChannelNames).id)
                        .setSmallIcon(icon)
                        .setContentTitle(title)
                        .setAutoCancel(!ongoing)
                        .setOngoing(ongoing)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setVibrate(new long[]{0, 100, 100, 100})
                        .setColor(context.getResources().getColor(R.color.colorAccent))
                        .setContentIntent(intent);

        return this;
    }

    /**
     * 创建带渠道ID的基础通知构建器
     * @param channelId 渠道ID
     * @param icon 状态栏图标
     * @param title 通知标题
     * @param intent 点击跳转意图
     */
    public NotificationsHelper buildWithChannelId(String channelId, int icon, String title, PendingIntent intent) {
        // Setting all bits in setDefaults equals Notification.DEFAULT_ALL, which asks for the
        // default sound, vibration and lights. This builder is always auto-cancel and shows its
        // timestamp.
        this.builder = new NotificationCompat.Builder(context, channelId).setSmallIcon(icon)
                .setContentTitle(title).setColor(context.getResources().getColor(R.color.colorAccent))
                .setAutoCancel(true)
                .setDefaults(0xffffffff)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVibrate(new long[]{0, 100, 100, 100})
                .setShowWhen(true)
                .setContentIntent(intent);
        return this;
    }

    /** 获取当前通知构建器 */
    public NotificationCompat.Builder getBuilder() {
        // Null until a build method has run.
        return builder;
    }

    /** 获取系统通知管理器 */
    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /** 设置通知正文内容 */
    public NotificationsHelper setContentText(String text) {
        this.builder.setContentText(text);
        return this;
    }
}
