package com.galtetix.notelist.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;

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
        // JobIntentService requires the same job id for all work enqueued to one service class, so
        // JOB_ID must stay fixed for every enqueueWork call here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0+ 使用 JobIntentService
            enqueueWork(context, AlarmRestoreOnRebootService.class, JOB_ID, intent);
        } else {
            // 旧版本直接启动 Service
            Intent serviceIntent = new Intent(context, AlarmRestoreOnRebootService.class);
            context.startService(serviceIntent);
        }
    }

    @Override
    public void onHandleWork(Intent intent) {
    }
}
