/*
 * Shows two notification switches and writes their changes back to the settings. onCreate calls
 * init, which copies the stored notify-icon and app-notify values into the observables in States.
 * Switch changes arrive in States.onSwitchChanged, which chooses the setting to write from the id
 * of the view that changed.
 */
package com.galtetix.notelist.ui.page.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableBoolean;

import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import com.galtetix.notelist.BR;

public class NotificationSettingActivity extends BaseNoteActivity {
    public States mStates;

    /**
     * Copies saved settings into the observables. Needs mStates from initViewModel, or set() fails on
     * null; until this runs, both switches read false.
     */
    public final void init() {
        SettingsHelper helper = SettingsHelper.INSTANCE;
        boolean notifyIconOn = SettingConfig.isNotifyShowIcon();
        mStates.notifyEnabled.set(notifyIconOn);

        boolean appNotifyOn = helper.getConfig().isNotifySwitch();
        mStates.appNotifyEnabled.set(appNotifyOn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.setting_notification);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // mStates is handed over as it stands, so it is null here unless initViewModel has already
        // run.
        return new DataBindingConfig(R.layout.activity_notify_setting,
                BR.stateVariable,
                mStates);
    }

    @Override
    public void initViewModel() {
        mStates = getActivityScopeViewModel(States.class);
    }

    /**
     * Holds the observables passed to the layout as stateVariable; both start as false.
     */
    public static class States extends StateHolder {
        public ObservableBoolean notifyEnabled = new ObservableBoolean(false);
        public ObservableBoolean appNotifyEnabled = new ObservableBoolean(false);

        /**
         * Routes by view id. notification_switch saves the icon setting and then asks App to
         * update its notification. app_notification_switch saves the "setting_notify_switch"
         * preference. Any other id changes nothing.
         */
        public void onSwitchChanged(View view, boolean checked) {
            int id = view.getId();
            if (id == R.id.notification_switch) {
                SettingsHelper helper = SettingsHelper.INSTANCE;
                SettingConfig.setNotifyShowIcon(checked);
                App.getInstance().updateNotification();
            } else if (id == R.id.app_notification_switch) {
                SettingsHelper.INSTANCE.getConfig().setPrefBoolean("setting_notify_switch", checked);
            }
        }
    }
}
