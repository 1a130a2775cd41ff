package notepad.beiwang.jishi.testing;

import android.app.Application;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;
import com.galtetix.notelist.App;
import com.pridelor.libbase.utils.ServerHosts;

import java.lang.reflect.Field;
import java.util.List;

import app.util3.AppConfigManager;

/**
 * Program A's App as Robolectric starts it. On a device, blankj utilcode's UtilsFileProvider (declared in the
 * manifest) hands it the application before App.onCreate; Robolectric starts no providers, so this does that one step.
 * A device also always has an ANDROID_ID, which Robolectric leaves unset; the device id factory reads it.
 * The app's fixed hosts point at this machine from the start (a closed loopback port, until a test's local server
 * takes over), so no request made while the app starts goes to an outside host.
 * A device starts each run in a new process; Robolectric keeps static fields from test to test. So AppConfigManager's
 * list of the screens to redraw on a theme change starts empty again (the earlier tests' screens are gone), and the
 * HTTP client of the previous test's App (with the interceptors its onCreate added) is dropped: twice-added
 * interceptors encrypt a request's query twice and the second pass fails on it.
 */
public class RobolectricApp extends App {
    @Override
    public void onCreate() {
        startAsOnADevice(this);
        try {
            Field screens = AppConfigManager.class.getDeclaredField("activities");
            screens.setAccessible(true);
            ((List<?>) screens.get(AppConfigManager.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** What a device gives either program's App before its onCreate (see above); RobolectricBApp does it too. */
    static void startAsOnADevice(Application app) {
        if (System.getProperty(ServerHosts.PROPERTY) == null) {
            System.setProperty(ServerHosts.PROPERTY, "http://127.0.0.1:9");
        }
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a1b0e9d8c7a");
        Utils.init(app);
        try {
            Field client = qcom.zhouyou.http.EasyHttp.class.getDeclaredField("instance");
            client.setAccessible(true);
            client.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
