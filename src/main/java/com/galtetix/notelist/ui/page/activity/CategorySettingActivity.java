/*
 * Category settings screen that binds activity_category_settings to an empty application-scope
 * States holder and uses the archive string as its toolbar title. Back presses are first offered
 * to an AddCategoryFragment in fragment_container.
 */
package com.galtetix.notelist.ui.page.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.AddCategoryFragment;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import com.galtetix.notelist.BR;

public class CategorySettingActivity extends BaseNoteActivity {

    public static class States extends StateHolder {

    }

    public States states;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.archive);
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if(currentFragment instanceof AddCategoryFragment) {
            AddCategoryFragment fragment = (AddCategoryFragment) currentFragment;
            fragment.handleBackPressed();
        }
        super.onBackPressed();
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
        // states must already be set by initViewModel, or null is passed to the binding.
        return new DataBindingConfig(R.layout.activity_category_settings, BR.vm, states);
    }

    @Override
    public void initViewModel() {
        states = getApplicationScopeViewModel(States.class);
    }

}
