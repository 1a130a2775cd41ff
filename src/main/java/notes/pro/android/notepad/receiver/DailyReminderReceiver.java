/*
 * Turns scheduled broadcast intents into local notifications. onReceive compares the intent action
 * with the action strings declared here and hands off to one builder: the rotating evening
 * reminder, the checklist nudge, the weekly Tuesday/Friday series, the timed create-note reminders
 * or the feature reminders that open the editor. Rotation state is kept in counters on
 * App.userConfig (dailyCount, tueCount, notificationCount), so each broadcast picks up where the
 * last left off. Every builder first creates the "local_notify" channel and then posts with
 * notification id 4, so a newer reminder replaces one still showing. Failures while posting are
 * swallowed inside each builder.
 */
package notes.pro.android.notepad.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.CalendarActivity;
import notes.pro.android.notepad.ui.activities.CategorySettingActivity;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.TranslateActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.utils.NotificationChannels;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.utils.date.DateFormatter;

import qnet.note.app.R;

/**
 * Receives the daily reminder intent and posts a notification
 */
public final class DailyReminderReceiver extends BroadcastReceiver {
    /**
     * Instance of the nested Companion, built through its marker constructor with null; Companion
     * declares no members besides its constructors.
     */
    public static final Companion COMPANION = new Companion(null);
    /**
     * Action strings that onReceive matches with Intent.getAction(); whatever schedules these
     * broadcasts must use the same text. The fields are not final, so the value they hold when
     * onReceive runs is the one compared.
     */
    public static String ACTION_REMINDER_COMMON = "daily.reminder.common";
    public static String ACTION_REMINDER_CHECKLIST = "daily.reminder.checklist";
    public static String ACTION_REMINDER_NEWSTICKER = "daily.reminder.newsticker";
    public static String ACTION_REMINDER_NEWPENS = "daily.reminder.newpens";
    public static String ACTION_REMINDER_NEWDRAWBG = "daily.reminder.newdrawbg";
    public static String ACTION_REMINDER_NEWEMOJI = "daily.reminder.newemoji";
    public static String ACTION_REMINDER_NEWFONT = "daily.reminder.newfont";
    public static String ACTION_LOCAL_NOTIFY = "daily.local.notify";

    /**
     * Reminder ids. Those handed to showCreateNoteReminder or showDailyNotification travel as the
     * "from_daily" extra and are also added to 1313 to form the PendingIntent request code, so
     * each id gets its own pending intent.
     */
    public final static int WED_REMINDER_1_ID = 6;//sticker
    public final static int WED_REMINDER_4_ID = 7;//pens
    public final static int NEW_DRAWBG_ID = 8;
    public final static int WED_REMINDER_2_ID = 9;//emoji
    public final static int NEW_FONT_ID = 10;
    public final static int WED_REMINDER_3_ID = 11;
    public final static int NOTIFY_ID_12 = 12;
    public final static int NOTIFY_ID_15 = 15;
    public final static int NOTIFY_ID_16 = 16;
    public final static int NOTIFY_ID_19 = 19;
    // Editor opened to share a note as an image / export it as PDF (list, calendar, share dialog).
    public final static int EXTRA_FROM_SHARE = 13;
    public final static int EXTRA_FROM_PDF = 14;
    /**
     * NOTIFY_ID_TO_EDIT is 13 and NOTIFY_ID_TO_EXPORT_PDF is 14, defined from the two extras above
     * so each pair always holds the same value.
     */
    public final static int NOTIFY_ID_TO_EDIT = EXTRA_FROM_SHARE;
    public final static int NOTIFY_ID_TO_EXPORT_PDF = EXTRA_FROM_PDF;

    /**
     * Actions for the two timed create-note reminders; onReceive maps them to showTimedReminder
     * with noti 1 and 2.
     */
    public static final String CREATE_NOTES_1 = "create_notes_1";
    public static final String CREATE_NOTES_2  = "create_notes_2" ;


