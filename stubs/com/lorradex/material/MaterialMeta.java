/*
 * Stand-in for the ad SDK's landing-page plugin internals (com.lorradex, not served), used only by
 * com.lorradex.landing.LandingPageTask.
 */
package com.lorradex.material;

/** The ad material a landing page belongs to. */
public class MaterialMeta {
}
