/*
 * Stand-in for MultiLanguages (com.hjq.language, jitpack only, not served): locale change listener.
 */
package com.hjq.language;

import java.util.Locale;

public interface OnLanguageListener {
    void onAppLocaleChange(Locale oldLocale, Locale newLocale);

    void onSystemLocaleChange(Locale oldLocale, Locale newLocale);
}
