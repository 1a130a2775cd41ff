/*
 * Hosts the shared note-list navigation graph, fixed to the TRASH list type. onCreate takes the
 * NavController from main_fragment_host and sets nav_main with "type" set to that value. Like the
 * reminder screen, it does not pad for the status bar and does not raise the home-list refresh
 * flag when it finishes.
 */
package com.galtetix.notelist.ui.page.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.ui.page.activity.states.ListStates;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import com.galtetix.notelist.BR;

public class NoteTrashActivity extends BaseNoteActivity {
    public ListStates listStates;

    public class FinishHandler {
        public void finishActivity() {
            finish();
        }
    }

    @Nullable
    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_notes_common_list,
                BR.stateVariable, listStates);
    }

    @Override
    public void initViewModel() {
        listStates = getActivityScopeViewModel(ListStates.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if main_fragment_host is missing or is not a NavHostFragment.
        NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment_host)).getNavController();

        Bundle bundle = new Bundle();
        bundle.putInt("type", Constants.NoteListType.TRASH.getValue());
        navController.setGraph(R.navigation.nav_main, bundle);
    }
}
