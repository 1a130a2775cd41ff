/*
 * Stand-in for the OAID library entry (Android_CN_OAID, jitpack only, not served). No vendor OAID service is
 * present here, so every lookup reports failure.
 */
package oaid;

import android.content.Context;

public final class OaidFetcher {
    private OaidFetcher() {
    }

    public static void fetchOaid(Context context, IdCallback callback) {
        if (callback != null) {
            callback.onFailure(new UnsupportedOperationException("no OAID provider on this device"));
        }
    }
}
