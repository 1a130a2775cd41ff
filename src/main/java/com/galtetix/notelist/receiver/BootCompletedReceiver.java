package com.galtetix.notelist.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtetix.notelist.services.AlarmRestoreOnRebootService;

/**
 * After a reboot (or an app update) the note reminders are set again by AlarmRestoreOnRebootService.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)
                || Intent.ACTION_LOCKED_BOOT_COMPLETED.equals(action)
                || Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            AlarmRestoreOnRebootService.enqueueRestore(context, new Intent(action));
        }
    }
}
