package src.ad.ads;

import com.pridelor.libbase.qlog.QLog;

/** Told how an ad request ends: ready to show, or failed with a reason (logged by default). */
public abstract class AdListener {

    public abstract void onAdReady();

    public void onAdFailed(String reason) {
        QLog.debugWithTag("AdListener", "ad failed: " + reason);
    }
}
