package src.ad.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A request for the ad of one slot. */
public class AdRequest {

    private final String slot;

    AdRequest(String slot) {
        this.slot = slot;
    }

    /** Asks the networks of the slot to load its ad, so it is ready when the slot shows. */
    public void show(Context context) {
        AdManager.preload(context, slot);
    }

    /**
     * Tries to get the slot's ad up to tries times, delayMillis apart, and tells the listener when
     * one is ready or when every try failed.
     */
    public void show(Activity activity, int tries, long delayMillis, AdListener listener) {
        attempt(activity, Math.max(1, tries), delayMillis, listener);
    }

    private void attempt(Activity activity, int triesLeft, long delayMillis, AdListener listener) {
        if (AdManager.isReady(slot)) {
            listener.onAdReady();
            return;
        }
        if (triesLeft <= 1 || activity == null || activity.isFinishing()) {
            listener.onAdFailed("no ad for " + slot);
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> attempt(activity, triesLeft - 1, delayMillis, listener), delayMillis);
    }
}
