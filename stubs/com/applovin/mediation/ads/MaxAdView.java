package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for AppLovin MAX's banner view (com.applovin:applovin-sdk, not served): a plain empty
 * view; startAutoRefresh only records that refreshing is on.
 */
public class MaxAdView extends FrameLayout {

    private boolean autoRefresh;

    public MaxAdView(Context context) {
        super(context);
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }
}
