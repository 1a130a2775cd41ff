/*
 * Stand-in for MultiLanguages (com.hjq.language, jitpack only, not served): locale helpers on Configuration and
 * Resources. Written from the callers; only the members they use.
 */
package com.hjq.language;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class LanguagesUtils {

    private LanguagesUtils() {
    }

    /** The first locale of the configuration. */
    public static Locale getLocale(Configuration config) {
        return config.getLocales().isEmpty() ? Locale.getDefault() : config.getLocales().get(0);
    }

    /** Puts the locale into the resources' configuration. */
    @SuppressWarnings("deprecation")
    public static void updateLanguages(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
