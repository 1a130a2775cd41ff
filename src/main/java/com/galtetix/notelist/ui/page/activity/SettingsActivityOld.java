/*
 * Sets up a simple settings page bound to activity_setting_old. Its state holder is taken from
 * application scope and holds an enabled flag that starts true. The inner Closer lets the bound
 * layout finish the activity.
 */
package com.galtetix.notelist.ui.page.activity;

import android.os.Bundle;

import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import com.galtetix.notelist.BR;

public class SettingsActivityOld extends BaseNoteActivity {
    public class Closer {
        /**
         * Closer is an inner, non-static class so it can reach the enclosing activity's finish.
         */
        public void finishActivity() {
            SettingsActivityOld.this.finish();
        }
    }

    public static class SettingStates extends StateHolder {
        public final State<Boolean> enabled = new State<>(true);
    }

    public SettingStates states;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.settings);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_setting_old, BR.vm, states);
    }

    @Override
    public void initViewModel() {
        // getDataBindingConfig passes states, so it relies on this having run first.
        states = getApplicationScopeViewModel(SettingStates.class);
    }
}
