package notes.pro.android.notepad.view.setpw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import fingerprint.ErrorReporter;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.view.PasswordInputShowView;

/**
 * The shared steps of the lock screens: fingerprint authentication (one at a time, shown by the
 * fingerprint icon), the confirm button state, PIN entry and pattern comparison.
 */
public final class FingerprintHelper {

    private static ErrorReporter current;

    private FingerprintHelper() {
    }

    /**
     * Listens for a finger when the lock uses fingerprints (App.lockType() 1); the icon shows only
     * then. A recognised finger reports onSuccess; anything else leaves the password entry as is.
     */
    public static void authenticate(Activity activity, View fingerprintView, FingerprintCallback callback) {
        cancel();
        boolean enabled = activity != null && App.lockType() == 1;
        if (fingerprintView != null) {
            fingerprintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        if (!enabled) {
            return;
        }
        current = new ErrorReporter.Builder(activity).setCallback(new fingerprint.FingerprintCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                current = null;
                callback.onSuccess();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onHelp() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed() {
            }
        }).start();
    }

    /** Stops the fingerprint authentication in progress, if any. */
    public static void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    /** Enables or disables the confirm button, dimmed when disabled (dark text: the lock dialog's ground is light in both themes). */
    public static void updateConfirmButton(Context context, boolean dark, View confirm, boolean enabled) {
        if (confirm == null) {
            return;
        }
        confirm.setEnabled(enabled);
        confirm.setAlpha(enabled ? 1f : 0.4f);
        if (confirm instanceof TextView) {
            ((TextView) confirm).setTextColor(Color.BLACK);
        }
    }

    /**
     * A key of the PIN keyboard: a digit is added while fewer than four are entered, null (the
     * delete key) removes the last. The entry view follows. Returns the new PIN so far.
     */
    public static String appendInput(PasswordInputShowView inputView, String key, String current) {
        String pin = current == null ? "" : current;
        if (key == null) {
            if (!pin.isEmpty()) {
                pin = pin.substring(0, pin.length() - 1);
                inputView.deleteLast();
            }
        } else if (pin.length() < 4) {
            pin = pin + key;
            inputView.setPassword(key);
        }
        return pin;
    }

    /** Whether two patterns are the same points in the same order. */
    public static boolean checkPattern(List<Integer> drawn, List<Integer> expected) {
        return drawn != null && drawn.equals(expected);
    }
}
