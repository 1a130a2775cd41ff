package src.ad.ads;

import android.content.Context;
import android.view.View;

import src.ad.AdUnit;
import src.ad.core.BannerAdListener;

/**
 * A banner from one ad network of a chain ("ab_banner", "lovin_banner", "adm", ...), with its
 * place in the chain as priority. The view comes from the network's SDK.
 */
public abstract class BannerAd {

    private final String adType;
    private final int priority;
    protected BannerAdListener listener;

    protected BannerAd(String adType, int priority) {
        this.adType = adType;
        this.priority = priority;
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public String getAdType() {
        return adType;
    }

    public int getPriority() {
        return priority;
    }

    /** The banner view for the unit, or null when the network has none to show. */
    public abstract View loadAd(Context context, AdUnit unit);
}
