/*
 * Writes messages to the Android info log under the OAID tag only after enable() is called, and
 * prints null as "<null>".
 */
package oaid;

import android.util.Log;

public final class OaidLogger{
    public static final String TAG = "OAID";
    public static boolean enabled = false;
    public static void log(Object o) {
        if(!enabled) return;
        if(o == null) o = "<null>";
        Log.i(TAG, o.toString());
    }
    public static void enable(){
        enabled = true;
    }
}
