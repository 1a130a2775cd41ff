/*
 * Stand-in for the ad SDK's landing-page plugin internals (com.lorradex, not served), used only by
 * com.lorradex.landing.LandingPageTask.
 */
package com.lorradex.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a task class the plugin creates and fills. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Component2 {
}
