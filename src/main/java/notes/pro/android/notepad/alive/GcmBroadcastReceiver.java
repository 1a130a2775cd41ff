/*
 * Receives broadcasts and only writes a debug log line, leaving the context and intent unused.
 */
package notes.pro.android.notepad.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GcmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("GcmBroadcastReceiver", "onReceive...");
    }
}
