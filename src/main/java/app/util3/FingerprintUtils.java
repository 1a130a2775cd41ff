/*
 * Small helpers for the fingerprint lock: a hardware check through the app's system service, and a
 * cancel handler shaped for a dialog button listener.
 */
package app.util3;

import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.util.Log;

import com.galtetix.notelist.App;

public class FingerprintUtils {

    public static final String TAG = "FingerprintUtils";

    /**
     * Checks only that a sensor exists, not whether any fingerprint is enrolled.
     */
    public static boolean isFingerprintAvailable() {
        final FingerprintManager fingerprintManager = App.appInstance.getSystemService(FingerprintManager.class);
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
            return true;
        }

        return false;
    }

    public static void onCancelClicked(DialogInterface dialog, int which) {
        Log.d(TAG, "showLockScreen："+"点击了取消");
    }

}
