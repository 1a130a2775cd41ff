/*
 * Stand-in for the ad SDK's landing-page plugin internals (com.lorradex, not served), used only by
 * com.lorradex.landing.LandingPageTask.
 */
package com.lorradex.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The name under which the annotated field is filled. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Key {
    String value();
}
