/*
 * Stand-in for the ad SDK's landing-page plugin internals (com.lorradex, not served), used only by
 * com.lorradex.landing.LandingPageTask.
 */
package com.lorradex.callback;

import java.util.Map;

/** End of a task: the context alone on success, with the error (may be null) on failure. */
public interface Callback {
    void onComplete(Map<String, Object> ctx);

    void onComplete(Map<String, Object> ctx, Throwable error);
}
