package notepad.beiwang.jishi.testing;

import android.provider.Settings;

import com.blankj.utilcode.util.Utils;
import com.galtetix.notelist.App;

/**
 * Program A's App as Robolectric starts it. On a device, blankj utilcode's UtilsFileProvider (declared in the
 * manifest) hands it the application before App.onCreate; Robolectric starts no providers, so this does that one step.
 * A device also always has an ANDROID_ID, which Robolectric leaves unset; the device id factory reads it.
 */
public class RobolectricApp extends App {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a1b0e9d8c7a");
        Utils.init(this);
        super.onCreate();
    }
}
