/*
 * Hosts CalendarFragment in fragment_container and binds activity_calendar to an application-scope
 * States holder. The holder starts with an empty query, selection off, timestamp 0, modify-time
 * descending sort, view mode 2 and selected id 1. Theme, toolbar and lock handling come from
 * BaseNoteActivity during super.onCreate.
 */
package com.galtetix.notelist.ui.page.activity;

import android.os.Bundle;

import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.ui.page.CalendarFragment;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import app.log2.DisplayUtils;

import com.galtetix.notelist.BR;

public class CalendarActivity extends BaseNoteActivity {
    public static final String TAG = "CalendarActivity";
    public States states;
    public static class States extends StateHolder {
        public final State<String> query = new State<>("");
        public final State<Boolean> selectMode = new State<>(false);
        public final State<Long> timestamp = new State<>((long) 0.0d);
        public Constants.SortType sortType = Constants.SortType.SORT_TYPE_MODIFY_TIME_DESC;
        public Integer viewMode = 2;
        public long selectedId = 1L;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the base theme and status bar setup are already applied.
        DisplayUtils.setupActivity(this);

        // On recreation the FragmentManager restores the fragment itself, so adding it again would
        // create a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, CalendarFragment.newInstance()).commit();
        }

    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.calendar);
    }

    @Override
    public boolean shouldUseDarkStatusIcons() {
        // Gives the same result as the inherited version: dark icons only on light themes.
        return SettingsHelper.ThemeSettings.isCurrentThemeDark() ? false : true;
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_calendar, BR.vm, states);
    }

    @Override
    public void initViewModel() {
        states = getApplicationScopeViewModel(States.class);
    }
}
