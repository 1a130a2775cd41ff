/*
 * Keeps two values in the private preferences file "ad_record": a timestamp under "last_time" and
 * a counter under "count". Each reads as 0 until it is first set.
 */
package notes.pro.android.notepad.ads;

import android.content.Context;
import android.content.SharedPreferences;

import notes.pro.android.notepad.App;

/** When the home screen last showed an interstitial and how many it showed in the current window. */
public class AdRecordStore {
    private static final AdRecordStore INSTANCE = new AdRecordStore();

    public static AdRecordStore getInstance() {
        return INSTANCE;
    }

    /**
     * The file is looked up on every call rather than cached, so App's context must already exist.
     * Writes use apply(), so later reads in this process see them at once while the disk write
     * finishes later.
     */
    private SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("ad_record", Context.MODE_PRIVATE);
    }

    public long getLastTime() {
        return prefs().getLong("last_time", 0L);
    }

    public void setLastTime(long time) {
        prefs().edit().putLong("last_time", time).apply();
    }

    public int getCount() {
        return prefs().getInt("count", 0);
    }

    public void setCount(int count) {
        prefs().edit().putInt("count", count).apply();
    }
}
