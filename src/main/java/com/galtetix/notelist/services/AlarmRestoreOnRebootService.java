/*
 * Restores note reminders after a device restart. On Android 8.0 and later, enqueueRestore passes
 * the incoming intent to the JobIntentService queue. On older releases it starts the service with
 * a new intent instead. On either path, onHandleWork runs restoreAlarms on the job's background
 * thread. restoreAlarms reads the ids first, closes the cursor, and only then loads and schedules
 * each note.
 */
package com.galtetix.notelist.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import android.database.Cursor;

import androidx.core.app.JobIntentService;

import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.domain.request.NoteDataRequest;

import java.util.ArrayList;
import java.util.List;

import alarm.AlarmHelper;

/**
 * Android 8.0+ 重启恢复闹钟 Service（JobIntentService 后台安全）
 */
public class AlarmRestoreOnRebootService extends JobIntentService {

    /** JobScheduler job id */
    public static final int JOB_ID = 1;

    /**
     * 入队恢复任务
     */
    public static void enqueueRestore(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0+ 使用 JobIntentService
            enqueueWork(context, AlarmRestoreOnRebootService.class, JOB_ID, intent);
        } else {
            // 旧版本直接启动 Service
            Intent serviceIntent = new Intent(context, AlarmRestoreOnRebootService.class);
            context.startService(serviceIntent);
        }
    }

    /**
     * Alarms do not survive a reboot: every note in use that holds reminder times gets its future
     * ones set again.
     */
    @Override
    public void onHandleWork(Intent intent) {
        restoreAlarms(getApplicationContext());
    }

    public static void restoreAlarms(Context context) {
        List<Long> ids = new ArrayList<>();
        // Soft-deleted rows (isDeleted nonzero) and rows whose alarm column is NULL or empty are
        // filtered out in SQL, so an empty result schedules nothing.
        Cursor cursor = AppDatabase.getInstance(context).query(
                "SELECT id FROM notes WHERE alarm IS NOT NULL AND alarm != '' AND isDeleted = 0", null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        // The ids are collected before this loop so the cursor is already closed when each note is
        // fetched in full by id and passed to AlarmHelper.scheduleNote.
        for (long id : ids) {
            AlarmHelper.scheduleNote(context, NoteDataRequest.getInstance().getNoteByIdBlocking2(id));
        }
    }
}
