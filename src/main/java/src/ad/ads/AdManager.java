package src.ad.ads;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import src.ad.AdUnit;

/**
 * The app's ads by slot, loaded from a chain of ad networks ("ab_banner", "lovin_banner", "adm",
 * ...). No ad network SDK is part of this build, so no slot ever has an ad: banners are null and
 * requests fail, and the screens show their own cards instead.
 */
public final class AdManager {

    private AdManager() {
    }

    public static void init(Context context) {
    }

    /** Starts loading the splash ad; without a network nothing loads. */
    public static void loadSplashAd(Activity activity) {
    }

    public static AdRequest getAd(String slot, Context context) {
        return new AdRequest(slot);
    }

    public static AdRequest createRequest(String slot, Context context) {
        return new AdRequest(slot);
    }

    public static AdUnit getAdUnitId(String slot) {
        return new AdUnit(slot);
    }

    /** The first banner a network of the chain has for the slots; null without networks. */
    public static BannerAd loadBanner(Context context, List<String> networks, String[] slots) {
        return null;
    }

    static void preload(Context context, String slot) {
    }

    static boolean isReady(String slot) {
        return false;
    }
}
