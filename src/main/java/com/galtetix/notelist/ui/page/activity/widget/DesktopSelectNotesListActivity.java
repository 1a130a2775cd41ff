/*
 * Lets the user pick notes for a home-screen widget: onCreate reads the widget slot and widget id
 * from the launching intent, then fills the container with a MainFragment in WIDGET list mode. The
 * layout's stateVariable is an empty States holder obtained from getApplicationScopeViewModel in
 * initViewModel.
 */
package com.galtetix.notelist.ui.page.activity.widget;

import android.os.Bundle;

import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.databinding.ActivityWidgetDesktopSelectNotesListBinding;
import com.galtetix.notelist.ui.page.MainFragment;
import com.galtetix.notelist.ui.page.activity.BaseNoteActivity;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import com.galtetix.notelist.BR;

public class DesktopSelectNotesListActivity extends BaseNoteActivity {

    public ActivityWidgetDesktopSelectNotesListBinding binding;

    public States states;

    public static class States extends StateHolder {

    }

    /**
     * Stays 0 unless the intent action is exactly "action_desktop_add_widget" and it carries
     * select_widget_position; widgetId follows the same rule with widget_id.
     */
    public int selectWidgetPosition;

    public int widgetId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            if (getIntent().getAction() != null) {
                if (getIntent().getAction().equals("action_desktop_add_widget")) {
                    selectWidgetPosition = getIntent().getIntExtra("select_widget_position", 0);
                    widgetId = getIntent().getIntExtra("widget_id", 0);
                }
            }
        }
        binding = (ActivityWidgetDesktopSelectNotesListBinding) getBinding();
        MainFragment mainFragment = MainFragment.newInstance(Constants.NoteListType.WIDGET);
        // Uses replace rather than add, so the container ends up holding only this MainFragment.
        getSupportFragmentManager().beginTransaction().replace(binding.flContainer.getId(), mainFragment).commit();
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_widget_desktop_select_notes_list, BR.stateVariable, states);
    }

    @Override
    public void initViewModel() {
        // states is null until this runs, and getDataBindingConfig passes whatever value it holds
        // at that moment to the layout.
        states = getApplicationScopeViewModel(States.class);
    }


}
