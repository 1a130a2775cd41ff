/*
 * A scheduled job that, while the screen is off and the brand does not contain "moto", re-arms
 * notifications and alarms and may send one reminder broadcast to DailyReminderReceiver.
 * onStartJob loads the shared App.userConfig, stores the current hour and weekday in fields, then
 * branches on getNewUser. When that is false it calls scheduleReminders, which reads those fields.
 * Both paths persist timestamps and once-only flags in the config to space out pushes. All work
 * runs synchronously, and false is returned so the system treats the job as done.
 */
package notes.pro.android.notepad.alive;

import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.ColorConstants;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.helpers.notifications.NotificationsHelper;
import notes.pro.android.notepad.helpers.notifications.NotificationConstants.NotificationType;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.ui.activities.BackupAndRestoreActivity;
import notes.pro.android.notepad.utils.AlarmHelper;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.date.DateFormatter;

public class NotesJobService extends JobService {

	public static final String TAG = "NotesJobService";

	/**
	 * Set by onStartJob before scheduleReminders runs; scheduleReminders reads currentDayOfWeek
	 * from here and gets the hour as an argument.
	 */
	int currentHour = 0;
	int currentDayOfWeek = 0;

	@Override
	public boolean onStartJob(JobParameters params) {
		// This early return skips jobFinished, but returning false already ends the job.
		if (Build.BRAND.toLowerCase().contains("moto") || ScreenUtils.isScreenOn(this))
			return false;
		try {
			// Initialization errors are swallowed so scheduling still runs without Firebase.
			try {
				if (!App.firebaseInitialized) {
					FirebaseApp.initializeApp(this);
				}
			} catch (Exception e) {

			}
			// App.userConfig may still be null in this process, so the singleton is fetched here
			// before any getter is used.
			if (App.userConfig == null) {
				App.userConfig = UserConfig.Companion.getInstance(getApplicationContext());
			}

			// Both schedulers get the same argument of 20 and are gated by the same notification
			// switch.
			if (App.userConfig.getAppNotificationSwitch()) {
				AlarmHelper.scheduleNotifications(
						this,
						20
				);
			}
			if (App.userConfig.getAppNotificationSwitch()) {
				AlarmHelper.scheduleAlarms(
						this,
						20
				);
			}

			// HOUR_OF_DAY is 0–23 in the default time zone; DAY_OF_WEEK counts Sunday as 1, so the
			// later checks for 3 and 6 mean Tuesday and Friday.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date(System.currentTimeMillis()));
			currentHour = calendar.get(Calendar.HOUR_OF_DAY);
			currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

			if (!App.userConfig.getNewUser()) {
				// 8点到21点之间，距上次推送至少30分钟
				if (currentHour >= 8 && currentHour <= 21) {
					// 30 * 60 * 1000 = 1,800,000 ms; e.g. a last push at 14:00 blocks a run at
					// 14:20 but allows one at 14:31.
					if (System.currentTimeMillis() - App.userConfig.getLastPushTime() >= 30 * 60 * 1000) {
						if (App.userConfig != null && App.userConfig.getAppNotificationSwitch()) {
							scheduleReminders(currentHour);
						}
					}
				}

			} else {

				if (App.userConfig.getFirstWrite() && App.userConfig != null
						&& App.userConfig.getAppNotificationSwitch()) {
					if (currentDayOfWeek == 3 || currentDayOfWeek == 6) {//周二、周五 8点到11点
						if (currentHour >= 8 && currentHour <= 11) {
							// 15 hours is 54,000,000 ms, so only one send fits per morning window;
							// e.g. a stamp at Tuesday 9:00 blocks a Tuesday 10:30 run but allows
							// Friday 8:00.
							if (System.currentTimeMillis() - App.userConfig.getDailyLocle() > 15 * 60 * 60 * 1000) {
								// The stamp is written before the language check, so an
								// unsupported language still uses up the slot.
								App.userConfig.setDailyLocle(System.currentTimeMillis());
								Locale locale = ScreenUtils.getLocale();

								// With a null locale the fallback's first two letters give "us";
								// for a locale string such as "en_US" the language becomes "en".
								String localeName = "US-en";

								if (locale != null) {
									localeName = locale.toString();
								}

								String language = "en";

								try {
									// A locale string shorter than two characters throws here,
									// leaving the default "en".
									language = localeName.substring(0, 2).toLowerCase();
								} catch (Exception e) {
								}

								if (ColorConstants.LOCAL_NOTIFY_LANGUAGES.contains(language)) {
									sendBroadcast(new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.ACTION_LOCAL_NOTIFY));
									//每日通知被激活次数
									Bundle bb = new Bundle();
									bb.putString("key_noti", DateFormatter.format(new Date(System.currentTimeMillis()),
											DateFormatter.DATE_PATTERN));
									EventTracker.getInstance()
											.logEvent("daily_notfi_send", bb);
								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// Any failure is only logged; the finally block still reports the job finished.
			Log.e(TAG, "AliveJob service is run error: " + e.toString());
		} finally {
			try {
				// needsReschedule is false, so a failed run is not retried by the system.
				jobFinished(params, false);
			} catch (Exception e) {
			}
		}
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		try {
			// Reports finished and returns false, so the stopped job is not rescheduled.
			jobFinished(params, false);
		} catch (Exception e) {

		}
		return false;
	}


	/**
	 * Tries the cases in order and acts on the first match, so a run sends at most one reminder.
	 * Each branch sets a flag or timestamp, so that branch does not fire again at once. It also
	 * updates lastPushTime, which feeds the 30-minute gap in onStartJob.
	 */
	private void scheduleReminders(int hourOfDay) {
		if (App.userConfig == null) {
			return;
		}
		Intent intentToSend = null;
		// E.g. 20 hours after first time with no active notes and flag 1 unset sends
		// CREATE_NOTES_1. The 24-hour branch fires on a later run only after flag 1 is set.
		if ((System.currentTimeMillis() - App.userConfig.getFirstTime()) >= 15 * 60 * 60 * 1000 &&
				DbHelper.getInstance().getNotesActive().size() == 0
				&& !App.userConfig.getNoteNotCreateNotification1()) {
			//not create notes over 15 hours
			intentToSend = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.CREATE_NOTES_1);
			App.userConfig.setNoteNotCreateNotification1(true);
			App.userConfig.setLastPushTime(System.currentTimeMillis());
		} else if ((System.currentTimeMillis() - App.userConfig.getFirstTime()) >= 24 * 60 * 60 * 1000
				&& DbHelper.getInstance().getNotesActive().size() == 0
				&& !App.userConfig.getNoteNotCreateNotification2()) {
			//not create notes over 1 day
			intentToSend = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.CREATE_NOTES_2);
			App.userConfig.setNoteNotCreateNotification2(true);
			App.userConfig.setLastPushTime(System.currentTimeMillis());
		} else if (NetworkUtils.isNetworkAvailable(this)
				&& DbHelper.getInstance().getNotesActive().size() > 5
				&& (System.currentTimeMillis() - App.userConfig.getFirstTime()) >= 7 * 24 * 60 * 60 * 1000
				&& (System.currentTimeMillis() - App.userConfig.getTimeBackupLastTime()) >= 3 * 24 * 60 * 60 * 1000
				&& hourOfDay <= 11
				&& !App.userConfig.getBackupAutoSwitch()
		) {
			// Requires network, more than five active notes, 7 days since first time, 3 days since
			// the last backup time, an hour of 11 or earlier, and auto-backup off. It returns
			// early because it posts a notification directly instead of broadcasting.
			showBackupNotification();
			App.userConfig.setLastPushTime(System.currentTimeMillis());
			return;
		} else if ((currentDayOfWeek == 3 || currentDayOfWeek == 6) && (hourOfDay >= 8 && hourOfDay <= 11 &&
				System.currentTimeMillis() - App.userConfig.getDailyLocle() > 15 * 60 * 60 * 1000)) {
			// Same Tuesday/Friday 8–11 window and 15-hour spacing as the new-user path in
			// onStartJob, but lastPushTime is updated only when the language is supported.
			App.userConfig.setDailyLocle(System.currentTimeMillis());
			Locale locale = ScreenUtils.getLocale();
			String localeName = "US-en";
			if (locale != null) {
				localeName = locale.toString();
			}
			// This default only survives if substring throws; a null locale still yields "us" from
			// the "US-en" fallback.
			String language = "zh";
			try {
				language = localeName.substring(0, 2).toLowerCase();
			} catch (Exception e) {
			}
			if (ColorConstants.LOCAL_NOTIFY_LANGUAGES.contains(language)) {
				intentToSend = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.ACTION_LOCAL_NOTIFY);
				//每日通知被激活次数
				Bundle bb = new Bundle();
				bb.putString("key_noti", DateFormatter.format(new Date(System.currentTimeMillis()),
						DateFormatter.DATE_PATTERN));
				EventTracker.getInstance()
						.logEvent("daily_notfi_send", bb);
				App.userConfig.setLastPushTime(System.currentTimeMillis());
			}
		} else if (DbHelper.getInstance().getNotesActive().size() > 0
				&& !App.userConfig.getNewReleaseVersion30()
				&& !App.userConfig.getNewReleaseVersion19()
				) {

			//new stick bg
			intentToSend = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.ACTION_REMINDER_NEWSTICKER);
			// Each announcement branch below needs both of its flags false and sets one of them,
			// so each is shown once; this one also needs at least one active note.
			App.userConfig.setNewReleaseVersion19(true);
			EventTracker.getInstance()
					.logEvent("notify_new_stick_bg_show");
			App.userConfig.setLastPushTime(System.currentTimeMillis());
		} else if (!App.userConfig.getNewDrawpenRelease1()
				&& !App.userConfig.getNewDrawpenRelease11()
				) {
			//note pen
			intentToSend = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.ACTION_REMINDER_NEWPENS);
			App.userConfig.setNewDrawpenRelease11(true);
			EventTracker.getInstance()
					.logEvent("notify_new_drawing_pen_show");
			App.userConfig.setLastPushTime(System.currentTimeMillis());
		} else if (!App.userConfig.getNewDrawbgRelease1()
				&& !App.userConfig.getNewDrawbgRelease11()
				) {
			//note bg
			intentToSend = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.ACTION_REMINDER_NEWDRAWBG);
			App.userConfig.setNewDrawbgRelease11(true);
			EventTracker.getInstance()
					.logEvent("notify_new_drawing_bg_show");
			App.userConfig.setLastPushTime(System.currentTimeMillis());
		} else if (!App.userConfig.getNewEmojiRelease1()
				&& !App.userConfig.getNewEmojiRelease11()
				) {
			//emoji
			intentToSend = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.ACTION_REMINDER_NEWEMOJI);
			App.userConfig.setNewEmojiRelease11(true);
			EventTracker.getInstance()
					.logEvent("notify_new_emoji_show");
			App.userConfig.setLastPushTime(System.currentTimeMillis());
		} else if (!App.userConfig.getNewFontRelease1Default()
				&& !App.userConfig.getNewFontRelease11()
				) {
			//note font
			intentToSend = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.ACTION_REMINDER_NEWFONT);
			App.userConfig.setNewFontRelease11(true);
			EventTracker.getInstance()
					.logEvent("notify_new_font_show");
			App.userConfig.setLastPushTime(System.currentTimeMillis());
		}
		// Stays null when no case matched or the language check failed, and then nothing is sent.
		if (intentToSend != null) {
			sendBroadcast(intentToSend);
		}
		return;
	}

	/**
	 * 通知备份
	 */
	private void showBackupNotification() {

		Intent intent = new Intent(this, BackupAndRestoreActivity.class);
		intent.putExtra("title", "backupshow2");
		Bundle bd = new Bundle();
		bd.putString("url", "backup");
		intent.putExtras(bd);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
		// on every call.
		PendingIntent pi = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationsHelper notificationsHelper = new NotificationsHelper(this);
		notificationsHelper.createNotification(NotificationType.BACKUPS,
				R.drawable.aao,
				getResources().getString(qnet.note.app.R.string.bh),
				pi)

				.setMessage(getResources().getString(R.string.a3f));
		notificationsHelper.show();
		// This timestamp drives the 3-day spacing checked in scheduleReminders.
		App.userConfig.setTimeBackupLastTime(System.currentTimeMillis());
		EventTracker.getInstance()
				.logEvent("time_notfi_backup_regular_show");
	}
}
