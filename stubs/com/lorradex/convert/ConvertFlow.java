/*
 * Stand-in for the ad SDK's landing-page plugin internals (com.lorradex, not served), used only by
 * com.lorradex.landing.LandingPageTask.
 * No mini-program host is present here, so a conversion never opens one and reports failure.
 */
package com.lorradex.convert;

import android.content.Context;

import com.lorradex.callback.Callback;
import com.lorradex.material.MaterialMeta;

import java.util.Map;

/** Turns a landing-page click into the advertiser's mini-program jump. */
public class ConvertFlow {
    public final MaterialMeta materialMeta;
    public final Context context;
    public final boolean fromLandingPage;
    public final String eventTag;
    public final Map<String, Object> ctx;
    public final Callback callback;
    public final int source;
    public final boolean silent;

    public ConvertFlow(MaterialMeta materialMeta, Context context, boolean fromLandingPage, String eventTag,
                       Map<String, Object> ctx, Callback callback, int source, boolean silent) {
        this.materialMeta = materialMeta;
        this.context = context;
        this.fromLandingPage = fromLandingPage;
        this.eventTag = eventTag;
        this.ctx = ctx;
        this.callback = callback;
        this.source = source;
        this.silent = silent;
    }

    /** True when the jump was opened; never here. */
    public boolean convert(Map<Object, Object> extra) {
        return false;
    }
}
