/*
 * Callbacks for one banner; a failure carries only an error text, and every other event carries
 * the banner itself.
 */
package src.ad.core;

import src.ad.ads.BannerAd;

/** Events of one loaded banner. */
public interface BannerAdListener {
    void onAdLoaded(BannerAd ad);

    void onAdFailed(String error);

    void onAdClicked(BannerAd ad);

    void onAdDisplayed(BannerAd ad);

    void onAdHidden(BannerAd ad);
}
