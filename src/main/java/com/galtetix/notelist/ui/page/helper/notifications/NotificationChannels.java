/*
 * Builds a fixed table that maps each NotificationChannelNames constant to a
 * NotificationChannelSpec holding importance, name, description and channel id, filled in a static
 * initializer. NotificationsHelper iterates this table to create the system channels, and looks up
 * a spec's id when building a notification for a constant. Every entry uses IMPORTANCE_HIGH.
 */
package com.galtetix.notelist.ui.page.helper.notifications;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.os.Build;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;

import java.util.EnumMap;
import java.util.Map;

import channel.NotificationChannelSpec;

/**
 * Names and descriptions are read once, when the class loads, through App.getInstance(). That
 * instance must exist before first use, and later language changes are not picked up.
 */
@TargetApi(Build.VERSION_CODES.O)
public class NotificationChannels {
    /**
     * EnumMap iterates in enum declaration order, so channels are created in that order; get
     * returns null for a constant without an entry.
     */
    public static final Map<NotificationChannelNames, NotificationChannelSpec> CHANNELS = new EnumMap<>(NotificationChannelNames.class);

    static {
//       备份通知的渠道
        CHANNELS.put(NotificationChannelNames.BACKUPS, 
          new NotificationChannelSpec(NotificationManager.IMPORTANCE_HIGH,
                  App.getInstance().getString(R.string.channel_backups_name),
                App.getInstance().getString(R.string.channel_backups_description),
                "com.qingwang.note.backups"));


// 提醒通知的渠道
        CHANNELS.put(NotificationChannelNames.REMINDERS, 
          new NotificationChannelSpec(NotificationManager.IMPORTANCE_HIGH,
                  App.getInstance().getString(R.string.channel_reminders_name),
                App.getInstance().getString(R.string.channel_reminders_description),
                "com.qingwang.note.reminders"));
//        固定通知的渠道
        CHANNELS.put(NotificationChannelNames.PINNED, 
          new NotificationChannelSpec(NotificationManager.IMPORTANCE_HIGH,
                  App.getInstance().getString(R.string.channel_pinned_name),
                App.getInstance().getString(R.string.channel_pinned_description),
                "com.qingwang.note.pinned"));
        // This channel's name comes from the detail_title string rather than a channel-specific
        // one.
        CHANNELS.put(NotificationChannelNames.OLDBILLING, 
          new NotificationChannelSpec(NotificationManager.IMPORTANCE_HIGH, 
            App.getInstance().getString(R.string.detail_title),
                App.getInstance().getString(R.string.channel_vip_description),
                "com.qingwang.note.billing"));
        //           休息日通知的渠道
        CHANNELS.put(NotificationChannelNames.DAYOFF,
                new NotificationChannelSpec(NotificationManager.IMPORTANCE_HIGH,
                        App.getInstance().getString(R.string.notify_day_off_title),
                        App.getInstance().getString(R.string.notify_day_off_desc),
                        "com.qingwang.note.dayoff"));

    }

    /**
     * Android identifies a channel by its id string, so changing an id creates a separate channel
     * instead of updating the old one.
     */
    public enum NotificationChannelNames {

        BACKUPS,
        REMINDERS,
        PINNED,
        OLDBILLING,
        DAYOFF,
    }
}
