package app.bitmap;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

// Android API level compatibility helpers
public class PlatformCompat
{
    // Adds the PendingIntent mutable flag on API 31 and above.
    public static int withMutableFlag(int flags)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flags |= PendingIntent.FLAG_MUTABLE;
        return flags;
    }

    // Adds the PendingIntent immutable flag on API 23 and above.
    public static int withImmutableFlag(int flags)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            flags |= PendingIntent.FLAG_IMMUTABLE;
        return flags;
    }

    // True on API 31 and above, where a PendingIntent must state whether it is mutable.
    public static boolean isSupported()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * Returns true on API 31 and above when exact alarms may not be scheduled.
     * @param context
     * @return
     */
    public static boolean lacksExactAlarmPermission(Context context)
    {
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return am !=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !am.canScheduleExactAlarms();
    }

    // Registers the receiver as not exported on API 33 and above.
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(receiver,filter, Context.RECEIVER_NOT_EXPORTED);
        else
            context.registerReceiver(receiver, filter);
    }

    /**
     * Picks the first array on API 33 and above, the second one below.
     * @param arr33
     * @param arr32
     * @return result string array
     */
    public static String[] pickArrayForApi(String[] arr33, String[] arr32)
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? arr32 : arr33;
    }
    public static String pickStringForApi(String str33, String str32)
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? str32 : str33;
    }

    // Opens the system screen for granting this app the exact-alarm permission.
    public static void requestExactAlarmPermission(Context context) {
        final Intent i = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + context.getPackageName()));
        context.startActivity(i);
    }
}
