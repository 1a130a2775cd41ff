package fingerprint;

/**
 * Outcome of one fingerprint authentication started by ErrorReporter.
 */
public interface FingerprintCallback {

    /** The sensor is listening. */
    void onStart();

    /** A enrolled finger was recognised. */
    void onSuccess();

    /** No sensor, no enrolled finger, or the sensor stopped with an error. */
    void onError();

    /** The sensor asks the user to try again (finger moved, dirty sensor ...). */
    void onHelp();

    /** The authentication was cancelled. */
    void onCancel();

    /** A finger was read but not recognised. */
    void onFailed();
}
