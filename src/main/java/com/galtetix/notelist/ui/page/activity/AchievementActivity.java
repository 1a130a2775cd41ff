/*
 * Shows the activity_achievement layout and binds it to a States holder whose enabled flag starts
 * true. The toolbar title comes from the archive string.
 */
package com.galtetix.notelist.ui.page.activity;

import android.os.Bundle;

import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;

import com.galtetix.notelist.BR;

import com.kunminx.architecture.ui.page.DataBindingConfig;

public class AchievementActivity extends BaseNoteActivity {



    public static class States extends StateHolder {
        public final State<Boolean> enabled = new State<>(true);
    }

    public States states;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.archive);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public class FinishHandler {
        public void finishActivity() {
            finish();
        }
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // states is passed as it is, so initViewModel must have assigned it before this runs;
        // otherwise the binding receives null.
        return new DataBindingConfig(R.layout.activity_achievement, BR.vm, states);
    }


    @Override
    public void initViewModel() {
        states = getApplicationScopeViewModel(States.class);
    }

}
