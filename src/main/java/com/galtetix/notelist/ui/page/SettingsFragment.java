/*
 * Hosts the settings screen, where an outer data-bound fragment carries an empty state holder and
 * the nested preference fragment does the work. The nested fragment inflates the preference XML
 * and then attaches listeners to the language, notification, lock and theme entries. A language
 * choice is mapped through Constants.languageCodes to a locale code, pushed into the default
 * locales and the resource configuration, and then followed by the same theme refresh that a theme
 * choice triggers. The notification and lock entries each open their own activity.
 */
package com.galtetix.notelist.ui.page;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.util3.AppConfigManager;

import com.kunminx.architecture.ui.page.BaseFragment;
import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.ui.page.activity.LockActivity;
import com.galtetix.notelist.ui.page.activity.NotificationSettingActivity;

import java.util.Locale;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import com.galtetix.notelist.BR;

public class SettingsFragment extends BaseFragment {

    /**
     * getDataBindingConfig passes this field into the binding, so it stays null until
     * initViewModel has assigned it.
     */
    public SettingStates states;

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // The fragment_setting layout receives the state holder as its vm variable.
        return new DataBindingConfig(R.layout.fragment_setting, BR.vm, states);
    }

    @Override
    public void initViewModel() {
        states = getFragmentScopeViewModel(SettingStates.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Holds no observable fields, so the outer layout binds nothing from it.
     */
    public static class SettingStates extends StateHolder {
    }

    public static class InnerSettingFragment extends PreferenceFragmentCompat {

        public final void bindThemePreference() {
            // findPreference returns null when the key is missing from the inflated hierarchy, and
            // in that case no listener is attached.
            ListPreference preference = (ListPreference) findPreference(PreferenceKeys.themeKey);
            if (preference != null) {
                // The listener returns true, which lets the ListPreference store the chosen value.
                preference.setOnPreferenceChangeListener((preference1, newValue) -> on_theme_changed(preference1, newValue));
            }
        }

        public final void bindLockPreference() {
            Preference preference = findPreference(PreferenceKeys.lockKey);
            if (preference != null) {
                // Returning true from the click handler marks the click as consumed.
                preference.setOnPreferenceClickListener(preference1 -> on_lock_clicked(preference1));
            }
        }

        public final void bindNotifyPreference() {
            Preference preference = findPreference(PreferenceKeys.notifyKey);
            if (preference != null) {
                preference.setOnPreferenceClickListener(preference1 -> on_notify_clicked(preference1));
            }
        }

        public final void bindLanguagePreference() {
            ListPreference preference = (ListPreference) findPreference(PreferenceKeys.languageKey);
            if (preference != null) {
                preference.setOnPreferenceChangeListener((preference1, newValue) -> on_language_changed(preference1, newValue));
            }
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // This must run before the bind calls, because findPreference finds nothing until the
            // hierarchy is set.
            setPreferencesFromResource(R.xml.setting_preferences, rootKey);
            bindLanguagePreference();
            bindNotifyPreference();
            bindLockPreference();
            bindThemePreference();
        }

        private boolean on_language_changed(Preference preference, Object newValue) {
            // newValue is the chosen entry value, and every such value must be a key in
            // Constants.languageCodes so that apply_language receives a code.
            String language = (String) newValue;
            apply_language(Constants.languageCodes.get(language));
            return true;
        }

        private boolean on_notify_clicked(Preference preference) {
            startActivity(new Intent(getActivity(), NotificationSettingActivity.class));
            return true;
        }

        private boolean on_lock_clicked(Preference preference) {
            startActivity(new Intent(getActivity(), LockActivity.class));
            return true;
        }

        private boolean on_theme_changed(Preference preference, Object newValue) {
            String theme = (String) newValue;
            ((ListPreference) preference).setValue(theme);
            refresh_states();
            return true;
        }

        /**
         * Runs after both theme and language changes. The theme is applied before the screens are recreated.
         */
        public final void refresh_states() {
            // The theme is applied first, and listeners are notified only afterwards.
            AppConfigManager.getInstance().applyTheme();
            AppConfigManager.getInstance().notifyThemeChanged();
        }

        public final void apply_language(String language) {
            // For example, "zh_CN" splits into two parts and becomes Locale("zh", "CN"), while
            // "en" has one part and becomes Locale("en"); a code with three or more parts falls to
            // the else branch and uses the whole string as the language.
            String[] lans = language.split("_");
            Locale myLocale;
            if (lans.length == 2) {
                myLocale = new Locale(lans[0], lans[1]);
            } else {
                myLocale = new Locale(language);
            }

            // This reads resources through getView(), so it must only be called while the
            // fragment's view exists.
            Resources res = getView().getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            // Both the single locale field and the locale list are set on the same Configuration
            // object.
            conf.locale = myLocale;
            LocaleList llst = new LocaleList(myLocale);
            // The process-wide default LocaleList is replaced as well as the resource
            // configuration, and the default Locale follows a few lines below.
            LocaleList.setDefault(llst);
            conf.setLocales(llst);
            getContext().createConfigurationContext(conf);
            Locale.setDefault(myLocale);
            // This updates the existing Resources object in place, so later string lookups through
            // it use the new locale.
            res.updateConfiguration(conf, dm);
            refresh_states();
        }


        /**
         * Holds the string keys of the preference entries; this fragment looks up the language,
         * notify, lock and theme keys.
         */
        public static final class PreferenceKeys {
            public static final String languageKey = "setting_language";
            public static final String notifyKey = "setting_notify";
            public static final String notifyShowIconKey = "setting_notify_show_icon";
            public static final String notifySwitchKey = "setting_notify_switch";
            public static final String lockKey = "setting_lock";
            public static final String lockNoteKey = "setting_lock_note";
            public static final String lockAppKey = "setting_lock_app";
            public static final String lockFingerKey = "setting_lock_finger";
            public static final String pwdSetOkKey = "setting_pwd_set_ok";
            public static final String pwdCodeKey = "setting_pwd_code";
            public static final String patternPwdSetOkKey = "setting_pattern_pwd_set_ok";
            public static final String patternPwdKey = "setting_pattern_pwd";
            public static final String pwdQuestionPositionKey = "setting_pwd_question_position";
            public static final String pwdQuestionContentKey = "setting_pwd_question_content";
            public static final String noSetPasswordBuriedPointKey = "noSetPasswordBuriedPoint";
            public static final String backgroundKey = "setting_backgroud";
            public static final String clipKey = "setting_clip";
            public static final String themeKey = "setting_theme";
            public static final String dateTypeKey = "setting_date_type";
            public static final String dateStartKey = "setting_date_start";
        }
    }
}
