/*
 * Tutorial activity whose binding state is an activity-scope States holding an enabled flag that
 * starts true. initViewModel fills the states field and getDataBindingConfig passes it on, so that
 * value is null unless initViewModel has run first.
 */
package com.galtetix.notelist.ui.page.activity;

import android.os.Bundle;

import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import com.galtetix.notelist.BR;

public class WidgetTutorialActivity extends BaseNoteActivity {

    public States states;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_widget_tutorial, BR.state, states);
    }

    @Override
    public void initViewModel() {
        states = getActivityScopeViewModel(States.class);
    }

    /**
     * Gives binding code a handler that finishes the enclosing activity; as an inner class, each
     * instance is tied to one activity.
     */
    public class BackHandler {
        public void onBack() {
            WidgetTutorialActivity.this.finish();
        }
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.archive);
    }

    public static class States extends StateHolder {
        public final State<Boolean> enabled = new State<>(true);
    }
}
