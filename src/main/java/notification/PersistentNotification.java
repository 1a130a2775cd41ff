/*
 * Builds and posts an ongoing, silent notification whose body is a custom RemoteViews layout of
 * shortcut buttons. buildNotification picks one of three layouts from a resource flag, the device
 * brand and the SDK level. It whitens icons and text through tintActionViews when needed, then
 * wires each button it finds by resource name to a PendingIntent through setActionClickIntent.
 * showNotification and hideNotification post and cancel the notification under the fixed NOTIFY_ID
 * using the application context, so showing it again replaces the earlier one.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.services.NotifyExitReceiver;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.pridelor.libbase.qlog.QLog;

import app.bitmap.PlatformCompat;

import app.util3.NotificationHelper;

public final class PersistentNotification {

    public final static String TAG = "PersistentNotify";
    /**
     * Passed both to the builder and to createQuietChannel; the two must match for the
     * notification to land in the quiet channel.
     */
    public static final String CHANNEL_ID = "notification";

    /** 固定通知 notificationId。 */
    public static final int NOTIFY_ID = 300;

    /**
     * View ids are looked up by name at runtime, so one method serves every layout variant.
     * getIdentifier returns 0 for a name the package lacks, and such ids are skipped rather than
     * handed to RemoteViews. Icons are whitened by invoking setColorFilter with opaque white
     * through setInt. Text colours change only for the two layouts that carry labels.
     */
    public static void tintActionViews(Context context, RemoteViews rv, int layoutId) {
        // 为常见 action 图标着色（通过 RemoteViews 调用 setColorFilter）
        String[] iconIds = new String[]{"ic_action_add","ic_action_checklist","ic_action_pic","ic_action_exit","ic_action_setting","ic_action_record","ic_action_bullet"};
        for (String name : iconIds) {
            int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
            if (id != 0) {
                // Apply white tint
                rv.setInt(id, "setColorFilter", 0xFFFFFFFF);
            }
        }
        // header title and text elements
        if (layoutId == R.layout.foreground_notification || layoutId == R.layout.foreground_notification_no_header) {
            int headerId = context.getResources().getIdentifier("tv_notification_header", "id", context.getPackageName());
            if (headerId != 0) {
                rv.setTextColor(headerId, 0xFFFFFFFF);
            }
            String[] textIds = new String[]{"tv_action_add","tv_action_checklist","tv_action_pic","tv_action_exit","tv_action_setting","tv_action_record"};
            for (String tid : textIds) {
                int tView = context.getResources().getIdentifier(tid, "id", context.getPackageName());
                if (tView != 0) {
                    rv.setTextColor(tView, 0xFFFFFFFF);
                }
            }
        }
    }

    /**
     * Returns the notification without posting it. Traced layout choice with notify_record true: a
     * brand or manufacturer matching the first brand literal gets the no-text layout; on SDK 31
     * (S) or later, any brand except the second literal also gets no-text; everything else gets
     * the default layout. With notify_record false the only difference is that the SDK-31 case
     * gets the no-header layout instead.
     */
    public static Notification buildNotification(Context context) {
        String phoneMark = Build.BRAND;
        String phoneManufacturer = Build.MANUFACTURER;
        // Null brand fields become empty strings, so the case-insensitive comparisons below just
        // fail to match.
        if (phoneManufacturer == null) {
            phoneManufacturer = "";
        }
        if (phoneMark == null) {
            phoneMark = "";
        }

        // 判断是否启用通知栏录音功能，根据状态选择布局
        boolean isNotifyRecordEnabled = context.getResources().getBoolean(R.bool.notify_record);
        
        int layoutId;
        if (isNotifyRecordEnabled) {
            // 三星机型及 Android 12+ 的非华为机型使用无文字布局，其它使用默认布局
            if ("samsung".equalsIgnoreCase(phoneMark) || "samsung".equalsIgnoreCase(phoneManufacturer)) {
                layoutId = R.layout.foreground_notification_no_text;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    !"huawei".equalsIgnoreCase(phoneMark) && !"huawei".equalsIgnoreCase(phoneManufacturer)) {
                layoutId = R.layout.foreground_notification_no_text;
            } else {
                layoutId = R.layout.foreground_notification;
            }
        } else {
            // 三星机型使用无文字布局，Android 12+ 的非华为机型使用无标题布局，其它使用默认布局
            if ("samsung".equalsIgnoreCase(phoneMark) || "samsung".equalsIgnoreCase(phoneManufacturer)) {
                layoutId = R.layout.foreground_notification_no_text;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    !"huawei".equalsIgnoreCase(phoneMark) && !"huawei".equalsIgnoreCase(phoneManufacturer)) {
                layoutId = R.layout.foreground_notification_no_header;
            } else {
                layoutId = R.layout.foreground_notification;
            }
        }

        RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);


        // detect Honor and whether system is in light mode
        boolean isHonor = "honor".equalsIgnoreCase(phoneMark) || "honor".equalsIgnoreCase(phoneManufacturer);
        // uiMode is masked to its night bits, and only the explicit not-night value counts as
        // light, so an undefined night mode does not trigger tinting.
        boolean isLightMode = (context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_NO;

        // if Honor and light mode, tint icons and text to white
        if (isHonor && isLightMode) {
            tintActionViews(context, rv, layoutId);
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // 设置静音，避免系统播放默认通知声音
        builder.setVibrate(new long[]{0});
        builder.setSound(null);
        // 固定在通知栏
        builder.setOngoing(true);
        // The quiet channel is created on every build, before the notification is built and
        // posted; on channel-based Android versions the channel's settings rather than the
        // builder's sound and vibration govern.
        NotificationHelper.createQuietChannel(context, CHANNEL_ID);
        NotificationCompat.Builder servicePersistentBuilder =
                builder.setSmallIcon(R.drawable.ic_launcher)
                        .setCustomContentView(rv);

        Notification notification = servicePersistentBuilder.build();

        // Every activity button uses request code 2 with FLAG_UPDATE_CURRENT. Because their Intent
        // actions differ, the Intents are not equal for PendingIntent matching, so each button
        // keeps its own target instead of overwriting the others.
        setActionClickIntent(context, notification.contentView, "action_checklist", "action_notification_create_checklist");
        setActionClickIntent(context, notification.contentView, "action_add", "action_notification_create_new");
        setActionClickIntent(context, notification.contentView, "action_bullet", "action_notification_create_bullet");
        setActionClickIntent(context, notification.contentView, "action_pic", "action_notification_create_pics");
        setActionClickIntent(context, notification.contentView, "action_setting", "action_notification_to_setting");
        // 设置录音按钮点击事件
        setActionClickIntent(context, notification.contentView, "action_record", "action_notification_to_record");

        // The exit button sends a broadcast to NotifyExitReceiver instead of opening HomeActivity;
        // a broadcast PendingIntent does not collide with the activity ones even with the same
        // request code.
        int exitRes = context.getResources().getIdentifier("action_exit", "id", context.getPackageName());
        if (exitRes != 0) {
            Intent exitAppIntent = new Intent(App.appInstance, NotifyExitReceiver.class)
                    .setAction("action_notification_stop_service");
            PendingIntent exitAppPendingIntent = PendingIntent.getBroadcast(App.appInstance,
                    2,
                    exitAppIntent,
                    PlatformCompat.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            notification.contentView.setOnClickPendingIntent(exitRes, exitAppPendingIntent);
        }
        
        // 根据配置控制录音按钮的可见性
        int recordRes = context.getResources().getIdentifier("action_record", "id", context.getPackageName());
        // The record button is shown only when notify_record is true, the same flag that chose the
        // layout above.
        if (recordRes != 0) {
            boolean isRecordEnabled = context.getResources().getBoolean(R.bool.notify_record);
            rv.setViewVisibility(recordRes, isRecordEnabled ? View.VISIBLE : View.GONE);
        }

        int settingRes = context.getResources().getIdentifier("action_setting", "id", context.getPackageName());
        if (settingRes != 0) {
            // The flag is inverted: true hides the setting button.
            boolean hideSetting = context.getResources().getBoolean(R.bool.notify_hide_settings);
            rv.setViewVisibility(settingRes, hideSetting ? View.GONE : View.VISIBLE);
        }

        return notification;
    }

    /**
     * 隐藏固定通知。
     *
     * @param context 上下文。
     */
    public static void hideNotification(Context context) {
        // A null context is ignored, and exceptions from cancel are logged under TAG instead of
        // reaching the caller.
        if (context == null) {
            return;
        }
        try {
            Context appContext = context.getApplicationContext();
            NotificationManagerCompat.from(appContext).cancel(NOTIFY_ID);
        } catch (Exception e) {
            QLog.errorWithThrowable(TAG, "hide failed", e);
        }
    }

    /**
     * If the current layout has no view with this name, the button is left unwired. Otherwise a
     * tap opens HomeActivity with the given string as the Intent action.
     */
    public static void setActionClickIntent(Context context, RemoteViews notificationContentView, String id, String action) {
        int identifier = context.getResources().getIdentifier(id, "id", context.getPackageName());
        if (identifier == 0) {
            return;
        }
        Intent intent = new Intent(App.appInstance, HomeActivity.class).setAction(action);
        PendingIntent pendingIntent = PendingIntent.getActivity(App.appInstance, 2, intent, PlatformCompat.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        notificationContentView.setOnClickPendingIntent(identifier, pendingIntent);
    }

    /**
     * 展示固定通知。
     *
     * @param context 上下文。
     */
    public static void showNotification(Context context) {
        if (context == null) {
            return;
        }
        try {
            Context appContext = context.getApplicationContext();
            // The notification is rebuilt on every show, so resource flags and night mode are read
            // afresh. Reusing NOTIFY_ID replaces any copy already shown.
            NotificationManagerCompat.from(appContext).notify(NOTIFY_ID, buildNotification(appContext));
        } catch (Exception e) {
            QLog.errorWithThrowable(TAG, "show failed", e);
        }
    }
}
