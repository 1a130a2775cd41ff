package src.analytics.ads;

import notes.pro.android.notepad.analytics.EventTracker;
import src.ad.ads.BannerAd;

/** Counts ad impressions per placement, with the network that served them. */
public class AdAnalytics {

    private static final AdAnalytics INSTANCE = new AdAnalytics();

    public static AdAnalytics getInstance() {
        return INSTANCE;
    }

    public void recordImpression(BannerAd ad, String placement) {
        if (ad == null) {
            return;
        }
        EventTracker.getInstance().logEvent("ad_impression", placement, ad.getAdType());
    }
}
