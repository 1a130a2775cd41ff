package notepad.beiwang.jishi.testing;

import com.blankj.utilcode.util.Utils;
import com.galtetix.notelist.App;

/**
 * Program A's App as Robolectric starts it. On a device, blankj utilcode's UtilsFileProvider (declared in the
 * manifest) hands it the application before App.onCreate; Robolectric starts no providers, so this does that one step.
 */
public class RobolectricApp extends App {
    @Override
    public void onCreate() {
        Utils.init(this);
        super.onCreate();
    }
}
