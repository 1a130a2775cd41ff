/*
 * Stand-in for the ad SDK's landing-page plugin internals (com.lorradex, not served), used only by
 * com.lorradex.landing.LandingPageTask.
 */
package com.lorradex.task;

import java.util.Map;

import com.lorradex.callback.Callback;

/** A step of the plugin's task chain. */
public interface Task {
    boolean execute(Map<String, Object> preflight, Map<String, Object> ctx, Callback head);
}
