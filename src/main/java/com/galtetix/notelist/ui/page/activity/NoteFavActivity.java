/*
 * Hosts the shared note-list navigation graph, fixed to show favourite notes. onCreate moves the
 * top layout below the status bar, takes the NavController of the main_fragment_host fragment, and
 * sets nav_main as its graph with a "type" argument equal to the FAVORITE list type. Closing the
 * screen raises the home-list refresh flag.
 */
package com.galtetix.notelist.ui.page.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.ui.page.activity.states.ListStates;
import com.galtetix.notelist.ui.page.helper.SettingConfig;

import app.log2.DisplayUtils;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import com.galtetix.notelist.BR;

public class NoteFavActivity extends BaseNoteActivity {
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

    /**
     * The flag is set after super.finish() on every close of this screen, including closes made
     * through FinishHandler.
     */
    @Override
    public void finish() {
        super.finish();
        SettingConfig.setRefreshHomeList(true);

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
        DisplayUtils.adjustTopLayoutToStatusBar(this);
        // The cast requires main_fragment_host to be a NavHostFragment in the layout; if it is
        // absent, findFragmentById returns null and this line throws.
        NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment_host)).getNavController();
        Bundle bundle = new Bundle();
        bundle.putInt("type", Constants.NoteListType.FAVORITE.getValue());
        // setGraph passes the bundle as the arguments of the graph's start destination.
        navController.setGraph(R.navigation.nav_main, bundle);

    }

}
