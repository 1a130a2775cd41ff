/*
 * Stand-in for MultiLanguages (com.hjq.language, jitpack only, not served): the app's chosen locale, kept in
 * SharedPreferences and applied to contexts. Written from the callers; only the members they use.
 */
package com.hjq.language;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * An app locale chosen with setAppLanguage is stored and applied to every context passed to attach; without one the
 * app follows the system locale.
 */
public final class MultiLanguages {
    private static final String PREFS = "language_setting";
    private static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_COUNTRY = "key_country";

    private static Application application;
    private static OnLanguageListener listener;
    private static Locale lastSystemLocale;

    private MultiLanguages() {
    }

    public static void init(Application app) {
        application = app;
        lastSystemLocale = getSystemLanguage();
        app.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Locale now = getSystemLanguage();
                Locale old = lastSystemLocale;
                if (old == null || !old.equals(now)) {
                    lastSystemLocale = now;
                    if (listener != null) {
                        listener.onSystemLocaleChange(old, now);
                    }
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public static void setOnLanguageListener(OnLanguageListener l) {
        listener = l;
    }

    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context : application;
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The device's locale, whatever the app uses. */
    public static Locale getSystemLanguage() {
        Configuration config = Resources.getSystem().getConfiguration();
        Locale l = config.getLocales().isEmpty() ? null : config.getLocales().get(0);
        return l != null ? l : Locale.getDefault();
    }

    /** True while no app locale is stored. */
    public static boolean isSystemLanguage() {
        return application == null || TextUtils.isEmpty(prefs(application).getString(KEY_LANGUAGE, null));
    }

    public static boolean isSystemLanguage(Context context) {
        return TextUtils.isEmpty(prefs(context).getString(KEY_LANGUAGE, null));
    }

    /** The stored app locale, or the system locale when none is stored. */
    public static Locale getAppLanguage() {
        return getAppLanguage(application);
    }

    public static Locale getAppLanguage(Context context) {
        if (context == null) {
            return getSystemLanguage();
        }
        SharedPreferences p = prefs(context);
        String language = p.getString(KEY_LANGUAGE, null);
        if (TextUtils.isEmpty(language)) {
            return getSystemLanguage();
        }
        return new Locale(language, p.getString(KEY_COUNTRY, ""));
    }

    /** Stores the app locale and applies it to the context's resources; false when it was already in use. */
    public static boolean setAppLanguage(Context context, Locale locale) {
        Locale old = getAppLanguage(context);
        prefs(context).edit().putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry()).apply();
        updateAppLanguage(context);
        if (application != null && context != application) {
            updateAppLanguage(application);
        }
        boolean changed = !locale.equals(old);
        if (changed && listener != null) {
            listener.onAppLocaleChange(old, locale);
        }
        return changed;
    }

    /** Forgets the app locale, so the app follows the system again. */
    public static boolean clearAppLanguage(Context context) {
        Locale old = getAppLanguage(context);
        prefs(context).edit().remove(KEY_LANGUAGE).remove(KEY_COUNTRY).apply();
        updateAppLanguage(context);
        Locale now = getSystemLanguage();
        boolean changed = !now.equals(old);
        if (changed && listener != null) {
            listener.onAppLocaleChange(old, now);
        }
        return changed;
    }

    /** Applies the current app locale to the context's resources. */
    @SuppressWarnings("deprecation")
    public static void updateAppLanguage(Context context) {
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(getAppLanguage(context));
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** A context using the app locale (the given one when the app follows the system). */
    public static Context attach(Context context) {
        if (isSystemLanguage(context)) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(getAppLanguage(context));
        return context.createConfigurationContext(config);
    }
}
