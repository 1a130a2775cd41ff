package notepad.beiwang.jishi.testing;

import notes.pro.android.notepad.App;

/**
 * Program B's App as Robolectric starts it: before its onCreate it gets what a device gives, as program A's
 * RobolectricApp does (utilcode handed the application, an ANDROID_ID, the fixed hosts at this machine, a new HTTP
 * client). Without them its set-up thread stops at the missing ANDROID_ID or meets utilcode unset.
 */
public class RobolectricBApp extends App {
    @Override
    public void onCreate() {
        RobolectricApp.startAsOnADevice(this);
        super.onCreate();
    }
}
