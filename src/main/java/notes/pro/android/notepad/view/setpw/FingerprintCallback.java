package notes.pro.android.notepad.view.setpw;

/** Told when the fingerprint started by {@link FingerprintHelper#authenticate} was recognised. */
public abstract class FingerprintCallback {
    public abstract void onSuccess();
}
