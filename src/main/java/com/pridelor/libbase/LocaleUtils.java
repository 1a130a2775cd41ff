package com.pridelor.libbase;

import android.content.Context;

import java.util.Locale;

/**
 * The region the app runs in, from the language of its configuration: region A the Chinese
 * languages, region B Japanese and Korean; other languages are in neither.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    private static String language(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale == null ? "" : locale.getLanguage();
    }

    public static boolean isRegionA(Context context) {
        return "zh".equals(language(context));
    }

    public static boolean isRegionB(Context context) {
        String language = language(context);
        return "ja".equals(language) || "ko".equals(language);
    }
}
