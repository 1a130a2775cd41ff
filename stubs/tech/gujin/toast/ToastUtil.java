// Stand-in for toast-util (tech.gujin.toast, not served here): shows short toasts from anywhere,
// on the main thread, one at a time.
package tech.gujin.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtil {

    private static Context appContext;
    private static Toast current;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Replaces the toast on screen with this text; does nothing before initialize. */
    public static void show(final CharSequence text) {
        if (appContext == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(text));
            return;
        }
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        current.show();
    }
}
