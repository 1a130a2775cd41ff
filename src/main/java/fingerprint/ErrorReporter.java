/*
 * Runs one fingerprint authentication through the platform FingerprintManager and turns its
 * results into the six FingerprintCallback methods. Builder gathers the activity and the callback.
 * Its start builds the reporter and calls authenticate at once, so the caller receives a reporter
 * that is already listening or has already reported onError. authenticate stores a
 * CancellationSignal, which cancel later fires and clears.
 */
package fingerprint;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Starts a fingerprint authentication on the device's FingerprintManager and reports its outcome
 * to a FingerprintCallback: {@code new ErrorReporter.Builder(activity).setCallback(cb).start()}.
 */
@SuppressWarnings("deprecation")
public class ErrorReporter {

    private final Activity activity;
    private final FingerprintCallback callback;
    /**
     * Set only once authenticate passes the manager, sensor and enrollment checks; null means
     * there is nothing to cancel.
     */
    private CancellationSignal cancellationSignal;

    private ErrorReporter(Builder builder) {
        this.activity = builder.activity;
        this.callback = builder.callback;
    }

    /** Listens for a finger; without a sensor or an enrolled finger it reports onError. */
    public void authenticate() {
        FingerprintManager manager = activity.getSystemService(FingerprintManager.class);
        try {
            // A missing service, a missing sensor or no enrolled finger ends here with onError,
            // and no signal is created, so a later cancel does nothing.
            if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
                callback.onError();
                return;
            }
            cancellationSignal = new CancellationSignal();
            // The call passes no crypto object, flags 0 and a null handler.
            manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Both the cancel code and the user-cancel code map to onCancel; every other
                    // error code becomes onError.
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                        callback.onCancel();
                    } else {
                        callback.onError();
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    callback.onHelp();
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    callback.onSuccess();
                }

                @Override
                public void onAuthenticationFailed() {
                    callback.onFailed();
                }
            }, null);
            // onStart is reported only after the manager accepted the authenticate call without
            // throwing.
            callback.onStart();
        } catch (SecurityException e) {
            callback.onError();
        }
    }

    public void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // Clearing the field makes a second cancel call a no-op.
            cancellationSignal = null;
        }
    }

    public static class Builder {
        private final Activity activity;
        private FingerprintCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCallback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        public ErrorReporter start() {
            ErrorReporter reporter = new ErrorReporter(this);
            reporter.authenticate();
            return reporter;
        }
    }
}