    /**
     * Posts the evening reminder, picking one of four image variants from
     * App.userConfig.getDailyCount() and advancing that count, so the variants rotate across
     * evenings. The tap opens MainActivity and reports which variant was shown.
     */
    private void showDailyReminder(Context mContext) {
        int fromDaily = 0;
        // Slot 0 of each list holds 0 so the list index equals the daily count 1..4; both text
        // lists repeat one resource, and only the image changes between variants.
        List<Integer> titleList=CollectionsKt.listOf(0, R.string.qx, R.string.qx, R.string.qx, R.string.qx);
        List<Integer> contentList=CollectionsKt.listOf(0, R.string.qt, R.string.qt, R.string.qt, R.string.qt);
        List<Integer> imgList=CollectionsKt.listOf(0, R.drawable.aaq, R.drawable.aar, R.drawable.img_special8_select, R.drawable.aas);
        int title = 0;
        int content = 0;
        int img = 0;
        // Count 1 shows variant 1 and stores 2, 2 stores 3, 3 stores 4, and 4 stores 1, closing
        // the cycle. A count outside 1..4 matches no case, leaves title, content and img at 0, and
        // the count is left as it was.
        switch (App.userConfig.getDailyCount()){
            case 1:
                title = titleList.get(1);
                content = contentList.get(1);
                img = imgList.get(1);
                App.userConfig.setDailyCount(App.userConfig.getDailyCount() + 1);
                EventTracker.getInstance().logEvent("noti_daily_reminder1_show");
                fromDaily = 1;
                break;
            case 2:
                title = titleList.get(2);
                content = contentList.get(2);
                img = imgList.get(2);
                App.userConfig.setDailyCount(App.userConfig.getDailyCount() + 1);
                EventTracker.getInstance().logEvent("noti_daily_reminder2_show");
                fromDaily = 2;
                break;
            case 3:
                title = titleList.get(3);
                content = contentList.get(3);
                img = imgList.get(3);
                App.userConfig.setDailyCount(App.userConfig.getDailyCount() + 1);
                EventTracker.getInstance().logEvent("noti_daily_reminder3_show");
                fromDaily = 3;
                break;
            case 4:
                title = titleList.get(4);
                content = contentList.get(4);
                img = imgList.get(4);
                App.userConfig.setDailyCount(1);
                EventTracker.getInstance().logEvent("noti_daily_reminder4_show");
                fromDaily = 4;
                break;
        }
        // Channel creation, resource lookups and notify all run inside this try, and any exception
        // ends the method without a notification.
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(App.getAppContext());
            NotificationChannels.Companion companion = NotificationChannels.Companion;
            Intrinsics.checkNotNullExpressionValue(App.getAppContext(), "App.getAppContext()");
            companion.createChannel(App.getAppContext(), "local_notify");
            // "from_daily" is fixed at 1 here, and "showDailyReminderClick" carries the variant
            // 1..4 so MainActivity can tell which one was tapped.
            Intent intent = new Intent(App.getAppContext(), MainActivity.class);
            intent.putExtra("from_daily", 1);
            intent.putExtra("showDailyReminderClick", fromDaily);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The request code 1313 and the MainActivity target are the same as in
            // showChecklistReminder. PendingIntents match on request code and intent target but
            // not extras, so with FLAG_UPDATE_CURRENT whichever of the two is built later supplies
            // the extras for both.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getAppContext(), "local_notify")
                    .setSmallIcon(notepad.beiwang.jishi.R.drawable.aao)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), img))
                    .setContentTitle(App.getAppContext().getString(title))
                    .setContentText(App.getAppContext().getString(content))
                    .setContentIntent(PendingIntent.getActivity(App.getAppContext(), 1313, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            Intrinsics.checkNotNullExpressionValue(builder, "NotificationCompat.Build…tionCompat.PRIORITY_HIGH)");
            Notification notification = builder.build();
            Intrinsics.checkNotNullExpressionValue(notification, "builder.build()");
            // Id 4 is shared by every reminder in this class, so posting replaces whatever
            // reminder is currently shown.
            notificationManager.notify(4, notification);
        } catch (Exception ignored) {
        }
    }

    /**
     * Posts the checklist nudge only when at least one checklist note was modified within the last
     * 12 hours and its content contains the literal "[ ]". Any exception, including one from the
     * database helper, ends the method silently.
     */
    private void showChecklistReminder() {
        try {
            DbHelper dbHelper = DbHelper.getInstance();
            Intrinsics.checkNotNullExpressionValue(dbHelper, "DbHelper.getInstance()");
            List<Note> checklistToRemind = dbHelper.getChecklists();
            // A null or empty list from getChecklists skips everything, so no notification is
            // posted.
            if (checklistToRemind != null && checklistToRemind.size() > 0) {
                boolean foundNote = false;
                for (Note note : checklistToRemind) {
                    try {
                        // The window is 1000*60*60*12 = 43,200,000 ms, which fits in int. A note
                        // edited 11 hours ago has a difference of 39,600,000 and qualifies; one
                        // edited 13 hours ago (46,800,000) does not. An exception for one note
                        // skips only that note.
                        long lastModification = System.currentTimeMillis() - note.getLastModification();
                        if (lastModification <= (1000 * 60 * 60 * 12) && !TextUtils.isEmpty(note.getContent())) {
                            String content = note.getContent();
                            Intrinsics.checkNotNullExpressionValue(content, "note.content");
                            // The match is case-sensitive because ignoreCase is false, and the
                            // loop stops at the first match.
                            if (StringsKt.contains(content, "[ ]", false)) {
                                foundNote = true;
                                break;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                // If no note qualified, the method returns here and nothing is posted.
                if (!foundNote) {
                    return;
                }

                Calendar mCalendar = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(mCalendar, "calendar");
                mCalendar.setTimeZone(TimeZone.getDefault());
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(App.getAppContext());
                NotificationChannels.Companion companion = NotificationChannels.Companion;
                Intrinsics.checkNotNullExpressionValue(App.getAppContext(), "App.getAppContext()");
                companion.createChannel(App.getAppContext(), "local_notify");
                // This tap carries "from_daily1" = 1 rather than "from_daily", which keeps it
                // apart from the evening reminder in MainActivity's extras.
                Intent intent = new Intent(App.getAppContext(), MainActivity.class);
                intent.putExtra("from_daily1", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getAppContext(), "local_notify")
                        .setSmallIcon(notepad.beiwang.jishi.R.drawable.aao)
                        .setContentTitle(App.getAppContext().getString(R.string.qs))
                        .setContentText(App.getAppContext().getString(R.string.qr))
                        .setContentIntent(PendingIntent.getActivity(App.getAppContext(), 1313, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
                Intrinsics.checkNotNullExpressionValue(builder, "NotificationCompat.Build…tionCompat.PRIORITY_HIGH)");
                Notification notification = builder.build();
                Intrinsics.checkNotNullExpressionValue(notification, "builder.build()");
                notificationManager.notify(4, notification);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Posts a reminder that opens EditActivity, using the given string resources, and passes
     * notifyId so the editor knows which reminder launched it. It is skipped when the user has
     * turned notifications off.
     */
    private void showCreateNoteReminder(int title, int content, int notifyId) {
        // The opt-out check runs only when App.userConfig exists; with a null config the reminder
        // is still posted.
        if (App.userConfig != null) {
            boolean showReminder = App.userConfig.isNotificationsEnabled();
            if (!showReminder) {
                return;
            }
        }

        Calendar mCalendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(mCalendar, "calendar");
        mCalendar.setTimeZone(TimeZone.getDefault());
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(App.getAppContext());
            NotificationChannels.Companion companion = NotificationChannels.Companion;
            Intrinsics.checkNotNullExpressionValue(App.getAppContext(), "App.getAppContext()");
            companion.createChannel(App.getAppContext(), "local_notify");
            Intent intent = new Intent(App.getAppContext(), EditActivity.class);
            // The editor's static cursor position and back-press counter are reset before the
            // intent is built, so the editor opened from the notification starts from zero.
            DetailFragment.lastCursorPos = 0;
            DetailFragment.backPressCount = 0;
            intent.putExtra("from_daily", notifyId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The request code is 1313 + notifyId, so for example NEW_FONT_ID 10 gives 1323 and
            // WED_REMINDER_1_ID 6 gives 1319. Each reminder type therefore keeps its own pending
            // intent and its own extras.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getAppContext(), "local_notify")
                    .setSmallIcon(notepad.beiwang.jishi.R.drawable.aao)
                    .setContentTitle(App.getAppContext().getString(title))
                    .setContentText(App.getAppContext().getString(content))
                    .setContentIntent(PendingIntent.getActivity(App.getAppContext(), 1313+notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            Intrinsics.checkNotNullExpressionValue(builder, "NotificationCompat.Build…tionCompat.PRIORITY_HIGH)");
            Notification notification = builder.build();
            Intrinsics.checkNotNullExpressionValue(notification, "builder.build()");
            notificationManager.notify(4, notification);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs the weekly series: only Tuesday and Friday post anything. Each day uses its own counter
     * modulo 8 to choose one of eight title, text, image and target-screen sets.
     */
    private void showWeeklyReminder(Context mContext) {
        Calendar mCalendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(mCalendar, "calendar");
        mCalendar.setTimeZone(TimeZone.getDefault());
        // The day comes from the current time in the default time zone; any day other than Tuesday
        // or Friday falls through and shows nothing.
        switch (mCalendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.TUESDAY:
                // For example, a tueCount of 13 gives index 5: titleTue[5], contentTue[5],
                // imgTue[5], reminder id WED_REMINDER_2_ID (9), request code 1322 and target
                // EditActivity.
                int index = App.userConfig.getTueCount()%8;
                List<Integer> titleTue=CollectionsKt.listOf(R.string.a4e,R.string.a4f,R.string.a4g,R.string.a4h,
                        R.string.a4i,R.string.a4j,R.string.a4k,R.string.a4l);
                List<Integer> contentTue=CollectionsKt.listOf(R.string.a2i,R.string.a2j,R.string.a2k,R.string.a2l,
                        R.string.a2m,R.string.a2n,R.string.a2o,R.string.a2p);
                List<Integer> imgTue=CollectionsKt.listOf(R.drawable.img_special1_select,R.drawable.img_special1_select,
                        R.drawable.img_special10_select,R.drawable.img_shopping_thumb14,R.drawable.anime_view_06,
                        R.drawable.img_school_thumb15,R.drawable.img_special31_select,R.drawable.img_special38_select);
                // The counter is advanced before posting, so the rotation moves on even if
                // building the notification then fails.
                App.userConfig.setTueCount(App.userConfig.getTueCount() + 1);
                // Indices 0-3 are tagged week "notification_tue" with reminder id 0. Indices 4-7
                // are tagged "notification_wed" and pass a non-zero reminder id, which gives them
                // separate pending intents. The analytics event after each call is logged whether
                // or not the post succeeded.
                switch (index){
                    case 0:
                        showDailyNotification(mContext,imgTue.get(0),index,"notification_tue",titleTue.get(0),contentTue.get(0),0, MainActivity.class);
                        EventTracker.getInstance().logEvent("daily_notfi_tue1_show");
                        break;
                    case 1:
                        showDailyNotification(mContext,imgTue.get(1),index,"notification_tue",titleTue.get(1),contentTue.get(1),0, MainActivity.class);
                        EventTracker.getInstance().logEvent("daily_notfi_tue2_show");
                        break;
                    case 2:
                        showDailyNotification(mContext,imgTue.get(2),index,"notification_tue",titleTue.get(2),contentTue.get(2),0, MainActivity.class);
                        EventTracker.getInstance().logEvent("daily_notfi_tue3_show");
                        break;
                    case 3:
                        showDailyNotification(mContext,imgTue.get(3),index,"notification_tue",titleTue.get(3),contentTue.get(3),0, CalendarActivity.class);
                        EventTracker.getInstance().logEvent("daily_notfi_tue4_show");
                        break;
                    case 4:
                        showDailyNotification(mContext,imgTue.get(4),index,"notification_wed",titleTue.get(4),contentTue.get(4),WED_REMINDER_1_ID, EditActivity.class);
                        EventTracker.getInstance().logEvent("daily_notfi_wed1_show");
                        break;
                    case 5:
                        showDailyNotification(mContext,imgTue.get(5),index,"notification_wed",titleTue.get(5),contentTue.get(5),WED_REMINDER_2_ID, EditActivity.class);
                        EventTracker.getInstance().logEvent("daily_notfi_wed2_show");
                        break;
                    case 6:
                        showDailyNotification(mContext,imgTue.get(6),index,"notification_wed",titleTue.get(6),contentTue.get(6),WED_REMINDER_3_ID, EditActivity.class);
                        EventTracker.getInstance().logEvent("daily_notfi_wed3_show");
                        break;
                    case 7:
                        showDailyNotification(mContext,imgTue.get(7),index,"notification_wed",titleTue.get(7),contentTue.get(7),WED_REMINDER_4_ID, CategorySettingActivity.class);
                        EventTracker.getInstance().logEvent("daily_notfi_wed4_show");
                        break;
                }
                break;
            case Calendar.FRIDAY:
                // Friday uses getNotificationCount() rather than the Tuesday counter, so the two
                // series rotate independently.
                int indexfri = App.userConfig.getNotificationCount() % 8;
                List<Integer> titleFri=CollectionsKt.listOf(R.string.a45,R.string.a46,R.string.a47,R.string.a48,
                        R.string.a4a,R.string.a4b,R.string.a4c,R.string.a4d);
                List<Integer> contentFri=CollectionsKt.listOf(R.string.a2a,R.string.a2b,R.string.a2c,R.string.a2d,
                        R.string.a2e,R.string.a2f,R.string.a2g,R.string.a2h);
                List<Integer> imgFri=CollectionsKt.listOf(R.drawable.img_special_school02_select,
                        R.drawable.img_special10_select,R.drawable.img_music_select03,R.drawable.aap,
                        R.drawable.img_special7_select,R.drawable.aat,R.drawable.img_special7_select,R.drawable.img_special8_select);
                // The count is advanced before the switch, as on Tuesday.
                App.userConfig.setNotificationCount(App.userConfig.getNotificationCount() + 1);
                switch (indexfri){
                    case 0:
                        showDailyNotification(mContext,imgFri.get(0),indexfri,"notification_fri",titleFri.get(0),contentFri.get(0),0, MainActivity.class);
                        EventTracker.getInstance().logEvent("daily_notfi_fri1_show");
                        break;
                    case 1:
                        showDailyNotification(mContext,imgFri.get(1),indexfri,"notification_fri",titleFri.get(1),contentFri.get(1),0, EditActivity.class);
                        EventTracker.getInstance().logEvent("daily_notfi_fri2_show");
                        break;
                    case 2:
                        showDailyNotification(mContext,imgFri.get(2),indexfri,"notification_fri",titleFri.get(2),contentFri.get(2),0, EditActivity.class);
                        EventTracker.getInstance().logEvent("daily_notfi_fri3_show");
                        break;
                    case 3:
                        // Index 3 posts only when the sidebar setting is on. Otherwise that Friday
                        // shows nothing, but the count has already moved, so the next Friday uses
                        // index 4.
                        if (ThemeUtils.isSidebarEnabled(App.getAppContext())){
                            showDailyNotification(mContext,imgFri.get(3),indexfri,"notification_fri",titleFri.get(3),contentFri.get(3),0, WidgetSelectActivity.class);
                            EventTracker.getInstance().logEvent("daily_notfi_fri4_show");
                        }
                        break;
                    case 4:
                        // Indices 4-7 are tagged week "notification_sat". All Friday entries pass
                        // reminder id 0, so they share request code 1313 and differ only by target
                        // class.
                        showDailyNotification(mContext,imgFri.get(4),indexfri,"notification_sat",titleFri.get(4),contentFri.get(4),0, TranslateActivity.class);
                        EventTracker.getInstance().logEvent("daily_notfi_sat1_show");
                        break;
                    case 5:
                        showDailyNotification(mContext,imgFri.get(5),indexfri,"notification_sat",titleFri.get(5),contentFri.get(5),0, MainActivity.class);
                        EventTracker.getInstance().logEvent("daily_notfi_sat2_show");
                        break;
                    case 6:
                        showDailyNotification(mContext,imgFri.get(6),indexfri,"notification_sat",titleFri.get(6),contentFri.get(6),0, MainActivity.class);
                        EventTracker.getInstance().logEvent("daily_notfi_sat3_show");
                        break;
                    case 7:
                        showDailyNotification(mContext,imgFri.get(7),indexfri,"notification_sat",titleFri.get(7),contentFri.get(7),0, MainActivity.class);
                        EventTracker.getInstance().logEvent("daily_notfi_sat4_show");
                        break;
                }
                break;
        }
    }

    /**
     * Posts one of the two timed create-note reminders with the given image and strings, opening
     * EditActivity. The analytics event is logged only after notify returns without throwing.
     */
    private void showTimedReminder(Context mContext,int img,int title,int content,int noti) {
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(App.getAppContext());
            NotificationChannels.Companion companion = NotificationChannels.Companion;
            Intrinsics.checkNotNullExpressionValue(App.getAppContext(), "App.getAppContext()");
            companion.createChannel(App.getAppContext(), "local_notify");
            Intent intent = new Intent(App.getAppContext(), EditActivity.class);
            // "from_daily" is 0 here, and "click_create_note_notification" carries noti (1 or 2)
            // so the editor can tell which timed reminder was tapped.
            intent.putExtra("from_daily", 0);
            intent.putExtra("click_create_note_notification", noti);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getAppContext(), "local_notify")
                    .setSmallIcon(notepad.beiwang.jishi.R.drawable.aao)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), img))
                    .setContentTitle(App.getAppContext().getString(title))
                    .setContentText(App.getAppContext().getString(content))
                    .setContentIntent(PendingIntent.getActivity(App.getAppContext(), 1313, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            Intrinsics.checkNotNullExpressionValue(builder, "NotificationCompat.Build…tionCompat.PRIORITY_HIGH)");
            Notification notification = builder.build();
            Intrinsics.checkNotNullExpressionValue(notification, "builder.build()");
            notificationManager.notify(4, notification);
            // Only noti 1 logs first_reminder_show; every other value, not just 2, logs
            // second_reminder_show.
            if(noti == 1){
                EventTracker.getInstance().logEvent("first_reminder_show");
            }else{
                EventTracker.getInstance().logEvent("second_reminder_show");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Common builder for the weekly series. It opens classOpen with the week tag, the rotation
     * index and the reminder id as extras, and logs daily_notfi_show with a timestamp after
     * posting.
     */
    private void showDailyNotification(Context mContext,int img,int index,String week,int title,int content,int fromWed,Class<?> classOpen) {
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(App.getAppContext());
            NotificationChannels.Companion companion = NotificationChannels.Companion;
            Intrinsics.checkNotNullExpressionValue(App.getAppContext(), "App.getAppContext()");
            companion.createChannel(App.getAppContext(), "local_notify");
            Intent intent = new Intent(App.getAppContext(), classOpen);
            DetailFragment.lastCursorPos = 0;
            DetailFragment.backPressCount = 0;
            // "from_daily" carries fromWed (0 or a reminder id), "week" carries the day tag and
            // "daily_report" carries the 0..7 rotation index.
            intent.putExtra("from_daily", fromWed);
            intent.putExtra("week",week);
            intent.putExtra("daily_report",index);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The request code is 1313 + fromWed, so for example WED_REMINDER_4_ID 7 yields 1320,
            // while every entry with id 0 shares 1313 and relies on its target class to stay
            // distinct.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getAppContext(), "local_notify")
                    .setSmallIcon(notepad.beiwang.jishi.R.drawable.aao)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), img))
                    .setContentTitle(App.getAppContext().getString(title))
                    .setContentText(App.getAppContext().getString(content))
                    .setContentIntent(PendingIntent.getActivity(App.getAppContext(), 1313+fromWed, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            Intrinsics.checkNotNullExpressionValue(builder, "NotificationCompat.Build…tionCompat.PRIORITY_HIGH)");
            Notification notification = builder.build();
            Intrinsics.checkNotNullExpressionValue(notification, "builder.build()");
            // Same fixed id 4 as the other reminders, so this replaces any reminder already
            // showing.
            notificationManager.notify(4, notification);
            Bundle bundle = new Bundle();
            // "key_noti" holds the current time formatted with DateFormatter.DEFAULT_FORMAT; this
            // event is skipped if anything above throws.
            bundle.putString("key_noti", DateFormatter.format(new Date(System.currentTimeMillis()), DateFormatter.DEFAULT_FORMAT));
            EventTracker.getInstance().logEvent("daily_notfi_show",bundle);

        } catch (Exception e) {
        }
    }

    /**
     * Entry point for every reminder broadcast: reads the action, matches it against the constants
     * above in order and calls exactly one builder. An unknown or null action does nothing.
     */
    @Override
    public void onReceive(Context mContext, Intent intent) {
        // A null context or intent makes these checks throw before any work is done; they are
        // outside any try.
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(intent, "intent");
        final String action = intent.getAction();
        if(action !=null){
            int title = 0;
            int content = 0;
            int img = 0;
            // The two create-note actions differ only in image, strings and the noti number 1 or 2
            // passed on.
            if(Intrinsics.areEqual(action, CREATE_NOTES_1)){
                img = R.drawable.aaq;
                title = R.string.rv;
                content = R.string.rt;
                showTimedReminder(mContext,img,title,content,1);
            }else if(Intrinsics.areEqual(action, CREATE_NOTES_2)){
                img = R.drawable.aar;
                title = R.string.rw;
                content = R.string.ru;
                showTimedReminder(mContext,img,title,content,2);
            }else if(Intrinsics.areEqual(action, ACTION_REMINDER_COMMON)){
                Calendar mCalendar = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(mCalendar, "mCalendar");
                mCalendar.setTimeInMillis(System.currentTimeMillis());
                // The hour is read in 24-hour form from the device's default time zone.
                int time = mCalendar.get(Calendar.HOUR_OF_DAY);
                // The check passes for hours 21 and 22, so the window runs from 21:00 to 22:59. A
                // broadcast at 22:45 shows the reminder; one at 23:05 or 20:59 is dropped without
                // advancing the daily count.
                if(21<=time && 22>=time) {/*21~22点*/
                    EventTracker.getInstance().logEvent("noti_daily_reminder_show");
                    showDailyReminder(mContext);
                }
            }else if(Intrinsics.areEqual(action, ACTION_LOCAL_NOTIFY)){
                // The weekly builder decides from the day of week whether anything is shown at
                // all.
                showWeeklyReminder(mContext);
            }else if(Intrinsics.areEqual(action, ACTION_REMINDER_NEWSTICKER)){
                // The new-feature actions all share content string R.string.ql and differ in title
                // and reminder id; each id gives its editor intent a separate request code.
                title = R.string.bj;
                content = R.string.ql;
                showCreateNoteReminder(title,content, WED_REMINDER_1_ID);
            }else if(Intrinsics.areEqual(action, ACTION_REMINDER_CHECKLIST)){
                EventTracker.getInstance().logEvent("noti_checklist_reminder_show");
                // The checklist event is logged before the check, so it is recorded even when no
                // qualifying note is found and nothing is posted.
                DailyReminderReceiver.this.showChecklistReminder();
            }else if(Intrinsics.areEqual(action, ACTION_REMINDER_NEWPENS)){
                title = R.string.i5;
                content = R.string.ql;
                showCreateNoteReminder(title,content, WED_REMINDER_4_ID);
            }else if(Intrinsics.areEqual(action, ACTION_REMINDER_NEWDRAWBG)){
                title = R.string.i4;
                content = R.string.ql;
                showCreateNoteReminder(title,content, NEW_DRAWBG_ID);
            }else if(Intrinsics.areEqual(action, ACTION_REMINDER_NEWEMOJI)){
                title = R.string.il;
                content = R.string.ql;
                showCreateNoteReminder(title,content, WED_REMINDER_2_ID);
            }else if(Intrinsics.areEqual(action, ACTION_REMINDER_NEWFONT)){
                title = R.string.lz;
                content = R.string.ql;
                showCreateNoteReminder(title,content, NEW_FONT_ID);
            }
        }
    }

    /**
     * Has only constructors. The public one takes a DefaultConstructorMarker that it ignores and
     * delegates to the private one, which is how COMPANION is created with null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
