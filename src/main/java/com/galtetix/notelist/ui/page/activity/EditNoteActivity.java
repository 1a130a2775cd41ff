/*
 * Hosts the main navigation graph but starts it at the edit fragment, passing the launching
 * Intent's extras as its start arguments. Back presses first give EditNoteFragment its own exit
 * handling, then fall through to the default behavior.
 */
package com.galtetix.notelist.ui.page.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;
import com.galtetix.notelist.ui.page.activity.states.ListStates;

import com.galtetix.notelist.BR;
import com.kunminx.architecture.ui.page.DataBindingConfig;

public class EditNoteActivity extends BaseNoteActivity {

    private ListStates listStates;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a NavHostFragment with id main_fragment_host in the inflated layout; if it is
        // absent, findFragmentById returns null and this line throws.
        NavController hostController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment_host)).getNavController();
        Bundle bundle = new Bundle();
        // The extras are copied into a fresh Bundle, so setGraph receives a non-null argument
        // bundle even when the Intent has no extras.
        if (getIntent().getExtras() != null) {
            bundle.putAll(getIntent().getExtras());
        }
        NavGraph graph = hostController.getNavInflater().inflate(R.navigation.nav_main);
        // The start destination is changed on the inflated graph before it is set, so the
        // controller opens at editFragment and not at the graph's default.
        graph.setStartDestination(R.id.editFragment);
        hostController.setGraph(graph, bundle);
    }

    @Override
    public void onBackPressed() {
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment_host);
        if (navHostFragment != null) {
            Fragment fragment = navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
            if (fragment instanceof EditNoteFragment) {
                ((EditNoteFragment) fragment).handleBackPressed(); // 调用子页面的退出逻辑
            }
        }
        // Runs after the fragment's handler in every case, so that handler cannot stop the
        // activity from going back.
        super.onBackPressed(); // 退出Activity
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_notes_common_list, BR.state, listStates);
    }

    @Override
    protected void initViewModel() {
        // Application scope means this ListStates instance is shared with any other page that
        // requests it the same way.
        listStates = getApplicationScopeViewModel(ListStates.class);
    }

    /**
     * An inner class, so each instance finishes the specific activity that created it.
     */
    public class FinishCallback {
        public void finishActivity() {
            finish();
        }
    }
}
