package notes.pro.android.notepad.utils;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import notes.pro.android.notepad.App;

/** What this device offers the lock screens. */
public final class AppStateUtils {
    private AppStateUtils() {
    }

    /** The device has a fingerprint sensor, so fingerprint unlock can be offered. */
    public static boolean isSupported() {
        return FingerprintManagerCompat.from(App.getAppContext()).isHardwareDetected();
    }

    /** A security question was answered while the lock was set up, so it counts as set. */
    public static boolean isQuestionSetRequired() {
        return !android.text.TextUtils.isEmpty(App.userConfig.getPwdQuestionContent());
    }
}
