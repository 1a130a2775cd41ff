package com.pridelor.libbase.note.utils;

import android.app.ActivityManager;
import android.content.Context;

/** Device and process state. */
public class DeviceUtils {

    /** True while this app's process is in the foreground (an activity of it is visible). */
    public static boolean isForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
