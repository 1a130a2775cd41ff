package com.pridelor.libbase.appbase;

/**
 * Ad settings of the app base: the least time in seconds between two interstitials. The ad
 * library's config carries no interval, so only the daily limits of the callers apply.
 */
public class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    private long intervalSeconds;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public long getIntervalSeconds() {
        return intervalSeconds;
    }
}
